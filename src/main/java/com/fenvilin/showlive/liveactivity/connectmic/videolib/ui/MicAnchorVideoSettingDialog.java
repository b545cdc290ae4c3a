/*
 * Shows a bottom sheet where the local anchor sets a connect-mic state to open (accept button) or
 * closed (refuse button) and browses three anchor list pages in tabs. Checking either radio button
 * calls sendConnectMicState, which sends the state over the CRS channel, refreshes channel info
 * and sends a signed HTTP request. Dismissal hides the window but keeps the fragment added.
 * showDialog and onStart share the showOnStart flag, so the window stays visible only when
 * showDialog asked for it.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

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
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventReloadAnchorList;
import com.fenvilin.showlive.ui.MyViewPager;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorVideoState;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MicAnchorVideoSettingDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private  SlidingTabLayout tabLayout;
    private MyViewPager viewPager;

    /**
     * Tab pages in display order; each entry's index is both its tab position and the argument
     * given to FragmentAnchorList.newInstance.
     */
    private List<MicFragments> fragments;

    /**
     * Builds pages 0, 1 and 2 and binds them through the child fragment manager, so the pages
     * belong to this dialog rather than to the host activity. It needs viewPager and tabLayout,
     * which onViewCreated looks up before calling it. The tab layout is bound after the adapter is
     * set so it can read the page titles.
     */
    private void initTabs(){
        fragments =  new ArrayList<>();
        fragments.add(new MicFragments(getString(R.string.album_name_all) ,FragmentAnchorList.newInstance(0)));
        fragments.add(new MicFragments(getString(R.string.family) ,FragmentAnchorList.newInstance(1)));
        fragments.add(new MicFragments(getString(R.string.ZhiBo_User_Follow) ,FragmentAnchorList.newInstance(2)));

        MicPagerAdapter adapter = new MicPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    /**
     * Set by showDialog and cleared at the end of every onStart. When it is false, onStart hides
     * the window, so a restart that did not come from showDialog leaves the dialog hidden.
     */
    private boolean showOnStart;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window uses the mystyle animation, sits at the bottom and closes on an outside
        // touch; its width and height are set later in onStart.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Sends the open or closed state in three steps: a CRS JSON message with value 1 for open and
     * 0 for closed, a refresh of the channel info, and an HTTP request carrying the same 1 or 0 as
     * optype. Only the HTTP call reports failure, as a toast; the CRS message gives no result
     * here.
     */
    public void sendConnectMicState(boolean open){
        CrsAnchorVideoState anchorVideoState = new CrsAnchorVideoState(AppKernelManager.localUser.getAiUserId(),open? 1:0);
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5658,GsonTools.toJson(anchorVideoState));

        UtilManager.getInstance().getChannelInfo(MyApp.application).refresh();

        String url = "http://anchor.example:2080/cgi-bin/anchor_property.fcgi";

        // Timestamp in whole seconds, e.g. 12345678 ms becomes 12345. The signature and the ts
        // parameter both use this one variable, so they always carry the same value.
        long ts = System.currentTimeMillis() / 1000;
        // sign = md5(uid + secret + token + ts)
        String signSource = new StringBuffer().append(AppKernelManager.localUser.getAiUserId()).append("YOUR_SIGN_SECRET")
                .append(AppKernelManager.localUser.getToken()).append(ts).toString();
        // The sign parameter is sent as lowercase hex.
        String md5 = MD5.digestString(signSource).toLowerCase();

        IHttpClient.create().setUrl(url)
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addLongParam("uid", AppKernelManager.localUser.getAiUserId())
                .addLongParam("ts",ts)
                .addIntParam("optype",open? 1:0)
                .addIntParam("dwFlag",0x20)
                .addStringParam("sign",md5)
                .setListener(new URLListner() {
                    @Override
                    public void onData(Object data) {
                        // parse returns null for every failed response, so null here covers
                        // malformed JSON, a missing code and any nonzero code alike.
                        if(data == null){
                            LiveUIUtils.showShortToast(MyApp.application,"open connect mic failed!");
                        }

                    }

                    @Override
                    public Object parse(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing code field reads as -4, which fails the check below like
                            // any other nonzero value.
                            int code = jsonObject.optInt("code", -4);
                            if (code == 0) {
                                // Success yields the Integer 0; onData only tests for null, so the
                                // value itself is not used.
                                return jsonObject.optInt("code",-4);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                }
        }).execute();

    }

    /**
     * The first call adds the fragment under the tag mic_setting. Later calls, while the fragment
     * is still added, reshow the hidden window and post EventReloadAnchorList. showOnStart is set
     * before either path so the onStart that follows keeps the window visible.
     */
    public void showDialog(FragmentManager manager){
        showOnStart = true;
        if(!isAdded()){
            show(manager,"mic_setting");
        }else{
            if(getDialog()!= null){
                getDialog().show();
            }
            EventBus.getDefault().post(new EventReloadAnchorList());
        }
    }

    /**
     * Left empty and does not call super, so DialogFragment's own dismissal handling does not run
     * and the fragment stays added for showDialog to reuse.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Callbacks with isChecked false are ignored, so only the button being turned on sends a
        // state.
        if(buttonView.getId() == R.id.rdobtn_accept){
            if(isChecked){
                sendConnectMicState(true);
            }
        }else if(buttonView.getId() == R.id.rdobtn_refuse){
            if(isChecked){
                sendConnectMicState(false);
            }
        }
    }

        @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            dismiss();
        }

    }

    @Override
    public void dismiss(){
        if(getActivity()!= null && !getActivity().isFinishing()){
            if(getDialog()!=null && getDialog().isShowing()){
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mic_anchor_video_setting,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_content);
        // A limit of 3 keeps all three tab pages alive, so none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = view.findViewById(R.id.slidingTabLayout);
        view.findViewById(R.id.iv_back).setOnClickListener(this);

        RadioButton btnAccept = view.findViewById(R.id.rdobtn_accept);
        RadioButton btnRefuse = view.findViewById(R.id.rdobtn_refuse);
        // Listeners are attached before setChecked(true) below, so each time the view is created
        // the open state is sent once through sendConnectMicState(true).
        btnAccept.setOnCheckedChangeListener(this);
        btnRefuse.setOnCheckedChangeListener(this);
        btnAccept.setChecked(true);
        initTabs();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics varDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(varDisplayMetrics);
        // Full screen width and a fixed height of 430 dp, e.g. about 1204 px at a density of 2.8.
        // This runs in onStart because the dialog window must already exist.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,
                LiveUIUtils.dipToPx(getContext(),430));
        if(!showOnStart){
            getDialog().dismiss();
        }
        showOnStart = false;
    }

    /**
     * Holds the shared fragments list by reference rather than copying it, so the page count and
     * titles follow that list.
     */
    static class MicPagerAdapter extends FragmentStatePagerAdapter{
        List<MicFragments> fragments;

        public MicPagerAdapter(@NonNull FragmentManager fm,List<MicFragments> fragments) {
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

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }
    }

    /**
     * Pairs a tab title with the page fragment shown under it.
     */
    public static class MicFragments {
        private String title;
        private Fragment fragment;

        public MicFragments(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }
}
