/*
 * Runs a paged nickname search against the user-search endpoint and shows the results in a
 * pull-to-load list. A SearchEvent sets the keyword and restarts at page 1, and load-more moves to
 * the next page. doSearch builds the request, and the handler's message 0 appends the parsed rows.
 * It then starts two per-user callbacks (fans count and follow status) plus a batched profile
 * load. userIds is shared between these steps: it holds ids still waiting on callbacks, and once
 * it drains, message 1 refreshes the adapter and closes the progress dialog.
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

public class SearchNickameFragment extends Fragment {
    /**
     * Ids whose fans-count or follow callbacks have not both finished yet. checkLoadComplete
     * treats an empty list as the signal that the current page is done.
     */
    public List<Long> userIds=new ArrayList<>();//有没加载的用户列表

    /**
     * doSearch returns early while this is false. Both network callbacks set it back to true.
     */
    private boolean searchEnabled = true;

    private int page = 1;               //当前页
    private int pageSize = 10;          //页大小
    private String pid;
    private String userId;
    private String keyword = "";          //检索关键字
    private MyPullListView listView;
    private SearchAdapter adapter;
    private UserPopupWndOut popupWindow;
    private List<UserInfoSearch> userInfoList = new ArrayList<>();
    private TextView emptyView;
    private String skip;
    private SearchInfo searchInfo;
    private Gson gson;
    private LiveProgressDialog progressDialog;

    /**
     * Both messages are sent from this class: what 0 carries a parsed SearchInfo under the key
     * "info", and what 1 means every pending per-user callback has finished.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    searchInfo = (SearchInfo) msg.getData().get("info");
                    if (searchInfo != null && searchInfo.list.size() != 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Page 1 clears both lists so a new keyword replaces the old rows, while
                        // later pages append to them.
                        if (page == 1) {
                            userInfoList.clear();
                            userIds.clear();
                        }
                        UserInfoSearch userInfo;
                        for (SearchInfo.UserInfo info : searchInfo.list) {
                            // Each row starts with its follow flag false until isFollowing reports
                            // otherwise.
                            userInfo = new UserInfoSearch(info, 0, false);
                            userInfoList.add(userInfo);
                            userIds.add(Long.valueOf(info.user_id));
                        }
                        loadUserStatus(searchInfo.list);
                        loadUserInfos(searchInfo.list);
                    }
                    // An empty first page shows the empty view instead of the list.
                    if (page == 1 && (searchInfo == null || searchInfo.list.size() == 0)) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                    // No per-user callbacks start for an empty result, so message 1 will never
                    // arrive and the dialog has to be closed here.
                    if (searchInfo == null || searchInfo.list.size() == 0) {
                        progressDialog.dismiss();
                    }
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The popup is created on the first tap and reused after that.
                            if (popupWindow == null)
                                popupWindow = UserPopupWndOut.create(getActivity());
                            // The position includes the list's header row, so position - 1 is the
                            // index into userInfoList. For example, the first result arrives as
                            // position 1 and maps to index 0.
                            popupWindow.setUserFromSearch(getActivity(), userInfoList.get(position - 1).getInfo());
                            popupWindow.showWithCallback(position, new UserPopupWndOut.UserFollowCallBack() {
                                @Override
                                public void onFollowChanged(int position, boolean status) {
                                    // The popup hands back the same header-offset position, so the
                                    // same - 1 applies when the follow flag is written back.
                                    userInfoList.get(position-1).setGuanzhu(status);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    break;
                case 1:
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    break;

            }
        }
    };

    public static SearchNickameFragment newInstance() {
        return new SearchNickameFragment();
    }

    /**
     * Linear search that returns the first row whose user_id equals the given id, or null when
     * none matches.
     */
    private UserInfoSearch findUserInfo(Long userId) {
        for (UserInfoSearch info : userInfoList) {
            if (Long.valueOf(info.getInfo().user_id).equals(userId))
                return info;
        }
        return null;
    }


    /**
     * Every id still in userIds gets two requests. Each callback calls realeasGet on its row, and
     * when getnLeftGet reaches 0 that id is removed and completion is checked.
     */
    private void loadUserStatus(List<SearchInfo.UserInfo> list) {
        // status and fans count
        for (final Long userId : userIds) {
            final UserInfoSearch userInfo = findUserInfo(userId);
            UserFollow.getFansCount(getContext(), userId, new Contants.ICountListner() {
                @Override
                public void onCallBack(int count) {
                    userInfo.setFansCount(count);
                    userInfo.realeasGet();
                    if (userInfo.getnLeftGet() == 0) {
                        userIds.remove(userId);
                        checkLoadComplete();
                    }
                }
            });

            UserFollow.isFollowing(getContext(), userId, new Contants.ICallBack() {
                @Override
                public void OnCallback(Object object) {
                    Object[] param = ((Object[]) object);
                    // A first element of 0 means the lookup succeeded, and then a nonzero second
                    // element means the user is followed. On any other result the flag is left as
                    // it was.
                    if ((Integer) param[0] == 0) {
                        userInfo.setGuanzhu((Integer) (param[1]) != 0);
                    }
                    userInfo.realeasGet();
                    if (userInfo.getnLeftGet() == 0) {
                        userIds.remove(userId);
                        checkLoadComplete();
                    }
                }
            });
        }
    }


    /**
     * Builds the id list only from this page's results and loads their profiles in one call. A
     * null list skips the request.
     */
    private void loadUserInfos(List<SearchInfo.UserInfo> list) {
        ArrayList<Long> ids = new ArrayList<>();
        if (list == null)
            return;
        for (SearchInfo.UserInfo info : list) {
            ids.add(Long.valueOf(info.user_id));
        }
        UserSet.instatnce(). loadUserInfo(getContext(), ids, new UserSet.IUserlisnterMore() {
            @Override
            public void onSuc(UserInfo userInfo) { }

            @Override
            public void onSuc(List<UserInfo> list) {
                // Each returned profile is matched back to its row by id, and profiles with no
                // matching row are skipped.
                for (UserInfo _info : list) {
                    UserInfoSearch _ufo = findUserInfo(Long.parseLong(_info.data.user_id));
                    if (_ufo != null)
                        _ufo.setUserInfo(_info);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onStateError(String desc) {
                UtilLog.e( "URL_GET_USERINFO_50", desc);

            }
        });
    }

    private void checkLoadComplete()
    {
        // Only an empty userIds posts message 1, so the adapter refresh and dialog dismissal wait
        // for the last outstanding callback.
        if (userIds.size() <= 0) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so search events reach this fragment for
        // its whole lifetime, not only while its view exists.
        EventBusManager.register(this);
        pid = "0";
        // userId is sent as the uid parameter of every search request.
        userId = String.valueOf(AppKernelManager.localUser.getAiUserId());
        gson = new Gson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDoSearch(SearchEvent event){
        if(event==null) return;
        // Hidden or invisible instances ignore the event, so only the visible tab runs the search.
        if(!isHidden()&&isVisible()){
            keyword = event.getKeyword();
            // A new keyword always starts again from the first page.
            page = 1;
            doSearch();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_nickname, container,false);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new LiveProgressDialog(getContext());
        emptyView = view.findViewById(R.id.tv_main_search_null);
        listView = view.findViewById(R.id.lv_main_search);
        // Only loading more at the bottom is enabled, and pull-to-refresh is turned off.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        adapter = new SearchAdapter(getContext(), userInfoList,listView);
        listView.setAdapter(adapter);
        // The footer and header start hidden until the list reports loading.
        listView.getmFooterView().setVisibility(View.GONE);
        listView.getmHeaderView().setVisibility(View.GONE);
        listView.setXListViewListener(new MyPullListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Load-more moves to the next page, which the handler appends to the existing
                // rows.
                page++;
                doSearch();
            }

            @Override
            public void onRefresh() {
                userInfoList.clear();
                page = 1;
                doSearch();
            }
        });
    }

   /**
    * Shows the progress dialog before anything else. An empty keyword closes it again and sends no
    * request.
    */
   public void doSearch() {
        progressDialog.show();
        if (!searchEnabled)
            return;

        if (keyword.length() == 0) {
            progressDialog.dismiss();
            return;
        }
        // Skip is the number of rows already fetched. For example, page 3 with pageSize 10 gives
        // skip 20.
        skip = String.valueOf((page - 1) * pageSize);
        // The keyword is URI-encoded, and the region, language and app version are appended to
        // every request.
        String url = "https://external.streamsite.example/cgi-bin/search_user.fcgi" + "?pid=" + pid + "&uid=" + userId + "&key=" + Uri.encode(keyword)
                + "&max=" + pageSize + "&skip=" + skip +
                "&type=0&regionCode=" + MultiLanguageUtil.getInstance().getCountryCode() +
                "&languageCode=" + MultiLanguageUtil.getInstance().getLanguageCode() + "&version=" + Contants.getVersion(MyApp.application);
       UtilLog.e("valratia", url);
       IHttpClient.create().setUrl(url).setListener(new URLListner<String>() {
           @Override
           public String parse(String src) {
               return src;
           }

           @Override
           public void onData(String response) {
               searchEnabled = true;
               UtilLog.e("search", response);
               try {
                   // Malformed JSON leaves searchInfo null, which the handler treats the same as
                   // an empty result.
                   searchInfo = gson.fromJson(response, SearchInfo.class);
               } catch (JsonSyntaxException e) {
                   searchInfo = null;
                   UtilLog.log("URL_data_error", String.valueOf(e.getMessage()));
               }
               FragmentActivity activity = getActivity();
               // The block-list filter runs only when the host is a SearchActivity, before the
               // result is posted to the handler.
               if(activity instanceof SearchActivity){
                   ((SearchActivity)activity).filterBlockList(searchInfo);
               }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", searchInfo);
                msg.what = 0;
                msg.setData(bundle);
                handler.sendMessage(msg);
                // The list's refresh and load-more states are stopped after every response so the
                // pull footer resets.
                listView.stopRefresh();
                listView.stopLoadMore();
           }

           @Override
           public void onError(String desc) {
               searchEnabled = true;
               // On failure the dialog is closed only if it is still showing, a toast reports no
               // results, and the list is left unchanged.
               if (progressDialog.isShowing()) {
                   progressDialog.dismiss();
               }
               LiveUIUtils.showShortResToast(getContext(), R.string.search_no);
               UtilLog.e("search", desc);
           }
       }).execute2();
    }
}
