/*
 * Shows the recharge screen: the user's balance, an optional game-balance block, up to three kefu
 * contact rows and a tappable agreement line. onCreateView inflates the layout, wires it in
 * initViews, then reads roomid from the arguments. onResume refreshes the balance each time the
 * fragment comes back to the foreground. Tapping the main pay row may first require a bound phone,
 * then swaps this fragment for a ZhiboChongFragment and passes roomid along. BetaConfigListener
 * receives a remote JSON config and, through the static accessors, toggles the game block on the
 * view that already exists.
 */
package com.fenvilin.showlive.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.PhoneBindDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import com.brirovio.sina.libcommon.info.Constant;
import org.json.JSONException;

public class ChongMainFragment extends Fragment implements View.OnClickListener {


    /**
     * Kept so BetaConfigListener can reach rl_game_root once the view exists; it stays null until
     * onCreateView finishes.
     */
    private View rootView;
    private int roomId;
    private TextView tvUserAccount;
    private TextView tvGameAccount;


    private ZhiboChongFragment zhiboChongFragment;
    /**
     * Whether the game recharge section is shown
     */
    private boolean betaEnabled = false;
    private LinearLayout llChongFu;
    private TextView tvKefu1;
    private TextView tvKefu2;
    private TextView tvKefu3;
    private TextView tvAgreement;
    /**
     * Parsed from the switch's kefu JSON. It stays null when parsing fails before the array is
     * allocated, which hides the whole contact section.
     */
    String[] kefuWechats;

    private LinearLayout llKefu1, llKefu2, llKefu3;
    TextView[] kefuTexts;
    LinearLayout[] kefuLayouts;
    private PhoneBindDialog phoneBindDialog;

    /**
     * Static accessors let BetaConfigListener update the game section after the remote config
     * arrives.
     */
    static boolean isBetaEnabled(ChongMainFragment fragment) {
        return fragment.betaEnabled;
    }

    static View getRootView(ChongMainFragment fragment) {
        return fragment.rootView;
    }

    static void setBetaEnabled(ChongMainFragment fragment, boolean betaEnabled) {
        fragment.betaEnabled = betaEnabled;
    }

    private void initViews(View rootView) {
        tvUserAccount = (TextView) rootView.findViewById(R.id.tv_user_acount);
        rootView.findViewById(R.id.ll_pay_main).setOnClickListener(this);
        rootView.findViewById(R.id.ll_pay_udian).setOnClickListener(this);
        tvGameAccount = (TextView) rootView.findViewById(R.id.tv_game_acount);
        rootView.findViewById(R.id.ll_pay_game).setOnClickListener(this);
        // Uses the current betaEnabled, which is false unless BetaConfigListener has already run.
        // INVISIBLE keeps the block's space in the layout, so a later toggle does not shift the
        // other rows.
        rootView.findViewById(R.id.rl_game_root).setVisibility(betaEnabled ? View.VISIBLE : View.INVISIBLE);
        llChongFu = (LinearLayout) rootView.findViewById(R.id.ll_chong_fu);
        tvKefu1 = (TextView) rootView.findViewById(R.id.tv_weikefu1);
        tvKefu2 = (TextView) rootView.findViewById(R.id.tv_weikefu2);
        tvKefu3 = (TextView) rootView.findViewById(R.id.tv_weikefu3);
        tvAgreement = (TextView) rootView.findViewById(R.id.tv_xieyi);
        llKefu1 = (LinearLayout) rootView.findViewById(R.id.ll_kefu1);
        llKefu2 = (LinearLayout) rootView.findViewById(R.id.ll_kefu2);
        llKefu3 = (LinearLayout) rootView.findViewById(R.id.ll_kefu3);
        // All three rows start hidden; only rows that get a parsed entry are shown below.
        llKefu1.setVisibility(View.GONE);
        llKefu2.setVisibility(View.GONE);
        llKefu3.setVisibility(View.GONE);

        kefuLayouts = new LinearLayout[]{llKefu1, llKefu2, llKefu3};
        kefuTexts = new TextView[]{tvKefu1, tvKefu2, tvKefu3};

        boolean showKefu = UtilSwitch.getInstance().isKefuEnabled();
        String kefuJson = UtilSwitch.getInstance().getKefuJson();
        try {

            // Expects an array of objects, each holding a "wechat" string. Any parse error is
            // caught and only printed.
            JSONArray array = new JSONArray(kefuJson);
            kefuWechats = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                kefuWechats[i] = object.getString("wechat");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showKefu && kefuWechats != null) {
            int len;
            // Shows as many rows as both arrays allow. Five entries fill all three rows; one entry
            // fills only the first.
            if (kefuTexts.length < kefuWechats.length) {
                len = kefuTexts.length;
            } else {
                len = kefuWechats.length;
            }
            for (int i = 0; i < len; i++) {
                kefuLayouts[i].setVisibility(View.VISIBLE);
                kefuTexts[i].setText(kefuWechats[i]);
            }
            // The section is shown when the switch is on and parsing produced an array. This holds
            // even for an empty array, which leaves no rows visible.
            llChongFu.setVisibility(View.VISIBLE);
        } else {
            llChongFu.setVisibility(View.GONE);
        }

        String appName = AppUtils.getAppName(getContext());
        // Channel types 1 to 4 replace the name; any other value keeps the name from AppUtils.
        int channel = ChannelUtil.getChannelType(getActivity());
        // Branded channels use their own app name
        switch (channel) {
            case 1:
                appName = getString(R.string.dravonia);
                break;
            case 2:
                appName = getString(R.string.feng_live);
                break;
            case 3:
                appName = getString(R.string.zhi_live);
                break;
            case 4:
                appName = getString(R.string.chao_live);
                break;
        }
        // The agreement text needs a Context for getString, so it is skipped while the fragment is
        // detached.
        if (getContext() != null) {
            String text = String.format(getContext().getString(R.string.chongzhixieyi), appName);
            // The formatted string must contain 《 before 》. The colored span runs from just after
            // 《 up to, but not including, 》. With 《 at index 4 and 》 at index 9, characters 5 to 8
            // are colored.
            int sign1Index = text.indexOf("《");
            int sign2Index = text.indexOf("》");
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#c653fe")), sign1Index + 1, sign2Index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAgreement.setText(ssb);
            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // The link's name parameter is the URL-encoded name from AppUtils, not the
                    // channel name chosen above.
                    intent.putExtra("href", Contants.URL_CONGZHIXIEYI + "?name=" + URLEncoder.encode(AppUtils.getAppName(getActivity())));
                    startActivity(intent);
                }
            });
        }

    }

    private void loadUserRemain(boolean isFirstLoad) {
        try {
            if (UtilNet.isNetworkAvailable(getActivity())) {

                // The returned string is displayed right away. The Runnable re-enters this method
                // with false, so any reload it triggers is not treated as a first load.
                String account = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        loadUserRemain(false);
                    }
                }, isFirstLoad);
                tvUserAccount.setText(account);
            } else {
                // Without a network, only a toast is shown, and only while an Activity is
                // attached; the balance text is left unchanged.
                Context context = getActivity();
                if (context != null) {
                    LiveUIUtils.showShortToast(MyApp.application,
                            context.getResources().getString(R.string.network_out));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGameRemain(boolean isFirstLoad) {
        if (UtilNet.isNetworkAvailable(getActivity())) {
            // Follows the same flow as loadUserRemain for the game balance, but has no catch, so
            // an exception here reaches the caller.
            String account = UserSet.instatnce().getCurUserAcount().getTotalGameRemain(getActivity(), new Runnable() {
                @Override
                public void run() {
                    loadGameRemain(false);
                }
            }, isFirstLoad);
            tvGameAccount.setText(account);
            tvGameAccount.invalidate();
        } else {
            Context context = getActivity();
            if (context != null) {
                LiveUIUtils.showShortToast(MyApp.application,
                        context.getResources().getString(R.string.netword_error));
            }
        }
    }

    /**
     * Time of the last tap on the main pay row, whether accepted or ignored, in milliseconds. The
     * starting value 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    /**
     * Opens the recharge page; a click within a second of the previous one is ignored.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_pay_main) {
            String phoneBinded;
            phoneBinded = AppKernelManager.localUser.getBindPhone();
            if (UtilSwitch.getInstance().isPhoneBindRequired()) {
                // With the phone-bind switch on, a missing, empty or "0" bound phone opens the
                // bind dialog, which is reused across taps. The method then returns before the
                // debounce check.
                if (phoneBinded == null || phoneBinded.isEmpty() || phoneBinded.compareToIgnoreCase("0") == 0) {
                    if (phoneBindDialog == null) {
                        phoneBindDialog = PhoneBindDialog.newInstance();
                    }
                    phoneBindDialog.show(getFragmentManager(), "ExchangeBeansTipDialog");
                    return;
                }
            }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Every tap updates lastClickTime, so a burst keeps being ignored. Taps at 5000, 5800
            // and 6500 ms open the page once; the next open happens only after more than 1000 ms
            // of quiet, e.g. at 7600.
            if (currentTime - lastClickTime <= 1000L) {
                lastClickTime = currentTime;
            } else {
                lastClickTime = currentTime;
                // The same ZhiboChongFragment instance is reused on later taps.
                if (zhiboChongFragment == null) {
                    zhiboChongFragment = new ZhiboChongFragment();
                }
                switchFragment("U",true, zhiboChongFragment, getResources().getString(R.string.roomgift_btn_addvalue));
            }
        }

    }

    /**
     * Hands roomid to the given fragment, then replaces the container this fragment sits in
     * (identified by getId()) with it. Needs an attached Activity.
     */
    private void switchFragment(String tag,boolean showAnim, Fragment zhiboChongFragment, String title) {
        Bundle data = new Bundle();
        data.putInt("roomid", roomId);
        zhiboChongFragment.setArguments(data);
        getActivity().setTitle(title);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Only animated switches go on the back stack, so Back returns to this screen only in that
        // case.
        if (showAnim) {
            ft.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit);
            ft.addToBackStack(tag);
        }
        ft.replace(getId(), zhiboChongFragment, tag);
        ft.commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_chong_main, container, false);
        // initViews runs before roomId is read. getArguments must be non-null, and a missing
        // roomid yields -1.
        initViews(inflate);
        roomId = getArguments().getInt("roomid", -1);
        rootView = inflate;
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true marks the load as a first load each time the screen resumes.
        loadUserRemain(true);
    }

    /**
     * Handles the remote config response. Its fragment field must be set, and that fragment's view
     * created, before onSuc runs, because onSuc reads rootView.
     */
    static class BetaConfigListener implements Contants.ISUrlLisnter {
        ChongMainFragment fragment;

        @Override
        public void onFailed(String msg) {
            // A failure leaves betaEnabled unchanged, which is false by default.
            ;
        }

        @Override
        public void onSuc(boolean state, String remoteLink, String filePath) {
            try {
                // remoteLink holds JSON array text here; entries are matched by pid against
                // Constant.PID.
                JSONArray array = new JSONArray(remoteLink);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj.optInt("pid") == Constant.PID) {
                        boolean betaEnabled;
                        ChongMainFragment chongmainfragment = this.fragment;
                        // optInt yields 0 when beta is absent or not a number, which disables the
                        // game block. If several entries share the pid, the last one decides.
                        if (obj.optInt("beta") == 1) {
                            betaEnabled = true;
                        } else {
                            betaEnabled = false;
                        }
                        ChongMainFragment.setBetaEnabled(chongmainfragment, betaEnabled);
                        ChongMainFragment.getRootView(this.fragment).findViewById(R.id.rl_game_root).setVisibility(ChongMainFragment.isBetaEnabled(this.fragment) ? View.VISIBLE : View.INVISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
