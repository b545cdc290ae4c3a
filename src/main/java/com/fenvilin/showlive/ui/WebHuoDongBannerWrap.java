/*
 * Fetches activity banner entries over HTTP and shows them as a small rotating banner inside a
 * live-room container. init stores weak references to the activity and container, and it must run
 * before getUrlData. getUrlData clears earlier state and then sends either one game-banner request
 * or two parallel requests, one for the anchor and one for the platform, each answered by a
 * HuoDongListener. The static flags isAnchor and isPlatform track pending requests: a request is
 * still pending while its flag is false. Once both flags are true, the merged bannerInfo goes to
 * showBanner, which inflates, sizes and positions the banner. onBannerClick opens an entry's page
 * in a RoomHuoDongDialog.
 */
package com.fenvilin.showlive.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.ADBannerAdapter;
import com.fenvilin.showlive.adapter.holder.BannerHolder;
import com.fenvilin.showlive.liveactivity.LiveBaseActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.PayLevelLimitUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.WebHuoDongBannerInfo;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebHuoDongBannerWrap {
    /**
     * Image URLs handed to the banner adapter, one per entry, in the same order as the entry list,
     * so a banner position also indexes the entries.
     */
    private static List<String> bannerAttr;
    static WeakReference<Activity> mActivityRef;
    /**
     * Merged result of the pending requests, with anchor entries ahead of platform entries; null
     * until the first response parses.
     */
    private static WebHuoDongBannerInfo bannerInfo;

    private static WeakReference<ViewGroup> containerRef;
    private static WeakReference<Banner> bannerRef;
    /**
     * Pending markers: true means that request is not outstanding. Both start true, and only the
     * two-request path of getUrlData sets them false.
     */
    private static boolean isAnchor = true, isPlatform = true;
    /**
     * Request ids returned by Contants.request, kept so that reset can cancel requests still in
     * flight.
     */
    private static String anchorbid,platformbid;
    /**
     * Set through setUseGameBanner; when true, getUrlData sends a single request to the fixed
     * game-banner JSON instead of the two API requests.
     */
    private static boolean useBannerGameUrl;

    /**
     * Weak references let the activity and container be collected after the room closes;
     * getUrlData and showBanner dereference mActivityRef without a null check.
     */
    public static void init(Activity activity, ViewGroup container) {
        containerRef = new WeakReference<>(container);
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * reset runs first so the previous call's entries, running banner and requests do not mix into
     * this one. On the game path reset has already set both flags to true, so the single
     * listener's response leads straight to showBanner.
     */
    public static void getUrlData(String country_code) {
        reset();
        bannerAttr = new ArrayList<>();
        if (useBannerGameUrl) {
            platformbid = Contants.request(mActivityRef.get(), "https://static.stream.example/list/activity/banner_game.json", null, false, new HuoDongListener(false), false);
            return;
        }
        // Both flags are cleared before either request goes out; each HuoDongListener sets its own
        // flag back to true when it finishes.
        isAnchor = false;
        isPlatform = false;
        String spread = UtilManager.getInstance().getChannelInfo(mActivityRef.get()).getQid();
        IHttpClient.Params params = new IHttpClient.Params();//主
        params.add("pid", Contants.PID);
        params.add("qid", spread);
        params.add("sqid", "0");
        params.add("version", Contants.getVersion(mActivityRef.get()));
        params.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params.add("token", AppKernelManager.localUser.getToken());
        params.add("reg_mac", Contants.getMac());
        params.add("model", "area");
        params.add("country_code", country_code);
        params.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
        params.add("model", "anchor");
        // The anchor request uses a listener with isMain true, so its entries are put at the front
        // of the merged list.
        anchorbid = Contants.request(mActivityRef.get(), "https://api.stream.example/news/jump/active.html",
                params, false, new HuoDongListener(true), false);//主播

        IHttpClient.Params params2 = new IHttpClient.Params();
        params2.add("pid", Contants.PID);
        params2.add("qid", spread);
        params2.add("sqid", "0");
        params2.add("version", Contants.getVersion(mActivityRef.get()));
        params2.add("user_id", String.valueOf(AppKernelManager.localUser.getAiUserId()));
        params2.add("token", AppKernelManager.localUser.getToken());
        params2.add("reg_mac", Contants.getMac());
        params2.add("model", "area");
        params2.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
        params2.add("language_code", MultiLanguageUtil.getInstance().getLanguageCode());
        params2.add("model", "area");
        // The platform request takes its country code from MultiLanguageUtil, not from the
        // country_code argument.
        platformbid = Contants.request(mActivityRef.get(), "https://api.stream.example/news/jump/active.html",
                params2, false, new HuoDongListener(false), false);

    }

    /**
     * The result depends only on the container: true when it holds a LinearLayout with id
     * rl_web_huodong_banner.
     */
    public static boolean hasBannerView(Activity activity, ViewGroup container) {
        LinearLayout mWeb = container.findViewById(R.id.rl_web_huodong_banner);
        return mWeb != null;
    }

    private static void stopBanner() {
        if (bannerRef != null && bannerRef.get() != null) {
            bannerRef.get().stop();
        }
    }

    /**
     * Puts both flags back to true, stops the current banner, drops the merged entries and URLs,
     * and cancels both stored requests. Any exception is printed and swallowed, so a failing
     * cancel does not reach the caller.
     */
    public static void reset() {
        isAnchor = true;
        isPlatform = true;
        try {
            stopBanner();
            if (bannerInfo != null) {
                if (bannerInfo.info != null) {
                    bannerInfo.info.clear();
                }
                bannerInfo = null;
            }

            if (bannerAttr != null) {
                bannerAttr.clear();
            }

            if (anchorbid != null) {
                IHttpClient.create().cancel(anchorbid);
            }
            if(platformbid != null){
                IHttpClient.create().cancel(platformbid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bannerRef is dereferenced without a check, so call this only after showBanner has built a
     * banner.
     */
    public static void setBannerVisible(boolean isLiveRoom) {
        bannerRef.get().setVisibility(isLiveRoom ? View.VISIBLE : View.GONE);
    }

    public static void setUseGameBanner(boolean isGame) {
        useBannerGameUrl = isGame;
    }

    /**
     * isMain is true for the anchor request and false for the platform or game request. It decides
     * which pending flag to clear and where the entries are merged.
     */
    public static class HuoDongListener implements Contants.IUrlLisnter {
        private boolean isMain;

        public HuoDongListener(boolean isMain) {
            this.isMain = isMain;
        }

        /**
         * Clears this request's pending flag and shows what has been merged once both requests
         * have finished.
         */
        @Override
        public void onFailed(String error_message) {
            UtilLog.e("getUserInfo fail", error_message);


            if (isMain) {
                isAnchor = true;
            } else {
                isPlatform = true;
            }
            if (isAnchor && isPlatform) {
                showBanner(bannerInfo);
            }
        }

        @Override
        public void onSuc(boolean isInPidQid, String urlString, String errorCode) {

            // The flag is cleared before parsing, so the both-finished check below still sees it
            // when parsing fails.
            if (isMain) {
                isAnchor = true;
            } else {
                isPlatform = true;
            }
            // For error code "2", parsing is skipped and whatever is already merged is shown at
            // once, without waiting for the other request.
            if (!errorCode.equals("2")) {
                Gson son = new Gson();
                try {
                    WebHuoDongBannerInfo info = son.fromJson(urlString, WebHuoDongBannerInfo.class);
                    if (info != null) {
                        PayLevelLimitUtil.filterBanners(info);
                        // The first parsed response becomes bannerInfo as it is, and its width and
                        // height later size the banner. Later anchor entries are put in front, and
                        // later platform entries are added at the end. Example: platform returns
                        // [P1, P2] first and anchor returns [A1] later, giving [A1, P1, P2].
                        if (bannerInfo == null) {
                            bannerInfo = info;
                        } else if (bannerInfo.info == null) {
                            bannerInfo.info = info.info;
                        } else if (isMain) {
                            bannerInfo.info.addAll(0, info.info);
                        } else {
                            bannerInfo.info.addAll(info.info);
                        }
                    }

                    // show only once both requests have finished
                    if (isAnchor && isPlatform) {
                        showBanner(bannerInfo);
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON adds no entries, but the request still counts as finished for
                    // the check below.
                    UtilLog.log("URL_data_error", e.getMessage().toString());
                    if (isAnchor && isPlatform) {
                        showBanner(bannerInfo);
                    }
                }
            } else {
                showBanner(bannerInfo);

            }
        }
    }

    /**
     * Builds a new banner view from info and adds it to the container. Returns with no effect if
     * info or its list is null or the container has been collected. bannerAttr must already exist;
     * getUrlData creates it.
     */
    public static void showBanner(WebHuoDongBannerInfo info) {
        if (info == null || info.info == null || containerRef == null || containerRef.get() == null) {
            return;
        }
        ViewGroup container = containerRef.get();
        List<WebHuoDongBannerInfo.HuoDongInfo> mInfo = info.info;
        // URLs are appended, so earlier URLs are dropped only when reset has cleared the list
        // first.
        for (int i = 0; i < mInfo.size(); i++) {
            bannerAttr.add(DomainCheck.replaceDomain(mInfo.get(i).logourl));
        }

        LayoutInflater inflater = LayoutInflater.from(mActivityRef.get());
        View rlContainer = inflater.inflate(R.layout.banner_attr_layout, null);
        Banner banner = rlContainer.findViewById(R.id.banner);
        bannerRef = new WeakReference<>(banner);


        WindowManager windowManager = (WindowManager) mActivityRef.get().getSystemService(Context.WINDOW_SERVICE);
        int display_with = windowManager.getDefaultDisplay().getWidth();
        int display_height = windowManager.getDefaultDisplay().getHeight();

        // The banner view itself is a fixed 50 by 40 dp. Its outer container is sized from the
        // fractions that follow.
        int banner_width = SizeUtils.dp2px(50);
        int banner_height = SizeUtils.dp2px(40);

        // info.width and info.height are screen fractions held as strings, and Float.valueOf
        // throws if they are not numeric. Example: width "0.2" on a 1080 px display gives 216 px.
        int banner_attr_width = (int) (Float.valueOf(info.width) * display_with);
        int banner_attr_height = (int) (Float.valueOf(info.height) * display_height);
        // These margins put the container 60 dp from the right edge and 62 dp below the status
        // bar.
        int lp_attr_left = display_with - SizeUtils.dp2px(60);
        int lp_attr_top = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(42) + SizeUtils.dp2px(20);
        ViewGroup.LayoutParams lp_attr = banner.getLayoutParams();

        lp_attr.width = banner_width;
        lp_attr.height = banner_height;

        banner.setLayoutParams(lp_attr);

        // The container is 50 px taller than the computed banner height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(banner_attr_width, banner_attr_height + 50);
        params.leftMargin = lp_attr_left;
        params.topMargin = lp_attr_top;
        rlContainer.setLayoutParams(params);

        // Translates the container only while a mic connection is active; otherwise the margins
        // above alone place it.
        positionBanner(rlContainer,banner_attr_width,banner_attr_height,lp_attr_left,lp_attr_top);


        banner.setLoopTime(5000);
        // The banner's context is the inflating activity, which must implement LifecycleOwner or
        // this cast throws ClassCastException.
        banner.addBannerLifecycleObserver((LifecycleOwner) banner.getContext());
        final Context context = banner.getContext();
        // Each URL in bannerAttr is loaded with Glide into the holder's image view.
        banner.setAdapter(new ADBannerAdapter<String>(bannerAttr) {
            @Override
            public void onBindView(BannerHolder holder, String data, int position, int size) {
                Glide.with(context)
                        .load(data)
                        .into(holder.imageView);
            }
        });
        banner.setOnBannerListener(new HuoDongBannerClickListener(mInfo));
        container.addView(rlContainer);
        banner.getAdapter().setDatas(bannerAttr);
    }

    /**
     * Does nothing but show a toast when there is no network. position indexes mInfo directly, so
     * it must lie within the entry list.
     */
    static void onBannerClick(List<WebHuoDongBannerInfo.HuoDongInfo> mInfo, Object data, int position) {
        if (UtilNet.isNetworkAvailable(mActivityRef.get())) {
            if (mInfo != null && mInfo.size() > 0) {
                String pageurl = mInfo.get(position).pageurl;
                String logourl = DomainCheck.replaceDomain(mInfo.get(position).logourl);
                // A pay page gets the query built by PayLevelLimitUtil appended. A UniPin pay URL
                // gets share=1 with "?" or "&": for example ".../pay" becomes ".../pay?share=1",
                // while ".../pay?a=1" becomes ".../pay?a=1&share=1".
                if (pageurl.contains("userinfo/pay.html")) {
                    pageurl = pageurl + PayLevelLimitUtil.buildPayUrl(mActivityRef.get(), LogicCenter.getInstance().getAllocRoomStatus());
                } else if (pageurl.contains(Contants.URL_UNIPIN_PAY)) {
                    if (!pageurl.contains("?")) {
                        pageurl = pageurl + "?share=1";
                    } else {
                        pageurl = pageurl + "&share=1";
                    }
                }
                RoomHuoDongDialog dialog = new RoomHuoDongDialog(mActivityRef.get(), pageurl, logourl, true);
                // Sets the dialog's title view as the status-bar title and gives it a white
                // navigation bar before the dialog is shown.
                ImmersionBar.with(mActivityRef.get(), dialog).titleBar(dialog.titleView).navigationBarColor(R.color.white).init();
                dialog.setOnDismissListener(new RoomHuoDongDismissListener(dialog));
                dialog.showDialog();
            }
        } else {
            LiveUIUtils.showShortToast(MyApp.application, mActivityRef.get().getResources().getString(R.string.netword_error));
        }
    }

    // moves the banner above the connect-mic view while a mic connection is active
    private static void positionBanner(View relativeLayout, int banner_attr_width, int banner_attr_height, int lp_attr_left, int lp_attr_top) {
        View outerView = null;
        Context context = mActivityRef.get();
        Rect bannerViewRect;
        Rect conOffsetconMic;
        LiveBaseActivity activity;
        // Only LookRoomActivity and PlayRoomActivity are handled; any other context leaves the
        // container where its margins put it.
        if(context instanceof LookRoomActivity){
            activity = (LookRoomActivity) mActivityRef.get();
            LookRoomActivity lookRoomActivity = (LookRoomActivity) context;
            if(!lookRoomActivity.getmConnectMicLogic().isConnectMic()){
                return ;
            }
            // The banner's rectangle is built from the intended margins and sizes, not measured,
            // because the new view has not been laid out yet.
            bannerViewRect = new Rect(lp_attr_left, lp_attr_top, banner_attr_width+lp_attr_left, banner_attr_height + lp_attr_top);
            outerView = lookRoomActivity.getLookFloat().getFloatView();
            ConstraintLayout conMicView = (ConstraintLayout)outerView.findViewById(R.id.cly_con_mic);
            conOffsetconMic = UtilWindow.getVisibleRect(conMicView);
        }else if(context instanceof   PlayRoomActivity){
            activity = (PlayRoomActivity) mActivityRef.get();
            PlayRoomActivity playRoomActivity = (PlayRoomActivity) context;
            if(!playRoomActivity.getAnchorConnectMicLogic().isConnected()){
                return ;
            }

            bannerViewRect = new Rect(lp_attr_left, lp_attr_top, banner_attr_width+lp_attr_left, banner_attr_height + lp_attr_top);
            outerView = playRoomActivity.getmPlayRoom().getRootLayout();
            ConstraintLayout conMicView = (ConstraintLayout)outerView.findViewById(R.id.cly_con_mic);
            conOffsetconMic = UtilWindow.getVisibleRect(conMicView);
        }else{
            return;
        }

        // x lines up the right edges, and y puts the banner's bottom 32 dp above the mic view's
        // top. Example: mic top 900, banner top 200, height 150, 32 dp = 96 px, so y = 454 and the
        // bottom lands at 804.
        int x = conOffsetconMic.right - bannerViewRect.right;
        float y = conOffsetconMic.top  - bannerViewRect.top - bannerViewRect.height() - LiveUIUtils.dipToPx(activity, 32.0F);
        relativeLayout.setTranslationY(y);
        relativeLayout.setTranslationX(x);



    }
}
