/*
 * Fetches the right-side activity list for a live room from a web endpoint and binds it to a
 * ListView through a FatherAdapter. The constructor starts the request only when the right-list
 * switch is on. AnchorCallBack parses the response with Gson and reaches onListLoaded through a
 * weak reference, so the result is dropped if this object has been collected. onListLoaded filters
 * the groups, builds the adapter, applies hideList and schedules the adapter's first handler
 * message one minute later.
 */
package com.fenvilin.showlive.cusactlayout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.cusactlayout.interf.FatherAdapter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.RightListInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class RightListForWeb {

    private Context context;
    private ListView listView;
    private List<RightListInfo.DataResult> dataResults;
    private FatherAdapter adapter;

    public RightListForWeb() {
        //Nothing
    }

    public RightListForWeb(Context c, ListView listView) {
        this.context = c;
        this.listView = listView;
        // Stays false until a filtered, non-empty list has been bound.
        hasData = false;
        if (UtilSwitch.getInstance().isRightListEnabled()) {
            requestList();
        }
    }

    private void requestList() {
        String url;
        // Channels with feature E use the I18N URL, which adds PID, the channel id, a fixed "0",
        // the app version, the country code and the locale tag. Other channels send only the user
        // id, the token and the MAC.
        if (ChannelUtil.isChannelFeatureE(MyApp.application)) {
            String language = MultiLanguageUtil.getInstance().getCountryCode();
            String country = MultiLanguageUtil.getInstance().getLocaleTag();
            String pn = UtilManager.getInstance().getChannelInfo(MyApp.application).getChannelId();
            url = String.format(Contants.URL_FOR_RIGHTLIST_I18N, AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getToken(), Contants.getMac(), Contants.PID, pn, "0", Contants.getVersion(MyApp.application), language, country);
        } else {
            url = String.format(Contants.URL_FOR_RIGHTLIST_NEW, AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getToken(), Contants.getMac());
        }
        // The callback holds this object only weakly, so a pending request does not by itself keep
        // it reachable.
        IHttpClient.create().setUrl(url).setListener(new AnchorCallBack(new WeakReference<>(this))).execute2();
    }


    public void refresh() {
        if (adapter != null)
            adapter.refreshData();
    }

    public FatherAdapter getAdapter() {
        return adapter;
    }

    public boolean isLoaded() {
        return hasData;
    }

    public void onListLoaded(RightListInfo data) {
        // Reset first, so a null, unsuccessful or empty response leaves isLoaded returning false.
        hasData = false;
        if (data == null) return;
        if ("2".equals(data.code)) { // 请求成功
            dataResults = data.info;
            if (dataResults != null && dataResults.size() > 0) {
                // 倒序遍历，删除元素时不会跳过下一项
                for (int i = dataResults.size() - 1; i >= 0; i--) {
                    // Drops groups whose client_type is "1" or that have no children. For example,
                    // from three groups where one has client_type "1" and one is empty, only one
                    // group remains.
                    if ("1".equals(dataResults.get(i).client_type)) {
                        dataResults.remove(i);
                    } else if (dataResults.get(i).data == null || dataResults.get(i).data.size() == 0) {
                        dataResults.remove(i);
                    }
                }
                // If every group was removed, or the adapter reports no data, the list view and
                // its adapter are left untouched.
                if (dataResults.size() <= 0) return;
                adapter = new FatherAdapter(context, dataResults, listView);
                if (adapter.getDataCount() <= 0) return;
                listView.setAdapter(adapter);
                // The list is shown and then hidden again when hideList is set. hideList must be
                // set before the response arrives, because setHideList does not change the view
                // afterwards.
                listView.setVisibility(View.VISIBLE);
                hasData = true;
                if (hideList) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                // Sends message 0 to the adapter's handler after 60 * 1000 ms, that is, one
                // minute.
                adapter.getHandler().sendEmptyMessageDelayed(0, 60 * 1000);
            }
        }
    }

    private static class AnchorCallBack extends URLListner<RightListInfo> {
        WeakReference<RightListForWeb> ref;

        public AnchorCallBack(WeakReference<RightListForWeb> ref) {
            this.ref = ref;
        }

        @Override
        public void onData(RightListInfo baseEntity) {
            if (ref.get() != null)
                ref.get().onListLoaded(baseEntity);
        }

        @Override
        public RightListInfo parse(String json) {
            // A parse failure is logged and returns null; onListLoaded returns early when it
            // receives null.
            try {
                return GsonTools.fromJson(json, RightListInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * 开始动画
     */
    public void startAnimations() {
        // Only rows currently attached as children are animated, and each of them must contain
        // iv_cusact_anim.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView iv_cusact_anim = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_cusact_anim);
            AnimationDrawablePlay.getInstance().setView(iv_cusact_anim).play(R.drawable.cusact_ani);
        }
    }

    public boolean hideList;

    public void setHideList(boolean hide) {
        hideList = hide;
    }

    /**
     * Public, and also written by the constructor and by onListLoaded; isLoaded returns it.
     */
    public boolean hasData;

    /** The entry last opened from the list, or null. */
    private Object selected;

    public Object getSelected() {
        return selected;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }

    /** The list shows its groups inline; there is no separate panel window. */
    public PopupWindow getListPanel() {
        return null;
    }

    /** The view holding the groups. */
    public View getTabLayout() {
        return listView;
    }

}
