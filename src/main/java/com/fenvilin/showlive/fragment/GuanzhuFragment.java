/*
 * Shows the signed-in user's followed accounts in a paged list with pull-to-refresh and load-more.
 * A signed request fetches every followed id, and the response reaches the main-looper handler as
 * message 1, which fills followIds and starts loadNextPage. Each page resolves user details,
 * appends them to fansList and starts a fan-count fetch per user. pendingIds holds page ids not
 * yet passed to fetchFansCount, and when it empties, message 2 redraws the list and closes the
 * progress dialog. canRequest and loadGeneration drop callbacks that arrive after destruction or
 * after a refresh has started a new load.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.NewGuanzhuAdapter;
import com.fenvilin.showlive.eventbus.RefreshState;
import com.fenvilin.showlive.ui.UserPopupWndOut;
import com.fenvilin.showlive.util.UserFollow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanzhuFragment extends Fragment {
    private View rootView;
    private UserPopupWndOut popupWindow;

    private NewGuanzhuAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private Activity activity;
    private LiveProgressDialog progressDialog;

    private String requestTag;
    /**
     * Backing list of the adapter; changes here show only after notifyDataSetChanged.
     */
    private ArrayList<UserInfoFans> fansList;
    UserInfoFans fansItem;

    /**
     * All followed ids from the last list response; loadNextPage slices pages out of this list.
     */
    private List<Long> followIds = new ArrayList<Long>();
    /**
     * Ids of the page currently being resolved; the list is cleared at the start of each page.
     */
    private List<Long> pageIds = new ArrayList<Long>();

    String requestUrl;

    /**
     * Set to false in onDestroy so late network callbacks are ignored; message 2 sets it back to
     * true.
     */
    private boolean canRequest = true;

    /**
     * pageOffset is the index in followIds where the next page starts; it advances by pageSize as
     * soon as a page request is issued.
     */
    private int pageSize = 10, pageOffset = 0;
    /**
     * Increased on every refresh; a page callback whose captured value differs belongs to an
     * earlier load and is ignored.
     */
    private int loadGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_guanzhu, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!canRequest) {
            IHttpClient.create().cancel(requestTag);
        }
        // With canRequest false, requestFollowList, its onData and the page callbacks return
        // early; removing all handler messages drops any queued list or completion messages.
        canRequest = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Linear search that parses each item's user_id string to a Long and compares it with fansid;
     * returns null when the item is gone, for example after a refresh cleared the list or an
     * unfollow removed it.
     */
    private UserInfoFans findFansById(Long fansid) {
        for (UserInfoFans fans : fansList) {
            if (Long.valueOf(fans.getInfo().data.user_id).equals(fansid)) {
                return fans;
            }
        }
        return null;
    }

    private void fetchFansCount(final Long fansid) {
        // The id counts as done when its count request starts, not when the count returns, so
        // completion can be signalled before any count arrives.
        pendingIds.remove(fansid);
        checkLoadComplete();
        UserFollow.getFansCount(getActivity(), fansid, new Contants.ICountListner() {

            private void updateFansCount(final UserInfoFans fans, final int size) {
                // Applies the count 500 ms later on the view's thread and then redraws the whole
                // list.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fans.setFansCount(size);  //设置粉丝number
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
            }

            @Override
            public void onCallBack(final int size) {
                // The item is looked up again by id because the list may have changed while the
                // count was loading; if the item is missing or the fragment is detached, the
                // result is dropped.
                final UserInfoFans fans = findFansById(fansid);
                final Activity host = getActivity();
                if (fans != null && host != null) {
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateFansCount(fans, size);
                        }
                    });
                }
            }
        });
    }

    private void initViews(View v) {
        // The dialog is created once and stays shown until message 2, an empty or malformed list
        // response, or the end of the ids closes it.
        if (null == progressDialog) {
            progressDialog = new LiveProgressDialog(getActivity());
        }
        progressDialog.show();
        String version = AppUtils.getVersionName(v.getContext());
        String timeStamp = System.currentTimeMillis() + "";
        // Requires AppKernelManager.localUser to be set; its id and token, plus the device MAC,
        // all go into the query.
        requestUrl = "https://external.vendor.example/cgi-bin/personal_page_follow.fcgi?a=" + AppKernelManager.localUser.getAiUserId();
        // The sign is the MD5 of user id, version name, timestamp, token, the literal
        // "personal_page_follow" and the MAC, joined in that order, so any change to these
        // parameters needs the same change in the digest.
        requestUrl = requestUrl + "&isJump=1" +
                "&user_id=" +
                String.valueOf(AppKernelManager.localUser.getAiUserId()) +
                "&pid=" + Contants.PID +
                "&reg_mac=" + Contants.getMac() +
                "&token=" + AppKernelManager.localUser.getToken() +
                "&version=" + version +
                "&timestamp=" + timeStamp +
                "&sign=" + MD5.digestString(AppKernelManager.localUser.getAiUserId() + version + timeStamp
                        + AppKernelManager.localUser.getToken() + "personal_page_follow" + Contants.getMac()) +
                "&regionCode=" + MultiLanguageUtil.getInstance().getCountryCode() +
                "&languageCode=" + MultiLanguageUtil.getInstance().getLocaleTag();

        fansList = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.rcy_guanzhu);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refresh);

        // The request is issued before the adapter exists; its response goes through the main
        // looper queue, so it is handled only after this method returns and the adapter is set.
        requestFollowList(requestUrl, 1);

        adapter = new NewGuanzhuAdapter(R.layout.list_search_item, fansList, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Ignores clicks on positions that no longer exist after the list has changed.
                if (fansList == null || fansList.size() == 0 || position < 0 || position >= fansList.size()) {

                    return;
                }
                SearchInfo searchInfoTem = new SearchInfo();  //为传递个用户的SearchInfo.UserInfo为实例化
                // SearchInfo.UserInfo is an inner class, so it needs an enclosing SearchInfo
                // instance.
                SearchInfo.UserInfo userInfoTem = searchInfoTem.new UserInfo();

                userInfoTem.user_id = fansList.get(position).getInfo().data.user_id;
                userInfoTem.nick_nm = fansList.get(position).getInfo().data.nick_nm;
                userInfoTem.photo_num = fansList.get(position).getInfo().data.photo_num;
                UtilLog.e("guanzhulist", "position=" + position + "-->name=" + fansList.get(position).getInfo().data.photo_num);
                // Captured so the follow callback acts on this item even if positions shift.
                final UserInfoFans fans = fansList.get(position);

                if (popupWindow == null) {
                    popupWindow = UserPopupWndOut.create(activity);
                }
                popupWindow.setUserFromSearch((FragmentActivity) activity, userInfoTem);
                popupWindow.setSignature(fansList.get(position).getInfo().data.user_intro);
                popupWindow.showWithCallback(position, new UserPopupWndOut.UserFollowCallBack() {
                    @Override
                    public void onFollowChanged(int index, boolean isFollow) {
                        // Following appends the captured item again at the end of the list, and
                        // unfollowing removes it.
                        if (isFollow) {
                            fansList.add(fans);
                        } else {
                            fansList.remove(fans);
                        }

                        GuanzhuFragment.this.adapter.notifyDataSetChanged();
                    }
                });


            }
        });
        // Both listeners forward to the fragment's public onLoadMore and onRefresh.
        refreshLayout.setOnLoadMoreListener(new GuanzhuLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new GuanzhuRefreshListener(this));
    }

    public class GuanzhuLoadMoreListener implements OnLoadMoreListener {

        private GuanzhuFragment homeFragment;

        public GuanzhuLoadMoreListener(GuanzhuFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            homeFragment.onLoadMore(refreshlayout);
        }
    }

    public void onLoadMore(RefreshLayout refreshlayout) {
        loadMoreData(refreshlayout);
    }

    private void loadMoreData(RefreshLayout refreshlayout) {
        loadNextPage();
        // Closes the load-more footer after 1000 ms, whether or not the page has loaded.
        refreshlayout.finishLoadMore(1000);
    }

    public class GuanzhuRefreshListener implements OnRefreshListener {

        private GuanzhuFragment homeFragment;

        public GuanzhuRefreshListener(GuanzhuFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            homeFragment.onRefresh(refreshlayout);

        }
    }

    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData(refreshlayout);
    }

    private void refreshData(RefreshLayout refreshlayout) {
        // Clearing the list and offset and raising loadGeneration before the new request makes
        // late callbacks from the previous load return early.
        fansList.clear();
        pageOffset = 0;
        loadGeneration++;
        progressDialog.show();
        requestFollowList(requestUrl, 1);
        // As with load-more, the header closes after 1000 ms regardless of the request.
        refreshlayout.finishRefresh(1000);
    }

    private void loadNextPage() {
        // Both lists are reset so completion counting for the page starts from zero.
        pageIds.clear();
        pendingIds.clear();
        // Past the end, for example 23 ids with pageOffset 30, there is nothing to load, so the
        // dialog is closed.
        if (followIds != null && pageOffset >= followIds.size()) {
            progressDialog.dismiss();
            return;
        }
        if (followIds != null) {
            // Takes the smaller of pageSize and the remaining count: with 23 ids and pageOffset
            // 20, 3 remain, so indices 20 to 22 are added.
            for (int index = pageOffset; index < pageOffset + (followIds.size() - pageOffset < pageSize ? followIds.size() - pageOffset : pageSize); index++) {
                pageIds.add(followIds.get(index));
            }
        }

        // Captured so the callbacks can tell whether a refresh happened in the meantime.
        final int generation = loadGeneration;
        UserSet.instatnce().loadUserInfo(activity, pageIds, new UserSet.IUserlisnterMore() {
            @Override
            public void onSuc(UserInfo userInfo) {

            }

            @Override
            public void onSuc(List<UserInfo> userInfo) {
                if (!canRequest || generation != loadGeneration) {
                    return;
                }
                // All ids are added before any fetchFansCount call, so pendingIds empties only
                // once the last item of the page has been handed on.
                for (UserInfo item : userInfo) {
                    pendingIds.add(Long.parseLong(item.data.user_id));
                }

                for (UserInfo item : userInfo) {
                    fansItem = new UserInfoFans();
                    fansItem.setInfo(item);
                    fansList.add(fansItem);

                    fetchFansCount(Long.parseLong(item.data.user_id));
                }
            }


            @Override
            public void onStateError(String msg) {
                switch (msg) {
                    default:
                        break;
                }
                if (!canRequest || generation != loadGeneration) {
                    return;
                }
                // Rolls the offset back so the next load-more retries this page, then finishes the
                // load through message 2.
                pageOffset = pageOffset - pageSize;
                handler.sendEmptyMessage(2);
            }
        });

        // Runs right after the request is issued and before any callback, so the subtraction in
        // onStateError restores the page start.
        pageOffset = pageOffset + pageSize;
    }

    /**
     * Fetches url and passes the raw body to the handler with message.what set to what; the caller
     * here uses 1, which parses the follow list.
     */
    public void requestFollowList(String url, final int what) {
        if (!this.canRequest)
            return;
        IHttpClient.create().setUrl(url).setListener(new URLListner<String>() {
            @Override
            public void onData(String data) {
                // The response may arrive after onDestroy and is dropped in that case.
                if (!canRequest) {
                    return;
                }
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("data", data);
                Message message = new Message();
                message.setData(bundle);
                message.what = what;
                handler.sendMessage(message);
            }

            @Override
            public String parse(String str) {
                return str;
            }
        }).execute2();
    }

    List<Long> pendingIds = new ArrayList<Long>();
    /**
     * Runs on the main looper, so every list, adapter and dialog change made here happens on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String body = msg.getData().getString("data");
                    try {
                        // Expects {"con":[ids]}. Ids of 0 or below are skipped, and a malformed
                        // body is printed and closes the dialog.
                        JSONArray con = new JSONObject(body).getJSONArray("con");
                        followIds.clear();
                        // An empty id list shows the empty view instead of loading any pages.
                        if (con.length() <= 0) {
                            if ((progressDialog != null) && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            adapter.setEmptyView(View.inflate(getActivity(), R.layout.empty_guanzhu_view_video, null));
                            return;
                        }

                        for (int index = 0; index < con.length(); index++) {
                            Long userId = Long.valueOf(con.get(index).toString());
                            if (userId > 0) {
                                followIds.add(userId);
                            }
                        }
                        if (followIds != null) {
                            UtilLog.e("follow", followIds.size() + "");
                        }
                        UtilLog.e("follow", followIds.toString());

                        // Starts the first page; later pages come from load-more.
                        loadNextPage();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
                case 2:
                    // Marks the end of a page: redraws the list, allows requests again and closes
                    // the dialog if it is shown.
                    adapter.notifyDataSetChanged();
                    canRequest = true;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void checkLoadComplete() {
        // Called once per fetchFansCount; when no ids remain, message 2 is sent 1500 ms later.
        if (pendingIds.size() <= 0 || pendingIds.isEmpty()) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 1500);
        }
    }

    //当网络断开或者连接进行相关操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkState(RefreshState rc) {
        // Any RefreshState event triggers autoRefresh, which leads to onRefresh and a full reload.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so RefreshState events sent during a pause do not reach
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
