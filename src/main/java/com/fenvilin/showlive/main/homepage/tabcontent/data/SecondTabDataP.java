/*
 * Fetches data for one home tab built from a PageTabEntityConfig. Anchor pages go through an
 * OkGsonSurport made with AnchorSrc, whose callback turns each reply into a SecondDataStatusNotify
 * on the default EventBus, tagged with the tab name and index recorded by the last
 * getSecondTabDetails call. getRecommend posts its list with status 3, and getBannerData hands
 * parsed banners to the OnDataGetListener set through setOnDataListener.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Loads the lists of one home tab (SecondFragment): its anchor pages through OkGsonSurport, its
 * banners and, for the follow and new tabs, the recommended anchors. Pages are posted as
 * SecondDataStatusNotify; banners go to the OnDataGetListener.
 */
public class SecondTabDataP {
    private final Context context;
    private final PageTabEntityConfig config;
    /**
     * Built once in the constructor; getOkGsonSurport lets other code drive it, and those replies
     * also come through the callback below.
     */
    private final OkGsonSurport<AbsInfo> okGsonSurport;
    private OnDataGetListener listener;
    /**
     * This field and the two below record the last request; the callback reads them, so each reply
     * is tagged with the tab of the most recent call.
     */
    private boolean loadMore;
    private int currentTab;
    private String tabName;

    public interface OnDataGetListener {
        void onGetBannerData(List<BannerListEntity> datas);

        void onGetHourData(List<AbsInfo> data);

        void onGetSpecialAnchorData(List<AbsInfo> data);
    }

    public SecondTabDataP(Context context, PageTabEntityConfig config) {
        this.context = context;
        this.config = config;
        okGsonSurport = new OkGsonSurport<>(new AnchorSrc(config));
        okGsonSurport.setCallBack(new IDataSurport.IDataResponse<AbsInfo>() {
            @Override
            public void onDataReturn(List<AbsInfo> datas, int type, boolean others) {
                // A page the room asked for (AnchorListWrap) is a page more, whatever this tab asked last.
                boolean more = type == IDataSurport.TYPE_ERROR ? loadMore : type == IDataSurport.TYPE_MORE;
                // Example: a more-page reply gives more true and status 2; an error after a load
                // more keeps loadMore true and gives status -1.
                int status = type == IDataSurport.TYPE_ERROR ? -1 : (more ? 2 : 1);
                EventBus.getDefault().post(new SecondDataStatusNotify(tabName, currentTab, datas, more, status));
            }
        });
    }

    public void setOnDataListener(OnDataGetListener listener) {
        this.listener = listener;
    }

    public OkGsonSurport<AbsInfo> getOkGsonSurport() {
        return okGsonSurport;
    }

    public PageTabEntityConfig getCurrentTabEntityConfig() {
        return config;
    }

    /**
     * Loads page index of the tab (its child class tabId); page 1 without loadMore refreshes.
     */
    public void getSecondTabDetails(int index, boolean loadMore, String tabId, int currentTab, String tabName) {
        this.loadMore = loadMore;
        this.currentTab = currentTab;
        this.tabName = tabName;
        // Refresh or load more is chosen by loadMore alone; which page comes next is decided
        // inside okGsonSurport.
        if (loadMore) {
            okGsonSurport.onLoadMore();
        } else {
            okGsonSurport.refresh();
        }
    }

    /**
     * The recommended anchors shown under a short follow or new list, posted with status 3.
     */
    public void getRecommend(final int currentTab, final String tabName) {
        // The address comes from okGsonSurport; the reply is parsed into anchors and ads and
        // posted with loadMore true and status 3.
        IHttpClient.create().setUrl(okGsonSurport.getRecommendUrl()).setListener(new URLListner<List<AbsInfo>>() {
            @Override
            public List<AbsInfo> parse(String s) {
                return AnchorListInfo.parseAnchorAndAdsList(s);
            }

            @Override
            public void onData(List<AbsInfo> data) {
                // There is no null check here, so a null parse result is posted as it is.
                EventBus.getDefault().post(new SecondDataStatusNotify(tabName, currentTab, data, true, 3));
            }
        }).execute2();
    }

    public void getBannerData() {
        // The query carries the user id, app version, channel qid, PID and the tab's banner
        // parameter from okGsonSurport.
        String url = String.format("https://app.bannerapi.example/frontend/web/index.php?r=site/bannerlist&user_id=%s&version=%s&qid=%s&type=2&pid=%s&tab=%s",
                AppKernelManager.localUser.getAiUserId(), Contants.getVersion(context),
                UtilManager.getInstance().getChannelInfo(MyApp.application).getQid(), Constant.PID, okGsonSurport.getBannerParam());
        IHttpClient.create().setUrl(url).setListener(new URLListner<List<BannerListEntity>>() {
            @Override
            public List<BannerListEntity> parse(String s) {
                return new Gson().fromJson(s, new TypeToken<List<BannerListEntity>>() {
                }.getType());
            }

            @Override
            public void onData(List<BannerListEntity> data) {
                // Nothing is delivered when no listener is set or the reply did not parse.
                if (listener != null && data != null) {
                    listener.onGetBannerData(data);
                }
            }
        }).execute2();
    }
}
