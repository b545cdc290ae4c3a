/*
 * Shows one home-page tab of anchors as a pull-to-refresh, load-more RecyclerView, with an
 * optional banner header above the items. Paged data comes from an OkGsonSurport, whose
 * AnchorLister callback sends refresh results to onRefresh and extra pages to onLoadMore. Both
 * methods change lstAnchor in place, and that list is the one the adapter displays. Banner entries
 * are fetched over HTTP, filtered and parsed by BannerLoadLinster, then shown by addLunboInfo.
 * Visibility callbacks, onResume, EventBus events and the refresh layout all trigger reloads
 * through refresh and onDataRefresh, which skip a reload if one ran within 60 s and 30 s
 * respectively. onCreateView must run initVar before initData, because initData adds decorations
 * and a header to the RecyclerView and adapter that initVar creates.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.ADBannerAdapter;
import com.fenvilin.showlive.adapter.holder.BannerHolder;
import com.fenvilin.showlive.eventbus.EventLoginSuc;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.fragment.TabFragment;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.homepage.specialanchor.SpecialAnchorWrap;
import com.fenvilin.showlive.main.homepage.tabcontent.data.AnchorFillter;
import com.fenvilin.showlive.main.homepage.tabcontent.data.AnchorSrc;
import com.fenvilin.showlive.main.homepage.tabcontent.data.IDataSurport;
import com.fenvilin.showlive.main.homepage.tabcontent.data.OkGsonSurport;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.widget.RefreshTopBg;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.event.EventNetState;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.PayLevelLimitUtil;
import com.brirovio.sina.libcommon.utils.SmartRefreshHead;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build instances with getInstance, which puts the tab config and theme flag in the arguments
 * bundle; initData reads both back from there after every view creation.
 */
public class VarListFragment extends TabFragment {
    /**
     * Argument key for the serialized PageTabEntityConfig. Saved instance state stores its copy
     * under the separate key "config".
     */
    private static final String TAP_CONFIG = "tab_config";
    /**
     * Base height of the refresh background on a 362-unit-wide design. initVar scales it to the
     * screen: a 1080 px screen gives 1080 * 128 / 362 = 381 px.
     */
    private static final int DEFAULT_HEIGHT = 128;
    private AnchorAdatper mAnchorAdatper;
    /**
     * Set by onLoadEnd when the source reports its last page and cleared by onRefresh. The scroll
     * listener checks it to call onLoadEnd again whenever the list sits at its bottom.
     */
    private boolean mIsEnd;
    private ImageDownload mImageDownload;
    /**
     * Scaled in initVar from DEFAULT_HEIGHT. Used as the base height while the header is pulled
     * and as the upper limit of how far the background slides up on scroll.
     */
    private int refreshBgHeight;

    /**
     * Holds the fragment through a WeakReference, so the adapter keeps no strong reference to it.
     * Clicks are dropped once the fragment has been collected.
     */
    private static class AnchorClickListner implements OnItemClickListener {
        WeakReference<VarListFragment> mListFragmentWeakReference;

        public AnchorClickListner(WeakReference<VarListFragment> varListFragment) {
            mListFragmentWeakReference = varListFragment;
        }

        @Override
        public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
            if (mListFragmentWeakReference.get() != null) {
                mListFragmentWeakReference.get().onAnchorClick(position);
            }
        }
    }

    /**
     * 获取主播数据
     */
    private static class AnchorLister implements IDataSurport.IDataResponse<AbsInfo> {
        WeakReference<VarListFragment> mThis;

        public AnchorLister(WeakReference<VarListFragment> varListFragment) {
            this.mThis = varListFragment;
        }

        @Override
        public void onDataReturn(List<AbsInfo> data, int nLoadType, boolean bLast) {
            // Every step goes through mThis.get(). Any exception, including one raised after the
            // fragment has been collected, is swallowed here.
            try {
                if (nLoadType == 0) {
                    mThis.get().onRefresh(data);
                } else if (nLoadType == 1) {
                    // 加载更多
                    mThis.get().onLoadMore(data);
                    if (bLast) {
                        boolean updated = mThis.get().isVisable;
                    }
                } else {
                    // isRefreshing tells which of the two indicators started the failed request.
                    if (mThis.get().refreshLayout.isRefreshing()) {
                        mThis.get().refreshLayout.finishRefresh(false);
                    } else {
                        mThis.get().refreshLayout.finishLoadMore(false);
                    }
                }

                // Runs after both refresh and load-more results, so a single-page refresh also
                // ends paging.
                if (bLast) {
                    mThis.get().onLoadEnd();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 获取轮播图数据
     */
    private static class BannerLoadLinster extends URLListner<List<Map<String, String>>> {
        WeakReference<VarListFragment> mVarListFragmentWeakReference;

        public BannerLoadLinster(WeakReference<VarListFragment> varListFragmentWeakReference) {
            mVarListFragmentWeakReference = varListFragmentWeakReference;
        }

        @Override
        public void onData(List<Map<String, String>> data) {
            if (mVarListFragmentWeakReference.get() != null) {
                mVarListFragmentWeakReference.get().addLunboInfo(data);
            }
        }

        @Override
        public List<Map<String, String>> parse(String strResult) {
            try {

                boolean hiddenPay = PayLevelLimitUtil.isUserLevelAbovePayLimit();
                List<Map<String, String>> maps = new ArrayList<>();
                JSONArray array = new JSONArray(strResult);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject objec = (JSONObject) array.get(i);
                    // Skips pay-page links when the user's level is above the pay limit, and skips
                    // entries whose tripartite value is 2 while the banner switch is off.
                    if ((objec.optString("href").contains("userinfo/pay.html") && hiddenPay)
                            || (objec.has("tripartite") && 2 == objec.getInt("tripartite") && !UtilSwitch.getInstance().isBannerEnabled())) {
                        continue;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("order_id", objec.getString("order_id"));
                    map.put("id", objec.getString("id"));
                    map.put("href", objec.getString("href"));
                    UtilLog.e("zhubo", objec.getString("url"));
                    map.put("url", objec.getString("url"));
                    // open_type is optional. When it is missing, only that key is left out, the
                    // click handler reads null, and the link opens in WebActivity.
                    try {
                        UtilLog.e("open_type", objec.getString("open_type"));
                        map.put("open_type", objec.getString("open_type"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    maps.add(map);
                }
                return maps;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }
    }

    /**
     * Passed to the AnchorAdatper constructor and to setNewData, so the adapter displays this
     * exact list. Callers change it in place and then notify. It may be restored from saved state
     * before initVar runs.
     */
    private ArrayList<AbsInfo> lstAnchor;

    /**
     * Set to 0 or 1 by initBanner. It is added to list indexes to get adapter positions. Example:
     * with a banner and 20 items, appending 10 notifies inserts from position 21.
     */
    int nHeadCount = 0;

    /**
     * Created once by initOkGsonSuprot. Later calls to that method only re-bind the callback.
     */
    private OkGsonSurport<AbsInfo> okGsonSurport;

    private OpAnchorInfo mOpAnchorInfo;
    private PageTabEntityConfig mPageTabEntityConfig;
    private FooterViewWrap footerViewWrap;


    RecyclerView mRecylerView;
    /**
     * Time in ms of the last accepted refresh. refresh and onResume compare it against 60 s.
     * onPause also stamps it, and it is saved in instance state.
     */
    long lastRefresh;


    /**
     * Used only by onDataRefresh for its non-forced 30 s gate. Pull-to-refresh passes force, so it
     * bypasses this gate.
     */
    long nTime;
    private ACache mACache;

    /**
     * Linear manager used while the list is empty, and as the data layout for show type 0 on
     * feature-F channels.
     */
    private RecyclerView.LayoutManager mDefaultLayout;


    /**
     * isVisable is set by the visibility callbacks and onResume, and it gates event-driven
     * refreshes. isUpdateNeaded records that the tab became visible before its view existed, so
     * initData can refresh the special header.
     */
    private boolean isVisable, isUpdateNeaded;
    /**
     * True from onCreateView until onDestroy. onVsiableChanged and onResume act on the views only
     * while it is set.
     */
    private boolean isCreated;


    private SpecialAnchorWrap mSpecialAnchorWrap;
    /**
     * Layout manager picked from the show type on the first non-empty update. It is cached so
     * later updates reuse it instead of building a new one. initVar resets it to null for each new
     * view.
     */
    private RecyclerView.LayoutManager mDatalayoutManager;
    private SmartRefreshLayout refreshLayout;

    private RelativeLayout.LayoutParams mViewGroup;
    private Banner mBanner;
    /**
     * Running sum of vertical scroll in px. refresh resets it to 0 together with the background
     * translation.
     */
    private int transY;
    private boolean isThemeSelf;
    private RefreshTopBg refreshTopBg;
    private View mRoot;

    /**
     * The config must be Serializable because it travels in the arguments bundle.
     */
    public static VarListFragment getInstance(PageTabEntityConfig pageTabEntity, boolean isThemeSelf) {
        VarListFragment var = new VarListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAP_CONFIG, pageTabEntity);
        bundle.putBoolean("themeSelf", isThemeSelf);
        var.setArguments(bundle);
        return var;
    }

    @Override
    public String setSelfTab() {
        return "a";
    }

    @Override
    public void fragmentVisible() {

    }

    public PageTabEntityConfig getPageTabEntityConfig() {
        return mPageTabEntityConfig;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard keeps a recreated view from registering twice. onDestroyView unregisters.
        mRoot = inflater.inflate(R.layout.fragment_var_list, null);
        isCreated = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusManager.register(this);
        }
        // Restores the first page of anchors and the config. The source is created from the
        // restored config and seeded with the saved list, so paging continues from it. This runs
        // before initVar, which reuses lstAnchor for the adapter and picks a layout when it is
        // non-empty.
        if (savedInstanceState != null) {
            this.lstAnchor = savedInstanceState.getParcelableArrayList("anchor");
            this.mPageTabEntityConfig = (PageTabEntityConfig) savedInstanceState.getSerializable("config");
            lastRefresh = savedInstanceState.getLong("lasttime");
            initOkGsonSuprot();
            this.okGsonSurport.setFirtPageSize(lstAnchor.size());
            this.okGsonSurport.setSaveData(this.lstAnchor);
        }
        initVar(mRoot);
        initData();
        // Tabs whose jumpto is "A" (any case) get the gradient refresh header and keep the top
        // background only on channel features E or D. Every other tab hides the background.
        if (mPageTabEntityConfig != null && "A".equalsIgnoreCase(mPageTabEntityConfig.getJumpto())) {
            refreshLayout.setRefreshHeader(new SmartRefreshHead(getActivity(), R.drawable.shape_gradient_title_bar));
            if (!ChannelUtil.isChannelFeatureE(MyApp.application) && !ChannelUtil.isChannelFeatureD(MyApp.application)) {
                if (refreshTopBg != null) {
                    refreshTopBg.setVisibility(View.GONE);
                }
            }
        } else {
            if (refreshTopBg != null) {
                refreshTopBg.setVisibility(View.GONE);
            }
        }
        // Used by doAnchorClick to prefetch an anchor's avatar before opening the room.
        mImageDownload = new ImageDownload();
        return mRoot;
    }


    /**
     * The banner header is added only when is_banner == 1, and it sets nHeadCount to 1. The
     * decoration flag tells whether a banner sits above the items.
     */
    private void initBanner() {
        // Both branches add exactly one decoration. Its flag tells it whether the banner header
        // sits above the items.
        if (mPageTabEntityConfig.getIs_banner() == 1) {
            mRecylerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), true));
            nHeadCount = 1;
            View banner = LayoutInflater.from(getContext()).inflate(R.layout.banner_attr_layout, null);
            mAnchorAdatper.addHeaderView(banner);
            mAnchorAdatper.setHeaderWithEmptyEnable(true);
            mAnchorAdatper.setFooterWithEmptyEnable(true);
            mBanner = banner.findViewById(R.id.banner);
            mBanner.addBannerLifecycleObserver(this);//添加生命周期观察者
            int wid = LiveUIUtils.getScreenWidth(getActivity(), true);
            mViewGroup = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
            mViewGroup.width = wid - LiveUIUtils.dipToPx(getContext(), 12);
            // Height keeps a 75:362 ratio to the screen width. Example: a 1080 px screen gives
            // 1080 * 75 / 362 = 223 px. Width is the screen minus 12 dp, which matches the 6 dp
            // side margins below.
            mViewGroup.height = (int) (wid * 75.0f / 362.0f); //设置自适应宽高

            mViewGroup.setMargins(LiveUIUtils.dipToPx(getActivity(), 6), LiveUIUtils.dipToPx(getActivity(), 6),
                    LiveUIUtils.dipToPx(getActivity(), 6), LiveUIUtils.dipToPx(getActivity(), 6));
            mViewGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBanner.setLayoutParams(mViewGroup);
            // Position indexes mBannerList, which addLunboInfo keeps parallel to the displayed
            // image list. Pay links get pay parameters appended, and every href gets "&share=1".
            // open_type "2" opens an external app. Any other value opens WebActivity with request
            // code 103.
            mBanner.setOnBannerListener((OnBannerListener) (data, position) -> {
                String href = mBannerList.get(position).get("href");
                String img = mBannerList.get(position).get("url");
                if (href.contains("userinfo/pay.html")) {
                    href = href + PayLevelLimitUtil.buildPayUrl(getContext(), 0);
                }
                href = href + "&share=1";
                String openType = "1";
                try {
                    openType = mBannerList.get(position).get("open_type");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if ("2".equals(openType)) {
                    jumpOutBrowser(getContext(), href);
                } else {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("href", href);
                    intent.putExtra("imageUrl", img);
                    intent.putExtra("showShare", true);
                    startActivityForResult(intent, 103);
                }
            });
        } else {
            mRecylerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), false));
        }


    }

    /**
     * Passes the URL to whichever app handles ACTION_VIEW for it.
     */
    private void jumpOutBrowser(Context context, String href) {

        Uri uri = Uri.parse(href);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Reads the arguments before initOkGsonSuprot, so a new AnchorSrc gets this tab's config. On a
     * restored view the source already exists and keeps the config it was built with. The banner
     * is set up only when the switch is on and the channel lacks feature I; otherwise a no-banner
     * decoration is added.
     */
    private void initData() {
        mACache = ACache.get(getActivity());
        mBannerList = new ArrayList<>();
        mPageTabEntityConfig = (PageTabEntityConfig) getArguments().getSerializable(TAP_CONFIG);
        isThemeSelf = getArguments().getBoolean("themeSelf");
        initOkGsonSuprot();
        if (!UtilSwitch.getInstance().isBannerEnabled() || ChannelUtil.isChannelFeatureI(getContext())) {
            mRecylerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), false));
        } else {
            initBanner();
            initLunboPhoto();
        }
        // Hot tabs get the special-anchor header. It refreshes at once if the tab was shown before
        // the view existed. Follow tabs start loading immediately.
        if (this.okGsonSurport.isHot()) {

            mSpecialAnchorWrap = new SpecialAnchorWrap();
            mSpecialAnchorWrap.initWithFragment(getActivity(), mAnchorAdatper, this);
            if (isUpdateNeaded) {
                mSpecialAnchorWrap.refresh();
            }
        }
        if (this.okGsonSurport.isFollow()) {
            this.okGsonSurport.refresh();
        }

    }

    /**
     * Banner image URLs after domain replacement, kept index-aligned with mBannerList.
     */
    List<String> imagelist = new ArrayList<>();
    List<Map<String, String>> mBannerList;

    /**
     * Does nothing without a banner view. The URL carries the user id, app version, channel qid,
     * PID and the tab's banner parameter. Feature-E channels use the overseas endpoint and add
     * country and language codes. onDataRefresh calls this again on every reload.
     */
    private void initLunboPhoto() {

        if (mBanner == null) {
            return;
        }
        String bannerParam = okGsonSurport.getBannerParam();
        String url = String.format(ChannelUtil.isChannelFeatureE(MyApp.application)
                        ? "https://app.bannerapi.example/frontend/web/index.php?r=site/bannerlistoversea&user_id=%s&version=%s&qid=%s&type=2&pid=%s&tab=%s"
                        : "https://app.bannerapi.example/frontend/web/index.php?r=site/bannerlist&user_id=%s&version=%s&qid=%s&type=2&pid=%s&tab=%s",
                AppKernelManager.localUser.getAiUserId(),
                Contants.getVersion(getContext()),
                UtilManager.getInstance().getChannelInfo(getContext()).getQid(),
                Constant.PID,
                bannerParam);
        if (ChannelUtil.isChannelFeatureE(MyApp.application)) {
            url += "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode();
            url += "&language_code=" + MultiLanguageUtil.getInstance().getLocaleTag();
        }
        IHttpClient.create().setUrl(url).setListener(new BannerLoadLinster(new WeakReference<>(this))).execute2();
    }

    /**
     * A null or empty result keeps the current banner. Otherwise both parallel lists are replaced,
     * and a new adapter is installed and started.
     */
    private void addLunboInfo(List<Map<String, String>> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        imagelist.clear();
        mBannerList.clear();
        mBannerList.addAll(list);
        for (int i = 0; i < mBannerList.size(); i++) {
            String ruls = DomainCheck.replaceDomain(mBannerList.get(i).get("url"));
            imagelist.add(ruls);
        }
        mBanner.setAdapter(new ADBannerAdapter<String>(imagelist) {
            @Override
            public void onBindView(BannerHolder holder, String data, int position, int size) {
                GlideApp.with(getActivity()).load(data).into(holder.imageView);
            }
        });
        mBanner.start();


    }

    /**
     * Creates the source only once. The callback is replaced on every call, so results reach the
     * current fragment instance. On a restored view this runs twice: once from onCreateView and
     * once from initData.
     */
    private void initOkGsonSuprot() {
        if (okGsonSurport == null) {
            AnchorSrc anchorSrc = new AnchorSrc();
            anchorSrc.setConfig(mPageTabEntityConfig);
            okGsonSurport = new OkGsonSurport<>(anchorSrc);
        }
        okGsonSurport.setCallBack(new AnchorLister(new WeakReference<>(this)));
    }

    private void initVar(View v) {

        // Example: a 1080 px wide screen gives (int) (1080 * 128 / 362) = 381 px.
        refreshBgHeight = (int) (LiveUIUtils.getScreenWidth(getActivity()) * DEFAULT_HEIGHT * 1.f / 362);

        mRecylerView = (RecyclerView) v.findViewById(R.id.rlv_maincontent);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshTopBg = v.findViewById(R.id.refreshTopBg);
        // Both branches stretch the background to the base height plus the header offset. Example:
        // a 100 px pull on a 381 px base gives 481 px.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (isDragging) {
                    if (refreshTopBg != null && mRoot != null && mRoot.getContext() != null) {
                        ViewGroup.LayoutParams layoutParams = refreshTopBg.getLayoutParams();
                        layoutParams.height = refreshBgHeight + offset;
                        refreshTopBg.setLayoutParams(layoutParams);
                    }
                } else {
                    if (refreshTopBg != null && mRoot != null && mRoot.getContext() != null) {
                        ViewGroup.LayoutParams layoutParams = refreshTopBg.getLayoutParams();
                        layoutParams.height = refreshBgHeight + offset;
                        refreshTopBg.setLayoutParams(layoutParams);
                    }
                }
            }
        });


        // These are static fields on ClassicsFooter, so they apply to every ClassicsFooter built
        // afterwards in the process. They must be set before the constructor below.
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.pull_to_refresh_footer_pull_label);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.xlistview_footer_hint_ready);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.xlistview_header_hint_loading);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.load_no_more_data);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.smart_done);
        // setFinishDuration(0) here is overridden by the later call that sets 100 ms.
        ClassicsFooter f = new ClassicsFooter(refreshLayout.getContext()).setDrawableSize(20).setFinishDuration(0);
        f.setSpinnerStyle(SpinnerStyle.Translate);
        f.setFinishDuration(100);
        f.setAccentColor(Color.parseColor("#D8D8D8"));
        f.setTextSizeTitle(0, LiveUIUtils.dipToPx(refreshLayout.getContext(), 14));
        refreshLayout.setRefreshFooter(f, -1, LiveUIUtils.dipToPx(getContext(), 60));
        refreshLayout.setOnRefreshListener(this::onRefreshStarted);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreStarted);
        // Load-more can fire even when the content does not fill the screen, so a short first page
        // can immediately trigger onLoadMoreStarted.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);


        if (lstAnchor == null) {
            lstAnchor = new ArrayList<>();
        }

        mAnchorAdatper = new AnchorAdatper(lstAnchor);
        mRecylerView.setAdapter(mAnchorAdatper);
        // Starts loading the next page when 4 items remain below the visible ones.
        mAnchorAdatper.getLoadMoreModule().setPreLoadNumber(4);
        // Uses a private pool that keeps up to 10 views of type 0, plus a 2-view item cache.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 10);
        mRecylerView.setRecycledViewPool(pool);
        mRecylerView.setItemViewCacheSize(2);
        mRecylerView.setAnimation(null);
        mAnchorAdatper.setOnItemClickListener(new AnchorClickListner(new WeakReference<VarListFragment>(this)));

        mRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is clamped to [0, refreshBgHeight] before sliding the background up.
                // Example: with a 381 px base, transY 500 moves it to -381. A negative transY
                // leaves it unchanged.
                transY += dy;
                // At the bottom means the list can scroll up but not down. Combined with mIsEnd,
                // this calls onLoadEnd again.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1) && mIsEnd) {
                    onLoadEnd();
                }
                int s;
                if (transY <= 0) {
                    s = 0;
                } else if (transY >= refreshBgHeight) {
                    s = refreshBgHeight;
                } else {
                    s = transY;
                }
                if (transY >= 0) {
                    refreshTopBg.setTranslationY(-s);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops on a hot tab, the shown special header pauses if the first
                // fully visible item is past index 3 and resumes otherwise. Any exception,
                // including a manager that is not a WrapGridLayoutManager, is printed and ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (okGsonSurport.isHot()) {
                            WrapGridLayoutManager layoutManager = (WrapGridLayoutManager) recyclerView.getLayoutManager();
                            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                            if (mSpecialAnchorWrap != null) {
                                if (mSpecialAnchorWrap.isHeaderShown()) {
                                    UtilLog.log("varlist", "idle pos: " + first);
                                    if (first > 3) {
                                        mSpecialAnchorWrap.pause();
                                    } else {
                                        mSpecialAnchorWrap.resume();
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        // Clears the cached manager so a new view picks its own. A restored non-empty list chooses
        // a layout at once; otherwise the linear default is installed.
        mDatalayoutManager = null;
        mDefaultLayout = new WrapLinearLayoutManager(getContext());
        if (lstAnchor.size() > 0 && okGsonSurport != null) {
            updateShowType();
        }

        if (mDatalayoutManager == null) {
            WrapLinearLayoutManager linearLayoutManager = (WrapLinearLayoutManager) mDefaultLayout;
            mRecylerView.setLayoutManager(linearLayoutManager);
        }


    }

    /**
     * Tabs whose jumpto is "A" append a snapshot copy of the current list to the adapter, whose
     * data list is lstAnchor. Example: 20 entries become 40.
     */
    private void onLoadEnd() {
        mIsEnd = true;
        if (mPageTabEntityConfig.getJumpto().toUpperCase().compareTo("A") == 0) {
            mAnchorAdatper.addData(new ArrayList<>(lstAnchor));
        }
    }

    /**
     * The start position is taken before the append, with the header offset added. Both indicators
     * are closed even when the page is null or empty.
     */
    private void onLoadMore(List<AbsInfo> data) {
        if (data != null && data.size() > 0) {
            int pos = lstAnchor.size() + nHeadCount;
            lstAnchor.addAll(data);
            mAnchorAdatper.notifyItemRangeInserted(pos, data.size());
        }
        refreshLayout.finishLoadMore(true);

        mAnchorAdatper.getLoadMoreModule().loadMoreComplete();


    }

    private void addFalseDataForWuta() {

    }


    /**
     * getAnchorInfoByPos returns null for ads, and doAnchorClick ignores null.
     */
    private void onAnchorClick(int pos) {

        ZhuboInfo.AnchorInfo anchor = getAnchorInfoByPos(pos);
        doAnchorClick(anchor);
    }

    /**
     * Forced calls skip the 30 s gate. Each accepted call reloads the source, clears the
     * no-more-data state and refetches the banner.
     */
    private void onDataRefresh(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - nTime < 30 * 1000) {
            return;
        }
        nTime = now;
        okGsonSurport.refresh();
        refreshLayout.resetNoMoreData();
        initLunboPhoto();
    }

    /**
     * A placeholder entry requests the next page. A real anchor first hands the paging source to
     * AnchorListWrap (failures are ignored), then prefetches the avatar and opens the room with
     * the decor view.
     */
    public void doAnchorClick(ZhuboInfo.AnchorInfo anchor) {
        if (anchor == null) {
            return;
        }
        if (anchor.isFalseData) {
            //点击假数据加载更多
            okGsonSurport.onLoadMore();
        } else {
            try {
                AnchorListWrap.getInstance().update(okGsonSurport);
            } catch (Exception ex) {
            }
            mImageDownload.loadImage(MyApp.application, BitmapUtil.getAvatarUrl(anchor.id, anchor.phid), null);
            LookRoomActivity.start(getContext(), getActivity().getWindow().getDecorView(), anchor, 0, true);
        }

    }

    /**
     * Entries flagged as ads map to null. All other entries are cast to AnchorInfo.
     */
    @Nullable
    private ZhuboInfo.AnchorInfo getAnchorInfoByPos(int pos) {
        if (pos > lstAnchor.size()) {
            return null;
        }
        AbsInfo anchor = lstAnchor.get(pos);
        if (anchor.isAD()) {
            return null;
        }
        return (ZhuboInfo.AnchorInfo) anchor;
    }

    /**
     * Replaces the contents of the list shared with the adapter, re-picks the layout and empty
     * view, and refreshes the special header. It also re-enables load-more, which refresh turned
     * off.
     */
    private void onRefresh(List<AbsInfo> data) {

        mIsEnd = false;

        refreshLayout.finishRefresh();
        lstAnchor.clear();
        if (data != null && data.size() > 0) {
            lstAnchor.addAll(data);
        }

        mAnchorAdatper.setNewData(lstAnchor);
        updateShowType();
        if (mSpecialAnchorWrap != null) {
            mSpecialAnchorWrap.refresh();
        }

        mAnchorAdatper.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * Only acts when footerViewWrap needs a footer. Data present removes the footer. With no data,
     * an empty layout is ensured and its height is set to 120 dp.
     */
    private void checkEmptyHeight(List<AbsInfo> data) {
        if (footerViewWrap.isNeedFooter()) {
            View footer = footerViewWrap.get(getContext());
            if (data != null && data.size() > 0) {
                mAnchorAdatper.removeFooterView(footer);
            } else {
                if (mAnchorAdatper.getFooterLayoutCount() < 0) {
                    mAnchorAdatper.addFooterView(footer);
                }
                FrameLayout emptyLayout = mAnchorAdatper.getEmptyLayout();
                if (emptyLayout == null) {
                    mAnchorAdatper.setEmptyView(getEmptyView());
                    emptyLayout = mAnchorAdatper.getEmptyLayout();
                }
                ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
                int height = LiveUIUtils.dipToPx(getContext(), 120);
                if (layoutParams != null && layoutParams.height != height) {
                    layoutParams.height = height;
                    emptyLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * When the last entry is a placeholder, it is removed and the new data takes its slot, so that
     * position is notified as changed before the range insert.
     */
    private void setWutaSeatData(List<AbsInfo> data) {

        AbsInfo absInfo = (ZhuboInfo.AnchorInfo) lstAnchor.get(lstAnchor.size() - 1);
        int pos;
        if (absInfo.isFalseData) {
            lstAnchor.remove(absInfo);
            pos = lstAnchor.size() + nHeadCount;
            lstAnchor.addAll(data);
            mAnchorAdatper.notifyItemChanged(pos);
        } else {
            pos = lstAnchor.size() + nHeadCount;
            lstAnchor.addAll(data);
        }
        mAnchorAdatper.notifyItemRangeInserted(pos, data.size());
        if (lstAnchor.size() % 2 != 0) {
            addFalseDataForWuta();
        }

    }

    /**
     * Becoming visible reports the view, runs a gated refresh and the notification prompt when the
     * list is empty, and resumes or refreshes the special header. Before the view exists it only
     * sets isUpdateNeaded. Becoming hidden clears both flags and stops header playback.
     */
    private void onVsiableChanged(boolean visable) {
        UtilLog.e("var1", this.toString() + "setUserVisibleHint: " + visable + (mPageTabEntityConfig == null ? "" : mPageTabEntityConfig.getTab_name()));
        if (visable) {
            report();
            isVisable = true;
            if (isCreated) {
                if (lstAnchor == null || lstAnchor.isEmpty()) {
                    refresh(false);
                    checkCanNotify();
                }
                if (mSpecialAnchorWrap != null) {
                    if (mSpecialAnchorWrap.isHeaderShown()) {
                        mSpecialAnchorWrap.setPlaying(visable);
                    } else {
                        mSpecialAnchorWrap.refresh();
                    }
                }
            } else {
                isUpdateNeaded = true;
            }

            updateShowType();
        } else {
            isUpdateNeaded = false;
            isVisable = false;

            if (mSpecialAnchorWrap != null) {
                mSpecialAnchorWrap.setPlaying(visable);
            }
        }
    }

    /**
     * Only for "D" tabs. Prompts when notifications are off and the cached "quanxian_showed" flag
     * is not "true". The flag is written right after showing, whatever the user picks.
     */
    private void checkCanNotify() {
        if (mPageTabEntityConfig != null && mPageTabEntityConfig.getJumpto().compareToIgnoreCase("D") == 0) {
            try {
                if ((TextUtils.isEmpty(mACache.getAsString("quanxian_showed"))
                        || !mACache.getAsString("quanxian_showed").equalsIgnoreCase("true"))
                        && !NotificationsUtils.areNotificationsEnabled(MyApp.application)) {
                    CustomDialogUtil.showDialog(getActivity(), getString(R.string.tishi), getString(R.string.jToast),
                            getString(R.string.goto_set), getString(R.string.cancel),
                            new CustomDialogUtil.CustomDlgOnClick() {
                                @Override
                                public void OnClick(boolean cancelled) {
                                    if (!cancelled) {
                                        NotificationsUtils.openNotificationSettings(getActivity(), 0);
                                    }
                                }
                            }, true);
                    mACache.put("quanxian_showed", "true");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reuses the cached manager when one exists. Show types 2 and 4 use a 2-column grid where
     * header positions span the full row. Type 3 uses 3 columns on YYB channels and 2 elsewhere.
     * Type 0 uses the linear default on feature F and a 2-column grid otherwise. Other types keep
     * the current manager and leave the cache empty.
     */
    private void updateShowType() {
        if (mRecylerView == null) { //没有初始化
            return;
        }
        if (lstAnchor != null && lstAnchor.size() > 0) {
            if (mDatalayoutManager != null) {
                mRecylerView.setLayoutManager(mDatalayoutManager);
                return;
            }
            int showType = okGsonSurport.getShowType();
            switch (showType) {
                case 2:
                    WrapGridLayoutManager gridLayoutManager = new WrapGridLayoutManager(getActivity(), 2);
                    mRecylerView.setLayoutManager(gridLayoutManager);
                    mDatalayoutManager = gridLayoutManager;
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Example: with a banner header, position 0 returns 2 (full row) and
                            // position 1 returns 1.
                            if (mAnchorAdatper.getHeaderLayoutCount() > position) {
                                return 2;
                            } else {
                                if (mAnchorAdatper.getItemCount() == 0) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                        }
                    });
                    break;
                case 3:
                    LinearLayoutManager layoutManager;
                    if (YYBControlUtil.isYybChannel(MyApp.application)) {
                        layoutManager = new WrapGridLayoutManager(getActivity(), 3);
                    } else {
                        layoutManager = new WrapGridLayoutManager(getActivity(), 2);
                    }
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    mDatalayoutManager = layoutManager;
                    mRecylerView.setLayoutManager(layoutManager);
                    mRecylerView.setHasFixedSize(true);
                    break;
                case 4:
                    GridLayoutManager gridLayoutManager_modify = new WrapGridLayoutManager(getActivity(), 2);
                    mRecylerView.setLayoutManager(gridLayoutManager_modify);
                    mDatalayoutManager = gridLayoutManager_modify;
                    gridLayoutManager_modify.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (mAnchorAdatper.getHeaderLayoutCount() > position) {
                                return 2;
                            } else {
                                if (mAnchorAdatper.getItemCount() == 0) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                        }
                    });
                    break;
                case 0:
                    if (ChannelUtil.isChannelFeatureF(getContext())) {
                        mRecylerView.setLayoutManager(mDefaultLayout);
                        mDatalayoutManager = mDefaultLayout;
                        mRecylerView.setHasFixedSize(true);
                    } else {
                        GridLayoutManager gridLayoutManager1 = new WrapGridLayoutManager(getActivity(), 2);
                        mRecylerView.setLayoutManager(gridLayoutManager1);
                        mDatalayoutManager = gridLayoutManager1;
                        mRecylerView.setHasFixedSize(true);
                        gridLayoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // 这些特殊类型占满一行
                                if (mAnchorAdatper.getItemViewType(position) == 268435729
                                        || mAnchorAdatper.getItemViewType(position) == 268436821
                                        || mAnchorAdatper.getItemViewType(position) == 268436275) {
                                    return 2;
                                } else {
                                    return 1;
                                }
                            }
                        });
                    }


                    break;
                default:
                    break;
            }
            // A blank view stands in for the empty view while data exists. An empty list gets the
            // real empty view and the linear default.
            mAnchorAdatper.setEmptyView(new View(getContext()));

        } else {
            mAnchorAdatper.setEmptyView(getEmptyView());
            mRecylerView.setLayoutManager(mDefaultLayout);
        }

    }

    /**
     * Both this and onHiddenChanged funnel into onVsiableChanged. onHiddenChanged passes the
     * inverted flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVsiableChanged(isVisibleToUser);
        UtilLog.e("var1", this.toString() + "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVsiableChanged(!hidden);
        UtilLog.e("var1", this.toString() + "onHiddenChanged: " + hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestTip(GuestTipsEvent event) {
        if (event == null && isVisable) {
            return;
        }
        if (mPageTabEntityConfig == null) {
            return;
        }
        // Only "D" tabs respond. A tip type of 3 forces a refresh, and exceptions are ignored.
        if (this.mPageTabEntityConfig.getJumpto().compareToIgnoreCase("D") == 0) {
            try {
                if (event.getTipType() == 3) {
                    refresh(true);
                }

            } catch (Exception ex) {

            }

        }
    }


    /**
     * On reconnect, a visible tab with no data forces a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkState(EventNetState event) {
        if (event.isConnected() && isVisable && lstAnchor.isEmpty()) {
            refresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestTip(EventLoginSuc event) {
        // Ignored while a refresh is running. Otherwise it scrolls to the top and forces a refresh
        // when the login failed or the tab is visible.
        if (event == null || refreshLayout.isRefreshing()) { //刷新时不刷新
            return;
        }
        if (!event.getSuccess() || isVisable) {
            if (this.mPageTabEntityConfig == null) {
                return;
            }

            try {
                if (mRecylerView != null) {

                    mRecylerView.stopScroll();
                    mRecylerView.scrollToPosition(0);
                }

                refresh(true);

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Pairs with the registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusManager.unregister(this);
        }

    }

    /**
     * Releases list data, the adapter contents, pooled views and the special header, and resets
     * the lifecycle flags. Exceptions are swallowed, for example when the view was never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilLog.e("var1", this.toString() + "onDestroy: ");
        try {
            lstAnchor.clear();
            if (mImageDownload != null) {
                mImageDownload.clearListener();
            }
            mAnchorAdatper.setNewData(null);
            mRecylerView.getRecycledViewPool().clear();
            mRecylerView.removeAllViews();
            if (mSpecialAnchorWrap != null) {
                mSpecialAnchorWrap.hideHeader();
            }
            isVisable = false;
            isCreated = false;
            isUpdateNeaded = false;
        } catch (Exception e) {

        }

    }

    /**
     * Builds the footer helper with this tab's jumpto and an "A"-configured source, and attaches
     * its view only when it reports that a footer is needed.
     */
    private void addFooter() {
        AnchorSrc anchorSrc = new AnchorSrc();
        anchorSrc.setConfig(new PageTabEntityConfig("A"));
        footerViewWrap = new FooterViewWrap(mPageTabEntityConfig.getJumpto(), anchorSrc);
        if (footerViewWrap.isNeedFooter()) {
            mAnchorAdatper.addFooterView(footerViewWrap.get(getContext()));
        }
    }

    /**
     * Sends a tracking event with the tab's Ym_arg. Any failure is ignored.
     */
    private void report() {
        try {
            TrackUtils.trackEvent(getContext(), this.mPageTabEntityConfig.getYm_arg(),ChannelUtil.isChannelFeatureE(getContext().getApplicationContext()));
        } catch (Exception e) {
        }
    }


    /**
     * Turns off view-state saving for the root's children. Saves at most the source's first-page
     * size of anchors: with a first page of 20 and 57 loaded, 20 are saved. Also saves the config
     * and the last refresh time. Nothing is saved before the source exists.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View root = getView();
        if (root instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) root;
            for (int index = 0; index < vp.getChildCount(); index++) {
                vp.getChildAt(index).setSaveFromParentEnabled(false);
            }
        }
        if (this.okGsonSurport != null) {
            List<AbsInfo> data = lstAnchor;
            ArrayList<AbsInfo> anchors = new ArrayList<>(this.okGsonSurport.getFirtPageSize());
            for (int i = 0; i < data.size() && i < this.okGsonSurport.getFirtPageSize(); i++) {
                anchors.add(data.get(i));
            }
            outState.putParcelableArrayList("anchor", anchors);
            outState.putSerializable("config", mPageTabEntityConfig);
            outState.putLong("lasttime", lastRefresh);
            UtilLog.log("var1", this.toString() + "onSaveInstanceState" + mPageTabEntityConfig.getTab_name());
        }

    }


    public void serizieaData(boolean destory) {
    }

    /**
     * Unless forced, returns false if the last refresh was under 60 s ago; for example, 45 s ago
     * is refused. Otherwise it resets the scroll offset and background, and autoRefresh(0) starts
     * the header, which calls onRefreshStarted. Load-more stays off until onRefresh turns it back
     * on.
     */
    private boolean refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastRefresh < 60 * 1000) {
            return false;
        }
        lastRefresh = now;
        transY = 0;
        refreshTopBg.setTranslationY(0);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh(0);
            mAnchorAdatper.getLoadMoreModule().setEnableLoadMore(false);
        }

        return true;
    }


    /**
     * Clears Fresco's memory caches and pauses the special header. Stamping lastRefresh means a
     * resume within 60 s counts as recent.
     */
    @Override
    public void onPause() {
        super.onPause();
        serizieaData(true);
        FrescoUtil.clearMemoryCaches();
        if (mSpecialAnchorWrap != null) mSpecialAnchorWrap.pause();
        lastRefresh = System.currentTimeMillis();
    }

    /**
     * A recent refresh with data on screen only removes filtered anchors, when AnchorFillter asks
     * for it, and resumes the header. Otherwise refresh(false) runs, which still obeys the 60 s
     * gate. Example: resuming 90 s after a pause reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisable = true;


        if (isCreated) {
            serizieaData(false);
            boolean recentlyRefreshed = System.currentTimeMillis() - lastRefresh <= 60 * 1000;
            if ((recentlyRefreshed) && (lstAnchor != null && !lstAnchor.isEmpty())) {
                if (AnchorFillter.getInstance().isNeadUpdate()) {
                    if (AnchorFillter.getInstance().removeForbbitToShow(lstAnchor)) {
                        mAnchorAdatper.notifyDataSetChanged();
                    }
                }
                if (mSpecialAnchorWrap != null) mSpecialAnchorWrap.resume();
            } else {
                refresh(false);
            }
        }


    }

    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {

        super.setInitialSavedState(state);
        UtilLog.log("var1", this.toString() + "setInitialSavedState");
    }


    /**
     * Bound as the refresh layout's refresh listener. It forces onDataRefresh, so a pull always
     * reloads.
     */
    void onRefreshStarted(RefreshLayout layout) {
        onDataRefresh(true);
    }

    /**
     * Bound as the load-more listener. The page arrives through AnchorLister with load type 1.
     */
    void onLoadMoreStarted(RefreshLayout layout) {
        okGsonSurport.onLoadMore();
    }

    /**
     * Returns null while the config or context is missing. Otherwise the view depends on the tab's
     * jumpto.
     */
    private View getEmptyView() {
        if (mPageTabEntityConfig == null || getContext() == null) {
            return null;
        }
        return EmptyViewWrap.get(getContext(), mPageTabEntityConfig.getJumpto());
    }
}
