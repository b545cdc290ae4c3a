/*
 * Runs a two-slot video header above an anchor list. refresh allows one request per ten seconds
 * and fetches a signed list of special anchors. It drops blocked ids, and when two or more anchors
 * remain it inflates the header once and adds it to the adapter. updateLeft and updateRight each
 * bind the anchor at the shared index, advance it, and post a ten-second message that makes
 * CarouseHandler call them again, so both slots keep turning through the list. pause stops both
 * players and shows the covers, and resume restarts them. An init method must run first, because
 * it creates the list and handler the rest use.
 */
package com.fenvilin.showlive.main.homepage.specialanchor;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.model.Response;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.homepage.tabcontent.AnchorAdatper;
import com.fenvilin.showlive.main.homepage.tabcontent.AnchorListWrap;
import com.fenvilin.showlive.main.homepage.tabcontent.VarListFragment;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.widget.media.IjkVideoViewRound;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 特别直播：视频播放界面
 * </p>
 */
public class SpecialAnchorWrap {

    /**
     * Both slots and the carousel share this list, and onAnchorsLoaded refills it. Each element is
     * cast to ZhuboInfo.AnchorInfo wherever it is read.
     */
    List<AbsInfo> anchors; // 特别直播列表
    private AnchorAdatper adapter;           // 列表适配器

    /**
     * 处理headerView左右视频的自动滚动逻辑
     */
    private static class CarouseHandler extends Handler {
        /**
         * Held weakly so that pending delayed messages do not keep the wrap and its views
         * reachable.
         */
        WeakReference<SpecialAnchorWrap> wrapRef;
        /**
         * Cancellation is one-way: once cancel sets it, dispatchMessage ignores every later
         * message from this handler.
         */
        private boolean cancelled;

        public CarouseHandler(SpecialAnchorWrap wrap) {
            this.wrapRef = new WeakReference<>(wrap);
        }

        public void cancel() {
            this.cancelled = true;
            removeCallbacksAndMessages(null);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // These messages carry no callback, so super only reaches the empty default
            // handleMessage. The real work follows and is skipped once the handler is cancelled.
            super.dispatchMessage(msg);
            if (cancelled) return;
            // arg1 == 1 asks to drop an anchor id before turning. The messages posted by
            // updateLeft and updateRight set arg1 to 0.
            if (msg.arg1 == 1) {
                if (wrapRef.get() != null) {
                    long id = (long) msg.obj;
                    wrapRef.get().removeAnchor(id);
                }
            }
            // what 1 turns the left slot and what 2 the right slot. Each update reposts its own
            // message, so the two timers run independently.
            switch (msg.what) {
                case 1:
                    wrapRef.get().updateLeft();
                    break;
                case 2:
                    wrapRef.get().updateRight();
                    break;
            }
        }
    }


    /**
     * bindItem reads this flag: a newly bound video starts at once only while it is true.
     */
    private boolean playing;            // 是否播放
    /**
     * Holds wall-clock milliseconds, compared by refresh for its ten-second throttle.
     */
    long lastRequestTime;       // 最后一次请求特别直播视频数据的时间

    private WeakReference<VarListFragment> fragmentRef;
    WeakReference<Activity> activityRef;
    private CarouseHandler handler;     // 视频自动定时滚动实现

    private View headerView;   // 头部视图
    /**
     * True while headerView is attached to the adapter. setHeaderVisible checks it so the header
     * is not added or removed twice.
     */
    private boolean headerShown;
    /**
     * Both slots read and then advance this index. With four anchors, left gets 0 and right 1,
     * then 2 and 3 on the next turn.
     */
    private int index;         // 当前index

    // 左右view
    private View leftView;
    private View rightView;

    private IjkVideoViewRound leftVideo;
    private IjkVideoViewRound rightVideo;
    private ZhuboInfo.AnchorInfo leftAnchor;
    private ZhuboInfo.AnchorInfo rightAnchor;
    private View hotTextView;

    private SimpleDraweeView leftImage;

    private void bindAnchors() {
        // Left binds first, so on a fresh load it gets index 0 and right gets index 1.
        updateLeft();
        updateRight();
    }


    // 显示视频封面图
    private void showCovers() {
        // pause and reset leave the header showing static pictures by stopping both players and
        // revealing the cover images cached by bindItem.
        if (leftVideo != null)
            leftVideo.stopPlayback(true);
        if (rightVideo != null)
            rightVideo.stopPlayback(true);
        if (leftImage != null) {
            leftImage.setVisibility(View.VISIBLE);
        }
        if (rightImage != null)
            rightImage.setVisibility(View.VISIBLE);
    }

    private void advanceIndex() {
        // Increments and wraps: with three anchors, index 2 becomes 3 % 3 = 0. A size of zero
        // would throw ArithmeticException, but showHeader only starts the carousel with two or
        // more anchors.
        this.index = ++index % anchors.size();
    }

    private void playVideo(IjkVideoViewRound video, ZhuboInfo.AnchorInfo anchor) {
        // resume uses this. Unlike bindItem, it does not reset the player and always starts it.
        if (video == null) return;
        video.preparePlayer();
        video.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid);
        video.start();
        video.afterStart();
    }

    // 加载封面图片
    private void loadCover(SimpleDraweeView iv, ZhuboInfo.AnchorInfo anchor) {
        long id = anchor.id;
        int phid = anchor.phid;
        String url = BitmapUtil.getAvatarUrl(id, phid);
        // For phid 1, a packaged resource URI built from the app's package name replaces the
        // avatar URL.
        String imgUrl = phid == 1 ? "res://" + AppUtils.getPackageName(MyApp.application) + "/2131624012"
                : url;

        FrescoUtil.loadImage(imgUrl, iv);
    }

    private SimpleDraweeView rightImage;

    // 绑定数据到item对应的view
    private IjkVideoViewRound bindItem(int which, IjkVideoViewRound view, View container, AbsInfo info) {
        // The video view is looked up in the container only on the first bind. Later calls get it
        // back through leftVideo or rightVideo.
        if (view == null) {
            view = (IjkVideoViewRound) container.findViewById(R.id.ijk_video_anchor);
        }

        ZhuboInfo.AnchorInfo anchor = (ZhuboInfo.AnchorInfo) info;
        // The player is reset before the new path is set so that a turn switches streams. It
        // starts at once only while playing; otherwise resume starts it later.
        view.resetPlayer();
        view.preparePlayer();
        view.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid);
        if (playing)
            view.start();
        SimpleDraweeView iv = container.findViewById(R.id.iv_main_photo);
        // which is 1 for the left slot and 2 for the right. The image is cached so showCovers can
        // reveal it.
        if (which == 1) {
            leftImage = iv;
        } else {
            rightImage = iv;
        }
        loadCover(which == 1 ? leftImage : rightImage, anchor);
        TextView tv = container.findViewById(R.id.tv_niname);
        tv.setText(anchor.name);
        ImageView ivGame = container.findViewById(R.id.ivGame);
        // This overrides the visibility that updateLeft or updateRight just set: the icon shows
        // for any non-zero game id.
        ivGame.setVisibility(anchor.getGameId() == 0? View.GONE: View.VISIBLE);

        return view;
    }


    /**
     * 拼接签名原文
     *
     * @return StringBuffer
     */
    @NonNull
    private StringBuffer buildSignBase(String vs, long timestamp, String tk) {
        StringBuffer base = new StringBuffer();
        // Fields go in this order: user id, version, timestamp, token, key, the literal 1, then
        // the MAC. Any change in order or content changes the MD5 digest sent as sign.
        base.append(AppKernelManager.localUser.getAiUserId())
                .append(vs)
                .append(timestamp)
                .append(AppKernelManager.localUser.getToken())
                .append(tk)
                .append(1)
                .append(Contants.getMac());
        return base;
    }

    // 显示头部
    private void showHeader() {
        // One anchor, or none, cannot fill both slots, so the header is removed instead.
        if (anchors.size() < 2) {
            hideHeader();
            return;
        }

        // The listener receives the anchors field itself, so it sees the later clears and reloads.
        if (clickListener != null)
            clickListener.onGetSpecialAnchorData(anchors);

        // The header is inflated and added only once. Later loads reuse it and just rebind the
        // slots.
        if (headerView == null) {
            headerView = LayoutInflater.from(MyApp.application).inflate(R.layout.item_special_anchor, null);

            LinearLayout llVideo = headerView.findViewById(R.id.ll_video_container);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llVideo.getLayoutParams();
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // The shorter screen side gives the same height in either orientation.
            int duration = Math.min(dm.widthPixels, dm.heightPixels);

            // Half the short side is scaled by 475/345 in integer math, so 1080 px gives 540 * 475
            // / 345 = 743.
            lp.height = duration / 2 * 475 / 345;

            adapter.addHeaderView(headerView, 0);

            hotTextView = headerView.findViewById(R.id.hotTextLayout);
        }
        headerShown = true;
        bindAnchors();
    }

    private void dispatchAnchorClick(View v) {
        // This is always the left slot's current anchor. Only leftView uses this click path; the
        // right slot has its own listener.
        ZhuboInfo.AnchorInfo anchor = leftAnchor;

        // fragmentRef is set only by initWithFragment. The click listener is notified as well.
        if (fragmentRef != null)
            fragmentRef.get().doAnchorClick(anchor);
        if (clickListener != null)
            clickListener.onAnchorClick(anchor);
    }

    private void requestAnchors() {
        anchors.clear();
        // The carousel must not turn over the cleared list; showHeader starts it again.
        handler.removeCallbacksAndMessages(null);
        String qid = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid();
        String vs = UtilManager.getInstance().getChannelInfo(MyApp.application).getVersion();

        // The timestamp is in seconds, not milliseconds, and the same value is both signed and
        // sent as tstamp.
        long timestamp = System.currentTimeMillis() / 1000;
        // 整理签名
        String url = Contants.URL_SPECIAL_ANCHOR_LIVE_INFO_I18N;
        StringBuffer base = buildSignBase(vs, timestamp, "YOUR_SIGN_KEY");
        // sign is the hex MD5 of the concatenated base.
        String sign = MD5.digestHex(base.toString().getBytes());

        IHttpClient.newRequest().url(url)
                .param("qid", qid)
                .addIntParam("pid", Constant.PID)
                .param("reg_mac", Contants.getMac())
                .param("token", AppKernelManager.localUser.getToken())
                .addLongParam("user_id", AppKernelManager.localUser.getAiUserId())
                .addLongParam("tstamp", timestamp)
                .param("version", vs)
                .param("languageCode", MultiLanguageUtil.getInstance().getLanguageCode())
                .param("regionCode", MultiLanguageUtil.getInstance().getCountryCode())
                .param("sign", sign)
                .setListener(new URLListner<List<ZhuboInfo.AnchorInfo>>() {
                    @Override
                    public void onData(List<ZhuboInfo.AnchorInfo> list) {
                        onAnchorsLoaded(list);
                    }

                    @Override
                    public void onError(Response<List<ZhuboInfo.AnchorInfo>> response) {
                        super.onError(response);
                    }

                    @Override
                    public List<ZhuboInfo.AnchorInfo> parse(String s) {
                        try {
                            JSONObject j = new JSONObject(s);
                            // Parsing fails only when code is not 1 and ret is negative. Either
                            // code 1 or ret >= 0 counts as success.
                            if (j.optInt("code") != 1 && j.optInt("ret") < 0) {
                                return null;
                            } else {
                                if (j.has("info")) {
                                    JSONArray anchors = j.getJSONArray("info");
                                    // An empty info array yields null here.
                                    if (anchors.length() > 0) {
                                        List<ZhuboInfo.AnchorInfo> list = new ArrayList<>(anchors.length());
                                        for (int i = 0; i < anchors.length(); i++) {
                                            JSONObject jo = anchors.getJSONObject(i);
                                            ZhuboInfo.AnchorInfo anchor = AnchorListInfo.paresAnchor(jo);
                                            list.add(anchor);
                                        }

                                        // Blocked ids are removed after parsing, so the list may
                                        // end up empty. showHeader then hides the header because
                                        // fewer than two anchors remain.
                                        for (Long id : BlockManager.get().getBlockList(false)) {
                                            Iterator<ZhuboInfo.AnchorInfo> it = list.iterator();
                                            while (it.hasNext()) {
                                                if (it.next().id == id)
                                                    it.remove();
                                            }
                                        }
                                        return list;
                                    } else {
                                        return null;
                                    }
                                } else
                                    return null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).execute();
    }


    private void onAnchorsLoaded(List<ZhuboInfo.AnchorInfo> list) {
        // Each load starts again from the first anchor.
        this.index = 0;
        anchors.clear();
        // A null result hides the header through hideHeader.
        if (list == null) {
            hideHeader();
            return;
        }
        anchors.addAll(list);
        showHeader();
    }

    private void reset() {
        this.headerShown = false;
        // The players stop before the view fields are dropped, and the next showHeader inflates a
        // new header.
        showCovers();
        if (handler != null) handler.cancel();
        headerView = null;
        leftView = null;
        leftVideo = null;
        rightVideo = null;
        rightView = null;
    }


    // 直播间列表移除id相同的主播
    private void removeAnchor(long id) {
        // Every entry with this id is removed, not just the first.
        Iterator<AbsInfo> it = anchors.iterator();
        while (it.hasNext()) {
            if (((ZhuboInfo.AnchorInfo) it.next()).id == id)
                it.remove();
        }
    }

    // 更新headerView左侧主播
    private void updateLeft() {
        if (leftView == null)
            this.leftView = headerView.findViewById(R.id.anchor_left);
        // Reads the shared index, and updateRight then takes the next one.
        this.leftAnchor = (ZhuboInfo.AnchorInfo) anchors.get(index);

        ImageView ivGame = leftView.findViewById(R.id.ivGame);
        // A game anchor shows the game's icon. When WebGameManager has no info for that id, a
        // built-in icon is shown instead.
        if (leftAnchor.getGameId() > 0) {
            ivGame.setVisibility(View.VISIBLE);
            GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(leftAnchor.gameId);
            if (gameInfo == null) {
                GlideApp.with(ivGame).load(R.drawable.game_anchor_item_icon).circleCrop().into(ivGame);
            } else {
                GlideApp.with(ivGame).load(gameInfo.getIcon()).circleCrop().into(ivGame);
            }
        } else {
            ivGame.setVisibility(View.GONE);
        }


        // Slot 0 is passed for the left anchor and slot 1 for the right.
        AnchorListWrap.getInstance().insertSpecialAnchor(0, leftAnchor);
        this.leftVideo = bindItem(1, leftVideo, leftView, leftAnchor);
        advanceIndex();
        // A new listener object is created on each turn. Clicks read leftAnchor when they happen,
        // so they target the anchor currently shown.
        this.leftView.setOnClickListener(new SpecialAnchorClickListener(this));
        // Dropping any pending left message first keeps a single left timer, even when showHeader
        // rebinds early.
        handler.removeMessages(1);
        Message m = handler.obtainMessage(1);
        m.arg1 = 0;
        // 10 * 1000 ms means the left slot turns again in ten seconds.
        handler.sendMessageDelayed(m, 10 * 1000);
    }

    // 更新headerView右侧主播
    private void updateRight() {
        if (rightView == null)
            this.rightView = headerView.findViewById(R.id.anchor_right);
        this.rightAnchor = (ZhuboInfo.AnchorInfo) anchors.get(index);
        ImageView ivGame = rightView.findViewById(R.id.ivGame);
        if (rightAnchor.getGameId() > 0) {
            ivGame.setVisibility(View.VISIBLE);
            GameInfo gameInfo = WebGameManager.INSTANCE.getGameInfo(rightAnchor.gameId);
            if (gameInfo == null) {
                GlideApp.with(ivGame).load(R.drawable.game_anchor_item_icon).circleCrop().into(ivGame);
            } else {
                GlideApp.with(ivGame).load(gameInfo.getIcon()).circleCrop().into(ivGame);
            }
        } else {
            ivGame.setVisibility(View.GONE);
        }
        AnchorListWrap.getInstance().insertSpecialAnchor(1, rightAnchor);
        this.rightVideo = bindItem(2, rightVideo, rightView, rightAnchor);
        advanceIndex();

        this.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rightAnchor is read at click time, so it is the anchor currently in the right
                // slot.
                ZhuboInfo.AnchorInfo rightClick = rightAnchor;
                LookRoomActivity.start(activityRef.get(), activityRef.get().getWindow().getDecorView(),
                        rightClick, 7);
            }
        });

        handler.removeMessages(2);
        Message m = handler.obtainMessage(2);
        m.arg1 = 0;
        handler.sendMessageDelayed(m, 10 * 1000);
    }

    /**
     * 设置是否显示headerview
     */
    public void setHeaderVisible(boolean show) {
        // Re-adding the header needs an inflated header, so before the first successful load this
        // does nothing.
        if (show && !headerShown) {
            if (headerView != null) {
                adapter.addHeaderView(headerView, 0);
                resume();
                headerShown = true;
            }
        }
        // Hiding pauses playback but keeps headerView, so the header can be re-added later.
        if (!show && headerShown && headerView != null) {
            pause();
            adapter.removeHeaderView(headerView);
            headerShown = false;
        }
    }

    public void hideHeader() {
        // Teardown happens only when a header exists. reset then forces a fresh inflate on the
        // next load.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
            reset();
        }
    }

    /********* 对外暴露的public方法====================== */
    public void initWithActivity(Activity activity, AnchorAdatper adapter) {
        // Call one init method before refresh, because it creates the list and the handler that
        // every other method uses.
        anchors = new ArrayList<>();
        this.adapter = adapter;
        handler = new CarouseHandler(this);
        activityRef = new WeakReference<>(activity);
    }

    public void initWithFragment(Activity activity, AnchorAdatper adapter, VarListFragment fragment) {
        anchors = new ArrayList<>();
        // Only this variant sets fragmentRef, which dispatchAnchorClick forwards left-slot clicks
        // to.
        fragmentRef = new WeakReference<>(fragment);
        this.adapter = adapter;
        handler = new CarouseHandler(this);
        activityRef = new WeakReference<>(activity);
    }

    public boolean isHeaderShown() {
        return this.headerShown;
    }

    public void onViewClick(View v) {
        dispatchAnchorClick(v);
    }

    /**
     * 暂停视频播放
     */
    public void pause() {
        // The playing guard stops the players only once, however often pause is called.
        if (!playing) return;
        playing = false;
        showCovers();
    }

    public void resume() {
        // Playback resumes with the anchors bound last. If no header was built, playVideo skips
        // the null videos.
        if (playing) return;
        playing = true;
        playVideo(leftVideo, leftAnchor);
        playVideo(rightVideo, rightAnchor);
    }

    public void refresh() {
        // playing is set even when the throttle returns early, so the next bind starts its video.
        this.playing = true;
        long now = System.currentTimeMillis();
        // Two calls 7000 ms apart fetch only once: the second returns here.
        if (now - lastRequestTime < 10 * 1000) return;
        lastRequestTime = now;
        // The header counts as not shown until the load result calls showHeader or hideHeader.
        headerShown = false;
        requestAnchors();
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnVideoAnchorClickListener {
        /**
         * Receives the left slot's anchor when that slot is clicked.
         */
        void onAnchorClick(ZhuboInfo.AnchorInfo anchor);

        /**
         * Called from showHeader with the anchors field whenever two or more anchors are loaded.
         */
        void onGetSpecialAnchorData(List<AbsInfo> anchors);

    }

    private OnVideoAnchorClickListener clickListener;

    /**
     * The listener is optional: showHeader and dispatchAnchorClick skip it when it is null.
     */
    public void setClickListener(OnVideoAnchorClickListener onVideoAnchorClickListener) {
        this.clickListener = onVideoAnchorClickListener;
    }
}
