/*
 * Shows the end-of-live screen: a viewer count from the launching intent, the profile of the user
 * whose id LogicCenter.getAllocUserId returns, a follow toggle, and a two-slot grid of other
 * anchors that changes every 5000 ms. Setup runs onCreate, then initViews, then init, whose
 * user-info callback fills the profile and only then calls initRecycler, so the adapter and all
 * loading wait for that lookup. loadData builds two paged sources from cached tab configs; their
 * callbacks fill anchors and moreAnchors and start the rotation once. A Handler then runs two
 * loops over shared fields: message 2 swaps the pair every 5000 ms and message 1 redraws a
 * countdown bar every 50 ms, both cleared in onDestroy.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.LiveOverEvent;
import com.fenvilin.showlive.main.homepage.MainFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.AnchorListWrap;
import com.fenvilin.showlive.main.homepage.tabcontent.BigIconBind;
import com.fenvilin.showlive.main.homepage.tabcontent.RecyclerViewSpacesItemDecoration;
import com.fenvilin.showlive.main.homepage.tabcontent.data.AnchorSrc;
import com.fenvilin.showlive.main.homepage.tabcontent.data.IDataSurport;
import com.fenvilin.showlive.main.homepage.tabcontent.data.OkGsonSurport;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo.AnchorInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click listener that initViews registers on the close view and the follow-state
 * label.
 */
public class LookOverActivity extends ActivityEx implements View.OnClickListener {
    private TextView nicknameView;
    private ImageView headImage;
    private ImageView bgImage;
    private TextView countView;
    private TextView followStateView;
    /**
     * Parsed from the loaded user's user_id in setOverUserInfo; it stays 0 until that callback
     * runs, and follow clicks send it to UserFollow.follow.
     */
    private long anchorId;
    private ImageView rankImage;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppKernelManager.localUser == null) {
            MyApp.restartApplication(this);
        }
        ImmersionBar.setStatusBarView(this, findViewById(R.id.top_view));
        activity = this;
        initViews();
        init();
        EventBus.getDefault().post(new LiveOverEvent());
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);

    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_show_over2;
    }

    /**
     * getExtras() must return a bundle or this throws. Two independent async lookups then start
     * for the same user id: follow status and user info, in no fixed completion order.
     */
    public void init() {
        Bundle extras = getIntent().getExtras();
        String a = extras.getString("a");
        String bitmapuri = extras.getString("bitmapuri");
        String s = extras.getString("s");


        countView.setText("" + a);

        // The callback gets an Object[]: element 0 is a result code where 0 means success, element
        // 1 the follow state where 0 maps to not followed and any other value to followed. A
        // non-zero code leaves followed and the label unchanged.
        UserFollow.isFollowing(this, LogicCenter.getInstance().getAllocUserId(), new Contants.ICallBack() {
            @Override
            public void OnCallback(Object obj) {
                Object[] object = (Object[]) obj;
                if ((int) object[0] == 0) {
                    followState = (int) object[1];
                    if (followState == 0) {
                        followed = false;
                        followStateView.setText(getResources().getString(R.string.guanzhu1));
                    } else {
                        followed = true;
                        followStateView.setText(getResources().getString(R.string.guanzhu2));
                    }
                }
            }
        });
        // Only onSuc continues setup; onStateError does nothing, so on failure the profile,
        // anchorId and the recommendation grid stay uninitialized.
        UserSet.instatnce().loadUserInfo(activity, LogicCenter.getInstance().getAllocUserId(), new UserSet.IUserlisnter() {
            @Override
            public void onStateError(String state) {

            }

            @Override
            public void onSuc(UserInfo user) {
                setOverUserInfo(activity, user);
            }
        });
    }

    /**
     * Pool filled by moreSource; the first slot draws from it while it has entries. Picks are
     * removed, so it shrinks as the rotation runs.
     */
    ArrayList<AnchorInfo> moreAnchors = new ArrayList<>();
    /**
     * Pool filled by anchorSource; feeds the second slot, and the first slot too when moreAnchors
     * is empty.
     */
    ArrayList<AnchorInfo> anchors = new ArrayList<>();
    /**
     * True until startRotation actually starts the loops; afterwards data callbacks only refill
     * the pools.
     */
    boolean loadEnabled = true;

    private MoreAnchorAdater moreAdapter;

    /**
     * On the first call (anchorSource null) builds both sources from the cached configs and
     * refreshes them. Later calls refresh a source whose pool is empty and otherwise ask it for
     * the next page. moreSource is only built when the config for a exists, and with no config for
     * a nothing loads at all.
     */
    private void loadData() {
        boolean initUI = false;
        if (anchorSource == null) {
            initUI = true;
            loadTabConfigs();
            if (anchorTabConfig != null) {
                AnchorSrc src = new AnchorSrc();
                src.setConfig(anchorTabConfig);
                anchorSource = new OkGsonSurport(src);
                anchorSource.setCallBack(new IDataSurport.IDataResponse() {

                    @Override
                    public void onDataReturn(List arrayList, int pageNo, boolean isEnd) {
                        onAnchorDataReturn(arrayList, pageNo, isEnd);
                    }
                });
                if (moreTabConfig != null) {
                    src = new AnchorSrc();
                    src.setConfig(moreTabConfig);
                    moreSource = new OkGsonSurport(src);
                    moreSource.setCallBack(new IDataSurport.IDataResponse() {
                        @Override
                        public void onDataReturn(List arrayList, int pageNo, boolean isEnd) {
                            // Null or empty pages are ignored, so the previous pool is kept.
                            if (arrayList != null&&!arrayList.isEmpty()) {
                                moreAnchors.clear();
                                moreAnchors.addAll(arrayList);
                                if (loadEnabled) {
                                    // round counts pages returned since loadData last reset it;
                                    // startRotation uses it to know both sources have answered.
                                    round++;
                                    startRotation();
                                }
                            }
                        }
                    });
                }
            }

        }
        // Reset before issuing the requests so round only counts callbacks answering this call.
        round = 0;
        if (anchorSource != null) {
            if (initUI||anchors.isEmpty()) {
                anchorSource.refresh();
            } else {
                anchorSource.onLoadMore();
            }
        }
        if(moreSource!=null){
            if (initUI||moreAnchors.isEmpty()) {
                moreSource.refresh();
            }else {
                moreSource.onLoadMore();
            }
        }
    }

    private PageTabEntityConfig anchorTabConfig;
    private PageTabEntityConfig moreTabConfig;
    private OkGsonSurport anchorSource;
    private OkGsonSurport moreSource;

    /**
     * Reads the tab config JSON cached under MainFragment.getTabCacheKey(). An entry whose jumpto
     * equals a or m, ignoring case, becomes anchorTabConfig or moreTabConfig, and a later match
     * overwrites an earlier one. A missing cache or any exception while parsing leaves both fields
     * as they were.
     */
    private void loadTabConfigs() {
        PageTabEntityConfig[] configs = null;
        String jsonInfo = ACache.get(this).getAsString(MainFragment.getTabCacheKey());
        if (!TextUtils.isEmpty(jsonInfo)) {
            try {
                configs = GsonTools.fromJsonArray(jsonInfo, PageTabEntityConfig.class);
                for (PageTabEntityConfig token : configs) {
                    if (token.getJumpto().compareToIgnoreCase("a") == 0) {
                        anchorTabConfig = token;
                    } else if (token.getJumpto().compareToIgnoreCase("m") == 0) {
                        moreTabConfig = token;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //for loop animation
    int round;
    /**
     * Created lazily in startRotation; what 1 drives the progress loop and what 2 the swap loop.
     */
    private Handler handler;
    /**
     * Time of the most recent swap; continueRotation measures elapsed time from it.
     */
    long lastSwitchTime = 0; //for progress

    /**
     * Starts only when anchors has entries or round is exactly 2. Example: moreSource answers
     * first, round 1 and anchors empty, so nothing starts; anchorSource answers next, round 2, so
     * rotation starts. Pending messages are cleared before the first swap so a second pair of
     * loops cannot run, and loadEnabled false makes later callbacks skip this method.
     */
    private void startRotation() {

        if (round == 2 || !anchors.isEmpty()) {
            if (handler == null) {
                handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        switch (msg.what) {
                            case 1:
                                continueRotation();
                                break;
                            case 2: //add 2 new
                                rotateAnchors();
                                break;
                        }
                        // Returning false lets Handler fall through to its own handleMessage,
                        // which is not overridden here.
                        return false;
                    }
                });
            }
            handler.removeCallbacksAndMessages(null);
            rotateAnchors();
            handler.sendEmptyMessageDelayed(1, 50);
            loadEnabled = false;
        }


    }


    /**
     * Refills the grid with up to two anchors and schedules the next swap in 5000 ms. When anchors
     * is empty it returns without scheduling, which ends the swap loop; with one anchor and no
     * moreAnchors the whole section is hidden instead.
     */
    private void rotateAnchors() {
        if (anchors.isEmpty())
            return;
        if (moreAnchors.isEmpty() && anchors.size() == 1) {
            hideMoreViews();
            return;
        }
        moreAdapter.getData().clear();
        moreAdapter.notifyDataSetChanged();
        // The first pick excludes nothing (0L); the second draws from anchors excluding the
        // first's id, so the two slots never share an id, and it is null when every try hits that
        // id.
        AnchorInfo first = pickRandomAnchor(0L, moreAnchors.isEmpty() ? anchors : moreAnchors);
        AnchorInfo second = pickRandomAnchor(first.id, anchors);
        moreAdapter.addData(0, first);
        if (second != null) {
            moreAdapter.addData(1, second);
        }
        lastSwitchTime = System.currentTimeMillis();
        // Resets the bar to full: 5000 * 100 / 5000 = 100.
        moreAdapter.setElapsedProgress(5000);

        if (isFinishing()) {
            return;
        }

        // Picks remove entries, so an emptied anchors pool triggers loadData, which refreshes
        // anchorSource because the pool is empty.
        if (anchors.isEmpty()) {
            loadData();
        }
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    /**
     * Shows remaining time: after 1250 ms, delay is 3750 and progress 3750 * 100 / 5000 = 75, so
     * the bar drains from 100 toward 0 over each slot. Reposts itself every 50 ms until the
     * activity is finishing or onDestroy clears the queue.
     */
    private void continueRotation() {
        long elapsedTime = System.currentTimeMillis() - lastSwitchTime;
        long delay = 5000 - elapsedTime;
        moreAdapter.setElapsedProgress(delay);
        if (isFinishing()) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, 50);
    }


    /**
     * Returns a random entry whose id differs from excludeId and removes it from the list passed
     * in, so callers consume the pool. A one-entry list with excludeId 0L is returned directly.
     * Otherwise it makes size random tries with repeats possible, so with 3 entries it tries 3
     * times and returns null if all land on the excluded id.
     */
    private AnchorInfo pickRandomAnchor(long excludeId, List<AnchorInfo> anchorInfos) {
        if (excludeId == 0L && anchorInfos.size() == 1) {
            return anchorInfos.get(0);
        }
        int repeats = anchorInfos.size();
        do {
            // Example: size 4 and random 0.73 give 2.92, truncated to 2, and 2 % 4 stays 2.
            int index = (int) (Math.random() * anchorInfos.size()) % anchorInfos.size();
            AnchorInfo unique = anchorInfos.get(index);
            if (excludeId != unique.id) {
                anchorInfos.remove(index);
                return unique;
            }
            repeats--;
        } while (repeats > 0);
        return null;
    }

    private void hideMoreViews() {
        findViewById(R.id.tv_re_title).setVisibility(View.GONE);
        findViewById(R.id.view_over1).setVisibility(View.GONE);
        findViewById(R.id.rv_more_anchor).setVisibility(View.GONE);

    }


    private void initViews() {
        headImage = (ImageView) findViewById(R.id.riv_head_over);
        nicknameView = (TextView) findViewById(R.id.tv_nickname_over);
        countView = (TextView) findViewById(R.id.tv_renshu_over);

        followStateView = (TextView) findViewById(R.id.tv_guanzhu_state);

        // Only these two views route clicks to onClick.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_guanzhu_state).setOnClickListener(this);

        bgImage = findViewById(R.id.iv_over_bg);
        rankImage = findViewById(R.id.iv_user_top_rank);

    }

    /**
     * Local follow state, written by the isFollowing and follow callbacks; a click sends its
     * inverse.
     */
    private boolean followed = false;
    private int followState = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
            }
            break;
            case R.id.tv_guanzhu_state: {
                // followed and the label change only when the callback reports code 0.
                final boolean target = !followed;

                // Sends the inverse state for anchorId; the callback array uses the same code-0
                // success convention as in init.
                UserFollow.follow(this, anchorId, target, new Contants.ICallBack() {
                    @Override
                    public void OnCallback(Object obj) {
                        Object[] object = (Object[]) obj;
                        if ((int) object[0] == 0) {
                            followed = target;
                            followState = followed ? 1 : 0;
                            followStateView.setText(followed ? getResources().getString(R.string.guanzhu2)
                                    : getResources().getString(R.string.guanzhu1));
                        }
                    }
                });

            }
            break;
        }
    }

    /**
     * Two-column grid backed by moreAdapter. The adapter is assigned before loadData because the
     * data callbacks lead to rotateAnchors and continueRotation, which use it.
     */
    private void initRecycler() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_more_anchor);
        moreAdapter = new MoreAnchorAdater(R.layout.item_more_anchor);
        recyclerView.setAdapter(moreAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(LookOverActivity.this, 2));
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(this, false);
        recyclerView.addItemDecoration(decoration);

        loadData();
        moreAdapter.setOnItemClickListener(new LookOverItemClickListener(this));

    }


    public void onAnchorDataReturn(List list, int pageNo, boolean isEnd) {
        saveAnchors(list, pageNo, isEnd);
    }

    /**
     * A non-empty page replaces the whole pool rather than appending to it; null or empty pages
     * are ignored.
     */
    private void saveAnchors(List list, int pageNo, boolean isEnd) {

        if (list != null && !list.isEmpty()) {
            anchors.clear();
            anchors.addAll(list);
            if (loadEnabled) {
                round++;
                startRotation();
            }
        }
    }


    /**
     * 设置观看用户信息
     *
     * @param user
     */
    public void setOverUserInfo(Context mContext, UserInfo user) {
        // Set first because both avatar URLs below are built from anchorId and photo_num.
        anchorId = Long.parseLong(user.data.user_id);
        try {
            // nick_nm is URL-decoded as UTF-8; on any exception the raw value is shown.
            nicknameView.setText(URLDecoder.decode(user.data.nick_nm, "utf8"));
        } catch (Exception e) {
            nicknameView.setText(user.data.nick_nm);

        }
        // A failed avatar audit shows the local placeholder, while the blurred background below
        // still uses the remote avatar URL.
        if (user.data.isAvatarAuditFailed()) {
            GlideUtils.loadCircleRes(headImage, R.mipmap.avatar_lose);
        } else {
            GlideUtils.loadCircleUrl(headImage, BitmapUtil.getAvatarUrl(anchorId, Integer.parseInt(user.data.photo_num)));
        }
        // An identity drawable, when present, becomes the rank badge; otherwise the badge is
        // removed from layout.
        Drawable drawable = GuizuUtil.getInstance(this).getIdentityDrawable(user.data.identity);
        if (drawable != null) {
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setBackground(drawable);
        } else {
            rankImage.setVisibility(View.GONE);
        }
        String url = BitmapUtil.getAvatarUrl(anchorId, Integer.parseInt(user.data.photo_num));
        GlideUtils.loadBlurred(bgImage,url, 10,10);

        // The grid and all anchor loading start only from here, after the profile is filled.
        initRecycler();
    }

    /**
     * Binds anchor cells through BigIconBind and draws one shared progress value in every cell.
     */
    static class MoreAnchorAdater extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {
        /**
         * Percentage drawn by each cell's bar; starts at 100 and is replaced by
         * setElapsedProgress.
         */
        int progress = 100;

        public MoreAnchorAdater(int layoutResId) {
            super(layoutResId);
        }

        private void bindProgress(BaseViewHolder holder) {
            ProgressBar progressBar = holder.getView(R.id.iv_progress);
            progressBar.setProgress(progress);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnchorInfo info) {
            new BigIconBind(info).bind(helper);
            bindProgress(helper);
        }

        /**
         * Callers pass remaining milliseconds; value * 100 / 5000 maps 5000 to 100 and 2500 to 50.
         * The change is posted for positions 0 and 1 with payload 1, so only the two slots rebind.
         */
        public void setElapsedProgress(long elapsedTime) {
            progress = (int) (elapsedTime * 100 / 5000);
            notifyItemRangeChanged(0, 2, 1);

        }

        /**
         * @param holder
         * @param position
         * @param payloads A non-null list merged from all payloads from `notifyItemChanged(int, Object)`
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Sets the bar after super so payload-only rebinds also refresh progress.
            super.onBindViewHolder(holder, position, payloads);
            bindProgress(holder);

        }
    }


    /**
     * Publishes the grid's current pair to AnchorListWrap as the room list, then opens the clicked
     * anchor in LookRoomActivity and finishes this screen. Exceptions while copying are swallowed
     * so the room still opens.
     */
    private void openAnchorRoom(BaseQuickAdapter adapter, View view, int position) {
        try {
            ArrayList<AbsInfo> anchors = new ArrayList<>();
            for (int i = 0; moreAdapter.getData() != null && i < moreAdapter.getData().size(); i++) {
                anchors.add(i, moreAdapter.getData().get(i));
            }
            AnchorListWrap.getInstance().updateAnchorList(anchors);
        } catch (Exception e) {
        }
        AnchorInfo des = moreAdapter.getData().get(position);
        LookRoomActivity.start(LookOverActivity.this, LookOverActivity.this.getWindow().getDecorView(), des, 0, true);
        finish();
    }

    /**
     * Public entry that forwards an item click to openAnchorRoom.
     */
    public void onMoreAnchorClick(BaseQuickAdapter adapter, View view, int position) {
        openAnchorRoom(adapter, view, position);
    }
}
