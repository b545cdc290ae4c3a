/*
 * Shows a paged list of online users: a server request returns user ids, and each page of ten ids
 * is turned into profile rows, each with a follower count. Network replies reach the main-looper
 * handler as messages. Message 1 parses the id list and starts paging. Message 2, sent once the
 * last row of a page has asked for its count, refreshes the list and closes the progress dialog.
 * Pull-to-refresh restarts from offset zero, load-more asks for the next page, and tapping a row
 * opens a follow popup. A RefreshState event triggers a refresh only while the fragment is
 * resumed.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.OnlineUserAdapter;
import com.fenvilin.showlive.eventbus.RefreshState;
import com.fenvilin.showlive.model.EditQuickMsgBean;
import com.fenvilin.showlive.model.EditQuickMsgBeanResult;
import com.fenvilin.showlive.ui.UserPopupWndOut;
import com.fenvilin.showlive.util.UserFollow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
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

/**
 * Fragment holding the list state; offset, userIds and fansList are shared by the handler, the
 * paging code and the refresh listeners, all of which run on the main thread.
 */
public class OnlineUserFragment extends Fragment {
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    String requestUrl;
    private OnlineUserAdapter adapter;
    private ArrayList fansList;
    private UserPopupWndOut popupWnd;
    /**
     * Ids from the current page whose follower-count lookup has not yet been started;
     * scheduleFinish watches it reach empty.
     */
    List pendingUserIds = new ArrayList();
    private List userIds = new ArrayList();
    private List pageUserIds = new ArrayList();
    /**
     * Index into userIds of the first id not yet requested; it moves by pageSize each time a page
     * is sent.
     */
    private int offset = 0;
    private int pageSize = 10;
    UserInfoFans currentFans;
    private boolean canRequest = true;
    private LiveProgressDialog progressDialog;
    private final String qid = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid();
    private String requestTag;

    /**
     * Bound to the main looper, so replies that may arrive on other threads update views and
     * shared lists on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case  1:
                    //请求在线用户列表
                    String data = msg.getData().getString("data");
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray users = jsonObject.getJSONArray("info");
                        // The old ids are dropped, but offset is not reset here; the refresh
                        // listener sets it to zero before asking again.
                        userIds.clear();
                        if (users.length() > 0) {
                            for (int i = 0; i < users.length(); i++){
                                // Each array element is read through its string form, so both
                                // numeric and quoted ids parse; ids of zero or below are skipped.
                                Long userId = Long.valueOf(users.get(i).toString());
                                if (userId > 0){
                                    userIds.add(userId);
                                }
                            }
                            if (userIds != null){
                                UtilLog.e("follow","" + userIds.size());
                            }
                            UtilLog.e("follow",userIds.toString());
                            // If every id was zero or negative, userIds is empty and loadNextBatch
                            // only closes the dialog, since offset 0 >= size 0.
                            loadNextBatch();
                        }else {
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            adapter.setEmptyView(View.inflate(getActivity(), R.layout.empty_guanzhu_view_video,
                                    null));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Sent by scheduleFinish 1.5 seconds after the last pending id of a page is
                // cleared, giving earlier count callbacks time to land.
                case  2:
                    adapter.notifyDataSetChanged();
                    canRequest = true;
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    break;
            }
        }
    };

    private void initViews(View view){

        if (progressDialog == null){
            progressDialog = new LiveProgressDialog(getActivity());
        }
        progressDialog.show();
        // The signed query is built once; its timestamp is fixed when the view is created, and
        // every later refresh reuses the same URL.
        requestUrl = "https://api.live-app.example/userv2/room_list/onlineUser?";
        long timestamp = System.currentTimeMillis() / 1000;
        requestUrl += "&uid=" + AppKernelManager.localUser.getAiUserId() + "&pid=" + Contants.PID + "&page=1" + "&reg_mac=" + Contants.getMac() +
                "&token=" + AppKernelManager.localUser.getToken() + "&version=" + Contants.getVersion(MyApp.application) + "&timestamp=" + timestamp + "&qid=" + qid + "&sign=" +
                MD5.digestString(AppKernelManager.localUser.getAiUserId() +Contants.getVersion(MyApp.application)+ timestamp+
                        AppKernelManager.localUser.getToken() + "recommended_list" + Contants.getMac());

        fansList = new ArrayList();
        recyclerView = (RecyclerView) view.findViewById(R.id.rcy_guanzhu);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        //获取在线用户列表
        fetchData(requestUrl,1);

        adapter = new OnlineUserAdapter(R.layout.list_online_user_item, fansList, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against clicks on rows removed by a refresh that cleared fansList.
                if (fansList != null && fansList.size() != 0 && position >= 0 && position < fansList.size()) {
                    SearchInfo info = new SearchInfo();
                    // SearchInfo.UserInfo is an inner class, so it needs an enclosing SearchInfo
                    // instance to be created.
                    SearchInfo.UserInfo user = info.new UserInfo();
                    user.user_id = (((UserInfoFans) fansList.get(position)).getInfo()).data.user_id;
                    user.nick_nm = (((UserInfoFans) fansList.get(position)).getInfo()).data.nick_nm;
                    user.photo_num = (((UserInfoFans) fansList.get(position)).getInfo()).data.photo_num;
                    UtilLog.e("guanzhulist", "position=" + position + "-->name=" + (((UserInfoFans) fansList.get(position)).getInfo()).data.photo_num);
                    final UserInfoFans fans = (UserInfoFans) fansList.get(position);
                    // The popup is created once and reused for every later tap.
                    if (popupWnd == null) {
                        popupWnd = UserPopupWndOut.create(getHostActivity());
                    }

                    popupWnd.setUserFromSearch(( FragmentActivity ) getHostActivity(), user);
                    popupWnd.setSignature(((UserInfoFans) fansList.get(position)).getInfo().data.user_intro);
                    popupWnd.showWithCallback(position, new UserPopupWndOut.UserFollowCallBack() {
                        @Override
                        public void onFollowChanged(int position, boolean isFollowed) {
                            if (isFollowed) {
                                fans.setGuanzhu(true);
                                OnlineUserFragment.this.adapter.notifyDataSetChanged();
                            } else {
                                fans.setGuanzhu(false);
                                OnlineUserFragment.this.adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            loadNextBatch();
            // The footer closes after one second whether or not the page has arrived; rows appear
            // when the user data comes back.
            refreshLayout.finishLoadMore(1000);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新,清空旧数据
            fansList.clear();
            offset = 0;
            progressDialog.show();
            //重新请求在线用户列表
            fetchData(requestUrl,1);
            refreshLayout.finishRefresh(1000);
        });
        getQuickMsg();
    }
    /**
     * Linear search that parses each row's string user_id and compares it with the boxed id;
     * returns the first match, or null once a refresh has removed the row.
     */
    private UserInfoFans findFansById(Long userId) {
        for (UserInfoFans fans : (ArrayList <UserInfoFans>)fansList) {
            if (Long.valueOf(fans.getInfo().data.user_id).equals(userId)){
                return  fans;
            }
        }
        return null;
    }

    /**
     * Removing the id before the asynchronous count request means the page is marked finished when
     * the last request starts, not when its answer arrives.
     */
    private void loadFansCount(final Long userId){
        pendingUserIds.remove(userId);
        scheduleFinish();
        UserFollow.getFansCount(getActivity(), userId, new Contants.ICountListner() {
            @Override
            public void onCallBack(final int count) {
                UserInfoFans updatedUserInfoFans = findFansById(userId);
                if (updatedUserInfoFans != null) {
                    // The row is looked up again when the answer comes, so counts for rows dropped
                    // by a refresh are ignored.
                    getActivity().runOnUiThread(()-> updateFansCount(updatedUserInfoFans, count));
                }
            }

            private void updateFansCount(UserInfoFans fans, int count) {
                // The count is written half a second later, and each update redraws the whole
                // list.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fans.setFansCount(count);
                        adapter.notifyDataSetChanged();
                    }
                },500);

            }
        });
    }

    /**
     * Sends one page of ids to UserSet. Example: with 23 ids and offset 20, the loop takes 23 - 20
     * = 3 ids, indexes 20 to 22, and offset becomes 30.
     */
    private void loadNextBatch() {
        pageUserIds.clear();
        pendingUserIds.clear();
        if (userIds != null && offset >= userIds.size()) {
            // Reached when all ids have been shown, or when the id list is empty.
            progressDialog.dismiss();
            //没有更多数据
            return;
        }

        if (userIds != null){
            for (int i = offset;i <offset + (userIds.size() - offset >= pageSize ? pageSize : userIds.size() - offset) ; i++){
                pageUserIds.add((Long) userIds.get(i));
            }
        }

        // Uses the activity captured in onCreateView.
        UserSet.instatnce().loadUserInfo(activity, pageUserIds, new UserSet.IUserlisnterMore() {
            @Override
            public void onSuc(List info) {
                // Every returned id is added to pending before any count request starts, so the
                // pending list can only be empty after the final one.
                for (UserInfo user:(List<UserInfo>)info){
                    pendingUserIds.add(Long.valueOf(Long.parseLong(user.data.user_id)));
                }
                for(UserInfo fan:(List<UserInfo>)info){
                    currentFans = new UserInfoFans();
                    currentFans.setInfo(fan);
                    fansList.add(currentFans);
                    loadFansCount(Long.valueOf(fan.data.user_id));

                }

            }

            @Override
            public void onSuc(UserInfo infos) {

            }

            @Override
            public void onStateError(String state) {
                switch (state){

                }
            }
        });

        // Offset moves forward as soon as the request is sent, not when the reply comes, so a
        // second load-more asks for the next page.
        offset += pageSize;
    }

    private void scheduleFinish() {
        // Both checks test the same condition; when it holds, message 2 is posted once, with a 1.5
        // second delay.
        if (pendingUserIds.size() <= 0 || pendingUserIds.isEmpty()){
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message,1500);
        }
    }

    /**
     * Does nothing while canRequest is false. Otherwise the raw response string is passed
     * unchanged to the handler in a Bundle under "data", with the caller's message code.
     */
    public void fetchData(String url, final int what) {
        if (!canRequest) {return;}
        URLListner urlListner = new URLListner() {
            @Override
            public void onData(Object data) {
                Bundle b = new Bundle();
                b.putString("data", (String) data);
                Message message = new Message();
                message.setData(b);
                message.what = what;
                handler.sendMessage(message);

            }

            @Override
            public Object parse(String result) {
                return result;
            }
        };
        IHttpClient.create().setUrl(url).setListener(urlListner).execute2();
    }

    public void getQuickMsg(){
        // Sends the local user id as "uidx"; Gson maps the reply to EditQuickMsgBeanResult, and
        // its data list is given to the adapter.
        IHttpClient.create().setUrl(Contants.URL_QUICK_MSG).addStringParam("uidx",String.valueOf(AppKernelManager.localUser.getAiUserId())).setListener(new URLListner<List<EditQuickMsgBean>>() {
            @Override
            public void onData(List<EditQuickMsgBean> data) {
                adapter.setQuickMsgList(data);
            }

            @Override
            public List<EditQuickMsgBean> parse(String result) {
                return GsonUtils.fromJson(result,EditQuickMsgBeanResult.class).getData();
            }
        }).execute2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity is stored before initViews, because the paging code and the popup read it
        // through this field.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_online_user, null);
        initViews(rootView);
        return  rootView;
    }

    private Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A tagged request is cancelled only when canRequest is false.
        if (!canRequest){
            IHttpClient.create().cancel(requestTag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkState(RefreshState refreshState){
        if (refreshLayout != null){
            // autoRefresh runs the refresh listener set up in initViews, which clears the rows and
            // fetches the id list again.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to onResume and onPause, so RefreshState events are received only
        // while the fragment is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

}
