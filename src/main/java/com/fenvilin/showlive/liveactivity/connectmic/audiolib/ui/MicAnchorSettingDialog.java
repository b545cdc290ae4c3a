/*
 * Hosts the voice mic pages in a dialog at the bottom of the screen, with a sliding tab bar over a
 * pager. onCreate reads the manager flag from the arguments, onViewCreated builds the page list
 * from it, and the tabs take their labels from the pager adapter. showDialog adds the fragment to
 * the FragmentManager once and afterwards only shows its existing dialog again.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user.MultiUserMicAnchorSettingDialog.MicFragments;
import com.fenvilin.showlive.ui.MyViewPager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 语音房主持人麦位设置Dialog: settings, sort list and mic list pages; a manager
 * (ARGUMENTS_MANAGER) gets no settings page.
 */
public class MicAnchorSettingDialog extends DialogFragment {
    private SlidingTabLayout tabLayout;
    private MyViewPager viewPager;
    private boolean isManagerMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False when there are no arguments or the key is absent, so the settings page is included
        // by default.
        if (getArguments() != null)
            isManagerMode = getArguments().getBoolean("ARGUMENTS_MANAGER", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mic_anchor_setting, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full screen width and a fixed 365 dp height; set in onStart, when the dialog's window
        // exists, and applied again on each start.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, LiveUIUtils.dipToPx(getContext(), 365.0F));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_content);
        // With at most three pages, a limit of 3 keeps every page alive, so their EventBus
        // subscriptions are not dropped when tabs change.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.slidingTabLayout);
        List<MicFragments> micFragments = new ArrayList<>();
        //只有主持人权限操作
        if (!isManagerMode) {
            micFragments.add(new MicFragments(getString(R.string.set), new FragmentSetting()));
        }
        micFragments.add(new MicFragments(getString(R.string.sort_mic), new FragmentSortMicList()));
        micFragments.add(new MicFragments(getString(R.string.user_in_miclist), new FragmentMicList()));
        viewPager.setAdapter(new MicPagerAdapter(getChildFragmentManager(), micFragments));
        tabLayout.setViewPager(viewPager);
        // Tab 0 is the settings page for the anchor and the queue page for a manager.
        tabLayout.setCurrentTab(0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /** Adds the dialog on the first call under the tag "mic_setting"; later calls reshow it. */
    public void showDialog(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "mic_setting");
        } else if (getDialog() != null) {
            getDialog().show();
        }
    }

    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing() && getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    static class MicPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private final List<MicFragments> fragments;

        /**
         * Uses the page list built in onViewCreated; getItem hands back those ready-made fragments
         * instead of creating new ones.
         */
        MicPagerAdapter(FragmentManager fm, List<MicFragments> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the SlidingTabLayout labels through setViewPager.
            return fragments.get(position).getTitle();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }
    }
}
