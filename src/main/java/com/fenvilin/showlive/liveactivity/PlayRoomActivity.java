/*
 * Runs the anchor's side of a live room in one of three modes fixed by intent extras: audio,
 * video, or game. onCreate inflates the matching start panel, and the start button, or a return
 * from a share screen, leads to checkStartSpeak and then startSpeak. startSpeak asks LogicCenter
 * to allocate a room and registers native callbacks: the login callback enters the room, and the
 * push-url callback starts or restarts the stream. EventBus subscribers keep mic seats in the
 * shared AudioMicUserList and the audio or game mic helpers in step. The lifecycle methods pause
 * and resume the stream, and the finishing flag set in finish() makes onPause release everything.
 */
package com.fenvilin.showlive.liveactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.PlayRoomGameListAdapter;
import com.fenvilin.showlive.eventbus.TalkEvent;
import com.fenvilin.showlive.fragment.PlayRoomFloat;
import com.fenvilin.showlive.game.CocosJavascriptBridge;
import com.fenvilin.showlive.liveactivity.PlayRoom.LiveTimeCheckWrap;
import com.fenvilin.showlive.liveactivity.PlayRoom.StikerManagerServer;
import com.fenvilin.showlive.liveactivity.PlayRoom.StreamLiveWrap;
import com.fenvilin.showlive.liveactivity.PlayRoom.stiker.MengyanDialog;
import com.fenvilin.showlive.liveactivity.PlayRoom.stiker.StikerInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioMicCrsControlUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAnchroOperatorRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMicChange;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioMuteRS;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventPropexpNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventSortMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOffMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserOnMicNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventUserStopConMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.GameAudioMicUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventSortMicCount;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectMicAnchorLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.GameSortMicInfoDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoMic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.AnchorConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ApplySortMicListManager;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user.MultiUserMicAnchorSettingDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.ApplySortMicListDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.ConnectMicConfirmDialog;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.MicAnchorVideoSettingDialog;
import com.fenvilin.showlive.liveactivity.handler.HandlerPlayRoom;
import com.fenvilin.showlive.liveactivity.viewmodel.PlayRoomViewModel;
import com.fenvilin.showlive.manager.BigGiftPlayManager;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.ui.AnchorMsgDialog;
import com.fenvilin.showlive.ui.GameSelectDialog;
import com.fenvilin.showlive.ui.LimitingRoomOpenDialog;
import com.fenvilin.showlive.ui.LimitingRoomOpenTipDialog;
import com.fenvilin.showlive.ui.RechargeDialogFragment;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.RoomPwdPopupwindow;
import com.fenvilin.showlive.util.WebGameUtil;
import com.fenvilin.showlive.widget.media.RoundConerFrameLayout;
import sensetime.senseme.com.effects.ShangTangWrap;
import com.ixnono.magicfilter.widget.ThirdBeautyWrap;
import com.brirovio.sina.libcommon.crs.CrsAuchorLogin;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsTime;
import com.brirovio.sina.libcommon.crs.CrsVideoPushUrl;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventEnterRoom;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.event.OpenLimitEvent;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.internatianal.ConnectState;
import com.brirovio.sina.libcommon.internatianal.InternationalProxyService;
import com.brirovio.sina.libcommon.logic.AllocRoomBin;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilTimeout;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.PhoneBindDialog;
import com.brirovio.sina.libcommon.widget.ShareDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;

import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sensetime.senseme.com.effects.StikerFilterManager;

import norvitec.info.UserLiveInRoom;

/**
 * Much of the behaviour branches on isAudioRoom and isGameRoom, which are read once in onCreate.
 * Many helpers are null until a later step creates them: streamLiveWrap exists only in non-audio
 * rooms, cocosHelper only in game rooms, gameAudioMicUtil only after a category 5 audio notify,
 * and anchorConnectMicLogic only after a successful login or a connect-mic notify. Code that
 * changes these paths must keep the null checks that match each creation point.
 */
public class PlayRoomActivity extends LiveBaseActivity implements View.OnClickListener {

    private RelativeLayout startLayout;
    private boolean isAudioRoom;
    public boolean isGameRoom;
    private ImageView closeButton;
    private ImageView bgImageView;
    private ImageView beautyButton;
    private ImageView cameraButton;
    private ImageView gameButton;
    private Button startButton;
    private TextView timeView;
    private TextView userIdView;
    public CheckBox mChkVipRoom;
    public PlayRoomViewModel mViewModel;
    private StreamLiveWrap streamLiveWrap;
    private AudioMicCrsControlUtil audioMicControl;
    private RecyclerView audioRecyclerView;
    private AudioRecyclerAdapter audioAdapter;
    private AudioLayoutManager audioLayoutManager;
    private AudioConnectLogic audioConnectLogic;
    private AudioConnectMicAnchorLogic audioMicAnchorLogic;
    private AnchorConnectMicLogic anchorConnectMicLogic;
    private LiveTimeCheckWrap liveTimeCheck;
    private EditText titleEdit;
    private SimpleDraweeView userImageView;
    private SimpleDraweeView audioBgView;
    private PlayRoomFloat playRoomFloat;
    /**
     * This array and shareLabelIds are parallel: index i of one names the label paired with button
     * i of the other. Both stay empty unless the channel has feature E, and in that case every
     * share loop does nothing.
     */
    private int[] shareButtonIds = new int[0];
    private int[] shareLabelIds = new int[0];
    /**
     * Read through isLeavingRoom. While it is true, handleNetworkCheck skips stopping the stream
     * and scheduling a reconnect.
     */
    boolean leaving = false;
    /**
     * Holds the id returned by the most recent timeout.start(), from checkStartSpeak or reConnect.
     * The timeout listener acts only when the firing id matches, so a timer left over from an
     * earlier attempt cannot close the room.
     */
    private int timeoutId;
    /**
     * The last time passed to setTime, in milliseconds, after the seven-hour shift and the extra
     * second have been added.
     */
    public long mCurrentServerTime;
    private UtilTimeout timeout;
    private LiveProgressDialog progressDialog;
    /**
     * Stays empty until setUserInfo runs. It then holds the app name as a fallback, which the
     * server nickname replaces once the lookup succeeds. It is used as the share title and as the
     * sender name of the synthetic mic-request danmu.
     */
    String nickName = "";
    //主播视频调整Dialog
    private MicAnchorVideoSettingDialog anchorVideoSettingDialog;
    private MultiUserMicAnchorSettingDialog multiUserMicDialog;
    private GameSortMicInfoDialog gameSortMicDialog;
    private GameAudioMicUtil gameAudioMicUtil;
    /**
     * The background the user confirmed, kept so that ending a preview with action 2 can go back
     * to it.
     */
    private EventAudioBackground selectedBackground;
    /**
     * The background shown most recently as a preview. onAudioSelectBg compares it with the
     * confirmed choice so it does not reload a picture that is already on screen.
     */
    private EventAudioBackground previewBackground;

    private HandlerPlayRoom roomHandler;
    /**
     * True while the anchor's own stream is torn down for a video mic (index 1 of EventVideoMic).
     * updateVideoVisibility then shows the connect-mic background instead of the camera container,
     * and startVideoConnectMic refuses to open a second session.
     */
    boolean videoMicActive = false;


    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_playroom_activity;
    }


    /**
     * The intent flags and the restore of the local user run before super.onCreate, so the base
     * class and every init step below already see the room mode and a non-null
     * AppKernelManager.localUser. The order of the init calls matters: playRoomFloat must exist
     * before initVars, init must run before setupStreamView takes the mic recycler from it, and
     * the timeout plus bus registration come last so no handler runs before the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAudioRoom = getIntent().getBooleanExtra("isAudio", false);
        mIsNewFilter = getIntent().getBooleanExtra("newFilter", false);
        isGameRoom = getIntent().getBooleanExtra("isGame", false);
        AudioStateManager.reset();
        // Native callbacks stay disabled through the whole setup screen. startSpeak turns them
        // back on once the anchor actually starts broadcasting.
        LogicCenter.getInstance().getCallBackManager().setEnabled(false);
        ShangTangWrap.init(this);
        // A null local user means the process was recreated without its global state. Globals are
        // restored first because initVars and setUserInfo dereference localUser without checking
        // it.
        if(AppKernelManager.localUser == null){
            MyApp.application.reStoreGloble();
            LogicCenter.getInstance();

        }
        super.onCreate(savedInstanceState);
        // The view model is created before initVars, because in game rooms initVars already calls
        // loadGames. The observer added later in observeViewModel still receives that result,
        // since LiveData hands its current value to an observer when it becomes active.
        mViewModel = new ViewModelProvider(this).get(PlayRoomViewModel.class);
        //贴纸初始化
        if (mIsNewFilter){
            stikerServer=new StikerManagerServer();
            stikerServer.initCache();
        }
        playRoomFloat = new PlayRoomFloat();
        initDefaults();
        initAnimations();
        initVars();
        checkMacCity(this);
        playRoomFloat.init(this, isAudioRoom);
        setupStreamView();
        // audioLayoutManager and audioAdapter are only built by setupStreamView in audio rooms, so
        // they are handed to the float only in that mode.
        if (isAudioRoom) {
            playRoomFloat.setAudioLayoutManager(audioLayoutManager);
            playRoomFloat.setAudioAdapter(audioAdapter);
        }
        roomHandler = new HandlerPlayRoom(this);
        // The listener ignores every timer except the latest one. When the latest expires, the
        // tool dialog is closed and the room is exited, which ends a start or reconnect attempt
        // that never completed.
        timeout = new UtilTimeout(100000, new UtilTimeout.ITimeoutListner() {
            @Override
            public void onTimeout(int seq_id) {
                if (seq_id == timeoutId) {
                    playRoomFloat.dismissToolDialog();
                    LogicCenter.getInstance().exitRoom();
                }
            }

            @Override
            public void onCancelled(int seq_id) {

            }
        });
        EventBusManager.register(this);
        LogicCenter.getInstance().setAudioMode(isAudioRoom);

        observeViewModel();
    }

    private void initDefaults() {
    }

    /**
     * All four animations are forced to 200 ms, whatever their XML resources declare.
     */
    private void initAnimations() {
        leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.zhibo_tu_left_out);
        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.zhibo_tu_left_in);
        upInAnim = AnimationUtils.loadAnimation(this, R.anim.zhibo_ca_up_in);
        upOutAnim = AnimationUtils.loadAnimation(this, R.anim.zhibo_ca_up_out);
        leftOutAnim.setDuration(200);
        leftInAnim.setDuration(200);
        upInAnim.setDuration(200);
        upOutAnim.setDuration(200);
    }

    /**
     * Wires the pre-live screen. The time bar is pushed below the status bar. Exactly one of three
     * ViewStubs is inflated to match the room mode. Share buttons, the lock, VIP and ticket
     * controls are enabled per channel, and in game rooms the horizontal game list is built and
     * filled.
     */
    private void initVars() {
        LinearLayout ll_time = (LinearLayout) findViewById(R.id.ll_fengbotime);
        // The time bar's top margin is the status bar height plus 55 dp on notched screens and 50
        // dp otherwise. With a 24 px status bar at density 2, that gives 24 + 110 = 134 px on a
        // notched device.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) ll_time.getLayoutParams();
        if (AppUtils.hasNotch(this)) {
            rlParams.topMargin = AppUtils.getStatusBarHeight(this) + Contants.dip2px(this, 55);
        } else {
            rlParams.topMargin = AppUtils.getStatusBarHeight(this) + Contants.dip2px(this, 50);
        }
        ll_time.setLayoutParams(rlParams);
        // Only one stub is inflated, so startLayout always refers to the panel for the current
        // mode. The audio panel keeps the visibility set in its XML, while the video and game
        // panels are made visible here. updateStartLayout hides the panel later in every mode.
        if(isAudioRoom) {
            startLayout = (RelativeLayout) ((ViewStub) findViewById(R.id.rl_show_start_audio)).inflate();
        }else if(isGameRoom) {
            startLayout = (RelativeLayout) ((ViewStub) findViewById(R.id.rl_show_start_game)).inflate();
            startLayout.setVisibility(View.VISIBLE);
            // cocosHelper is created only for game rooms. onResume, onPause and onDestroy
            // null-check it for that reason, but loadGame uses it directly, because loadGame runs
            // only in game rooms.
            cocosHelper = new CocosHelper(this, (FrameLayout) findViewById(R.id.flGameContainer));
        }else {
            startLayout = (RelativeLayout) ((ViewStub) findViewById(R.id.rl_show_start_video)).inflate();
            startLayout.setVisibility(View.VISIBLE);
        }
        bgImageView = (ImageView) findViewById(R.id.iv_zhibo_main);
        locationView = (TextView) findViewById(R.id.tv_location_info);
        // The local user's city is overwritten with a fixed string resource before updateCityText
        // runs, so the location label shows that value. The same city is later sent to
        // allocateRoom.
        AppKernelManager.localUser.setMacCity(getResources().getString(R.string.huoxing));
        updateCityText();
        closeButton = (ImageView) findViewById(R.id.iv_close);
        beautyButton = (ImageView) findViewById(R.id.iv_beauty);
        cameraButton = (ImageView) findViewById(R.id.iv_camera);
        gameButton = (ImageView) findViewById(R.id.iv_game);
        startButton = (Button) findViewById(R.id.bt_start);
        final int[] combineButtonIds = {R.id.iv_share_facebook, R.id.iv_share_twitter};
        final int[] combineLabelIds = {R.id.act_show_create_facebook, R.id.act_show_create_twitter};
        if (ChannelUtil.isChannelFeatureE(getApplicationContext())) {
            shareButtonIds = combineButtonIds;
            shareLabelIds = combineLabelIds;
        }
        // The loop relies on shareButtonIds and shareLabelIds having the same length. It makes
        // each share button clickable and shows its label.
        for (int i = 0; i < shareButtonIds.length; i++) {
            findViewById(shareButtonIds[i]).setOnClickListener(this);
            findViewById(shareLabelIds[i]).setVisibility(View.VISIBLE);
        }
        mChkVipRoom = findViewById(R.id.chk_vip_room);
        // Channels without feature E hide the lock icon and show the VIP checkbox instead.
        // startSpeak reads the checkbox to send a VIP flag of 1 or 0 to allocateRoom.
        if (!ChannelUtil.isChannelFeatureE(this)) {
            findViewById(R.id.iv_room_lock).setVisibility(View.GONE);
            mChkVipRoom.setVisibility(View.VISIBLE);
        }

        // The ticket-room button appears only when the channel has feature E, the ticket switch is
        // on and the local user may open ticket rooms. A null layout lookup is tolerated because
        // that view may not exist in every layout.
        if (ChannelUtil.isChannelFeatureE(this) && UtilSwitch.getInstance().isTicketRoomOpen() && AppKernelManager.localUser.openTicketEnable()) {
            ImageView btn = findViewById(R.id.iv_ticket_room);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(this);
            }
        }
        bgVideoPlayer = (KSYTextureView) findViewById(R.id.ijk_audio_bg);
        closeButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.et_showtitle);
        userImageView = (SimpleDraweeView) findViewById(R.id.simple_user_img);
        if (null != userImageView) {
            userImageView.setImageURI(BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber()));
        }
        // Swaps the hint in and out with the view tag. On focus gain, the current hint is stored
        // in the tag and the hint is cleared. When focus leaves an empty field, the hint is put
        // back from the tag. This depends on the tag having been set by an earlier focus gain.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                EditText editText = (EditText) view;
                String name;
                if (!hasFocus && TextUtils.isEmpty(editText.getText().toString())) {
                    name = editText.getTag().toString();
                } else {
                    editText.setTag(editText.getHint().toString());
                    name = "";
                }
                editText.setHint(name);
            }
        });
        audioBgView = (SimpleDraweeView) findViewById(R.id.iv_audio_bg);
        if(isGameRoom){
            findViewById(R.id.ivBack).setOnClickListener(v -> dismissGameLayer(v));
            TextView tvTitle = findViewById(R.id.tvTitle);
            // The game title is pushed down by exactly the status bar height so it sits below the
            // status bar.
            ViewGroup.MarginLayoutParams lpTitle = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
            lpTitle.topMargin = AppUtils.getStatusBarHeight(this);
            tvTitle.setLayoutParams(lpTitle);
            gameListView = findViewById(R.id.rvGameList);
            gameListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The first item gets a leading inset of SizeUtils.dp2px(16). Every other item gets a
            // trailing gap of SizeUtils.dp2px(24), except the last, which uses SizeUtils.dp2px(16).
            gameListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // count is the index of the last item, not the item count. With a single game,
                    // position 0 is both first and last, so it gets 16 dp on the left and 16 dp on
                    // the right instead of 24 dp.
                    int pos = parent.getChildLayoutPosition(view);
                    int count = parent.getAdapter().getItemCount()-1;
                    if (pos == 0){
                        outRect.left = SizeUtils.dp2px(16);
                    }
                    outRect.right = pos==count?SizeUtils.dp2px(16):SizeUtils.dp2px(24);
                }
            });
            gameListAdapter = new PlayRoomGameListAdapter();
            gameListView.setAdapter(gameListAdapter);

            // Tapping a game starts it right away through startGameWeb. That method saves the game
            // as the last one played and schedules its load.
            gameListAdapter.setGameClickListener(game -> startGameWeb(game));

            // The list arrives asynchronously through the getGames observer, which fills the
            // adapter and then asks for the last played game.
            mViewModel.loadGames();

        }
    }

    /**
     * Only set in game rooms, so it is null in audio and video rooms.
     */
    private RecyclerView gameListView;

    /**
     * Returns early when the float supplies no mic recycler; in that case neither the audio
     * adapter nor streamLiveWrap is created. In audio rooms it builds the seat grid and the audio
     * mic controller. Otherwise it builds a new StreamLiveWrap over the camera container. The
     * push-url callback calls this again after releasing the old wrapper, to get a fresh one.
     */
    private void setupStreamView() {
        audioRecyclerView = playRoomFloat.getAudioMicRecycler();
        if(audioRecyclerView == null)return;
        if (isAudioRoom) {
            audioAdapter = new AudioRecyclerAdapter(this, null, 1, false);
            audioAdapter.setHasStableIds(true);
            audioLayoutManager = new AudioLayoutManager(this, true);
            audioRecyclerView.setLayoutManager(audioLayoutManager);
            audioRecyclerView.setAdapter(audioAdapter);

            ((SimpleItemAnimator) audioRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            audioRecyclerView.getItemAnimator().setChangeDuration(0);
            audioMicControl = new AudioMicCrsControlUtil(audioAdapter, 0, this);
        } else {
            // The Handler is created on the main thread during onCreate, so it posts to the main
            // looper.
            streamLiveWrap = new StreamLiveWrap(findViewById(R.id.fl_cameraView_contianer), new Handler(), mIsNewFilter,this,getWindow().getDecorView());
            streamLiveWrap.bindListeners(this);
        }
        updateVideoVisibility(isAudioRoom);
    }

    /**
     * Creates the sticker manager once, with the beauty wrapper's current effect handle and an
     * inflated tool panel. Later calls keep the same manager and only give it the wrapper's
     * current handle again. Every caller runs this first, so stikerFilterManager is never null
     * afterwards.
     */
    private void initStikerFilter() {
        if (stikerFilterManager==null) {
            ShangTangWrap beautyWrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(this);
            stikerFilterManager = new StikerFilterManager(beautyWrap.getEffectHandle());
            View stiker = LayoutInflater.from(this).inflate(R.layout.tool_interaction, null);
            stikerFilterManager.init(this, stiker, true);
        } else {
            ShangTangWrap beautyWrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(this);
            stikerFilterManager.setEffectHandle(beautyWrap.getEffectHandle());
        }
    }

    /**
     * The two observers form a chain. A games list fills the adapter and triggers loadLastGame,
     * and the last-game result then selects and starts a game.
     */
    private void observeViewModel() {
        mViewModel.getGames().observe(this, gameInfos -> updateGameAdapter(gameInfos));

        mViewModel.getLastGame().observe(this, gameInfo -> selectLastGame(gameInfo));
    }

    /**
     * A null saved game, or one with id 0, starts the first list item. A nonzero id is searched
     * for in the adapter. If it matches at index i, that item is selected and started. If it
     * matches nothing, the method returns without starting any game. For example, a saved id 42 in
     * the list [7, 42] selects index 1, while id 99 leaves nothing running.
     */
    private void selectLastGame(GameInfo info) {
        if (info != null && info.getGameId() != 0) {
            List<GameInfo> data = gameListAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getGameId() == info.getGameId()) {
                    gameListAdapter.setSelectedPosition(i);
                    gameListAdapter.notifyDataSetChanged();
                    startGameWeb(data.get(i));
                    break;
                }
            }
            return;
        }
        startGameWeb(gameListAdapter.getItem(0));
    }

    /**
     * Three layouts are possible. An audio room hides the camera and shows the bundled audio
     * background. In a video room during a video mic, the connect-mic background is shown over the
     * camera area. Otherwise the camera container is shown and the audio background and seat grid
     * are hidden.
     */
    private void updateVideoVisibility(boolean showAudio) {
        if (showAudio) {
            findViewById(R.id.fl_cameraView_contianer).setVisibility(View.GONE);
            audioBgView.setVisibility(View.VISIBLE);
            audioBgView.setImageURI(new Uri.Builder().scheme("res").path(
                    String.valueOf(R.mipmap.icon_audio_bg)).build());
        } else {
            if (videoMicActive) {
                audioBgView.setVisibility(View.VISIBLE);
                FrescoUtil.loadResourceInto(R.drawable.connect_mic_bg, audioBgView, false);
            } else {
                findViewById(R.id.fl_cameraView_contianer).setVisibility(View.VISIBLE);
                audioBgView.setVisibility(View.GONE);
                audioRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    // 处理网络异常回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(ConnectState connectState) {
        // Only a loss of connection is handled. Reconnected states are ignored here.
        if (!connectState.isConnected()) {
            handleNetworkCheck();
        }
    }

    /**
     * Shared by the ConnectState subscriber and the native disconnect listener. When
     * timeout.finish() returns false, the timer is cancelled and a network error is logged and
     * shown. Otherwise, unless the anchor is leaving, a video room's running stream is stopped and
     * the room handler schedules a reconnect.
     */
    private void handleNetworkCheck() {
        boolean has_netwrok = timeout.finish();
        if (!has_netwrok) {
            timeout.cancel();
            NetLoggerUtil.logMessage(getResources().getString(R.string.netword_error));
            LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.netword_error));
        } else {
            if (!isLeavingRoom()) {
                if (!isAudioRoom) {
                    if (streamLiveWrap.isStreamStarted()) {
                        streamLiveWrap.stopStream();
                    }
                }
                roomHandler.scheduleReconnect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioChangeMic(EventAudioMicChange eventAudioMicChange) {
        if (eventAudioMicChange == null) return;
        if (gameAudioMicUtil != null) {
            gameAudioMicUtil.swapMic(eventAudioMicChange);
        }
    }

    // 音频房间背景：预览与确认选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSelectBg(EventAudioBackground background) {
        if (background.isIgnored()) {
            return;
        }
        if (!background.isPreview()) {
            selectedBackground = background;
        } else if (background.getAction() == 2) {
            background = selectedBackground;
            if (background != null && previewBackground != null && background.getType() == previewBackground.getType()
                    && background.getUrl().compareTo(previewBackground.getUrl()) == 0) {
                return;
            }
        } else {
            previewBackground = background;
            if (selectedBackground != null && background.getType() == selectedBackground.getType()
                    && background.getUrl().compareTo(selectedBackground.getUrl()) == 0) {
                return;
            }
        }
        // Type 1 is an image URL, type 2 a looping muted video, and any other type, or no
        // confirmed background, falls back to the bundled default picture.
        if (background != null && background.getType() == 1) {
            ((SimpleDraweeView) findViewById(R.id.iv_audio_bg)).setImageURI(Uri.parse(background.getUrl()));
            stopBgVideo();
            bgVideoPlayer.setVisibility(View.GONE);
        } else if (background != null && background.getType() == 2) {
            // The player is stopped and reset before it gets a new source, so switching from one
            // video background to another reuses the same view.
            try {
                stopBgVideo();
                bgVideoPlayer.setVisibility(View.VISIBLE);
                bgVideoPlayer.setDataSource(background.getUrl());
                bgVideoPlayer.prepareAsync();
                bgVideoPlayer.setVideoScalingMode(2);
                bgVideoPlayer.setLooping(true);
                bgVideoPlayer.setPlayerMute(1);
                bgVideoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer player) {
                        if (bgVideoPlayer != null) {
                            bgVideoPlayer.setVideoScalingMode(2);
                            bgVideoPlayer.start();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            stopBgVideo();
            bgVideoPlayer.setVisibility(View.GONE);
            SimpleDraweeView bgView = (SimpleDraweeView) findViewById(R.id.iv_audio_bg);
            bgView.setVisibility(View.VISIBLE);
            bgView.setImageURI(new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.mipmap.icon_audio_bg)).build());
        }
    }

    /**
     * Any exception from stop or reset is ignored, so this can be called whether or not a
     * background video was ever loaded.
     */
    private void stopBgVideo() {
        try {
            bgVideoPlayer.stop();
            bgVideoPlayer.reset();
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOffMicNotify(EventUserOffMicNotify eventUserOffMicNotify) {
        if (eventUserOffMicNotify == null) return;
        if (audioMicControl != null)
            audioMicControl.onUserOffMic(eventUserOffMicNotify);
        AudioMicUserList.getInstance().removeUser(eventUserOffMicNotify.getUserId());
        if(isGameRoom){
            gameAudioMicUtil.userOffMic(eventUserOffMicNotify);
            getmPlayRoom().updateConMicLayout(AudioMicUserList.getInstance().getUsers());
            getmPlayRoom().autoConnectMic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOnMicNotify(EventUserOnMicNotify eventUserOnMicNotify) {
        if (eventUserOnMicNotify == null) return;
        if (audioMicControl != null)
            audioMicControl.onUserOnMic(eventUserOnMicNotify);
        // A user who joins is recorded as not muted, with an operator id of 0, at the seat index
        // given by the event.
        AudioMicUserList.getInstance().addUser(eventUserOnMicNotify.getUserId(), 0, false, false, eventUserOnMicNotify.getIndex(), eventUserOnMicNotify.getNickName(), eventUserOnMicNotify.getPhoto());
        if(isGameRoom) {
            gameAudioMicUtil.userOnMic(eventUserOnMicNotify);
            getmPlayRoom().updateConMicLayout(AudioMicUserList.getInstance().getUsers());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSysnote(CrsSuperDanmuBroadcast crsSuperDanmuBroadcast) {
        if (crsSuperDanmuBroadcast == null) return;
        // Award danmu whose anchor id the room has blocked are dropped. Every other broadcast is
        // queued on the danmu view.
        if (crsSuperDanmuBroadcast.isAward() && getmPlayRoom().isMicBlocked(crsSuperDanmuBroadcast.getAid())) {
            return;
        }
        getmPlayRoom().getDanmuContent().addDanmu(crsSuperDanmuBroadcast);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserStopConMic(EventUserStopConMic eventUserOffMicNotify) {
        if (eventUserOffMicNotify == null) return;
        // The event is sticky, so it is removed first. Otherwise it would be delivered again to
        // any subscriber that registers later. The remaining steps match the off-mic handler.
        EventBus.getDefault().removeStickyEvent(eventUserOffMicNotify);
        if (audioMicControl != null)
            audioMicControl.onUserStopConMic(eventUserOffMicNotify);
        AudioMicUserList.getInstance().removeUser(eventUserOffMicNotify.getUserId());
        if(isGameRoom) {
            gameAudioMicUtil.userStopConMic(eventUserOffMicNotify);
            getmPlayRoom().updateConMicLayout(AudioMicUserList.getInstance().getUsers());
            getmPlayRoom().autoConnectMic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo eventAudioConMicInfo) {
        if (eventAudioConMicInfo == null) return;
        if (audioConnectLogic == null && !TextUtils.isEmpty(eventAudioConMicInfo.getNotice())) {
            if(!isGameRoom) {
                audioConnectLogic = new AudioConnectLogic(this, eventAudioConMicInfo.getNotice(), true);
            }
        }

        if (audioMicControl != null) {
            ZhuboInfo.AnchorInfo info = new ZhuboInfo.AnchorInfo();
            info.id = AppKernelManager.localUser.getAiUserId();
            info.name = AppKernelManager.localUser.getApszNickName();
            info.phid = AppKernelManager.localUser.getAusPhotoNumber();
            audioMicControl.setupMicList(eventAudioConMicInfo, info);
        }
        List<AudioConMicInfo.AudioMicInfo> mMicList = eventAudioConMicInfo.getMicInfos();
        AudioMicUserList.getInstance().clear();
        AudioMicUserList.getInstance().setMaxCount(5);
        if (mMicList != null) {
            for (AudioConMicInfo.AudioMicInfo user : mMicList) {
                AudioMicUserList.getInstance().addUser(user.getUserInfo().getUid(), user.getOpUser(), user.isbCloseMic(), false, user.index, user.getUserInfo().getNickName(), user.getUserInfo().getPhoto());
            }
        }
        if(isGameRoom) {
            gameAudioMicUtil.updateMicList(eventAudioConMicInfo);
            getmPlayRoom().updateConMicLayout(AudioMicUserList.getInstance().getUsers());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioVolume(EventAudioVolume eventAudioMic) {
        if (eventAudioMic == null) return;
        if (audioMicControl != null)
            audioMicControl.onAudioVolume(eventAudioMic);
        if (gameAudioMicUtil != null) {
            gameAudioMicUtil.updateVolume(eventAudioMic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventAudioMuteRS eventAudioMuteRS) {
        if (eventAudioMuteRS == null) return;
        if (audioMicControl != null)
            audioMicControl.onMuteResult(eventAudioMuteRS);
        if (isGameRoom) {
            gameAudioMicUtil.updateMuteState(eventAudioMuteRS);
        }
        // The shared list is updated after the controller and the game helper, so those two still
        // see the state from before the mute while they handle it.
        AudioMicUserList.getInstance().updateMute(eventAudioMuteRS.uid, eventAudioMuteRS.opUid, eventAudioMuteRS.isMute());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnchorOperatorRS(EventAnchroOperatorRS eventAnchroOperatorRS) {
        if (eventAnchroOperatorRS == null) return;
        if (audioMicControl != null)
            audioMicControl.onAnchorOperate(eventAnchroOperatorRS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify eventAudioConNotify) {
        if (eventAudioConNotify == null) return;
        if (eventAudioConNotify.category == 5) {
            PlayRoomFloat playRoomFloat = getmPlayRoom();
            if (playRoomFloat == null) return;
            // When a session stops, the sort dialog is dropped so that startVideoConnectMic builds
            // a new one for the next session.
            if (eventAudioConNotify.start == false) {
                gameSortMicDialog = null;
            }
            if (gameAudioMicUtil == null) {
                gameAudioMicUtil = new GameAudioMicUtil(playRoomFloat.getGameAudioAdapter());
            }
            gameAudioMicUtil.handleConNotify(eventAudioConNotify);

        } else if (eventAudioConNotify.getType() == 3) {
            // At the start of the session the anchor's own stream is fully torn down and its view
            // hidden. Mic type 4 switches the float to the paged mic layout, and any other type
            // resets it.
            if (eventAudioConNotify.start) {
                streamLiveWrap.pauseLive();
                streamLiveWrap.stopStream();
                streamLiveWrap.release();
                streamLiveWrap.getRoundLayout().setVisibility(View.INVISIBLE);
                if (eventAudioConNotify.getMicType() == 4) {
                    getmPlayRoom().getUiPosChangeWrap().startPager();
                    getmPlayRoom().getCusActLayout().setMicLayout(true);
                } else {
                    getmPlayRoom().getUiPosChangeWrap().resetPager();
                    getmPlayRoom().getCusActLayout().setMicLayout(false);
                }
            } else {
                // When the session ends, the camera view comes back, streaming restarts on the URL
                // carried by the event, and beauty is turned back on. The dialog reference is
                // cleared so that onStartUserConnect builds a fresh one.
                updateVideoVisibility(false);
                streamLiveWrap.startStream(eventAudioConNotify.getUrl(), false);
                streamLiveWrap.setBeautyEnabled(true);
                if (eventAudioConNotify.getMicType() == 4) {
                    getmPlayRoom().getUiPosChangeWrap().resetPager();
                    getmPlayRoom().getCusActLayout().setMicLayout(false);
                }
                multiUserMicDialog = null;
            }
        } else {
            if (audioMicControl != null)
                audioMicControl.onAudioConNotify(eventAudioConNotify);
            if (getmPlayRoom() != null)
                getmPlayRoom().onAudioConNotify(eventAudioConNotify);
            AudioMicUserList.getInstance().clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPropexpNotify(EventPropexpNotify eventPropexpNotify) {
        if (eventPropexpNotify == null) return;
        if (audioMicControl != null)
            audioMicControl.onPropExpNotify(eventPropexpNotify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnchorConnect(EventVideoMic videoMic) {
        switch (videoMic.getIndex()) {
            case 0:
                if (anchorVideoSettingDialog.isVisible()) {
                    anchorVideoSettingDialog.dismiss();
                }
                anchorConnectMicLogic.setConnected(true);
                break;

            case 1:
                streamLiveWrap.pauseLive();
                streamLiveWrap.stopStream();
                streamLiveWrap.release();
                streamLiveWrap.getRoundLayout().setVisibility(View.INVISIBLE);
                videoMicActive = true;
                updateVideoVisibility(false);
                break;

            case 2:
                videoMicActive = false;
                updateVideoVisibility(false);
                break;
            case 5:
                roomHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anchorVideoSettingDialog.showDialog(getSupportFragmentManager());
                    }
                }, 3000);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAbroadRecharge(EventAbroadRecharge m) {
        if (m == null) return;
        // Users flagged for web recharge go to the Google Pay screen with the amount as a string
        // and the current room status. Everyone else gets the in-app recharge dialog.
        if(AppKernelManager.localUser.isDisplayWebRecharge()){
            GooglePayActivity.Companion.start(this,String.valueOf(m.getAmount()), LogicCenter.getInstance().getAllocRoomStatus());
        }else {
            RechargeDialogFragment dialog = new RechargeDialogFragment();
            dialog.show(getSupportFragmentManager(), "rechargeDialog");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimit(OpenLimitEvent e) {
        if (limitRoomDialog == null) {
            limitRoomDialog = new LimitingRoomOpenDialog(this);
        }

        limitRoomDialog.setTicketMode(false);

        if (e.isClose()) {
            if (limitRoomDialog != null) {
                limitRoomDialog.dismiss();
            }
            return;
        }

        if (e.isTip()) {
            if (limitRoomTipDialog != null) {
                return;
            }
            limitRoomTipDialog = new LimitingRoomOpenTipDialog(this);
            limitRoomTipDialog.setOpenListener(new LimitingRoomOpenTipDialog.OnOpenListener() {
                @Override
                public void onOpen() {
                    limitRoomDialog.show();
                }
            });

            if (limitRoomTipDialog.isShowing()) {
                return;
            }
            if (limitRoomDialog != null && limitRoomDialog.isShowing()) {
                return;
            }
            limitRoomTipDialog.show();
        } else {
            limitRoomDialog.setTicketLocked(getAnchorConnectMicLogic().isInvited());
            limitRoomDialog.show();
        }
    }

    private LimitingRoomOpenTipDialog limitRoomTipDialog;
    private LimitingRoomOpenDialog limitRoomDialog;

    /**
     * These four values stay 0 until the ticket dialog is confirmed. startSpeak passes them to
     * allocateRoom as its last four room settings.
     */
    private int ticketType;
    private int ticketParam1;
    private int ticketParam2;
    private int ticketParam3;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTalk(TalkEvent e) {
        if (e == null) return;
        // Sends a chat message that mentions the given user id, through the float.
        playRoomFloat.sendChatAt(e.getUserId(), e.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindPhone(EventBindPhone m) {
        if (m == null) return;
        // The dialog is created once and shown again on each event.
        if (phoneBindDialog == null) {
            phoneBindDialog = PhoneBindDialog.newInstance();
        }
        phoneBindDialog.show(getSupportFragmentManager(), "ExchangeBeansTipDialog");
    }

    private PhoneBindDialog phoneBindDialog;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Once the room is entered, Back does not leave the screen. It asks the float to stop the
        // broadcast instead. Before entering, Back behaves normally.
        if (isEnterRoom()) {
            playRoomFloat.stopSpeak(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onEnterAnimationComplete() {
        Log.i("paly", "onEnterAnimationComplete");
        super.onEnterAnimationComplete();
    }

    @Override
    protected void onStart() {
        super.onStart();
        foreground = true;
    }

    /**
     * udsTencent is set when the anchor leaves for a share screen, so coming back here continues
     * the start flow with sendCheckSpeak exactly once. The resume message is sent only if a pause
     * message went out before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (udsTencent) {
            udsTencent = false;
            roomHandler.sendCheckSpeak();
        }
        bigGiftManager.onResume();
        if (!isAudioRoom) {
            streamLiveWrap.resumeLive();
        }
        sendPauseResumeMsg(true);
        playRoomFloat.onResumeRoom();
        if (cocosHelper != null) {
            cocosHelper.resume();
        }
        foreground = true;
    }

    /**
     * True from onStart or onResume until onSaveInstanceState or onStop. isStateEnable exposes it.
     */
    private boolean foreground = false;

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        foreground = false;
        super.onSaveInstanceState(outState);
    }

    /**
     * pauseState pairs the two messages. A pause always sends and sets it to 1. A resume sends
     * only when it is 1, then resets it to 0. So the first onResume after creation sends nothing,
     * and each later onPause followed by onResume sends one pause message and then one resume
     * message.
     */
    private void sendPauseResumeMsg(boolean def) {
        String msg = getString(R.string.play_live_resume);
        if (!def) {
            msg = getString(R.string.play_live_pause);
            pauseState = 1;
        } else {
            if (pauseState != 1) return;
            pauseState = 0;
        }
        LogicCenter.getInstance().getJniAdapter().sendChatCrs((byte) 0, msg, 0L, MyApp.application.getResources().getString(R.string.talk_to), "");
    }

    private int pauseState;

    @Override
    protected void onPause() {
        // When finish() has already set finishing, pause becomes the teardown point. Connect-mic
        // logic, the float, big-gift playback and the stream are released. Failures in the first
        // group are only logged, so the gift and stream release still run. A normal pause just
        // tells the room that the stream is paused.
        super.onPause();
        bigGiftManager.onPause();
        if (!isAudioRoom) {
            streamLiveWrap.pauseLive();
        }
        playRoomFloat.onPauseRoom();
        if (cocosHelper != null) {
            cocosHelper.pause();
        }
        if (finishing) {
            try {
                if (anchorConnectMicLogic != null) {
                    anchorConnectMicLogic.destroy();
                }
                if (audioMicAnchorLogic != null) {
                    audioMicAnchorLogic.release();
                }
                getmPlayRoom().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bigGiftManager.release();
            if (!isAudioRoom) {
                streamLiveWrap.stopStream();
                streamLiveWrap.release();

            }
        } else {
            sendPauseResumeMsg(false);
        }
    }

    public boolean isStateEnable() {
        return foreground;
    }

    @Override
    protected void onStop() {
        foreground = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomDialogUtil.dismissDialog();
        cleanupPlayRoom();
        onStopAudioLogic();
        getmPlayRoom().onDestroyRoom();
        if (cocosHelper != null) {
            cocosHelper.destroy();
        }
        if (streamLiveWrap != null && streamLiveWrap.isStreamStarted()) {
            streamLiveWrap.pauseLive();
            streamLiveWrap.stopStream();
            streamLiveWrap.release();
        }
        UserLikeInfo.getInst().clear();
        LogicCenter.getInstance().exitRoom();
        EventBusManager.unregister(this);
        if (audioMicControl != null) {
            audioMicControl.unregisterBus();
            audioMicControl = null;
        }
        AudioMicUserList.getInstance().clear();
    }

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void start(Context context, boolean isAudio, boolean newFilter) {
        Intent intent = new Intent(context, PlayRoomActivity.class);
        intent.putExtra("isAudio", isAudio);
        intent.putExtra("newFilter", newFilter);
        context.startActivity(intent);
    }

    /**
     * Game rooms are always opened with audio off and the new sticker filter on.
     */
    public static void startGame(Context context) {
        Intent intent = new Intent(context, PlayRoomActivity.class);
        intent.putExtra("isAudio", false);
        intent.putExtra("newFilter", true);
        intent.putExtra("isGame", true);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
                break;
            }
            case R.id.iv_game: {
                GameSelectDialog dialog = new GameSelectDialog();
                dialog.show(getSupportFragmentManager(), "gameSelect");
                break;
            }
            case R.id.iv_beauty: {
                switchFilter();
                break;
            }
            case R.id.iv_camera: {
                streamLiveWrap.switchCamera();
                break;
            }
            // The progress dialog is shown first. If a share screen was launched, sendCheckSpeak
            // waits for onResume. Otherwise it is sent right away.
            case R.id.bt_start: {
                if (progressDialog == null) {
                    progressDialog = new LiveProgressDialog(this, "");
                }
                progressDialog.show();

                boolean found = shareToSelectedPlatform();
                if (!found) {
                    roomHandler.sendCheckSpeak();
                }
                break;
            }
            case R.id.iv_share_facebook:
            case R.id.iv_share_twitter: {
                toggleShareSelection(v.getId());
                break;
            }
            case R.id.iv_room_lock: {
                showRoomPasswordPopup();
                break;
            }

            // The limit dialog is created in ticket mode the first time this is clicked. On
            // confirm, the ticket settings are stored for allocateRoom, and LogicCenter's limit
            // type is set to 2 when tickets are enabled and to 0 when they are not.
            case R.id.iv_ticket_room: {
                if (limitRoomDialog == null) {
                    limitRoomDialog = new LimitingRoomOpenDialog(this, true);
                    limitRoomDialog.setTicketRoomListener(new LimitingRoomOpenDialog.TicketRoomListener() {
                        @Override
                        public void onTicketConfirm(boolean enable, int ticketValue, int maxCount, int minFansCount) {
                            ticketType = enable ? 1 : 0;
                            ticketParam1 = ticketValue;
                            ticketParam2 = maxCount;
                            ticketParam3 = minFansCount;
                            LogicCenter.getInstance().setRoomLimitType(enable ? 2 : 0);
                        }
                    });
                }
                limitRoomDialog.show();
                break;
            }
        }
    }

    /**
     * Sent to allocateRoom as the room password. It is empty when none is set, becomes "00000"
     * when the popup is confirmed with an empty entry, and goes back to empty on cancel.
     */
    private String roomPassword = "";

    private void showRoomPasswordPopup() {
        RoomPwdPopupwindow.show(getWindow().getDecorView(), 0, new RoomPwdPopupwindow.RoomRwdSetListener() {
            @Override
            public void onPasswordEntered(String pwd) {
                if (TextUtils.isEmpty(pwd)) {
                    roomPassword = "00000";
                } else {
                    roomPassword = pwd;
                }
            }

            @Override
            public void onCancel() {
                roomPassword = "";
            }
        });
    }

    private boolean udsTencent = false;

    /**
     * Finds the first selected share button and sets udsTencent as soon as one is found. It then
     * builds a share dialog and, for a Facebook or Twitter choice, replaces udsTencent with that
     * share call's result. When no platform is selected, found stays -1, neither case matches, and
     * the value udsTencent already had is returned.
     */
    private boolean shareToSelectedPlatform() {
        int found = -1;
        for (int i = 0; i < shareButtonIds.length; i++) {
            if (findViewById(shareButtonIds[i]).isSelected()) {
                found = shareButtonIds[i];
                udsTencent = true;
                break;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.launcher_icon, opts);
        opts.inJustDecodeBounds = false;
        final int REQUIRED_SIZE = 200;
        // The launcher icon is measured first so it can be decoded at a reduced size. A 512×512
        // icon gives height and width ratios of round(2.56) = 3, so inSampleSize is 3. An icon of
        // 200 px or less keeps a scale of 1.
        int width_tmp = opts.outWidth, height_tmp = opts.outHeight;
        int scale = 1;
        if (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE) {
            final int heightRatio = Math.round((float) height_tmp / (float) REQUIRED_SIZE);
            final int widthRatio = Math.round((float) width_tmp / (float) REQUIRED_SIZE);
            scale = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        opts.inSampleSize = scale;
        Bitmap thumb_bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.launcher_icon, opts);
        ShareDialog dialog = new ShareDialog(this, R.style.TransDialog, true, AppKernelManager.localUser.getApszNickName(), BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber()), nickName, AppUtils.getAppName(this), thumb_bmp);
        String mUrl = ShareDialog.buildShareUrl(AppKernelManager.localUser.getAiUserId(),
                ChannelUtil.isChannelFeatureE(getApplicationContext()),
                UtilManager.getInstance().getChannelInfo(this).getChannelId());
        switch (found) {
            case R.id.iv_share_facebook: {
                // The channel share URL is the same for both platforms. Only the loginType query
                // suffix differs.
                String shareUrl = mUrl + "&loginType=facebook";
                udsTencent = dialog.shareFacebook(this, shareUrl);
                break;
            }
            case R.id.iv_share_twitter: {
                String shareUrl = mUrl + "&loginType=twitter";
                udsTencent = dialog.shareTwitter(this, shareUrl);
                break;
            }
        }
        return udsTencent;
    }

    /**
     * Works like a radio group that can also be unselected. The tapped button and its label flip
     * together, and every other pair is cleared. Tapping Facebook twice leaves nothing selected.
     */
    private void toggleShareSelection(int selectedId) {
        for (int i = 0; i < shareButtonIds.length; i++) {
            if (shareButtonIds[i] == selectedId) {
                ImageView target = (ImageView) findViewById(shareButtonIds[i]);
                boolean selected = !target.isSelected();
                target.setSelected(selected);
                findViewById(shareLabelIds[i]).setSelected(selected);
            } else {
                findViewById(shareButtonIds[i]).setSelected(false);
                findViewById(shareLabelIds[i]).setSelected(false);
            }
        }
    }

    private void checkMacCity(Context context) {
        TextUtils.isEmpty(AppKernelManager.localUser.getMacCity());
    }

    private TextView locationView;
    private GameInfo currentGame = null;

    /**
     * Every occurrence of the character 市 is removed from the city name. The label is left
     * unchanged when the result is empty.
     */
    private void updateCityText() {
        String cityName = AppKernelManager.localUser.getMacCity();
        if (null == cityName) cityName = "";
        cityName = cityName.replace("市", "");
        if (locationView != null && !TextUtils.isEmpty(cityName)) {
            locationView.setText(cityName);
        }
    }

    private Animation leftOutAnim;
    private Animation leftInAnim;
    private Animation upInAnim;
    private Animation upOutAnim;

    private KSYTextureView bgVideoPlayer;

    private final int viewState = 0;
    /**
     * Set through setKicked and passed to closeConnection in finish().
     */
    private boolean kicked;

    @Override
    public void hideKeyboard(View editZonlinetText) {
        KeyboardUtils2.hideKeyboard(this, editZonlinetText);
    }

    @Override
    public void showKeyboard(View editZonlinetText) {
        KeyboardUtils2.showKeyboard(this, editZonlinetText);
    }

    @Override
    public void toggleSoftInput(View imageView) {
        KeyboardUtils2.toggleSoftInput(this, imageView);
    }

    /**
     * Expects a non-empty list, because the first game becomes currentGame before loadLastGame is
     * asked to pick the saved one.
     */
    private void updateGameAdapter(List<GameInfo> gameInfos){
        if(gameListAdapter != null) {
            gameListAdapter.setList(gameInfos);
            currentGame = gameInfos.get(0);
            mViewModel.loadLastGame();
        }
    }

    private PlayRoomGameListAdapter gameListAdapter;

    /**
     * The return value means different things depending on the path. In game rooms it is the video
     * connect's new mute state, which is also reported to the connect-mic logic and copied to the
     * audio logic while connected; it stays false when there is no connect-mic logic. Audio rooms
     * toggle the audio logic. A connected video mic reports its camera mute state. Otherwise the
     * publisher's mute is toggled and isAudioOn is returned.
     */
    public boolean swichtVolumn() {
        if(isGameRoom) {
            boolean isAudioOn = false;
            if(anchorConnectMicLogic != null) {
                isAudioOn = getPublisher().getVideoConnect().toggleMute();
                anchorConnectMicLogic.sendMicMuteState(isAudioOn);
            }
            if(audioConnectLogic != null && anchorConnectMicLogic.isConnected()) {
                audioConnectLogic.setAudioMuted(isAudioOn);
            }
            return isAudioOn;
        }else if (isAudioRoom) {
            return audioConnectLogic.toggleMute();
        } else if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
            return anchorConnectMicLogic.sendCameraMuteState();
        } else {
            getPublisher().toggleMute();
            return getPublisher().isAudioOn();
        }
    }

    // 开关摄像头
    public void switchCamera() {
        // Game rooms flip camera facing on the video connect. In other rooms, an active video mic
        // stops its video instead of switching cameras, and without one the stream wrapper
        // switches cameras.
        if(isGameRoom){
            getPublisher().getVideoConnect().toggleCameraFacing();
        }else {
            if (null != anchorConnectMicLogic && anchorConnectMicLogic.isConnected()) {
                anchorConnectMicLogic.stopVideo();
            } else {
                streamLiveWrap.switchCamera();
            }
        }
    }

    public StreamLiveWrap getPublisher() {
        return streamLiveWrap;
    }

    private StikerManagerServer stikerServer;
    private MengyanDialog mengyanDialog;
    private MengyanDialog tiezhiDialog;
    /**
     * Read from the intent before super.onCreate. It picks the sticker path in switchFilter and
     * decides whether stikerServer is created.
     */
    public  boolean mIsNewFilter;
    private StikerFilterManager stikerFilterManager;

    // 开关滤镜
    public boolean switchFilter() {
        // In the old filter mode, a connected video mic opens the sticker panel and returns true,
        // while a plain stream toggles beauty and returns its new state. The new filter mode
        // always opens the panel and returns true. The panel is anchored to the float's root once
        // the room is entered, and to the window's decor view before that.
        if (!mIsNewFilter){
            if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
                initStikerFilter();
                stikerFilterManager.showPanel(enteredRoom ? playRoomFloat.getRootView() : getWindow().getDecorView());
                return true;
            }
            streamLiveWrap.toggleBeauty();
            return streamLiveWrap.isBeautyEnabled();
        }else{
            initStikerFilter();
            stikerFilterManager.showPanel(enteredRoom ? playRoomFloat.getRootView() : getWindow().getDecorView());
        }
        return true;
    }

    /**
     * Expects stikerServer, which exists only when the room was opened with the new filter. The
     * dialog is created once and shown again on later calls; the tiezhi variant below differs only
     * in its mode argument.
     */
    public void showMengYan(){

        if(mengyanDialog==null) mengyanDialog=new MengyanDialog(this,stikerServer,0);
        mengyanDialog.show();
    }

    public void showTiezhi(){
        if(tiezhiDialog==null) tiezhiDialog=new MengyanDialog(this,stikerServer,2);
        tiezhiDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectStiker(StikerInfo.StikerBean stikerBean){
        // The filter manager is made sure to exist first, because a sticker may be picked before
        // any panel has been opened.
        initStikerFilter();
        stikerFilterManager.changeSticker(stikerBean.getLocalSavePath(this));
    }


    // 开关手电筒
    public boolean switchLight() {
        // In game rooms the video connect's torch result is returned. A connected video mic
        // returns its camera state without touching the torch. Otherwise the torch on the stream
        // wrapper is toggled and its new state returned.
        if(isGameRoom){
            return streamLiveWrap.getVideoConnect().switchLight();
        }else {
            if (null != anchorConnectMicLogic && anchorConnectMicLogic.isConnected()) {
                return anchorConnectMicLogic.isCameraOn();
            } else {
                streamLiveWrap.toggleTorch();
                return streamLiveWrap.isTorchOn();
            }
        }
    }

    public AnchorConnectMicLogic getAnchorConnectMicLogic() {
        return anchorConnectMicLogic;
    }

    // 开关镜像
    public boolean swichMirror() {
        // Game rooms toggle the front mirror on the video connect. A connected video mic returns
        // its video-enabled state unchanged. Otherwise the front mirror is flipped and the new
        // value returned.
        if(isGameRoom){
            return getPublisher().getVideoConnect().toggleFrontCameraMirror();
        }else {
            if (null != anchorConnectMicLogic && anchorConnectMicLogic.isConnected()) {
                return anchorConnectMicLogic.isVideoEnabled();
            } else {
                boolean isFrontMirror = !streamLiveWrap.isFrontMirror();
                streamLiveWrap.setFrontMirror(isFrontMirror);
                return isFrontMirror;
            }
        }
    }

    /**
     * Binds the time view on first use, since setTime writes to it. As a worked case, a timestamp
     * of 1,000,000 s becomes 1,025,200,000 ms here, and setTime adds 1000 ms to reach
     * 1,025,201,000 ms.
     */
    public void setCrsTime(CrsTime crsTime) {
        if (timeView == null)
            timeView = (TextView) findViewById(R.id.tv_fbtime);
        // 秒转毫秒并加7小时，按UTC格式化显示
        setTime(crsTime.getTimestamp() * 1000L + 25200000L);
    }

    /**
     * Adds one second, stores the result as the current server time, formats it in UTC so that no
     * device time zone is applied on top of the offset, logs it, and passes the same value to the
     * room handler. timeView must already be bound, which setCrsTime ensures.
     */
    public void setTime(long view_time) {
        view_time += 1000;
        mCurrentServerTime = view_time;
        Date date = new Date(view_time);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone tz = TimeZone.getTimeZone("UTC");
        fmt.setTimeZone(tz);
        timeView.setText(fmt.format(date));
        UtilLog.e("time", fmt.format(date));
        roomHandler.sendTimeUpdate(view_time);
    }

    /**
     * Recolors the time label and adds a shadow. It expects timeView to be bound already by
     * setCrsTime.
     */
    public void setLiangShowInfo() {
        timeView.setTextColor(getResources().getColor(R.color.gzjf_jrfj));
        timeView.setShadowLayer(2, 1, 1, getResources().getColor(R.color.gzjf_jrfj_out));
    }

    public void setUserInfo(long id) {
        // The app name serves as a fallback until the lookup answers. A successful answer replaces
        // it with the server nickname and binds the user info to the float. Errors are ignored, so
        // the fallback remains.
        nickName = AppUtils.getAppName(this);
        UserSet.instatnce().getUserInfo(String.valueOf(id), false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo user_info) {
                nickName = user_info.data.nick_nm;
                if (playRoomFloat != null)
                    playRoomFloat.bindUserInfo(user_info);
            }

            @Override
            public void onStateError(String errorLog) {

            }

        });
    }

    public void setmPlayRoom(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    public AudioConnectLogic getAudioConnectLogic() {
        return audioConnectLogic;
    }

    public AudioConnectMicAnchorLogic getAudioMicAnchorLogic() {
        return audioMicAnchorLogic;
    }

    private BigGiftPlayManager bigGiftManager;

    /**
     * Must run before onResume, onPause or updateStartLayout, because all three use bigGiftManager
     * without a null check. The manager also learns whether this is a game room.
     */
    public void init500times(FrameLayout flLottie) {
        bigGiftManager = new BigGiftPlayManager(this, flLottie);
        bigGiftManager.initCocosPlayer(true);
        bigGiftManager.isGameRoom = isGameRoom;
    }

    public BigGiftPlayManager getCocosWrap() {
        return bigGiftManager;
    }

    /**
     * Starts a new timeout before relogging, and stores its id so that only this attempt's expiry
     * can exit the room.
     */
    public void reConnect() {
        timeoutId = timeout.start();
        LogicCenter.getInstance().getJniAdapter().relogin();
    }

    /**
     * Uses show as it stands. When show is true, the game container collapses to height 0 and the
     * publisher leaves full screen. When it is false, the container takes the game height and full
     * screen is turned on. With a 1080 px screen and a ratio of 1.5 the height is 720 px.
     * currentGame must be set.
     */
    public void showGameContainer(boolean show){
        FrameLayout flContainer = findViewById(R.id.flGameContainer);
        if (flContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = flContainer.getLayoutParams();
        int gameHeight = (int) (ScreenUtils.getScreenWidth() / currentGame.getRatio());
        layoutParams.height = show ? 0 : gameHeight;
        flContainer.setLayoutParams(layoutParams);
        StreamLiveWrap publisher = getPublisher();
        if (publisher != null) {
            publisher.getVideoConnect().setFullScreen(!show);
        }
    }

    public void startVideoConnectMic(boolean isAnchor) {
        // In game rooms the sort dialog opens only when someone has applied or a game seat is
        // occupied; otherwise the user sees a toast. The dialog instance is reused until a
        // session-end notify clears it.
        if (isGameRoom) {
            if (ApplySortMicListManager.getInstance().size() <= 0 && (gameAudioMicUtil == null || !gameAudioMicUtil.hasOccupiedSlot())) {
                LiveUIUtils.showShortToast(this, getString(R.string.game_mic_no_user));
                return;
            }
            if (gameSortMicDialog == null) {
                gameSortMicDialog = new GameSortMicInfoDialog();
            }
            gameSortMicDialog.show(getSupportFragmentManager());
        } else {
            // A connected anchor who is already in a video mic gets a toast. Otherwise the
            // multi-user settings open directly. An anchor with valid applicants sees the
            // applicant list first. Everyone else chooses a mode in the confirm dialog.
            if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
                if (videoMicActive) {
                    LiveUIUtils.showResToast(this, R.string.self_is_connecting_mic);
                } else {
                    onStartUserConnect(isAnchor);
                }
                return;
            }

            if (isAnchor && ApplySortMicListManager.getInstance().getValidList().size() != 0) {
                ApplySortMicListDialog applySortMicListDialog = new ApplySortMicListDialog();
                applySortMicListDialog.show(getSupportFragmentManager(), "ApplySortMicListDialog");
                return;
            }

            ConnectMicConfirmDialog confirmDialog = new ConnectMicConfirmDialog();
            confirmDialog.setListener(new ConnectMicConfirmDialog.IOnConnectMicListener() {
                @Override
                public void onConnectModeSelected(boolean isAnchor) {
                    if (isAnchor) {
                        onStartAnchorConnect();
                    } else {
                        onStartUserConnect(false);
                    }
                }
            });
            confirmDialog.show(getSupportFragmentManager(), "ConnectMicConfirmDialog");
        }
    }

    /**
     * The settings dialog is created once. Index 5 of EventVideoMic shows it again later, and
     * index 0 dismisses it.
     */
    public void onStartAnchorConnect() {
        if (anchorVideoSettingDialog == null) {
            anchorVideoSettingDialog = new MicAnchorVideoSettingDialog();
        }
        anchorVideoSettingDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Reuses the dialog until the end of a type 3 session clears the reference.
     */
    public void onStartUserConnect(boolean isFrontCamera) {
        if (multiUserMicDialog == null) {
            multiUserMicDialog = new MultiUserMicAnchorSettingDialog();
        }
        multiUserMicDialog.show2(getSupportFragmentManager(), isFrontCamera);

    }

    private boolean finishing = false;

    /**
     * finishing is set before super.finish so that the onPause that follows takes the release
     * path. The connection is closed with the kicked flag, the room limit type goes back to 0, and
     * the stream wrapper is released early. The exit animation replaces the default transition.
     */
    @Override
    public void finish() {
        finishing = true;

        LogicCenter.getInstance().getJniAdapter().closeConnection(kicked);
        LogicCenter.getInstance().setRoomLimitType(0);
        if(streamLiveWrap != null) {
            streamLiveWrap.release();
        }
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    private static class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLessBlanceDialog(EventShowBlanceDialog m) {
        GiftDialog.showRechargeOrPrompt(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowShopping(EventOpenShopping m) {
        // The immersion bar is attached to the dialog when it opens and destroyed when it is
        // dismissed, so its state does not outlive the dialog.
        RoomHuoDongDialog dialog = new RoomHuoDongDialog(this, m.getUrl());
        ImmersionBar.with(this, dialog).titleBar(dialog.titleView).navigationBarColor(R.color.white).init();
        dialog.setOnDismissListener(dialogInterface -> ImmersionBar.destroy(this, dialog));
        dialog.showFullWidth();
    }

    public CocosHelper getCocosHelper() {
        return cocosHelper;
    }

    private CocosHelper cocosHelper;

    public Dialog gameLayer;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busGameInfo(GameInfo currentGame){
        if(currentGame!=null && currentGame.getGameId()!=0){
            this.currentGame = currentGame;
        }else{
            this.currentGame = null;
        }
        updateGameButton(currentGame);
    }

    /**
     * A real game gets the selected background, dark text and its name. Anything else restores the
     * plain "Game" label and stores null as currentGame.
     */
    private void updateGameButton(GameInfo info) {
        TextView tvGame = findViewById(R.id.tvGame);
        if (info != null && info.getGameId() != 0) {
            gameButton.setBackgroundResource(R.drawable.game_select_circle_bg);
            tvGame.setTextColor(Color.parseColor("#222222"));
            tvGame.setBackgroundResource(R.drawable.game_select_text_bg);
            tvGame.setText(info.getGameName());
        } else {
            gameButton.setBackgroundResource(0);
            tvGame.setTextColor(Color.WHITE);
            tvGame.setBackgroundResource(0);
            tvGame.setText("Game");
            info = null;
        }
        currentGame = info;
    }

    public GameInfo getGameInfo(){
        return currentGame;
    }

    /**
     * Saves the game to MMKV under "last_live_play_game", asks for the game's config and stores
     * the reply in the bridge's static field, marks the game current, and loads it into the
     * container 500 ms later.
     */
    private void startGameWeb(GameInfo info){
        MMKV.defaultMMKV().encode("last_live_play_game", info);
        FrameLayout flContainer = findViewById(R.id.flGameContainer);
        String url = WebGameUtil.INSTANCE.buildGameUrl(info, true);
        WebGameManager.INSTANCE.requestConfig(url, config -> {
            CocosJavascriptBridge.cocosCfg = config;
        });

        this.currentGame = info;
        flContainer.postDelayed(() -> loadGame(info, flContainer), 500);
    }

    /**
     * Sizes the container from the game's aspect ratio, destroys any running game, and then starts
     * the local asset directory when it exists and has entries. Otherwise it downloads the assets
     * first, and applyGameAsset starts the game once the download completes.
     */
    private void loadGame(GameInfo gameinfo, FrameLayout game_flContainer) {
        int gameHeight = (int) (ScreenUtils.getScreenWidth() / gameinfo.getRatio());
        ViewGroup.LayoutParams layoutParams = game_flContainer.getLayoutParams();
        layoutParams.height = gameHeight;
        game_flContainer.setLayoutParams(layoutParams);


        cocosHelper.destroy();
        String path = gameinfo.getAssetPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists() && !isEmptyDirectory(path)) {
            cocosHelper.start(gameinfo.getAssetPath());
        } else {
            WebGameManager.INSTANCE.downLoadResource(gameinfo, downloaded -> {
                applyGameAsset(gameinfo, downloaded);
            });
        }
    }

    /**
     * Returns true only for an existing directory with no entries. A missing path or a regular
     * file counts as not empty.
     */
    private boolean isEmptyDirectory(String path) {
        File file = new File(path);
        if (!file.isDirectory() || file.listFiles().length > 0) {
            return false;
        }
        return true;
    }

    /**
     * Audio rooms have no video address and return "". A connected video mic returns its push URL,
     * and a plain stream returns its own stream URL. getNbgAddress below follows the same rules
     * but falls back to the play URL.
     */
    public String getRtmpAddress() {
        if(isAudioRoom){
            return "";
        }else {
            if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
                return anchorConnectMicLogic.getPushUrl();
            } else {
                return getPublisher().getStreamUrl();
            }
        }
    }


    public String getNbgAddress() {
        if(isAudioRoom){
            return "";
        }else {
            if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
                return anchorConnectMicLogic.getPushUrl();
            } else {
                return getPublisher().getPlayUrl();
            }
        }
    }

    /**
     * The meaning of the result depends on the path. Game rooms report the video connect's facing.
     * A connected video mic reports whether its video is ready. Otherwise the stream wrapper's
     * facing is returned.
     */
    public boolean isFontCamera() {
        if(isGameRoom){
            return streamLiveWrap.getVideoConnect().isFrontCamera();
        }
        if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
            return anchorConnectMicLogic.isVideoReady();
        } else {
            return streamLiveWrap.isFrontFacing();
        }
    }

    /**
     * A connected video mic reports its camera state. Otherwise the publisher's audio-on state is
     * returned.
     */
    public boolean isSilence() {
        if (anchorConnectMicLogic != null && anchorConnectMicLogic.isConnected()) {
            return anchorConnectMicLogic.isCameraOn();
        } else {
            return getPublisher().isAudioOn();
        }
    }

    /**
     * The default camera height keeps a 750:526 ratio to the main width. For a 1080 px width that
     * is 1080 × 526 / 750 = 757 px. A current game replaces this with screen width divided by the
     * game ratio. Screen mode leaves mainHeight minus that height for the video. The other mode
     * fills the whole area, hides the background image, zeroes the margins and removes rounded
     * corners.
     */
    public void changeVideoState(boolean isScreenMode) {
        RoundConerFrameLayout rclVideoView = streamLiveWrap.getRoundLayout();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rclVideoView.getLayoutParams();
        RelativeLayout mainRoot = findViewById(R.id.rl_main_content);
        int mainWidth = mainRoot.getWidth();
        int mainHeight = mainRoot.getHeight();
        int targetWidth = 750;
        int targetHeight = 526;
        int cameraHeight = mainWidth * targetHeight / targetWidth;

        if(currentGame != null) {
            cameraHeight = (int) (ScreenUtils.getScreenWidth() / currentGame.getRatio());
        }
        if (isScreenMode) {
            layoutParams.height = mainHeight - cameraHeight;
            layoutParams.width = mainWidth;
        } else {
            bgImageView.setVisibility(View.GONE);
            bgImageView.setImageDrawable(null);
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.height = mainHeight;
            layoutParams.width = mainWidth;
            rclVideoView.setRoundSize(0);
        }
        rclVideoView.setLayoutParams(layoutParams);
    }

    /**
     * The game layer is dismissed first, and the screen finishes 500 ms later.
     */
    private void dismissGameLayer(View view) {
        if (gameLayer != null && gameLayer.isShowing()) {
            gameLayer.dismiss();
        }

        getWindow().getDecorView().postDelayed(this::finish, 500);
    }

    public PlayRoomFloat getmPlayRoom() {
        return playRoomFloat;
    }

    /**
     * Runs each time the anchor starts or retries a broadcast. It enables callbacks, registers the
     * room's handlers, and then calls allocateRoom. Its results arrive in the listeners set up
     * here: the login reply, failure, disconnect, room status and the push URL.
     */
    public void startSpeak(String title) {
        // The room's callbacks, off since onCreate, take the anchor's listeners from here on.
        LogicCenter.getInstance().getCallBackManager().bindDefault(false);
        LogicCenter.getInstance().getCallBackManager().setEnabled(true);
        reigstConnectAvsFailed();
        initPlayRoomModules();

        JNICallBackManager callBackManager = LogicCenter.getInstance().getCallBackManager();
        // Handles the anchor login reply. A result of 0 enters the room and sets up mic logic and
        // the session. Any other result shows the server's reason and finishes the screen. The
        // entered-room event is posted in both cases, carrying whether the login succeeded.
        callBackManager.resetListener5376(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                CrsAuchorLogin auchorLogin = (CrsAuchorLogin) object;
                playRoomFloat.setTranslateMode(auchorLogin.getInAbroadWL());
                EventBus.getDefault().post(new EventEnterRoom(auchorLogin.getRes() == 0));
                progressDialog.dismiss();
                if (auchorLogin.getRes() == 0) {
                    if(UtilSwitch.getInstance().isLiveTimeCheckOpen()) {
                        liveTimeCheck = new LiveTimeCheckWrap(new WeakReference<Activity>(PlayRoomActivity.this));
                    }
                    ApplySortMicListManager.getInstance().clear();
                    roomHandler.dismissReconnectDialog();
                    if (anchorConnectMicLogic == null) {
                        anchorConnectMicLogic = new AnchorConnectMicLogic(PlayRoomActivity.this, findViewById(R.id.ll_pk_video), getWindow().getDecorView());
                        anchorConnectMicLogic.init();
                    }
                    // A voice room's seats go through the audio mic logic, as LookRoomActivity does for viewers.
                    if (isAudioRoom && audioMicAnchorLogic == null) {
                        audioMicAnchorLogic = new AudioConnectMicAnchorLogic();
                    }
                    AppKernelManager.localUser.getInfoRoom().setUlToken(auchorLogin.getAvstoken());
                    setUserInfo(LogicCenter.getInstance().getAllocUserId());

                    LogicCenter.getInstance().setSessionParams(auchorLogin.getIslimit(), auchorLogin.getLimitNum(), auchorLogin.getTipStep());

                    // Entry completes only when timeout.finish() returns true. It sets
                    // enteredRoom, hides the start panel (which also plays the start animation)
                    // and shows the live popup. When it returns false, the float stops the
                    // broadcast.
                    if(timeout.finish()) {
                        enteredRoom=true;
                        updateStartLayout(false);
                        playRoomFloat.showZhiboPopup(getWindow().getDecorView());

                        if (LogicCenter.getInstance().isSpeakerEnabled() || isGameRoom) {
                            Log.i("Robin", "start speak commonid: " + auchorLogin.getCommonId());
                            if (audioConnectLogic == null && !TextUtils.isEmpty(auchorLogin.getCommonId())) {
                                if(!isGameRoom) {
                                    audioConnectLogic = new AudioConnectLogic(PlayRoomActivity.this, auchorLogin.getCommonId(), true);
                                }
                            }
                        }
                        playRoomFloat.initFamilyDrawer();
                        playRoomFloat.initRoom(auchorLogin.getAnchorCountry());
                        // In game rooms the float's bottom area is sized to the game height so the
                        // chat UI sits above the game.
                        if(currentGame != null){
                            playRoomFloat.initGameViews();
                            int gameHeight = (int) (ScreenUtils.getScreenWidth() / currentGame.getRatio());
                            ((RelativeLayout)findViewById(R.id.rl_main_content)).getHeight();
                            playRoomFloat.setBottomHeight(gameHeight);
                        }
                        AllocRoomBin.alloc_room_rs rs = LogicCenter.getInstance().getAllocRoomRs();
                        // The anchor message dialog appears once per room and user. The stored
                        // JSON list holds maps from room id to user id. existClose ends up true
                        // only if some map has this room id mapped to the current user. If no map
                        // matches and the room has a message, a new map is appended, the list is
                        // saved back, and the dialog is shown.
                        List saves = GsonTools.jsonToList(MMKV.defaultMMKV().getString("anchor_msg",""));
                        boolean existClose = true;
                        if(saves == null) saves = new ArrayList<>();
                        if(saves.isEmpty()){
                            existClose = false;
                        }else {
                            for(int m =0;m< saves.size();m++) {
                                String uid = (String) ((Map) saves.get(m)).get(String.valueOf(rs.getId()));
                                if (uid!=null && uid.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))) {
                                    existClose = true;
                                    break;
                                } else {
                                    existClose = false;
                                }
                            }
                        }
                        if(!existClose){
                            if (rs!=null && !TextUtils.isEmpty(rs.getLiveMsg())) {
                                Map map = new HashMap<>();
                                map.put(rs.getId(),String.valueOf(AppKernelManager.localUser.getAiUserId()));
                                saves.add(map);
                                MMKV.defaultMMKV().encode("anchor_msg", GsonTools.toJson(saves));
                                new AnchorMsgDialog(rs).show(getSupportFragmentManager(), "anchorMsgDialog");
                            }
                        }

                    }else {
                        playRoomFloat.stopSpeak(false);
                    }
                } else {
                    LiveUIUtils.showShortToast(MyApp.application, auchorLogin.getSzReason());
                    NetLoggerUtil.logMessage(auchorLogin.getSzReason());
                    timeout.cancel();
                    finish();
                }
            }
        });

        InfoLocalUser user = AppKernelManager.localUser;
        // Both the channel id and sqid are parsed as integers from the channel info.
        int channelId =Integer.valueOf(UtilManager.getInstance().getChannelInfo(getApplicationContext()).getChannelId());
        int sqid = Integer.valueOf(UtilManager.getInstance().getChannelInfo(getApplicationContext()).getString("sqid"));
        LogicCenter.getInstance().allocateRoom(
                InternationalProxyService.isProxyEnabled(),
                roomPassword,
                channelId,
                sqid,
                user.getAiUserId(),
                user.getApszNickName(),
                user.getAusPhotoNumber(),
                title,
                user.getMacCity(),
                user.getToken(),
                LogicCenter.getInstance().getVideoMode(LogicCenter.getInstance().isSpeakerEnabled()),
                0, "",currentGame == null ? 0 : currentGame.getGameId(),
                mChkVipRoom.isChecked() ? 1 : 0,ticketType,ticketParam1,ticketParam2,ticketParam3,new LogicCenter.ILoginResult() {
                    @Override
                    public void onLoginFailed(int status, Object obj) {
                        // The failure payload is an array whose first element is the code and
                        // whose second is the reason text. Code 1000 replaces that text with the
                        // local load-failed message. Either way the progress dialog closes and the
                        // timeout is cancelled.
                        Object[] objs = (Object[]) obj;
                        String reason = (String) objs[1];
                        int code = (Integer) objs[0];
                        if(code == 1000) reason = getString(R.string.load_room_failed);
                        NetLoggerUtil.logMessage(getString(R.string.sevices_connect_failed) + " : " + reason);
                        LiveUIUtils.showShortToast(MyApp.application, getString(R.string.sevices_connect_failed) +" : " +reason);
                        progressDialog.dismiss();
                        timeout.cancel();
                    }

                    @Override
                    public void onLoginSuccess(int status) {

                    }
                });

        // A native disconnect goes through the same check-and-reconnect path as a ConnectState
        // loss.
        LogicCenter.getInstance().getCallBackManager().setDisconnectListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                handleNetworkCheck();
            }
        });

        LogicCenter.getInstance().getCallBackManager().setRoomStatusListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                // A reconnect is scheduled only when the reported status equals the status the
                // room was allocated with.
                int status = (Integer) object;
                if (status == LogicCenter.getInstance().getAllocRoomStatus())
                    roomHandler.scheduleReconnect();
            }
        });

        callBackManager.addListener5649(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                CrsVideoPushUrl urls = (CrsVideoPushUrl) object;
                String url = urls.getUrl();
                boolean is_start = false;

                if(isAudioRoom) {
                    onStopAudioLogic();
                }else {
                    if (streamLiveWrap.isStreamStarted()) {
                        is_start = true;
                        streamLiveWrap.pauseLive();
                        streamLiveWrap.stopStream();
                        streamLiveWrap.release();
                    }
                }

                if (is_start) {
                    setupStreamView();
                    playRoomFloat.setMicOn();
                    streamLiveWrap.resumeLive();
                }

                if(!isAudioRoom) {
                    Log.i("playUrl", "push url = " + url);
                    if (anchorConnectMicLogic == null || !anchorConnectMicLogic.isConnected()) {
                        streamLiveWrap.setHost(url);
                        if(isGameRoom){
                            int gameHeight = (int) (ScreenUtils.getScreenWidth() / currentGame.getRatio());
                            streamLiveWrap.setConnectType(gameHeight);
                            streamLiveWrap.startAudioConnect(urls.getSwcommonId(),url);
                        }else {
                            streamLiveWrap.startStream(url, false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Registers every float notification handler, then the activity's own handlers for time, level
     * changes and connect mic. Those three use register on the callback manager, not the float.
     */
    private void initPlayRoomModules() {
        playRoomFloat.registUserEnterNotify();
        playRoomFloat.registUserLeaveNotify();
        playRoomFloat.registChatNotify();
        playRoomFloat.registGiftNotify();
        playRoomFloat.registBroadcastNotify();
        playRoomFloat.registKickNotify();
        playRoomFloat.registUserListNotify();
        playRoomFloat.registWatchCountNotify();
        playRoomFloat.registWealthNotify();
        playRoomFloat.registAnchorInfoNotify();
        playRoomFloat.registLuckyGiftNotify();
        playRoomFloat.registRedPacketNotify();
        playRoomFloat.registPkNotify();
        playRoomFloat.registGuardNotify();
        playRoomFloat.registVipEnterNotify();
        playRoomFloat.registSystemNotify();
        playRoomFloat.registRankNotify();
        playRoomFloat.registFollowNotify();
        playRoomFloat.registShareNotify();
        playRoomFloat.registLikeNotify();
        playRoomFloat.registBarrageNotify();
        playRoomFloat.registMuteNotify();
        playRoomFloat.registManagerNotify();
        playRoomFloat.registActivityNotify();
        playRoomFloat.registTaskNotify();
        playRoomFloat.registBoxNotify();
        playRoomFloat.registGameNotify();
        playRoomFloat.registMicNotify();
        playRoomFloat.registMicListNotify();
        playRoomFloat.registFansNotify();
        playRoomFloat.registLevelNotify();
        playRoomFloat.registRoomInfoNotify();
        registerTimeCallback();
        registOnLiveShowLevelExpChangeNotify();
        registerConnectMicCallback();
        playRoomFloat.registBalanceNotify();
        playRoomFloat.registLimitNotify();

    }

    private void cleanupPlayRoom() {
    }

    private void registerConnectMicCallback() {
        // Each notify clears the applicant list. When a mic session is active, the anchor connect
        // logic is created if needed and receives the notify. In game rooms, one second later the
        // applicant list is rebuilt from the notify's sort list, clearing it again first, and the
        // new count is posted on the bus.
        LogicCenter.getInstance().getCallBackManager().register(5489, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                final CrsConnectMicInfoNotify notify = (CrsConnectMicInfoNotify) object;
                ApplySortMicListManager.getInstance().clear();
                if (notify.isConnectMic()) {
                    if (anchorConnectMicLogic == null) {
                        anchorConnectMicLogic = new AnchorConnectMicLogic(PlayRoomActivity.this, findViewById(R.id.ll_pk_video), getWindow().getDecorView());
                        anchorConnectMicLogic.init();
                    }
                    anchorConnectMicLogic.onConnectMicInfo(notify);
                    if(isGameRoom && notify.getSortList() != null) {
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApplySortMicListManager.getInstance().clear();
                                for (ListIterator<CrsConnectMicInfoNotify.SortInfo> lt = notify.getSortList().listIterator(); lt.hasNext(); ) {
                                    ApplySortMicListManager.getInstance().addApply(lt.next().getUid());
                                }
                                EventBus.getDefault().post(new EventSortMicCount(ApplySortMicListManager.getInstance().size()));
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Creates the anchor connect logic if this is the first connect-mic message, then passes it
     * the login-time mic state.
     */
    public void onConnectResume(CrsLoginConnecMicNotify crsLoginConnecMicNotify) {
        if (anchorConnectMicLogic == null) {
            anchorConnectMicLogic = new AnchorConnectMicLogic(PlayRoomActivity.this, findViewById(R.id.ll_pk_video), getWindow().getDecorView());
            anchorConnectMicLogic.init();
        }
        anchorConnectMicLogic.onLoginConnectMic(crsLoginConnecMicNotify);
    }

    private void registerTimeCallback() {
        LogicCenter.getInstance().getCallBackManager().register(5692, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                CrsTime crsTime = (CrsTime) object;
                setTimefromCRS(crsTime);
            }
        });
    }

    public void registOnLiveShowLevelExpChangeNotify() {
        LogicCenter.getInstance().getCallBackManager().register(5655, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                CrsLevelChangeNotify levelChangeNotify = (CrsLevelChangeNotify) object;
                getmPlayRoom().onLevelChanged(levelChangeNotify);
            }
        });
    }

    /**
     * If the user held a seat, an EventAudioMic volume report is posted with their seat index. The
     * game helper then drops them, and the float rebuilds the layout and refills seats. This needs
     * gameAudioMicUtil to exist.
     */
    public void onUserLeave(long uid) {
        if (AudioMicUserList.getInstance().contains(uid)) {
            EventBus.getDefault().post(new EventAudioMic().reportVolume(uid, AudioMicUserList.getInstance().getMicIndex(uid)));
        }
        gameAudioMicUtil.removeUserFromMic(uid);
        getmPlayRoom().updateConMicLayout(AudioMicUserList.getInstance().getUsers());
        getmPlayRoom().autoConnectMic();
    }

    public boolean isLeavingRoom() {
        return leaving;
    }

    public void setLeavingRoom(boolean leaving) {
        this.leaving = leaving;
    }

    public void reigstConnectAvsFailed() {
        LogicCenter.getInstance().getCallBackManager().register(384, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean success, Object object) {
                if (success) {
                    NetLoggerUtil.logMessage(getResources().getString(R.string.shangmai_lose));
                    LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.shangmai_lose));
                }
            }
        });
    }

    /**
     * Both accessors lock on the activity, so reads and writes through them are serialized.
     */
    public void setIsEnterRoom(boolean is) {
        synchronized (this) {
            enteredRoom = is;
        }
    }

    public boolean isEnterRoom() {
        synchronized (this) {
            return enteredRoom;
        }
    }

    /**
     * An empty title becomes the nickname followed by the starting text. A title that either word
     * filter scores as 0 is refused with a toast, and nothing starts. Otherwise a new timeout is
     * started and its id stored, the progress dialog is shown only before the room is entered, the
     * keyboard is hidden, and startSpeak runs.
     */
    public void checkStartSpeak() {
        String title = titleEdit.getText().toString();
        if(TextUtils.isEmpty(title)) {
            title = AppKernelManager.localUser.getApszNickName() + getString(R.string.play_live_starting);
        }else{
            if(AppKernelManager.wordFilter.isLegalWithinMem(title) == 0
                    || AppKernelManager.wordFilter.isLegalWithinFile(title) == 0){
                NetLoggerUtil.logMessage(getString(R.string.msg_guolv1));
                LiveUIUtils.showShortToast(getApplicationContext(),getString(R.string.msg_guolv1));
                return;
            }
        }
        timeoutId = timeout.start();
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(this);
        }
        if (!isEnterRoom())
            progressDialog.show();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        startSpeak(title);
    }

    public void setKicked() {
        kicked = true;
    }

    private boolean enteredRoom = false;

    /**
     * Shows "ID:" plus the anchor id, then asks the float for the display id. A room user flagged
     * isLiangHao who has a type-64 identity shows that identity's extra data. In every other case
     * the plain numeric id is shown. The time is updated last.
     */
    public void setTimefromCRS(CrsTime crsTime) {
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        userIdView.setText("ID:" + crsTime.getAnchorid());
        UserLiveInRoom roomInfo=AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get( crsTime.getAnchorid());
        if(roomInfo != null && roomInfo.isLiangHao()){
            IdentityInfo id  =  GuizuUtil.getInstance(this).findType64Identity(roomInfo.getIdentitys());
            if(id!=null){
                getmPlayRoom().setUserIdText(id.miExData);
            }else {
                getmPlayRoom().setUserIdText(crsTime.getAnchorid()+"");
            }
        }else {
            getmPlayRoom().setUserIdText(crsTime.getAnchorid()+"");
        }

        setCrsTime(crsTime);
    }

    /**
     * Hiding the panel also shows the seat grid in audio rooms and plays the start animation,
     * which needs bigGiftManager.
     */
    private void updateStartLayout(boolean isVisible) {
        startLayout.setVisibility(isVisible?View.VISIBLE:View.GONE);
        if(isAudioRoom){
            audioRecyclerView.setVisibility(View.VISIBLE);
        }
        if(!isVisible){
            bigGiftManager.playStartAnimation();
        }
    }
    public void showBgUserId(boolean isVisible){
        if(userIdView!=null) userIdView.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
    }
    public void showAnchorIdOrFamily(boolean isId){
    }

    public View getRootView() {
        return findViewById(R.id.rl_main_content);
    }


    /**
     * Returns without doing anything if the screen is finishing. Otherwise the downloaded path is
     * copied into the list item, so the next loadGame finds local assets, and the game starts from
     * that path.
     */
    private void applyGameAsset(GameInfo info, GameInfo gameInfo) {
        if(isFinishing())return;
        String path=  gameInfo.getAssetPath();
        info.setAssetPath(path);
        cocosHelper.start(path);
    }

    /**
     * Releases the audio connect logic but keeps the reference, so a later getAudioConnectLogic
     * still returns the released object.
     */
    public void onStopAudioLogic() {
        if (audioConnectLogic != null) {
            audioConnectLogic.release();
        }
    }

    // 在UI线程
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioMuteRS(EventSortMicNotify data) {
        // Turns a sticky mic request into a synthetic super danmu. The anchor is the sender and
        // the requesting user the target. Both levels default to 1 when the user is not in the
        // room's user map. The text is the user's nickname followed by the request phrase.
        if (data == null) return;
        UserLiveInRoom  userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(data.getUid());
        CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = new CrsSuperDanmuBroadcast();
        crsSuperDanmuBroadcast.setAid(LogicCenter.getInstance().getAllocUserId());
        crsSuperDanmuBroadcast.setAname(nickName);
        crsSuperDanmuBroadcast.setDistype(3);
        crsSuperDanmuBroadcast.setFhl1(1);
        crsSuperDanmuBroadcast.setFhl2(0);
        crsSuperDanmuBroadcast.setFid(data.getUid());
        crsSuperDanmuBroadcast.setFname(data.getNickName());
        crsSuperDanmuBroadcast.setFpl1(userLiveInRoom==null?1:userLiveInRoom.getUserBaseLevel());
        crsSuperDanmuBroadcast.setFpl2(userLiveInRoom==null?1:userLiveInRoom.getUserLevel());
        crsSuperDanmuBroadcast.setFpnum(data.getPhoto());
        crsSuperDanmuBroadcast.setGcontent(data.getNickName() + getString(R.string.want_talk_to_you));
        getmPlayRoom().getDanmuContent().addDanmu(crsSuperDanmuBroadcast);
    }
}
