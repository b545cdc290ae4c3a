/*
 * A DialogFragment pinned to the bottom of the screen that pages between the self and recommended
 * background tabs, using a SlidingTabLayout over a ViewPager. onViewCreated finds both views, and
 * setupTabs creates the tab fragments, gives each this dialog, and binds them through
 * MicPagerAdapter on the child fragment manager. Every close posts an EventAudioBackground with
 * change status 2, the same status a tab posts when its selection is cleared.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.fenvilin.showlive.ui.MyViewPager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom dialog hosting the self tab (index 0) and the recommended tab (index 1). Both tabs get a
 * reference to it so "set background" can call its dismiss().
 */
public class MicAnchorBackgroundDialog extends DialogFragment{
    private SlidingTabLayout tabLayout;
    private MyViewPager viewPager;
    private Fragment[] fragments;

    @Override
    public void onDismiss( DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including the one a tab triggers after confirming, so
        // listeners receive status 2 right after the confirm event too.
        EventBus.getDefault().post(new EventAudioBackground(0,"",0L,false).setChangeStatus(2));
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Tab fragments restored by the pager after recreation also need the dialog reference.
        if (childFragment instanceof FragmentSelfBg) {
            ((FragmentSelfBg) childFragment).setAnchorDialog(this);
        } else if (childFragment instanceof FragmentSystemBg) {
            ((FragmentSystemBg) childFragment).setAnchorDialog(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_content);
        tabLayout = view.findViewById(R.id.slidingTabLayout);

        setupTabs();
    }

    /**
     * Runs on each view creation and builds new fragments. FragmentPagerAdapter reuses fragments
     * already held by the child manager under its tags, so after recreation the restored ones are
     * shown and get the dialog reference from onAttachFragment.
     */
    private void setupTabs(){
        fragments = new Fragment[2];
        FragmentSelfBg selfBgFragment = FragmentSelfBg.newInstance();
        selfBgFragment.setAnchorDialog(this);
        fragments[0] = selfBgFragment;
        FragmentSystemBg systemBgFragment = FragmentSystemBg.newInstance();
        systemBgFragment.setAnchorDialog(this);
        fragments[1] = systemBgFragment;


        String[] titles = new String[2];
        titles[0] =  getString(R.string.audio_self_bg_title);
        titles[1] =  getString(R.string.audio_system_bg_title);
        MicPagerAdapter adapter = new MicPagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touching outside closes the dialog, and bottom gravity pins it to the screen's lower
        // edge.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.mystyle;

        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mic_anchor_setting, container);
    }

    /**
     * Sets the window to the full display width and 250 dp high each time the dialog starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(
                getResources().getDisplayMetrics().widthPixels, LiveUIUtils.dipToPx(getContext(), 250.0F));
    }

    /**
     * Does nothing when the activity is missing or finishing, or when the dialog is absent or
     * hidden. Otherwise it uses dismissAllowingStateLoss, which does not throw the
     * IllegalStateException a plain dismiss raises after the state is saved.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null && !getActivity().isFinishing() && getDialog() != null) {
            if (getDialog().isShowing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Serves fixed arrays. getCount uses only the fragment array and getPageTitle indexes titles
     * by the same position, so the two arrays must have the same length.
     */
    static class MicPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;
        private String[]titles;
        public MicPagerAdapter(@NonNull FragmentManager fm,Fragment[] fragments,String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }
        @Override
        public int getCount() {
            return fragments.length;
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }


}
