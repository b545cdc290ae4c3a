/*
 * Searches users by keyword and lists them with fan counts, follow states and full profiles. A
 * SearchEvent on the main thread sets the keyword and calls doSearch, which requests one page from
 * the search service and posts the parsed SearchInfo to handler as message 0. handleMessage fills
 * userInfos and pendingUserIds and starts lookups for each user. Each id leaves pendingUserIds
 * when both of its lookups have answered, and once the set is empty notifyIfDone posts message 1,
 * which refreshes the adapter and closes the progress dialog.
 */
package com.fenvilin.showlive.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.SearchAdapter;
import com.fenvilin.showlive.eventbus.SearchEvent;
import com.fenvilin.showlive.info.UserInfoSearch;
import com.fenvilin.showlive.liveactivity.SearchActivity;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.ui.MyPullListView;
import com.fenvilin.showlive.ui.UserPopupWndOut;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchIDFragment extends Fragment {

    private MyPullListView listView;
    private SearchInfo searchInfo;
    private SearchAdapter adapter;
    private TextView emptyView;
    private Gson gson;
    private LiveProgressDialog progressDialog;

    private String pid;
    private String uid;
    private String offset;
    private UserPopupWndOut popupWindow;
    /**
     * Ids whose fan-count or follow lookup is still outstanding; filled alongside userInfos in
     * handleMessage.
     */
    public List<Long> pendingUserIds = new ArrayList<>();
    /**
     * Checked by doSearch and set back to true in both request callbacks.
     */
    private boolean canSearch = true;
    /**
     * Page 1 replaces the list and higher pages append to it; doSearch derives the skip value from
     * this index.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String keyword = "";
    /**
     * The same list instance is handed to SearchAdapter, so it is cleared and filled in place,
     * never replaced.
     */
    private List<UserInfoSearch> userInfos = new ArrayList<>();

    public static SearchIDFragment newInstance() {
        return new SearchIDFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user it returns before registering for events or setting uid and
        // gson, so no SearchEvent reaches this fragment.
        if(AppKernelManager.localUser == null){
            return;
        }
        EventBusManager.register(this);

        this.pid = "0";
        this.uid = String.valueOf(AppKernelManager.localUser.getAiUserId());
        this.gson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_id, container, false);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDoSearch(SearchEvent searchEvent)
    {
        if(null == searchEvent){
            return;
        }
        // Events arriving while the fragment is hidden or off screen are dropped rather than
        // queued, and the keyword stays unchanged.
        if(isHidden() || !isVisible()){           return;       }

        keyword = searchEvent.getKeyword();
        doSearch();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.progressDialog = new LiveProgressDialog(getContext());
        this.emptyView = (TextView) view.findViewById(R.id.tv_main_search_null);
        this.listView = (MyPullListView) view.findViewById(R.id.lv_main_search);
        // Both pull gestures are disabled, so the list itself never asks for another page.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);

        // The adapter gets userInfos itself, so handleMessage and the lookups change its data
        // directly.
        this.adapter = new SearchAdapter(getContext(), userInfos, listView);
        this.listView.setAdapter(adapter);

    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; network results
     * and the lookup completion are routed through it.
     */
    final SearchHandler handler = new SearchHandler();

    /** Results and follow states of the search, on the main thread; also the list's click target. */
    class SearchHandler extends Handler {
        /**
         * Position is a list position, one more than the userInfos index, so position 1 is
         * userInfos entry 0.
         */
        public void onFollowStateChanged(int position, boolean bGuanZhu) {
            setFollowState(position, bGuanZhu);
        }

        private void setFollowState(int position, boolean bGuanZhu) {
            userInfos.get(position - 1).setGuanzhu(bGuanZhu);
            adapter.notifyDataSetChanged();
        }

        public void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
            showUserPopup(parent, view, position, id);
        }

        /**
         * The popup is created once and reused; each click loads the tapped user into it and
         * passes the position on, so the follow callback updates the same row.
         */
        private void showUserPopup(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindow == null) {
                popupWindow = UserPopupWndOut.create(getActivity());
            }
            popupWindow.setUserFromSearch(getActivity(), userInfos.get(position - 1).getInfo());
            popupWindow.showWithCallback(position, new SearchIdFollowCallback(this));
        }


        // 主要是解析，赋值等操作
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    searchInfo = (SearchInfo) msg.getData().get("info");
                    // A null SearchInfo or an empty list counts as no results.
                    boolean hads = (searchInfo != null) && (searchInfo.list.size() != 0);
                    if (hads) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        // Page 1 restarts both collections; other pages append and keep any ids
                        // still pending from earlier pages.
                        if (pageIndex == 1) {
                            userInfos.clear();
                            pendingUserIds.clear();
                        }
                        for (SearchInfo.UserInfo user : searchInfo.list) {
                            UserInfoSearch userInfo = new UserInfoSearch(user, 0, false);
                            userInfos.add(userInfo);
                            pendingUserIds.add(Long.valueOf(user.user_id));
                        }
                        // Both loaders start after the ids are queued; loadFollowStates works from
                        // pendingUserIds rather than from its argument.
                        loadFollowStates(searchInfo.list);
                        loadUserInfos(searchInfo.list);
                    }
                    // With no results on page 1 the empty view replaces the list. On any page the
                    // dialog closes here, because no lookups will post message 1.
                    if (pageIndex == 1 && !hads) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                    if (!hads) {
                        progressDialog.dismiss();
                    }
                    // The click listener is set again on every message 0, including empty results.
                    listView.setOnItemClickListener(new SearchIdItemClickListener(this));
                    break;
                case 1:
                    // Posted by notifyIfDone once every pending id has both answers.
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    break;
            }

        }




    }

    /**
     * Linear scan of userInfos by numeric id; it returns the first match, or null if the id is not
     * listed.
     */
    private UserInfoSearch findUserInfo(Long pendingUserId) {
        UserInfoSearch userInfoSearch = null;
        for (UserInfoSearch userInfo : userInfos) {
            if (Long.valueOf(userInfo.getInfo().user_id).equals(pendingUserId)) {
                userInfoSearch = userInfo;
                break;
            }
        }
        return userInfoSearch;
    }

    /**
     * Two lookups run per id. An id leaves pendingUserIds when its entry's getnLeftGet() reaches
     * 0; a failed follow lookup still releases its count.
     */
    private void loadFollowStates(List<SearchInfo.UserInfo> searchInfos) {

        for (Long pendingUserId : pendingUserIds) {
            UserInfoSearch userInfo = findUserInfo(pendingUserId);
            UserFollow.getFansCount(getContext(), pendingUserId, new Contants.ICountListner() {
                @Override
                public void onCallBack(int vHosts) {
                    userInfo.setFansCount(vHosts);

                    // Each answer lowers the entry's outstanding count; whichever of the two
                    // answers arrives last removes the id.
                    userInfo.realeasGet();
                    if (userInfo.getnLeftGet() == 0) {
                        // pendingUserId is a Long, so this calls List.remove(Object) and removes
                        // by value, not by index.
                        pendingUserIds.remove(pendingUserId);
                        notifyIfDone();
                    }
                }
            });
            UserFollow.getFollowState(getContext(), pendingUserId, new Contants.ICallBack() {
                @Override
                public void OnCallback(Object obj) {
                    Object[] args = (Object[]) obj;
                    int btResult = (int) args[0];
                    // args[0] of 0 marks a successful lookup, and a non-zero args[1] means
                    // followed; otherwise the follow flag keeps its value.
                    if (btResult == 0) {
                        int bGuanZhu = (int) args[1];
                        userInfo.setGuanzhu((bGuanZhu != 0));
                    }
                    userInfo.realeasGet();

                    if (userInfo.getnLeftGet() == 0) {
                        pendingUserIds.remove(pendingUserId);
                        notifyIfDone();
                    }
                }
            });

        }
    }

    /**
     * The parameter shadows the userInfos field; the method reads only the search results and
     * writes into matching entries through findUserInfo.
     */
    private void loadUserInfos(List<SearchInfo.UserInfo> userInfos) {
        ArrayList<Long> userIds = new ArrayList<>();
        if(userInfos == null)
        {
            return;
        }
        for (SearchInfo.UserInfo userInfo : userInfos) {
            userIds.add(Long.valueOf(userInfo.user_id));
        }

        // One batch request covers every id on the page. Records without a matching entry are
        // skipped, and an error only logs. The single-record onSuc is empty, so results arrive
        // only through the list callback.
        UserSet.instatnce().loadUserInfo(getContext(), userIds, new UserSet.IUserlisnterMore() {
            @Override
            public void onSuc(List<UserInfo> infos) {
                for (UserInfo info : infos) {
                    UserInfoSearch userInfo = findUserInfo(Long.valueOf(info.data.user_id));
                    if (userInfo != null)
                        userInfo.setUserInfo(info);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStateError(String errMsg) {
                UtilLog.e("URL_GET_USERINFO_50", errMsg);
            }

            @Override
            public void onSuc(UserInfo info) {

            }
        });
    }

    /**
     * Posts a fresh message 1 when nothing is pending, so the UI work in handleMessage runs on the
     * handler's thread.
     */
    private void notifyIfDone() {
        if (pendingUserIds.size() <= 0) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }


    /**
     * The dialog is shown first and is closed by an empty keyword, by onError, or later by
     * handleMessage.
     */
    public void doSearch() {

        progressDialog.show();
        if(!canSearch)
        {
            return;
        }
        if (keyword.length() == 0) {
            progressDialog.dismiss();
            return;
        }

        // Example: pageIndex 1 gives skip=0 and pageIndex 3 gives skip=20, each asking for
        // pageSize (10) rows.
        int from = (pageIndex - 1) * 10;
        offset = String.valueOf(from);
        // The keyword goes through Uri.encode, so spaces and non-ASCII text become percent
        // escapes; region, language and app version come from the shared utilities.
        String vURL = "https://external.example/cgi-bin/search_user.fcgi?"
                + "pid="+ pid
                +"&uid="+uid
                +"&key="+Uri.encode(keyword)
                +"&max="+pageSize
                +"&skip="+ offset
                +"&type=1"
                +"&regionCode="+ MultiLanguageUtil.getInstance().getCountryCode()
                +"&languageCode="+ MultiLanguageUtil.getInstance().getLanguageCode()
                +"&version="+ Contants.getVersion(MyApp.application);

        UtilLog.e("valratia",vURL);

        IHttpClient.newRequest().url(vURL).listener(new URLListner<String>() {
            @Override
            public void onError(String method) {
                canSearch = true;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LiveUIUtils.showShortResToast(getContext(), R.string.search_no);
                UtilLog.e("search",method);
            }

            @Override
            public String parse(String s) {
                return s;
            }

            @Override
            public void onData(String vInfo) {

                canSearch = true;
                UtilLog.e("search",vInfo);
                try {
                    // A JSON syntax error stops the list's refresh indicators and returns without
                    // posting a message.
                    searchInfo = gson.fromJson(vInfo, SearchInfo.class);
                } catch (JsonSyntaxException e) {
                    UtilLog.log("URL_data_error", e.getMessage().toString());
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    return;
                }
                FragmentActivity activity = getActivity();
                // When the host is SearchActivity, the parsed result goes through its
                // filterBlockList before being posted.
                if(activity instanceof SearchActivity)
                {
                    ((SearchActivity) activity).filterBlockList(searchInfo);
                }
                Bundle bundle = new Bundle();
                // SearchInfo travels to the handler in a Bundle under "info", the key
                // handleMessage reads back.
                bundle.putSerializable("info", searchInfo);
                Message message = new Message();
                message.what = 0;
                message.setData(bundle);
                handler.sendMessage(message);
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }).execute();

    }


}
