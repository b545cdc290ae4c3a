/*
 * Builds and drives the anchor's in-room overlay. init inflates the layout, wires click, touch and
 * LiveData observers, and registers with the event bus last; initRoom, initFamilyDrawer and
 * initGameViews add parts that depend on the room. Most regist* methods hook room-server notifies
 * into the JNICallBackManager, updating the chat, the viewer list or the watch count, or reposting
 * the data on EventBus for other views; registVipEnterNotify and registLevelNotify only set flags.
 * Counters such as maxWatchCount, receivedCoins and likeCount build up while live and feed the end
 * page when no server live data arrived. release tears down only once.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.fenvilin.showlive.adapter.RankBannerAdapter;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.AwardInfo;
import com.fenvilin.showlive.eventbus.EventChatMsg;
import com.fenvilin.showlive.eventbus.EventClickLuckBag;
import com.fenvilin.showlive.eventbus.EventClickRedBag;
import com.fenvilin.showlive.eventbus.EventOpenHourList;
import com.fenvilin.showlive.eventbus.EventReceiver;
import com.fenvilin.showlive.eventbus.EventUserPopShow;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.eventbus.SoftinputState;
import com.fenvilin.showlive.eventbus.WebGameSizeEvent;
import com.fenvilin.showlive.im.ui.MessageListDialog;
import com.fenvilin.showlive.liveactivity.PlayOverActivity;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.AnchorConnectMicManager;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ApplySortMicListManager;
import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.model.RankBannerBean;
import com.fenvilin.showlive.model.result.LuckBagInfoResult;
import com.fenvilin.showlive.model.result.RedBagOpenResult;
import com.fenvilin.showlive.ui.GongxianbangDialog;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LuckBagMainDialog;
import com.fenvilin.showlive.ui.PlayToolBarDialog;
import com.fenvilin.showlive.ui.RedBagResultDialog;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.SystemNoteViewControl;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.ZhouxingbangDialog;
import com.fenvilin.showlive.util.RedPacketUtil;
import com.fenvilin.showlive.util.ZhiBoPopupWindows;
import com.youth.banner.Banner;
import com.brirovio.sina.libcommon.crs.CrsAddFreepropResult;
import com.brirovio.sina.libcommon.crs.CrsAnchorLiveData;
import com.brirovio.sina.libcommon.crs.CrsAnchorOpenLimitRoomNotify;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLikeNotify;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsMsgNotify;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.crs.CrsUserCount;
import com.brirovio.sina.libcommon.crs.CrsUserListNotify;
import com.brirovio.sina.libcommon.crs.CrsUserPropNotify;
import com.brirovio.sina.libcommon.crs.CrsUserVipCardNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsRemoveSortListNotify;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.crs.hourlist.CrsRankUpdate;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.MsgUnReadEvent;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchor's room layer over the camera (PlayRoomActivity): header with the anchor, watch count
 * and viewers, chat, danmu, notes, the bottom tool row, the audio and game mic seats, and the
 * room-server notifies the anchor listens to while live. It is shown as a full-screen layer
 * (showZhiboPopup) once the room is entered.
 */
public class PlayRoomFloat implements View.OnClickListener {
    /**
     * Weak, so the layer does not keep the activity alive; onClick and stopSpeak return early when
     * it has been cleared, while other callers dereference it directly.
     */
    private WeakReference<PlayRoomActivity> activityRef;
    /**
     * The same activity as activityRef, held strongly for string and dialog lookups.
     */
    private Context context;
    /**
     * Set once in init; it keeps the audio mic seats visible whether or not a session runs, and
     * sends the mic button to the audio settings instead of the video mic.
     */
    private boolean isAudioRoom;
    private ViewGroup rootView;
    private LinearLayout toolView;
    private View floatView;
    private View giftView;
    private RecyclerView audioMicRecycler;
    private RecyclerView gameAudioRecycler;
    private GameAudioMicAdapter gameAudioAdapter;
    private AudioLayoutManager audioLayoutManager;
    private AudioRecyclerAdapter audioAdapter;
    private LiveChatView chatView;
    private ViewDanmuContent danmuContent;
    private CusActLayout cusActLayout;
    /**
     * Created with the layer and given its views in init.
     */
    private final UIPosChangeWrap uiPosChangeWrap = new UIPosChangeWrap();
    private RoomUserManager roomUserManager;
    private UserRecyclerAdapter userAdapter;
    private SystemNoteViewControl systemNoteControl;
    private AnchorConnectMicManager anchorConnectMicManager;
    private TextView anchorNameText;
    private SimpleDraweeView anchorAvatar;
    private TextView watchCountText;
    private TextView coinText;
    private TextView userIdText;
    private TextView unreadText;
    private TextView countDownText;
    private View luckBagView;
    private Banner bannerView;
    private PlayToolBarDialog toolBarDialog;
    private Dialog popupDialog;
    /**
     * Last luck-bag result with code 0 and non-null info; until one arrives, the luck-bag click
     * and the bus event do nothing.
     */
    private LuckBagInfoResult luckBagInfo;
    /**
     * Filled by notify 5644; once set, the end page takes all its figures from it instead of the
     * local counters.
     */
    private CrsAnchorLiveData liveData;
    private int translateMode;
    /**
     * Starts true; notify 5499 sets it for the local user only, and setMicOn sets it again after
     * the stream is rebuilt.
     */
    private boolean micOn = true;
    /**
     * Guard that makes release run once, however many teardown paths call it.
     */
    private boolean released;
    /**
     * 0 until initRoom runs, in which case the end page reports 0 seconds.
     */
    private long startTime;
    /**
     * Peak watch count seen, not the latest one; see setWatchCount.
     */
    private int maxWatchCount;
    /**
     * Parsed from notify 5613's total, with its exp value as fallback.
     */
    private long receivedCoins;
    /**
     * Counted by notify 5645 only after registLikeNotify has run.
     */
    private int likeCount;
    private int sortMicCount;
    /**
     * Turned on by registVipEnterNotify; while false, enter lines carry no tag.
     */
    private boolean vipEnterTags;
    /**
     * Turned on by registLevelNotify; while false, onLevelChanged ignores every notify.
     */
    private boolean levelNotify;

    /**
     * Order matters: every findViewById needs rootView inflated first, and the bus registration
     * comes last so no subscriber runs before the views it touches exist.
     */
    public void init(PlayRoomActivity activity, boolean isAudioRoom) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity;
        this.isAudioRoom = isAudioRoom;
        // Inflated without a parent; the view is attached only when showZhiboPopup shows it.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.zhibo_playroom_fragment, null, false);
        toolView = rootView.findViewById(R.id.ll_zhibo_tubiao_guan);
        floatView = rootView.findViewById(R.id.rl_zhibo_float);
        giftView = rootView.findViewById(R.id.iv_zhibo_liwu);
        audioMicRecycler = rootView.findViewById(R.id.rv_audio_mic);
        gameAudioRecycler = rootView.findViewById(R.id.rvGameAudio);
        cusActLayout = rootView.findViewById(R.id.cusActLayout);
        anchorNameText = rootView.findViewById(R.id.tv_zhibo_zhu_name);
        anchorAvatar = rootView.findViewById(R.id.iv_mtou);
        watchCountText = rootView.findViewById(R.id.tv_zhibo_ren);
        coinText = rootView.findViewById(R.id.tv_look_gongxian);
        userIdText = rootView.findViewById(R.id.tv_user_id);
        unreadText = rootView.findViewById(R.id.tvUnRead);
        countDownText = rootView.findViewById(R.id.tvCountDown);
        luckBagView = rootView.findViewById(R.id.clLuckBag);
        // The header starts with the local user's nickname and avatar until bindUserInfo replaces
        // them.
        anchorNameText.setText(AppKernelManager.localUser.getApszNickName());
        anchorAvatar.setImageURI(BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber()));

        RecyclerView peopleRecycler = rootView.findViewById(R.id.recyclerview_tou_look);
        peopleRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        userAdapter = new UserRecyclerAdapter(activity, false, peopleRecycler);
        peopleRecycler.setAdapter(userAdapter);
        roomUserManager = new RoomUserManager();

        // The chat view gets the local user id as a string, and setAnchor(true) puts it in the
        // anchor's mode.
        chatView = new LiveChatView(activity, activity, rootView.findViewById(R.id.zhibo_listview_chatmsg),
                rootView.findViewById(R.id.tv_msg_textmore), String.valueOf(AppKernelManager.localUser.getAiUserId()));
        chatView.setAnchor(true);
        danmuContent = new ViewDanmuContent(activity, (android.widget.RelativeLayout) rootView.findViewById(R.id.fl_biggift_all), "");
        // The activity keeps its own big-gift view; only its container comes from this layout.
        activity.init500times(rootView.findViewById(R.id.flBigGift));
        uiPosChangeWrap.init(activity, rootView, rootView.findViewById(R.id.dvp_9mic_chart), chatView);

        // Close has its own listener object, while the other buttons share onClick on this class.
        rootView.findViewById(R.id.iv_zhibo_close).setOnClickListener(new PlayRoomClickListener(this));
        rootView.findViewById(R.id.iv_zhibo_talk).setOnClickListener(this);
        rootView.findViewById(R.id.iv_zhibo_msg).setOnClickListener(this);
        rootView.findViewById(R.id.iv_connect_mic).setOnClickListener(this);
        rootView.findViewById(R.id.iv_zhibo_set).setOnClickListener(this);
        rootView.findViewById(R.id.ll_look_gongxian).setOnClickListener(this);
        luckBagView.setOnClickListener(this);
        rootView.findViewById(R.id.flGame).setOnTouchListener(new PlayRoomTouchListener(this));

        PlayRoomViewModel viewModel = activity.mViewModel;
        // The three observers are bound to the activity's lifecycle, so they stop delivering once
        // the activity is destroyed.
        viewModel.getCountDown().observe(activity, new PlayRoomCountDownObserver(this));
        viewModel.getLuckBagInfo().observe(activity, new PlayRoomLuckBagObserver(this));
        viewModel.getRedBagResult().observe(activity, new PlayRoomRedBagObserver(this));
        // Paired with the unregister in release.
        EventBusManager.register(this);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /** The layer's root; WebHuoDongBannerWrap places its banner against the mic views in it. */
    public View getRootLayout() {
        return rootView;
    }

    /** The bottom tool row. */
    public LinearLayout getToolView() {
        return toolView;
    }

    /** The row above the bottom bar that the chat input pushes up. */
    public View getFloatView() {
        return floatView;
    }

    public View getGiftView() {
        return giftView;
    }

    public RecyclerView getAudioMicRecycler() {
        return audioMicRecycler;
    }

    public void setAudioLayoutManager(AudioLayoutManager audioLayoutManager) {
        this.audioLayoutManager = audioLayoutManager;
    }

    public RecyclerView.LayoutManager getAudioLayoutManager() {
        return audioLayoutManager;
    }

    public void setAudioAdapter(AudioRecyclerAdapter audioAdapter) {
        this.audioAdapter = audioAdapter;
        // Any seat tap opens the same settings dialog, whatever the position; the listener is set
        // again each time an adapter is handed in.
        audioAdapter.setOnChildClickListener((view, position) -> activityRef.get().getAudioMicAnchorLogic().showSettingDialog(activityRef.get()));
    }

    public GameAudioMicAdapter getGameAudioAdapter() {
        return gameAudioAdapter;
    }

    public ViewDanmuContent getDanmuContent() {
        return danmuContent;
    }

    public UIPosChangeWrap getUiPosChangeWrap() {
        return uiPosChangeWrap;
    }

    public CusActLayout getCusActLayout() {
        return cusActLayout;
    }

    public LiveChatView getChatView() {
        return chatView;
    }

    public void setUserIdText(String id) {
        // The id is shown with a prefix, so "123" appears as "ID:123".
        userIdText.setText("ID:" + id);
    }

    public void setTranslateMode(int translateMode) {
        this.translateMode = translateMode;
    }

    public void bindUserInfo(UserInfo userInfo) {
        // Null info or data leaves the header as it was, showing the local user from init.
        if (userInfo == null || userInfo.data == null) return;
        anchorNameText.setText(userInfo.data.nick_nm);
        anchorAvatar.setImageURI(BitmapUtil.getAvatarUrl(userInfo.data.user_id, userInfo.data.photo_num));
    }

    /** Shows the layer over the camera preview; back goes to handleBackKey. */
    public void showZhiboPopup(View parent) {
        // The dialog is built once and reused; later calls only reshow it when hidden, and the
        // parent passed to them is not used.
        if (popupDialog == null) {
            popupDialog = ZhiBoPopupWindows.show(false, rootView, parent, new PlayRoomPopupListener(this), false);
        } else if (!popupDialog.isShowing()) {
            popupDialog.show();
        }
    }

    public boolean handleBackKey() {
        // A first back press closes an open chat input; the next one asks to end the live. It
        // always returns true, so the activity never handles back on its own.
        if (chatView.isInputShowing()) {
            chatView.hideInput();
        } else {
            stopSpeak(true);
        }
        return true;
    }

    /** The room is entered: the live starts counting, the rank banner and luck bag state load. */
    public void initRoom(String anchorCountry) {
        // Start of the live for the duration on the end page when no server live data came.
        startTime = System.currentTimeMillis();
        bannerView = rootView.findViewById(R.id.verticalBanner);
        List<RankBannerBean> bannerList = new ArrayList<>();
        // Three pages: type 0 opens GongxianbangDialog, 1 ZhouxingbangDialog, and any other type
        // the hour list, as chosen in onBannerItem.
        bannerList.add(new RankBannerBean(0, "0"));
        bannerList.add(new RankBannerBean(1, ""));
        bannerList.add(new RankBannerBean(2, ""));
        bannerView.setAdapter(new RankBannerAdapter(activityRef.get(), bannerList));
        bannerView.addBannerLifecycleObserver(activityRef.get());
        // Each page stays 10,000 ms before the banner moves on.
        bannerView.setLoopTime(10000L);
        bannerView.setOnBannerListener(new PlayRoomBannerListener(this));
        // The answer comes back through the getLuckBagInfo LiveData observed in init.
        activityRef.get().mViewModel.requestLuckBagInfo();
    }

    /** Family entry of the act layout: the anchor's family and its anchors. */
    public void initFamilyDrawer() {
        // The id must be empty or numeric; a non-numeric id makes Integer.parseInt throw here.
        String familyId = AppKernelManager.localUser.getFamilyId();
        // An anchor with no family keeps family 0, for which the act layout loads nothing.
        cusActLayout.setFamilyInfo(context, android.text.TextUtils.isEmpty(familyId) ? 0 : Integer.parseInt(familyId), false, AppKernelManager.localUser.getAiUserId());
    }

    /** A game room: the game mic seats over the game area. */
    public void initGameViews() {
        // Shows the game area; busGameSize can hide it again when the game reports size 0.
        rootView.findViewById(R.id.flGame).setVisibility(View.VISIBLE);
        gameAudioAdapter = new GameAudioMicAdapter();
        // Every seat, not just some, offers a close action, and empty seats route to onAddMic
        // through the shared listener.
        gameAudioAdapter.setAllowCloseForAll(true);
        gameAudioAdapter.setAddClickListener(PlayRoomAddMicListener.INSTANCE);
        gameAudioAdapter.setCloseListener(new PlayRoomMicCloseListener(this));
        gameAudioRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        gameAudioRecycler.setAdapter(gameAudioAdapter);
    }

    /** The game takes height px at the top; the chat keeps the space below it. */
    public void setBottomHeight(int height) {
        View game = rootView.findViewById(R.id.flGame);
        ViewGroup.LayoutParams params = game.getLayoutParams();
        // Only the height changes; the width set in the layout stays.
        params.height = height;
        game.setLayoutParams(params);
    }

    /** The anchor tapped an empty game seat: the queue to pick from. */
    static void onAddMic(AudioMicAnchorInfo audioMicAnchorInfo, int i) {
        // Only empty seats (null info) act; the activity is found by class name, so nothing
        // happens when no PlayRoomActivity is open.
        if (audioMicAnchorInfo == null) {
            Activity activity = ActivityManagerEx.findActivity(PlayRoomActivity.class.getName());
            if (activity != null) ((PlayRoomActivity) activity).startVideoConnectMic(true);
        }
    }

    /** The anchor takes the user on the seat off the mic (op 3). */
    public void showOffMic(final AudioMicAnchorInfo info, int position) {
        // Without a seated user, no dialog shows.
        if (info == null) return;
        CustomDialogUtil.showDialog(context, context.getString(R.string.tishi), context.getString(R.string.audio_off_mic_tip),
                context.getString(R.string.confirm), context.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean isRight) {
                        // When the callback reports isRight false, it posts an EventAudioMic built
                        // by reportVolume with the user's id and its seat index from
                        // AudioMicUserList.
                        if (!isRight) {
                            EventBus.getDefault().post(new EventAudioMic().reportVolume(info.anchorId, AudioMicUserList.getInstance().getMicIndex(info.anchorId)));
                        }
                    }
                }, true);
    }

    /** Game mic seats changed: the act layout makes room for the seats while anyone is on them. */
    public void updateConMicLayout(List<AudioMicUserList.MicUser> users) {
        // Any non-empty list turns the act layout's mic mode on; null and empty turn it off.
        cusActLayout.setMicLayout(users != null && !users.isEmpty());
        // Null unless initGameViews ran, so outside game rooms only the act layout changes.
        if (gameAudioAdapter != null) gameAudioAdapter.notifyDataSetChanged();
    }

    /** Fills a free seat with the first user who applied for the mic. */
    public void autoConnectMic() {
        List<Long> applicants = ApplySortMicListManager.getInstance().getValidList();
        // Needs both an applicant and at least one free seat, and takes only the first id, one per
        // call: with applicants 7 and 9 and two free seats, only 7 is posted.
        if (!applicants.isEmpty() && AudioMicUserList.getInstance().getFreeMicCount() > 0) {
            EventBus.getDefault().post(new EventAudioMic().reportRemove(applicants.get(0)));
        }
    }

    public boolean isMicBlocked(long userId) {
        // Users not on any seat give null and so count as not blocked.
        AudioMicUserList.MicUser user = AudioMicUserList.getInstance().getMicUser(userId);
        return user != null && user.isMicClosed();
    }

    /** A voice mic session started or ended: the seats show only while it runs. */
    public void onAudioConNotify(EventAudioConNotify notify) {
        // In an audio room the seats stay visible even after the session ends; otherwise they show
        // only while notify.start is true.
        audioMicRecycler.setVisibility(notify.start || isAudioRoom ? View.VISIBLE : View.GONE);
        if (audioAdapter != null) audioAdapter.notifyDataSetChanged();
    }

    /** The push stream came back after a rebuild: the mic is on again. */
    public void setMicOn() {
        micOn = true;
    }

    public void dismissToolDialog() {
        // Only a dialog still showing is dismissed; a null field means the tool bar was never
        // opened.
        if (toolBarDialog != null && toolBarDialog.isShowing()) {
            toolBarDialog.dismiss();
        }
    }

    /** @-reply to userId from the chat input. */
    public void sendChatAt(long userId, String content) {
        // The input must exist before a reply target can be set, so openInput runs first; the
        // guard skips the target when the send view or its edit field is missing.
        openInput();
        if (chatView.getChatViewSend() != null && chatView.getChatViewSend().inputEdit != null) {
            chatView.getChatViewSend().setReplyTarget(userId, content);
        }
    }

    private void openInput() {
        // initInput inflates the send view from the stub, so getChatViewSend is usable on the next
        // line.
        chatView.initInput(rootView, (ViewStub) rootView.findViewById(R.id.chatview_send_view_viewstub), "");
        chatView.getChatViewSend().showInputKeyboard();
    }

    public void onQuitEntry(View view) {
        stopSpeak(true);
    }

    /** Ends the live; with confirm the anchor is asked first. */
    public void stopSpeak(boolean confirm) {
        // With confirm, nothing ends here: the dialog calls back into stopSpeak(false).
        if (confirm) {
            CustomDialogUtil.showDialog(context, context.getString(R.string.tishi), context.getString(R.string.play_stop_live_tip),
                    context.getString(R.string.confirm), context.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean isRight) {
                            // When the callback reports isRight false, the live ends without
                            // asking again.
                            if (!isRight) stopSpeak(false);
                        }
                    }, true);
            return;
        }
        PlayRoomActivity activity = activityRef.get();
        // A cleared or finishing activity ends nothing, so a kick that arrives during a confirm
        // dialog does not end the live twice.
        if (activity == null || activity.isFinishing()) return;
        // Read before exitRoom, so the end page opens only for a live that really entered the
        // room.
        boolean entered = activity.isEnterRoom();
        LogicCenter.getInstance().exitRoom();
        if (entered) {
            openPlayOver(activity);
        }
        // The activity finishes whether or not the end page opened.
        activity.finish();
    }

    /** The end page with the live data of the room server, or what the layer counted itself. */
    private void openPlayOver(PlayRoomActivity activity) {
        Bundle data = new Bundle();
        // The server's live data wins whenever notify 5644 delivered any.
        if (liveData != null) {
            data.putString("m", liveData.getM());
            data.putString("a", liveData.getAudience());
            data.putString("f", liveData.getNewfans());
            data.putInt("t", liveData.getActivetime());
            data.putString("s", liveData.getShowtimes());
            data.putString("l", liveData.getLiketimes());
        } else {
            // Fallback from local counters: "m" coins, "a" peak viewers, "f" fixed "0", "s" empty
            // and "l" likes; a live started 90 s ago gives "t" 90.
            data.putString("m", String.valueOf(receivedCoins));
            data.putString("a", String.valueOf(maxWatchCount));
            data.putString("f", "0");
            // A startTime of 0 (initRoom never ran) gives 0 instead of seconds since the epoch.
            data.putInt("t", startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000));
            data.putString("s", "");
            data.putString("l", String.valueOf(likeCount));
        }
        // Always marks the end page as the anchor's own.
        data.putBoolean("self", true);
        Intent intent = new Intent(activity, PlayOverActivity.class);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    public void onResumeRoom() {
        // Null before init, so a resume before init does nothing.
        if (chatView != null) chatView.resumeInput();
    }

    public void onPauseRoom() {
        // Hides the input on pause so it is not left open over a paused activity.
        if (chatView != null && chatView.isInputShowing()) chatView.hideInput();
    }

    public void release() {
        // Both onDestroyRoom and other teardown paths can reach this; the flag makes the second
        // call return at once.
        if (released) return;
        released = true;
        EventBusManager.unregister(this);
        dismissToolDialog();
        if (popupDialog != null && popupDialog.isShowing()) popupDialog.dismiss();
        // The user adapter and room user manager are created in init, so release expects init to
        // have run.
        userAdapter.unregister();
        roomUserManager.reset();
        // Null unless registPkNotify created the manager.
        if (anchorConnectMicManager != null) anchorConnectMicManager.release();
    }

    public void onDestroyRoom() {
        release();
        // The chat is cleared after release, when no more bus events can add lines.
        if (chatView != null) chatView.clearMessages();
    }

    public void onLevelChanged(CrsLevelChangeNotify notify) {
        // Dropped until registLevelNotify sets the flag.
        if (notify == null || !levelNotify) return;
        userAdapter.refreshUser(notify.getUid());
        // The map lookup may find no user for the uid; the result goes to the manager as it is.
        roomUserManager.updateRoomUser(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(notify.getUid()));
    }

    /** A system note posted through PlayRoomNoteRunnable: the marquee for notices, the chat otherwise. */
    public void showNote(CrsSystemNoteNew note) {
        // Type 0 goes to the marquee; the control is built on the first such note and reused.
        // Other types with content become a system-style chat line, and those without content are
        // dropped.
        if (note.getType() == 0) {
            if (systemNoteControl == null) {
                systemNoteControl = new SystemNoteViewControl((ViewStub) rootView.findViewById(R.id.stub_sys), activityRef);
            }
            systemNoteControl.addNote(note);
        } else if (note.getContent() != null) {
            chatView.addMessage(new InfoMsg((byte) -2, 0L, 0L, "", "", note.getContent()));
        }
    }

    public void onBannerItem(Object data, int position) {
        // Data of any other type is ignored.
        if (!(data instanceof RankBannerBean)) return;
        switch (((RankBannerBean) data).getType()) {
            case 0:
                new GongxianbangDialog(activityRef.get(), R.style.PhotoDialog).show();
                break;
            case 1:
                new ZhouxingbangDialog(activityRef.get(), R.style.MyphotoDialog, 0).showDialog();
                break;
            default:
                // Reuses the bus handler with a null event, which that handler does not read.
                onOpenHourList(null);
                break;
        }
    }

    public void onHuoDongDismiss(RoomHuoDongDialog dialog, DialogInterface dialogInterface) {
        // Releases the immersion bar set up for this dialog in onOpenHourList.
        ImmersionBar.destroy(activityRef.get(), dialog);
    }

    public void onCountDown(PlayRoomViewModel.CountDownState state) {
        if (state == null) return;
        // A finished countdown hides the luck-bag entry; while it runs, the entry shows and the
        // remaining time text updates on every tick.
        if (state.getFinished()) {
            luckBagView.setVisibility(View.GONE);
        } else {
            luckBagView.setVisibility(View.VISIBLE);
            countDownText.setText(state.getTime());
        }
    }

    /** A luck bag of this room is running: its countdown shows until it ends. */
    public void onLuckBagResult(LuckBagInfoResult info) {
        // Results with a non-zero code or no info are ignored, leaving the previous luckBagInfo
        // and countdown as they were.
        if (info == null || info.getCode() != 0 || info.getInfo() == null) return;
        luckBagInfo = info;
        // The countdown starts from the task's left time, and its ticks reach onCountDown through
        // the observer set in init.
        activityRef.get().mViewModel.startCountDown(info.getInfo().getTask_info().getLeft_time());
    }

    public void onRedBagResult(RedBagOpenResult result) {
        if (result == null) return;
        // A null result shows nothing.
        new RedBagResultDialog(result).show(activityRef.get().getSupportFragmentManager(), "redBagResultDialog");
    }

    /** Touches on the game area pass through to the game underneath. */
    public boolean onGameNotifyTouched(View view, MotionEvent motionEvent) {
        // Returning false consumes nothing, so the touch goes on to the views underneath.
        return false;
    }

    static void onDelayed(long millis) {
        // Builds a JavaScript call for the Cocos game: user 1001 and value 500 give
        // changeCoin(1001,500).
        Cocos2dxJavascriptJavaBridge.evalString("changeCoin(" + AppKernelManager.localUser.getAiUserId() + "," + millis + ")");
    }

    @Override
    public void onClick(View v) {
        PlayRoomActivity activity = activityRef.get();
        // A cleared activity ignores all clicks.
        if (activity == null) return;
        int id = v.getId();
        if (id == R.id.iv_zhibo_talk) {
            openInput();
        } else if (id == R.id.iv_zhibo_msg) {
            new MessageListDialog().show(activity.getSupportFragmentManager(), "messageList");
        } else if (id == R.id.iv_connect_mic) {
            // A voice room's mic button, like its seats, opens the audio mic settings (seats, queue, mic list).
            if (isAudioRoom) {
                activity.getAudioMicAnchorLogic().showSettingDialog(activity);
            } else {
                // Outside audio rooms the mic button opens the video connect-mic instead.
                activity.startVideoConnectMic(true);
            }
        } else if (id == R.id.iv_zhibo_set) {
            // A new tool bar dialog on each tap; the field keeps the latest so dismissToolDialog
            // can close it.
            toolBarDialog = new PlayToolBarDialog(activity, activity.getAudioConnectLogic() != null, false);
            toolBarDialog.showToolBar(toolView, activity, activity.isSilence());
        } else if (id == R.id.ll_look_gongxian) {
            new GongxianbangDialog(activity, R.style.PhotoDialog).show();
        } else if (id == R.id.clLuckBag) {
            // Without a luck bag result the tap does nothing.
            if (luckBagInfo != null) new LuckBagMainDialog(luckBagInfo, 0).show(activity.getSupportFragmentManager(), "luckBagMain");
        }
    }

    private JNICallBackManager callBacks() {
        return LogicCenter.getInstance().getCallBackManager();
    }

    private void addMessage(String content) {
        // Same message shape as the system lines in showNote: type -2, zero ids and empty names.
        chatView.addMessage(new InfoMsg((byte) -2, 0L, 0L, "", "", content));
    }

    private void setWatchCount(int count) {
        // The peak is kept while the latest is shown: counts 5, 12 and 8 display 8 and keep 12.
        maxWatchCount = Math.max(maxWatchCount, count);
        watchCountText.setText(String.valueOf(count));
    }

    /** 253: the room's users on login (ok), then each one who comes in. */
    public void registUserEnterNotify() {
        callBacks().register(253, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // ok true carries the full list sent at login, false a single newcomer; in both
                // cases the shared map is filled before the manager, so later lookups by uid find
                // the user.
                if (ok) {
                    List<UserLiveInRoom> users = (List<UserLiveInRoom>) data;
                    for (UserLiveInRoom user : users) {
                        AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(user.getUserId(), user);
                    }
                    roomUserManager.addRoomUsers(users);
                } else {
                    UserLiveInRoom user = (UserLiveInRoom) data;
                    AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(user.getUserId(), user);
                    roomUserManager.addRoomUser(user);
                    // Robots join the lists but get no enter line.
                    if (!user.isRobot()) {
                        // The tag from getEnterTag is prefixed to the enter text; it is empty
                        // unless registVipEnterNotify ran.
                        InfoMsg msg = new InfoMsg((byte) 0, user.getUserId(), 0, user.getUserNickName(), "", getEnterTag(user) + context.getString(R.string.user_enter_room));
                        msg.setIsIfEnterRoom(true);
                        chatView.addMessage(msg);
                    }
                }
            }
        });
    }

    /** 254: a user left the room. */
    public void registUserLeaveNotify() {
        callBacks().register(254, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                Long userId = (Long) data;
                // Removes the user from the shared map, the viewer manager and the mic queue;
                // users missing from the map only skip the manager step.
                UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().remove(userId);
                if (user != null) roomUserManager.removeRoomUser(user);
                ApplySortMicListManager.getInstance().removeApply(userId);
                // Only game rooms forward the leave to the activity.
                if (activityRef.get().isGameRoom) activityRef.get().onUserLeave(userId);
                // Posted for every leave, known user or not.
                EventBus.getDefault().post(new RoomUserLeaveEvent(userId));
            }
        });
    }

    /** 5555: room chat; the anchor's own lines are already shown when sent. */
    public void registChatNotify() {
        callBacks().register(5555, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsChatRQRS chat = (CrsChatRQRS) data;
                // Lines from the local user are skipped so they do not appear twice.
                if (chat.getSrcUid() == AppKernelManager.localUser.getAiUserId()) return;
                chatView.addMessage(chat.toInfoMsg());
            }
        });
    }

    /** 262: a gift in the room; gifts to the anchor get a chat line. */
    public void registGiftNotify() {
        callBacks().setGiftNotifyListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                InfoGiftNotify gift = (InfoGiftNotify) data;
                // Only gifts whose receiver is the local user get a line; the sender's name is
                // URL-decoded first.
                if (gift.getAi64UserTo() == AppKernelManager.localUser.getAiUserId()) {
                    addMessage(String.format(context.getString(R.string.room_gift_you_msg),
                            URLDecoder.decode(gift.getAszFromName()), gift.getAiPackUseNum(), gift.getApszGiftName()));
                }
            }
        });
    }

    /** 5661: super danmu; PlayRoomActivity shows it (onEventSysnote). */
    public void registBroadcastNotify() {
        callBacks().setSuperDanmuListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Reposted unchanged on the bus.
                EventBus.getDefault().post((CrsSuperDanmuBroadcast) data);
            }
        });
    }

    /** 255: the anchor was put out of the room by an administrator. */
    public void registKickNotify() {
        callBacks().setKickedListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // The toast and setKicked come before stopSpeak(false), so the live ends at once
                // with no confirm dialog.
                LiveUIUtils.showShortResToast(context, R.string.play_kicked);
                activityRef.get().setKicked();
                stopSpeak(false);
            }
        });
    }

    /** 5694: the whole user list of the room. */
    public void registUserListNotify() {
        callBacks().register(5694, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                List<UserLiveInRoom> users = ((CrsUserListNotify) data).getUlist();
                // A null list changes nothing; otherwise the viewer manager is emptied and
                // rebuilt, the shared map is filled and the watch count becomes the list size.
                if (users == null) return;
                roomUserManager.reset();
                for (UserLiveInRoom user : users) {
                    AppKernelManager.localUser.getInfoRoom().getUserLiveMap().put(user.getUserId(), user);
                }
                roomUserManager.addRoomUsers(users);
                setWatchCount(users.size());
            }
        });
    }

    /** 5664: the watch count of this room. */
    public void registWatchCountNotify() {
        callBacks().setUserCountListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsUserCount count = (CrsUserCount) data;
                // Counts for other anchors are ignored.
                if (count.getAnchorid() == AppKernelManager.localUser.getAiUserId()) {
                    setWatchCount(count.getCount());
                }
            }
        });
    }

    /** 5613: coins received; the total shows in the header and the PK score follows it. */
    public void registWealthNotify() {
        callBacks().setReceiveCoinListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsAnchorReciveCoin coin = (CrsAnchorReciveCoin) data;
                // The header shows the total text as sent; when it is not a whole number,
                // receivedCoins falls back to the exp value.
                coinText.setText(coin.getAtotal());
                try {
                    receivedCoins = Long.parseLong(coin.getAtotal());
                } catch (NumberFormatException e) {
                    receivedCoins = coin.getExp();
                }
                // Reposted on the bus after the header and counter are set.
                EventBus.getDefault().post(coin);
            }
        });
    }

    /** 5644: the anchor's live data (audience, coins, fans, time), kept for the end page. */
    public void registAnchorInfoNotify() {
        callBacks().register(5644, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Only the latest notify is kept; it replaces the local counters on the end page.
                liveData = (CrsAnchorLiveData) data;
            }
        });
    }

    /** 5662: a lucky gift won a prize in the room. */
    public void registLuckyGiftNotify() {
        callBacks().register(5662, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsAwardPropNotify award = (CrsAwardPropNotify) data;
                // Wrapped with its combo value; showAwardAnim picks it up from the bus.
                EventBus.getDefault().post(new AwardInfo(award.getCombvalue(), award));
            }
        });
    }

    /** 5682, 5684, 5686: red packets in the room. */
    public void registRedPacketNotify() {
        // Three listeners set up by RedPacketUtil; the first two also write to this chat.
        RedPacketUtil.showRedPacketNotice(activityRef.get(), chatView);
        RedPacketUtil.showRedPacketResult(activityRef.get(), chatView);
        RedPacketUtil.showRedPacketEnd(activityRef.get());
    }

    /** 5611: a connect-mic / PK session to resume after login; the PK itself (5678, 5679) in the manager. */
    public void registPkNotify() {
        // The manager is made on the first call only; it takes the root view.
        if (anchorConnectMicManager == null) anchorConnectMicManager = new AnchorConnectMicManager(rootView);
        callBacks().register(5611, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Reposted unchanged on the bus.
                EventBus.getDefault().post((CrsLoginConnecMicNotify) data);
            }
        });
    }

    /** 5545: a user's identities (guard, VIP card) changed; the viewer list shows them. */
    public void registGuardNotify() {
        callBacks().register(5545, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsUserVipCardNotify notify = (CrsUserVipCardNotify) data;
                // Only the viewer manager is updated here, by uid.
                roomUserManager.updateIdentity(notify.getUid(), notify.getIdentity());
            }
        });
    }

    /** Entering nobles, crowns and riders get their tag in the enter line (253). */
    public void registVipEnterNotify() {
        vipEnterTags = true;
    }

    private String getEnterTag(UserLiveInRoom user) {
        // At most one tag, checked in order: pretty number first, then crown, then mount.
        if (!vipEnterTags) return "";
        if (user.isPrettyNumber()) return context.getString(R.string.pretty_number);
        if (user.isCrown()) return context.getString(R.string.game_danmu_crown);
        if (user.isMount()) return context.getString(R.string.game_danmu_mounts);
        return "";
    }

    /** 274: system notes, shown one by one through PlayRoomNoteRunnable. */
    public void registSystemNotify() {
        callBacks().addListener274(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Posted to the view so showNote runs on the view's thread, one note per callback.
                rootView.post(new PlayRoomNoteRunnable(PlayRoomFloat.this, (CrsSystemNoteNew) data));
            }
        });
    }

    /** 5696 the consume ranks of the room's users, 5685 the hour-list position. */
    public void registRankNotify() {
        callBacks().register(5696, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsRankUpdate rankUpdate = (CrsRankUpdate) data;
                // A null list changes nothing. Otherwise all ranks are cleared first and then the
                // new ones applied: with A at 1 and B at 2 before and only B at 1 in the update, A
                // ends at 0 and B at 1.
                if (rankUpdate.getLstRank() == null) return;
                // Users missing from the new list drop back to rank 0.
                for (UserLiveInRoom user : AppKernelManager.localUser.getInfoRoom().getUserLiveMap().values()) {
                    if (user.getConsumerank() > 0) {
                        user.setConsumerank(0);
                        roomUserManager.updateRoomUser(user);
                    }
                }
                // Ranks for users not in the map are skipped.
                for (CrsRankUpdate.Rank rank : rankUpdate.getLstRank()) {
                    UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(rank.getUid());
                    if (user != null) {
                        user.setConsumerank(rank.getRank());
                        // Only ranked users are refreshed in the user adapter; cleared ones reach
                        // just the manager.
                        userAdapter.refreshUser(user.getUserId());
                        roomUserManager.updateRoomUser(user);
                    }
                }
            }
        });
        callBacks().register(5685, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Reposted unchanged on the bus.
                EventBus.getDefault().post((CrsCurPos) data);
            }
        });
    }

    /** 5689: room messages (follows and other notices) for the chat. */
    public void registFollowNotify() {
        callBacks().register(5689, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsMsgNotify notify = (CrsMsgNotify) data;
                // Chat-type messages go to the chat, all others to a toast.
                if (notify.isChatMsg()) addMessage(notify.getReason());
                else LiveUIUtils.showShortToast(context, notify.getReason());
            }
        });
    }

    /** 376: tips of the room server. */
    public void registShareNotify() {
        callBacks().registerTipListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // The data is shown as text whatever its type.
                LiveUIUtils.showShortToast(context, String.valueOf(data));
            }
        });
    }

    /** 5645: a viewer liked the live. */
    public void registLikeNotify() {
        callBacks().register(5645, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Only counts; it is shown nowhere but the end page fallback.
                likeCount++;
            }
        });
    }

    /** 5670: chat broadcast from the PC client. */
    public void registBarrageNotify() {
        callBacks().setMsgBroadcastListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // The broadcast converts itself to a chat message.
                chatView.addMessage(((CrsPCHuTongMsgBroadcast) data).toChatMsg());
            }
        });
    }

    /** 373: a user was muted or put out of the room by a manager. */
    public void registMuteNotify() {
        callBacks().addListener373(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsOperated operated = (CrsOperated) data;
                // The chat marks the uid's lines.
                chatView.markOperated(operated.getUid());
            }
        });
    }

    /** 374: a manager was set or removed. */
    public void registManagerNotify() {
        callBacks().addListener374(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsOperated operated = (CrsOperated) data;
                // The user may be missing from the map; the lookup result goes to the manager as
                // it is.
                roomUserManager.updateRoomUser(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(operated.getUid()));
            }
        });
    }

    /** 5667: notices for the marquee. */
    public void registActivityNotify() {
        callBacks().setSystemNoteListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsSystemNote note = (CrsSystemNote) data;
                // Only type 0 reaches the marquee; other types are dropped here, unlike in
                // showNote.
                if (note.getType() == 0) {
                    if (systemNoteControl == null) {
                        systemNoteControl = new SystemNoteViewControl((ViewStub) rootView.findViewById(R.id.stub_sys), activityRef);
                    }
                    systemNoteControl.addNote(note);
                }
            }
        });
    }

    /** 377: second-level tips of the room server (tasks). */
    public void registTaskNotify() {
        callBacks().registerSecondTipListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Shown in the chat as a system-style line.
                addMessage(String.valueOf(data));
            }
        });
    }

    /** 5454: free props added to the anchor's box; the gift panels take it from the bus. */
    public void registBoxNotify() {
        callBacks().register(5454, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Reposted unchanged on the bus.
                EventBus.getDefault().post((CrsAddFreepropResult) data);
            }
        });
    }

    /** 5669: game and room notes for the chat. */
    public void registGameNotify() {
        callBacks().register(5669, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Same runnable as notify 274, so these notes follow the same marquee or chat
                // split.
                rootView.post(new PlayRoomNoteRunnable(PlayRoomFloat.this, (CrsSystemNoteNew) data));
            }
        });
    }

    /** 5499: the mute state of the anchor's mic. */
    public void registMicNotify() {
        callBacks().register(5499, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsAnchorMicMuteStateNotify notify = (CrsAnchorMicMuteStateNotify) data;
                // Only the local user's mute state changes micOn.
                if (notify.getUid() == AppKernelManager.localUser.getAiUserId()) micOn = !notify.isMute();
            }
        });
    }

    /** 5488: a user left the mic queue. */
    public void registMicListNotify() {
        callBacks().register(5488, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Reposted unchanged on the bus.
                EventBus.getDefault().post((CrsRemoveSortListNotify) data);
            }
        });
    }

    /** 5589: big gifts of fans to the anchor, told in the chat. */
    public void registFansNotify() {
        callBacks().setBigGiftListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsBigGiftAndNo1 notify = (CrsBigGiftAndNo1) data;
                // Only big gifts whose receiver is the local user get a line, in the same text
                // format as notify 262.
                if (notify.getDestUid() == AppKernelManager.localUser.getAiUserId()) {
                    addMessage(String.format(context.getString(R.string.room_gift_you_msg), notify.getFname(), notify.getGcount(), notify.getGname()));
                }
            }
        });
    }

    /** Level changes reach the layer from PlayRoomActivity (5655, onLevelChanged) once this is on. */
    public void registLevelNotify() {
        // Only the flag is set; onLevelChanged checks it.
        levelNotify = true;
    }

    /** 5641: the hour list's first anchor, for the hour-list views on the bus. */
    public void registRoomInfoNotify() {
        callBacks().register(5641, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // Reposted unchanged on the bus.
                EventBus.getDefault().post((CrsNo1Anchor) data);
            }
        });
    }

    /** 5532: the anchor's points; the score replaces the account's total. */
    public void registBalanceNotify() {
        callBacks().register(5532, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                // The score replaces the account's total rather than being added to it.
                UserSet.instatnce().getCurUserAcount().setTotalPoint(((CrsUserPropNotify) data).getScore());
            }
        });
    }

    /** 5458: the limit-room state of this room changed. */
    public void registLimitNotify() {
        callBacks().register(5458, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean ok, Object data) {
                CrsAnchorOpenLimitRoomNotify notify = (CrsAnchorOpenLimitRoomNotify) data;
                // Only the logic center's limit type is set; no view changes here.
                LogicCenter.getInstance().setRoomLimitType(notify.getLimitRoom());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busGameSize(WebGameSizeEvent webGameSizeEvent) {
        View game = rootView.findViewById(R.id.flGame);
        // Any size above 0 shows the game area; 0 or less hides it.
        game.setVisibility(webGameSizeEvent.getSize() > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserAcount(UpdateUserAcount event) {
        // A null event or empty account is ignored, and only game rooms with a Cocos helper act;
        // the account must be numeric or Long.parseLong throws.
        if (event == null || android.text.TextUtils.isEmpty(event.getAccount())) return;
        PlayRoomActivity activity = activityRef.get();
        if (activity.isGameRoom && activity.getCocosHelper() != null) {
            // Runs on the GL thread, where the Cocos JavaScript bridge is called.
            activity.getCocosHelper().runOnGLThread(new PlayRoomDelayedRunnable(Long.parseLong(event.getAccount())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusUnread(MsgUnReadEvent msg) {
        int count = msg.getUnread();
        // Zero or negative hides the badge; above 99 it is capped, so 150 shows "99+".
        if (count <= 0) {
            unreadText.setVisibility(View.GONE);
        } else {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busClickRedBag(EventClickRedBag clickRedBag) {
        // Opens the red bag through the view model; the result arrives through the observer set in
        // init and shows in onRedBagResult.
        activityRef.get().mViewModel.openRedBag(clickRedBag.getHbId(), 0, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busClickLuckBag(EventClickLuckBag clickLuckBag) {
        // Ignored until a luck bag result is stored.
        if (luckBagInfo != null) {
            new LuckBagMainDialog(luckBagInfo, 0).show(activityRef.get().getSupportFragmentManager(), "luckBagMain");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHourList(EventOpenHourList event) {
        // The hour-list page gets the local user's id as its anchor_id parameter.
        String url = "http://hour.site.example/hourList/index.html?anchor_id=" + AppKernelManager.localUser.getAiUserId();
        RoomHuoDongDialog dialog = new RoomHuoDongDialog(activityRef.get(), url);
        // The dialog's immersion bar is set up here and released in onHuoDongDismiss.
        ImmersionBar.with(activityRef.get(), dialog).titleBar(dialog.titleView).navigationBarColor(R.color.white).init();
        dialog.setOnDismissListener(new PlayRoomDismissListener(this, dialog));
        dialog.showFullWidth();
    }

    /** A lucky gift's prize: a chat line with the winner and the multiple. */
    @Subscribe
    public void showAwardAnim(AwardInfo info) {
        // With no thread mode, EventBus delivers on the posting thread, so the chat line is posted
        // to the view. A winner "A", prop "B" and prize 10 give "A B x10".
        final CrsAwardPropNotify notify = info.getNotify();
        rootView.post(new Runnable() {
            @Override
            public void run() {
                addMessage(notify.getNickname() + " " + notify.getPropname() + " x" + notify.getPrizeval());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAudioMicType(AudioMicTypeInfo event) {
        if (audioAdapter == null) return;
        // Mic type 11 selects mode 2, 12 selects mode 3, and every other type mode 1; nothing
        // happens before an audio adapter is set.
        if (event.getMicType() == 11) {
            audioAdapter.setMicMode(2);
        } else if (event.getMicType() == 12) {
            audioAdapter.setMicMode(3);
        } else {
            audioAdapter.setMicMode(1);
        }
        audioAdapter.notifyDataSetChanged();
    }

    /** The anchor picked a user to send to from a card: the @-reply to that user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateGiftReceiver(EventReceiver event) {
        if (event == null) return;
        // Opens the input aimed at that user with empty reply content.
        sendChatAt(event.getUserId(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgSend(EventChatMsg ms) {
        if (chatView == null) return;
        // Messages sent before the chat exists are dropped.
        chatView.addMessage(ms.getMsg());
    }

    /** 1: a video mic began, so the seats move aside; 2: it ended. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnchorConnect(EventVideoMic videoMic) {
        // Only indices 1 and 2 change the layout; any other index is ignored.
        if (videoMic.getIndex() == 1) {
            cusActLayout.setMicLayout(true);
        } else if (videoMic.getIndex() == 2) {
            cusActLayout.setMicLayout(false);
        }
    }

    /** The anchor does not send gifts; a gift target only opens the @-reply. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchGiftDialog(EventSwitchGiftDialog event) {
        if (event == null) return;
        sendChatAt(event.getUserId(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortCountUpdate(EventSortMicCount count) {
        // Only stored; latest count from the bus.
        sortMicCount = count.getCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftInputState(SoftinputState event) {
        // INVISIBLE, not GONE, keeps the tool row's space while the keyboard is up, so the layout
        // above it does not jump.
        toolView.setVisibility(event.getVisible() ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPopShow(EventUserPopShow event) {
        // Closes the chat input when a user card pops up.
        if (chatView.isInputShowing()) chatView.hideInput();
    }
}
