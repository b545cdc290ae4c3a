/*
 * Shows the signed-in user's fans in a pull-to-refresh list that is filled in two stages. initVars
 * builds a signed request, and sendHttp posts the raw reply to the main-thread handler, which
 * turns the "con" array into pendingIds and calls loadData. loadData asks UserSet for user info on
 * the next page of up to pageSize ids. Each answer appends an entry to fansList, drops its id from
 * loadingIds and starts follow-state and fan-count lookups whose later results patch that entry.
 * When loadingIds is empty the handler redraws and closes the progress dialog; pulling down
 * restarts from the top and pulling up loads the next page.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.NewGuanzhuAdapter;
import com.fenvilin.showlive.ui.UserPopupWndOut;
import com.fenvilin.showlive.util.UserFollow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansActivity extends FragmentActivityEx implements View.OnClickListener {
    private NewGuanzhuAdapter adapter;
    private Activity activity;
    private List<UserInfoFans> fansList;
    private RecyclerView recyclerView;
    private LiveProgressDialog progressDialog;
    UserInfoFans currentFans;
    String url = "";
    private SmartRefreshLayout refreshLayout;
    private UserPopupWndOut popupWnd;
    // all fan ids returned by the server
    private List<Long> pendingIds = new ArrayList<>();
    /**
     * Index into pendingIds of the first id not yet requested; loadData advances it by pageSize as
     * soon as a request is sent, before any answer arrives, and refreshItems resets it to 0.
     */
    private int offset = 0;
    /**
     * Upper bound on ids per UserSet request; the last page takes whatever is left, so 23 ids load
     * as pages of 10, 10 and 3.
     */
    private int pageSize = 10;
    // ids requested for the current page
    private List<Long> pageIds = new ArrayList<>();
    // ids of the current page whose user info has not arrived yet
    private List<Long> loadingIds = new ArrayList<>();
    // what: 1 = fan id list received, 2 = page loaded, 3 = refresh the list
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the adapter and dialog changes made here happen on the UI
        // thread whichever thread the network callback used.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what == 1) {
                String data = message.getData().getString("data");
                // Cleared before parsing so a refresh replaces the id list instead of extending
                // it; if parsing fails the list stays empty.
                FansActivity.this.pendingIds.clear();
                try {
                    JSONArray array = new JSONObject(data).getJSONArray("con");
                    // An empty array shows the empty-fans layout and returns without calling
                    // loadData, so no user-info request is made.
                    if (array.length() <= 0) {
                        FansActivity.this.adapter.setEmptyView(View.inflate(FansActivity.this.activity,
                                R.layout.empty_fans_view, null));
                        FansActivity.this.dismissProgress();
                        return;
                    }
                    for (int index = 0; index < array.length(); index++) {
                        // Each element is converted through its string form, so both numbers and
                        // numeric strings in "con" become Long ids.
                        FansActivity.this.pendingIds.add(Long.valueOf(array.get(index).toString()));
                    }
                    UtilLog.e("follow", "" + FansActivity.this.pendingIds.size());
                    UtilLog.e("follow", FansActivity.this.pendingIds.toString());
                    FansActivity.this.loadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    FansActivity.this.adapter.setEmptyView(View.inflate(FansActivity.this.activity,
                            R.layout.empty_fans_view, null));
                    FansActivity.this.dismissProgress();
                }
            } else if (what == 2) {
                FansActivity.this.adapter.notifyDataSetChanged();
                FansActivity.this.dismissProgress();
            } else if (what == 3) {
                FansActivity.this.adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Callback target of UserFollow.checkFollow; args must be an Object[] whose first two slots
     * hold Integers. The second slot is applied only when the first is 0, and any nonzero second
     * slot marks the fan as followed; if no entry in fansList has this id, nothing changes.
     */
    void applyFollowState(long userId, Object args) {
        Object[] arr = (Object[]) args;
        UserInfoFans find = findFansById(userId);
        if (find != null) {
            if (((Integer) arr[0]).intValue() == 0) {
                find.setGuanzhu(((Integer) arr[1]).intValue() != 0);
                scheduleNotify();
            }
        }
    }

    /**
     * Posts what 2 once no id of the current page is still pending; it is called after each
     * arrival and after a failed load, so the page redraw and dialog dismissal happen when the
     * last id leaves loadingIds.
     */
    private void checkLoadComplete() {
        if (this.loadingIds.size() <= 0) {
            Message message = new Message();
            message.what = 2;
            this.handler.sendMessage(message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Starts a request through IHttpClient and hands the reply text to the handler under the given
     * what code, stored under the key "data"; parse returns the text unchanged, so onData receives
     * it as is.
     */
    public void sendHttp(final String requestUrl, final int what) {
        IHttpClient.create().setUrl(requestUrl).setListener(new URLListner<String>() {
            @Override
            public void onData(String json) {
                Bundle bundle = new Bundle();
                bundle.putString("data", json);
                Message message = new Message();
                message.setData(bundle);
                message.what = what;
                FansActivity.this.handler.sendMessage(message);
            }

            @Override
            public String parse(String json) {
                return json;
            }
        }).execute2();
    }

    /**
     * Coalesces redraws: while a what 3 message is still queued, further calls are dropped, so a
     * burst of follow-state and fan-count answers within 200 ms leads to a single
     * notifyDataSetChanged.
     */
    private void scheduleNotify() {
        if (this.handler.hasMessages(3)) {
            return;
        }
        this.handler.sendEmptyMessageDelayed(3, 200L);
    }

    /**
     * Linear scan of fansList that parses each entry's user_id string to a Long and compares it by
     * value with userId; returns the first match, or null when there is none.
     */
    private UserInfoFans findFansById(Long userId) {
        Iterator<UserInfoFans> it = this.fansList.iterator();
        while (it.hasNext()) {
            UserInfoFans fans = it.next();
            if (Long.valueOf(fans.getInfo().data.user_id).equals(userId)) {
                return fans;
            }
        }
        return null;
    }

    /**
     * Marks the id as arrived before the lookups start, so the page counts as loaded without
     * waiting for follow state or fan counts; those results come later through applyFollowState
     * and updateFansCount.
     */
    private void queryFollowState(long userId) {
        this.loadingIds.remove(Long.valueOf(userId));
        checkLoadComplete();
        UserFollow.checkFollow(this, userId, result -> applyFollowState(userId, result));
        UserFollow.getFansCount(this, userId, count -> updateFansCount(userId, count));
    }

    /**
     * Fan-count callback; it stores the count on the matching entry and schedules a coalesced
     * redraw, or does nothing if that entry is no longer in fansList, for example after a refresh
     * cleared it.
     */
    void updateFansCount(long userId, int count) {
        UserInfoFans fans = findFansById(userId);
        if (fans != null) {
            fans.setFansCount(count);
            scheduleNotify();
        }
    }

    /**
     * Popup callback; position is the list index that was passed to showWithCallback, and the
     * change is written into the entry's info and redrawn at once rather than through
     * scheduleNotify.
     */
    void updateFollowState(int position, boolean followed) {
        this.fansList.get(position).getInfo().data.setIsGuan(followed ? 1 : 0);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Requests the next page; once offset has passed the end of pendingIds, loadData only
     * dismisses the dialog. finishLoadMore(1000) ends the footer animation after one second
     * whether or not data arrived.
     */
    void loadMoreItems(RefreshLayout layout) {
        loadData();
        layout.finishLoadMore(1000);
    }

    /**
     * Clears the shown fans and resets offset before re-requesting the id list, so the reply
     * rebuilds the list from the first page.
     */
    void refreshItems(RefreshLayout layout) {
        layout.finishRefresh(1000);
        this.progressDialog.show();
        this.fansList.clear();
        this.offset = 0;
        sendHttp(this.url, 1);
    }

    /**
     * Needs fansList to exist already, because the adapter is built over that list; onCreate
     * creates it just before calling this.
     */
    private void initVars() {
        if (this.progressDialog == null) {
            this.progressDialog = new LiveProgressDialog(this);
        }
        this.progressDialog.show();
        this.recyclerView = (RecyclerView) findViewById(R.id.rcy_guanzhu);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        this.adapter = new NewGuanzhuAdapter(R.layout.list_search_item, this.fansList, false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnLoadMoreListener(this::loadMoreItems);
        this.refreshLayout.setOnRefreshListener(this::refreshItems);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Copies the id, nickname and photo of the tapped fan into a SearchInfo.UserInfo
                // for the popup, which is created on the first tap and reused afterwards.
                SearchInfo searchInfo = new SearchInfo();
                SearchInfo.UserInfo info = searchInfo.new UserInfo();
                info.user_id = FansActivity.this.fansList.get(position).getInfo().data.user_id;
                info.nick_nm = FansActivity.this.fansList.get(position).getInfo().data.nick_nm;
                info.photo_num = FansActivity.this.fansList.get(position).getInfo().data.photo_num;
                if (FansActivity.this.popupWnd == null) {
                    FansActivity fansActivity = FansActivity.this;
                    fansActivity.popupWnd = UserPopupWndOut.create(fansActivity);
                }
                FansActivity.this.popupWnd.setUserFromSearch(FansActivity.this, info);
                FansActivity.this.popupWnd.setSignature(FansActivity.this.fansList.get(position).getInfo().data.user_intro);
                // The popup reports back with the position it was given and the new follow state,
                // which updateFollowState writes into fansList.
                FansActivity.this.popupWnd.showWithCallback(position, (index, followed) -> updateFollowState(index, followed));
            }
        });
        getToolBar2().setTitle(getString(R.string.zhibo_fensi_title));
        url = "https://external.fansapi.example/cgi-bin/get_fans_list.fcgi?";
        // The same timestamp goes into the time parameter and into sign, which is the MD5 of the
        // user id, the literal "get_fans_list", the token and that timestamp; the user id is sent
        // as both user_id and to_user_id.
        String time = "" + System.currentTimeMillis();
        url = url + "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&to_user_id="
                + AppKernelManager.localUser.getAiUserId() + "&isJump=1&token=" + AppKernelManager.localUser.getToken() + "&reg_mac="
                + Contants.getMac() + "&time=" + time + "&sign="
                + MD5.digestString(AppKernelManager.localUser.getAiUserId() + "get_fans_list" + AppKernelManager.localUser.getToken() + time)
                + "&regionCode=" + MultiLanguageUtil.getInstance().getCountryCode() + "&languageCode=" + MultiLanguageUtil.getInstance().getLocaleTag();
        UtilLog.e("URL_FANS_LIST", "user_id=" + AppKernelManager.localUser.getAiUserId());
        sendHttp(url, 1);
    }

    private void loadData() {
        this.pageIds.clear();
        this.loadingIds.clear();
        // Nothing is left to request, so the dialog is closed; pageIds and loadingIds were already
        // emptied above.
        if (this.offset >= this.pendingIds.size()) {
            dismissProgress();
            return;
        }
        int i = this.offset;
        // Takes min(remaining, pageSize) ids starting at offset; with 23 ids and offset 20 that is
        // min(3, 10) = 3, the ids at 20, 21 and 22.
        while (i < this.offset + Math.min(this.pendingIds.size() - this.offset, this.pageSize)) {
            this.pageIds.add(this.pendingIds.get(i));
            i++;
        }
        // loadingIds starts as a copy of the page and shrinks as answers arrive; checkLoadComplete
        // fires once it is empty.
        this.loadingIds.addAll(this.pageIds);
        UserSet.instatnce().loadUserInfo(this, this.pageIds, new UserSet.IUserlisnter() {
            @Override
            public void onStateError(String succ) {
                // On error the pending ids are dropped so the dialog still closes; entries already
                // added stay in the list.
                FansActivity.this.loadingIds.clear();
                FansActivity.this.checkLoadComplete();
            }

            @Override
            public void onSuc(UserInfo info) {
                // currentFans only holds the most recent entry; each answer gets its own
                // UserInfoFans, appended in arrival order.
                FansActivity.this.currentFans = new UserInfoFans();
                FansActivity.this.currentFans.setInfo(info);
                FansActivity.this.fansList.add(FansActivity.this.currentFans);
                FansActivity.this.queryFollowState(Long.parseLong(info.data.user_id));
            }
        });
        this.offset += this.pageSize;
    }

    /**
     * Closes the progress dialog only if it exists and is showing, so the repeated calls from the
     * handler and loadData have no further effect.
     */
    private void dismissProgress() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils2.hideKeyboard(this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.fansList = new ArrayList<>();
        initVars();
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils2.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils2.toggleSoftInput(this, v);
    }


}
