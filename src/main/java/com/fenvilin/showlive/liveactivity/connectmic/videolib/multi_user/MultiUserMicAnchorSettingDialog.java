/*
 * Shows the anchor's mic controls as a bottom sheet with pages for settings, the mic queue and
 * on-mic users. A tab strip switches between the pages unless show2 asks for sort mode, which
 * shows a fixed title instead. show2 must be used to open it: it sets pendingShow, and onStart
 * dismisses any showing that did not come through it. The dialog listens for EventSortMicCount
 * from the queue page and writes the queue size into the fixed title.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.ui.MyViewPager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 堂主麦位设置Dialog
 */
public class MultiUserMicAnchorSettingDialog extends DialogFragment implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    private MyViewPager viewPager;
    private List<MicFragments> micFragments;
    /**
     * Read from the ARGUMENTS_MANAGER argument; when true, the settings page is left out.
     */
    private boolean isManagerMode;
    private TextView micCountText;
    private RelativeLayout titleLayout;
    /**
     * Set by show2 and cleared in onStart and onDismiss, so each call to show2 allows exactly one
     * start to keep the dialog up.
     */
    private boolean pendingShow;
    /**
     * Requests the queue-only view; applied by updateTabVisibility.
     */
    private boolean showSortTab;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_multi_user_mic_anchor_setting, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width and a fixed height of 365dp.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, LiveUIUtils.dipToPx(getContext(), 365.0F));
        // A start not preceded by show2, such as one after the activity is recreated, closes the
        // dialog at once.
        if (!pendingShow) {
            getDialog().dismiss();
        }
        pendingShow = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (MyViewPager) view.findViewById(R.id.vp_content);
        // A limit of 3 keeps all pages alive, so the queue page stays registered and keeps its
        // rows while other pages are shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        titleLayout = view.findViewById(R.id.rl_title);
        micCountText = view.findViewById(R.id.tv_mic_count_title);
        // Applies any sort mode that show2 set before the views existed.
        setupViewPager();
        updateTabVisibility();
    }

    private void setupViewPager() {
        micFragments = new ArrayList<>();
        MultiUserFragmentSetting multiUserFragmentSetting = MultiUserFragmentSetting.newInstance();
        // Gives the settings page a reference back to this dialog.
        multiUserFragmentSetting.setSettingDialog(this);
        micFragments.add(new MicFragments(getString(R.string.set), multiUserFragmentSetting));

        micFragments.add(new MicFragments(getString(R.string.sort_mic), MultiUserFragmentSortMicList.newInstance()));

        micFragments.add(new MicFragments(getString(R.string.user_in_miclist), MultiUserFragmentMicList.newInstance()));

        //只有主持人权限操作
        if (isManagerMode) {
            // Removing index 0 drops the settings page, so the queue page moves from index 1 to 0.
            // updateTabVisibility relies on this shift.
            micFragments.remove(0);
        }
        MicPagerAdapter adapter = new MicPagerAdapter(getChildFragmentManager(), micFragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            isManagerMode = getArguments().getBoolean("ARGUMENTS_MANAGER", false);
        // Registered in onCreate and unregistered in onDestroy, so events are received while the
        // fragment exists, even when its dialog is hidden.
        EventBusManager.register(this);
    }

    @Override
    public void dismiss() {
        // Only the Dialog is hidden, not the fragment, so the fragment stays added and a later
        // show2 calls getDialog().show() again.
        if (getActivity() != null && !getActivity().isFinishing() && getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Bottom gravity plus this animation style makes the dialog open as a bottom sheet.
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }


    /**
     * Pairs a page title with its fragment so the pager and the tab strip read from the same list.
     */
    public static class MicFragments {
        public MicFragments(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        private String title;

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }

        private Fragment fragment;
    }

    public void show2(FragmentManager manager, boolean showSortTab) {
        pendingShow = true;
        this.showSortTab = showSortTab;
        // The first call adds the fragment; later calls only show the existing Dialog.
        if (!isAdded()) {
            show(manager, "mic_setting");
        } else if (getDialog() != null) {
            getDialog().show();
        }
        // Before the view is created this returns early on the null title, and onViewCreated
        // applies the mode later.
        updateTabVisibility();
    }

    private void updateTabVisibility() {
        if (titleLayout == null) return;
        // Sort mode hides the tabs behind a fixed title, jumps to the sort page and turns off swiping;
        // the other mode restores tabs and page 0.
        if (showSortTab) {
            titleLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }

        if (showSortTab) {
            // Index 0 in manager mode and index 1 otherwise both point to the queue page.
            viewPager.setCurrentItem(isManagerMode ? 0 : 1);
            viewPager.setScanScroll(false);
        } else {
            viewPager.setScanScroll(true);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Serves the fragments built in setupViewPager instead of creating new ones in getItem.
     */
    static class MicPagerAdapter extends FragmentStatePagerAdapter {
        List<MicFragments> fragments;

        public MicPagerAdapter(FragmentManager fm, List<MicFragments> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortCountUpdate(EventSortMicCount count) {
        // The count is converted to a string and put into the mic_count format.
        String micCount = String.format(getString(R.string.mic_count), count.getCount() + "");
        micCountText.setText(micCount);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears pendingShow so that a later restart cannot keep a dismissed dialog on screen.
        pendingShow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

}
