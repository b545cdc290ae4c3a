/*
 * Runs one active video call screen. On creation it reads the call data held by the base class,
 * loads the peer's profile, adds a fragment that renders the call on a channel built from both
 * ids, and prepares gift, danmu and big-gift playback. After that it is driven mostly by
 * LiveDataSocket streams observed in observeData, and most handlers act on the event and then call
 * clear on the stream they came from. Buttons route through one onClick switch that sends socket
 * commands or toggles mic, camera and mirror state, which is mirrored into the binding and the
 * optional tool window. The call ends with finish, often after starting LeaveActivity with a
 * bundle of duration and coins, and onDestroy resets shared flags and releases players and timers.
 * For robot anchors a local video plays, a 30-second countdown replaces the chronometer, and typed
 * messages are echoed locally.
 */
package com.fenvilin.showlive.videochat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.im.utils.ComponentUtil;
import com.fenvilin.showlive.liveactivity.LoginActivity;
import com.fenvilin.showlive.manager.BigGiftPlayManager;
import com.fenvilin.showlive.model.RoomBigGiftInfo;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.ui.FirstRechargeWebFragment;
import com.fenvilin.showlive.ui.GiftNo1Util;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.RechargeDialogFragment;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.util.RechargeUtil;
import com.fenvilin.showlive.videochat.fragment.VideoCallFragment;
import com.fenvilin.showlive.videochat.helper.CallMessagerHelper;
import com.fenvilin.showlive.videochat.leave.LeaveActivity;
import com.fenvilin.showlive.videochat.service.LiveDataSocket;
import com.fenvilin.showlive.videochat.ui.PhotoView;
import com.fenvilin.showlive.videochat.ui.ShowNewLuckyMsgView;
import com.fenvilin.showlive.videochat.ui.Tip;
import com.fenvilin.showlive.videochat.ui.VideoCallToolWindow;
import com.fenvilin.showlive.videochat.videomodel.VideoCallViewModel;
import com.fenvilin.showlive.widget.media.IjkVideoView;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.TimeUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.ws.lib_websocket.Content;
import com.ws.lib_websocket.WebSocketUtils;
import com.ws.lib_websocket.module.bean.ChargeBean;
import com.ws.lib_websocket.module.bean.ChatOverBean;
import com.ws.lib_websocket.module.bean.RobotAnchorInfoBean;
import com.ws.lib_websocket.module.bean.RoomInfoBean;
import com.ws.lib_websocket.module.bean.RoomNetMSGBean;
import com.ws.lib_websocket.module.bean.SendGiftBean;
import com.ws.lib_websocket.module.bean.SendGiftBeanD;
import com.ws.lib_websocket.module.entity.RoomMsgResult;
import com.ws.lib_websocket.module.entity.RoomMsgResultBean;
import com.ws.lib_websocket.sp.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import norvitec.coco2dx.Cocos2dxHelper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoCallActivity extends BaseCallActivity {

    /**
     * Taken from AppKernelManager in onCreate. When null, showRecharge, sendLuckyBroadcast,
     * bigGift and the local message echo all return early.
     */
    private InfoLocalUser localUser;
    /**
     * Filled asynchronously by the profile lookup in initData and null until then. The gift button
     * and both photo-number lookups read it.
     */
    private UserInfo anchorUserInfo;
    private Boolean cameraOn = true;
    private Boolean micOn = true;
    private Boolean beautyOn = true;
    /**
     * Initialised from beautyOn, and mirrorOn from this field, so all three start true.
     */
    private Boolean fullScreenOn = beautyOn;
    private Boolean mirrorOn = fullScreenOn;
    private Boolean reverseOn = false;
    private GiftDialog giftDialog;
    private ShowNewLuckyMsgView luckyMsgView;
    private ViewDanmuContent danmuContent;

    /**
     * Keyed by the big-gift sender id (fid). Each RoomBigGiftInfo counts that sender's recent big
     * gifts, and handleBigGift uses it to hold back animations.
     */
    private Map bigGiftMap = new HashMap();

    private VideoCallFragment callFragment;
    private BigGiftPlayManager bigGiftPlayManager;
    private VideoCallViewModel viewModel;
    private CallMessagerHelper messagerHelper;
    private ScrollView inputScrollView;
    /**
     * Eight-second timer started when the robot video is prepared. It is cancelled on call cancel
     * and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Thirty-second countdown shown in the timer view during robot calls.
     */
    private CountDownTimer robotTimer;
    /**
     * Created lazily by showToolWindow, so every toggle checks it for null before syncing state
     * into it.
     */
    private VideoCallToolWindow toolWindow;

    private List pendingList = new ArrayList();
    /**
     * Set from the chat-over coin value and passed to LeaveActivity as "spendCost".
     */
    private int spendCost = 0;
    private PhotoView photoView;

    int visibilityTick = 0;
    /**
     * Counts net-error events. onHeartbeat uses it to decide when to store the offline flag.
     */
    private int offLineCounter = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.video_call_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localUser = AppKernelManager.localUser;
        // FLAG_SECURE: block screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The view model must exist before initData, which calls fetchUserType.
        viewModel = new ViewModelProvider(this).get(VideoCallViewModel.class);

        // Order matters. initData creates the gift dialog and call fragment that the click
        // handlers use, initViews builds messagerHelper, danmuContent and the big-gift player, and
        // observeData then attaches handlers that rely on both.
        initData();
        initViews();
        observeData();
    }

    private void initData() {
        // Binds the default callback set, chosen by whether this is an AI call.
        LogicCenter.getInstance().getCallBackManager().bindDefault(isAiCall);

        // AI calls show the callee (toIdx) and other calls the caller (fromIdx). The result
        // arrives asynchronously and errors are ignored, so anchorUserInfo can be null until onSuc
        // runs.
        UserSet.instatnce().getUserInfo(String.valueOf(isAiCall ? BaseCallActivity.callFromData.getToIdx() : BaseCallActivity.callFromData.getFromIdx()),
            true, new UserSet.IUserlisnter() {
                @Override
                public void onSuc(UserInfo userInfo) {
                    anchorUserInfo = userInfo;
                }

                @Override
                public void onStateError(String state) {

                }
            });
        // Runs before the chat-over check below, so the placeholder image is set even when the
        // screen closes at once.
        initPhotoView();

        // Content.isChatOver is shared state. It is reset here so the next call screen does not
        // also close, and this screen closes without joining a channel.
        if (Content.isChatOver) {
            Content.isChatOver = false;
            finish();
            return;
        }

        // Reset to false in onDestroy.
        Content.isInRoom = true;
        // The channel name is "fromIdx_toIdx", for example "1001_2002". The remote id is whichever
        // side differs from the stored "UID", which defaults to 0.
        String channelName = BaseCallActivity.callFromData.getFromIdx() + "_" + BaseCallActivity.callFromData.getToIdx();
        int storedUid = SpUtil.getInstance().getInt(this, "UID", 0);
        // Example: with stored UID 2002 and channel "1001_2002", fromIdx does not equal 2002, so
        // the fragment gets 2002 as its local id and 1001 as the remote id.
        initCallFragment(channelName, storedUid, (BaseCallActivity.callFromData.getFromIdx() == ((long) storedUid)) ? BaseCallActivity.callFromData.getToIdx() : BaseCallActivity.callFromData.getFromIdx());
        initGiftDialog();

        viewModel.fetchUserType();
    }


    /**
     * Robot anchors get no photo view, so photoView stays null and chatStart checks for that.
     * Otherwise the caller's head image from callBean is used, or anchorData's when callBean is
     * null.
     */
    private void initPhotoView() {
        if (isRobotAnchor) return;
        photoView = binding.getRoot().findViewById(R.id.photoView);
        if (callBean != null) {
            photoView.setImage(callBean.getD().getFrom().getHeadImg());
        } else {
            photoView.setImage(anchorData.getD().getHeadImg());
        }
    }

    protected void initCallFragment(String cName, int fromId, int toId) {
        // The fragment is added into fl_video. Later clicks call its methods (audio, camera,
        // mirror, beauty) through the callFragment reference.
        callFragment = VideoCallFragment.newInstance(cName, fromId, toId, isRobotAnchor);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_video, callFragment, VideoCallFragment.class.getSimpleName()).commit();
    }

    private void initGiftDialog() {
        // Makes the dialog a single instance even if this method is called again.
        if (giftDialog != null) return;
        giftDialog = new GiftDialog(this);
        giftDialog.setListener(new GiftDialog.OnGiftDialogListener() {
            @Override
            public void onGiftSent(ZhiboGift zhiboGift, long roomId, int mode) {
                // Parses the remaining virtual balance as a long and compares it with price times
                // count. Example: price 50, count 3 needs 150; a balance of 120 opens recharge and
                // nothing is sent.
                long tVal = Long.parseLong(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(VideoCallActivity.this, null, true));
                if (tVal < zhiboGift.getGift_price() * zhiboGift.getGiftNum()) {
                    RechargeUtil.showRecharge(VideoCallActivity.this);
                    return;
                }
                // The recipient is anchorData's uid for AI calls and the caller's uid from
                // callBean otherwise. The last argument is 1 for a big gift and 0 otherwise.
                WebSocketUtils.Companion.getInstance().sendGift(zhiboGift.getGift_id(), zhiboGift.getGiftNum(),
                        isAiCall ? anchorData.getD().getUid() : callBean.getD().getFrom().getUid(), zhiboGift.isBigGift() ? 1 : 0);
            }

            @Override
            public void onGiftDialogShow(DialogInterface dialogInterface) {
            }

            @Override
            public void onGiftDialogDismiss(DialogInterface dialogInterface, ZhiboGift zhiboGift) {
            }
        });
    }

    private void initViews() {
        // Every clickable view in the layout goes through onClick. The tool window reaches the
        // same switch through onToolDismiss.
        binding.setClickListener(view -> onClick(view));
        binding.setReverseOn(reverseOn);
        binding.setCameraOn(cameraOn);
        binding.setMicOn(micOn);
        binding.setBeautyOn(beautyOn);
        binding.setShowControls(true);
        binding.setIsAiCall(isAiCall);
        // AI calls bind anchorData and other calls bind callBean, so only one of the two is set on
        // the binding.
        if (isAiCall) {
            binding.setQueryUser(anchorData);
        } else {
            binding.setCallBean(callBean);
        }

        messagerHelper = new CallMessagerHelper(this, binding.messageRecyclerView, binding.messageHintView);
        // The two ViewStubs hold the big-gift note views. The play manager draws the first frame
        // into firstFrame and initialises its Cocos player with false.
        GiftNo1Util giftNo1Util = new GiftNo1Util((ViewStub) findViewById(R.id.vs_gift_bi_note));
        GiftOtherUtil giftOtherUtil = new GiftOtherUtil((ViewStub) findViewById(R.id.vs_gift_bi_note_other));
        bigGiftPlayManager = new BigGiftPlayManager(this, binding.firstFrame);
        bigGiftPlayManager.setShowUtil(giftNo1Util, giftOtherUtil);
        bigGiftPlayManager.initCocosPlayer(false);
        // Danmu goes into fl_biggift_all in portrait video-call mode. handleBigGift,
        // onSuperDanmuEvent and sendLuckyBroadcast all feed it.
        danmuContent = new ViewDanmuContent(this, (RelativeLayout) findViewById(R.id.fl_biggift_all), "");
        danmuContent.setLandscape(false);
        danmuContent.setVideoCallMode(true);

        // Runs before the price block below, so the priceText set inside initRobotVideo is
        // replaced by the one set here.
        if (isRobotAnchor) {
            initRobotVideo();
        }
        // There are four price sources. From push, AI calls use the anchor price and others use
        // the caller's price; otherwise AI calls use anchorData's price and others use the
        // callee's price. Example: price 60 shows "60/min".
        if (isFromPush) {
            if (isAiCall) {
                binding.priceText.setText(BaseCallActivity.anchorData.getD().getAnchorPrice() + "/min");
            } else {
                int price = BaseCallActivity.callBean.getD().getFrom().getPrice();
                binding.priceText.setText(price + "/min");
            }
        } else {
            if (isAiCall) {
                int price = BaseCallActivity.anchorData.getD().getPrice();
                binding.priceText.setText(price + "/min");
            } else {
                int price = BaseCallActivity.callBean.getD().getTo().getPrice();
                binding.priceText.setText(price + "/min");
            }
        }
    }

    private void initRobotVideo() {
        // Inflates the robot video stub. Render and player are initialised before the listeners
        // and the video path are set.
        View viewInflate = binding.robotVideoStub.getViewStub().inflate();
        IjkVideoView ijkVideoView = viewInflate.findViewById(R.id.videoView);
        ijkVideoView.initRender();
        ijkVideoView.initPlayer();
        ijkVideoView.setOnPreparedListener(iMediaPlayer -> onVideoPrepared(iMediaPlayer));
        ijkVideoView.setOnVideoListner(new IjkVideoView.IVideoRender() {
            @Override
            public void onRenderStart() {
                // The first rendered frame counts as the call start: the 30-second countdown
                // begins and chatStart hides the placeholder.
                startTimer();
                chatStart();
                ijkVideoView.setPlayStarted(true);
            }

            @Override
            public void onRenderStop() {
            }

            @Override
            public void onSizeChanged(int width, int height) {
            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onError() {
            }
        });

        // Video URL, free count, name and head image all come from callBean's robot info, so
        // callBean must be set for robot calls.
        RobotAnchorInfoBean robotAnchorInfoBean = callBean.getD().getRobotAnchorInfo();
        ijkVideoView.setVideoPath(robotAnchorInfoBean.getVideo(), 0L, 0);
        binding.freeTimesText.setText("free times " + robotAnchorInfoBean.getFreeNumber());
        binding.freeTimesText.setVisibility(View.VISIBLE);
        binding.anchorNameText.setText(robotAnchorInfoBean.getUname());
        GlideApp.with(binding.anchorHeadImage).load(robotAnchorInfoBean.getHeadImg()).circleCrop()
                .error(R.drawable.default_cover_cir).placeholder(R.drawable.default_cover_cir).into(binding.anchorHeadImage);

        int price = BaseCallActivity.callBean.getD().getFrom().getPrice();
        binding.priceText.setText(String.format("%d/min", price));
    }

    /**
     * Called lazily from showInputView. The layout listener tracks the soft keyboard so the input
     * box shows only while the keyboard is up.
     */
    protected void initInputView() {
        inputScrollView = binding.chatView.getRoot();
        binding.chatView.extraActionView.setVisibility(View.GONE);
        binding.chatView.moreActionView.setVisibility(View.GONE);
        EditText editText = binding.chatView.inputEditText;
        binding.chatView.sendButton.setOnClickListener(view -> sendInputMessage(editText, view));
        View contentView = binding.getRoot();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged(contentView));
    }

    private void sendInputMessage(EditText editText, View view) {
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        // The text is trimmed before sending. Afterwards the field is emptied and the keyboard
        // hidden, which through onLayoutChanged hides the input box.
        String json = text.toString().trim();
        WebSocketUtils.Companion.getInstance().sendMsg(json);

        editText.setText("");
        hideInputView();

        // Only robot calls append the sent text to the local message list. It is built from the
        // local user's id and nickname with type "a".
        if (!isRobotAnchor) return;
        if (localUser == null) return;
        RoomMsgResultBean msgResultBean = new RoomMsgResultBean("", json,
                (int) localUser.getAiUserId(), localUser.getApszNickName());
        RoomMsgResult msgResult = new RoomMsgResult("a", msgResultBean);
        messagerHelper.addMessage(msgResult);
    }

    private void observeData() {
        // Each socket stream is observed with this activity as the owner. The handlers below
        // decide whether to end the call, update balance, show messages or route to login.
        LiveDataSocket instance = LiveDataSocket.INSTANCE;
        instance.getHeartbeat().observe(this, chatOverBean -> onChatOverEvent(chatOverBean));
        instance.getPutCalling().observe(this, chargeBean -> sendCallingData(chargeBean));
        instance.getChatStart().observe(this, bool -> onChatStartEvent(bool));
        instance.getOffLine().observe(this, bool -> onOffLineEvent(bool));
        instance.getCallCancel().observe(this, str -> onChatOverNotice(str));
        instance.getSendGift().observe(this, sendGiftBean -> onSendGiftResult(sendGiftBean));
        instance.getChatOver().observe(this, chatOverBean -> onChatOverBean(chatOverBean));
        instance.getCallStatus().observe(this, bool -> onRechargeEvent(bool));
        instance.getNetError().observe(this, bool -> onHeartbeat(bool));
        instance.getRoomNetMsg().observe(this, roomNetMSGBean -> onNetMessage(roomNetMSGBean));
        instance.getRoomInfo().observe(this, roomInfoBean -> onRoomInfo(roomInfoBean));
        instance.getLoginError().observe(this, str -> onLoginRequired(str));
        instance.getRoomMsg().observe(this, roomMsgResult -> onMsgReceived(roomMsgResult));
        viewModel.getTypeLiveData().observe(this, metricsType -> onFlagEvent(metricsType));
        // Big-gift and super-danmu events come through LogicCenter's callback manager under
        // numeric keys instead of the socket streams.
        LogicCenter.getInstance().getCallBackManager().register(5589, (success, info) -> onBigGiftEvent(success, info));
        LogicCenter.getInstance().getCallBackManager().register(5661, (success, info) -> onSuperDanmuEvent(success, info));
        viewModel.getNewUserTypeLiveData().observe(this, num -> onStateChanged(num));
    }

    private void onStateChanged(Integer value) {
        // The first-recharge button is shown for values 0 and 3 and never hidden here.
        if (value == 0 || value == 3) {
            binding.firstRechargeButton.setVisibility(View.VISIBLE);
        }
    }

    private void onBigGiftEvent(boolean success, Object info) {
        // The payload is cast to CrsBigGiftAndNo1 whatever the success flag is.
        handleBigGift((CrsBigGiftAndNo1) info);
    }

    private void onSuperDanmuEvent(boolean success, Object info) {
        CrsSuperDanmuBroadcast broadcast = (CrsSuperDanmuBroadcast) info;
        // Only award broadcasts whose sender or receiver is one of this call's two ids are shown.
        if (!broadcast.isAward()) return;
        if (isSelfId(broadcast.getFid()) || isSelfId(broadcast.getAid())) {
            danmuContent.addDanmu(broadcast);
        }
    }

    private boolean isSelfId(long id) {
        // True for either end of the current call, so gifts between the two parties match
        // whichever side sent them.
        return id == callFromData.getFromIdx() || id == callFromData.getToIdx();
    }

    private void handleBigGift(CrsBigGiftAndNo1 bigGiftAndNo1) {
        long fid = bigGiftAndNo1.getFid();
        if (!isSelfId(bigGiftAndNo1.getAid()) && !isSelfId(bigGiftAndNo1.getFid())) {
            return;
        }

        // Throttling per sender: inside the interval the count rises, and once it passes 10 a
        // countdown starts. Example: the 11th gift in the interval makes count 11, starts the
        // countdown and returns without playing.
        RoomBigGiftInfo roomBigGiftInfo = (RoomBigGiftInfo)bigGiftMap.get(fid);
        if (roomBigGiftInfo != null) {
            if (TimeUtil.isWithinInterval(roomBigGiftInfo.getTime(), System.currentTimeMillis())) {
                roomBigGiftInfo.setCount(roomBigGiftInfo.getCount() + 1);
                if (roomBigGiftInfo.getCount() > 10) roomBigGiftInfo.startCountDown();
            }
            // While the countdown runs, animations are skipped. Once it has ended, a countdown
            // that was started is released and playback resumes.
            if (roomBigGiftInfo.isCountDown()) return;
            if (roomBigGiftInfo.getCountDownStartTime() > 0) roomBigGiftInfo.releaseCountDown();
        } else {
            // The first big gift from a sender creates its entry with count 1 and is played
            // straight away.
            bigGiftMap.put(fid, new RoomBigGiftInfo(System.currentTimeMillis(), 1));
        }

        // Gift lookup uses key 0. Play failures are logged and swallowed, so one bad gift does not
        // stop the call screen.
        ZhiboGift gift = GiftMananger.getInstance().getGiftByKey(0, bigGiftAndNo1.getGid());
        try {
            Cocos2dxHelper.PlayNode playNode = new Cocos2dxHelper.PlayNode(gift, bigGiftAndNo1, "", "", false);
            bigGiftPlayManager.play(playNode, bigGiftAndNo1.getAid());
        } catch (Exception e) {
            UtilLog.error("VideoCallActivity", e.toString());
            UtilLog.debug("VideoCallActivity", e.toString());
        }
    }

    private static void onNetMessage(RoomNetMSGBean roomNetMSGBean) {
        int nCode = roomNetMSGBean.getCode();
        // Only code 1 shows its message. The stream is cleared whatever the code is.
        if(nCode == 1) {
            Tip.showText(roomNetMSGBean.getMsg());
        }
        LiveDataSocket.INSTANCE.getRoomNetMsg().clear();
    }

    private void onRoomInfo(RoomInfoBean roomInfoBean) {
        int nCode = roomInfoBean.getCode();
        // Code 0 clears the offline flag that onHeartbeat sets. Any other code closes the screen.
        if(nCode == 0) {
            SpUtil.getInstance().putBoolean(this, "isInRoomAtOffLine", false);
            roomInfoBean.getD().getAnother().isAnchor();
        }
        else {
            finish();
        }
        LiveDataSocket.INSTANCE.getRoomInfo().clear();
    }

    private void onLoginRequired(String errMsg) {
        // Opens LoginActivity without finishing this screen.
        Tip.showText(errMsg);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        LiveDataSocket.INSTANCE.getLoginError().clear();
    }

    private void onMsgReceived(RoomMsgResult roomMsgResult) {
        messagerHelper.addMessage(roomMsgResult);
    }

    private void onChatOverBean(ChatOverBean chatOverBean) {
        // Robot calls do not end from this event.
        if(!isRobotAnchor) {
            chatOver(chatOverBean);
        }
        LiveDataSocket.INSTANCE.getChatOver().clear();
    }

    private void onRechargeEvent(Boolean statusBean) {
        // Any call-status value opens recharge; the value is not read.
        showRecharge();
    }

    private void onSendGiftResult(SendGiftBean sendGiftBean) {
        int code = sendGiftBean.getCode();
        // Code 0 shows the gift and refreshes the dialog balance, code 1 is ignored without a
        // message, and other codes show the server message.
        if(code == 0) {
            sendGiftSuccess(sendGiftBean.getD());
            giftDialog.refreshBalance();
        } else if(code == 1) {
        } else {
            Tip.showText(sendGiftBean.getMsg());
        }
        LiveDataSocket.INSTANCE.getSendGift().clear();
    }

    private void onHeartbeat(Boolean event) {
        // Sets the flag on counts 0, 1, 5, 10 and so on. Example: the first event (counter 0)
        // passes the modulo check, the second passes the first check, and the next three do
        // nothing.
        if(offLineCounter == 1) {
            SpUtil.getInstance().putBoolean(this, "isInRoomAtOffLine", true);
        }
        if(offLineCounter % 5 == 0) {
            SpUtil.getInstance().putBoolean(this, "isInRoomAtOffLine", true);
        }
        offLineCounter++;
        LiveDataSocket.INSTANCE.getNetError().clear();
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_refuse:
                // Robot calls answer with 3 and stay open here.
                if (isRobotAnchor) {
                    WebSocketUtils.Companion.getInstance().robotAnswer(3);
                    return;
                }
                // After a network error the stored flag makes hang-up close locally. Otherwise
                // chatOver is sent and the screen closes later through onChatOverBean.
                if (SpUtil.getInstance().getBoolean(this, "isInRoomAtOffLine", false)) {
                    finish();
                    return;
                } else {
                    WebSocketUtils.Companion.getInstance().chatOver();
                    return;
                }
            case R.id.ivFollow:
                showFollowEvent();
                return;
            // Does nothing until anchorUserInfo has arrived from initData. user_id must also be
            // numeric for Long.parseLong.
            case R.id.iv_Gift:
                // Stays silent until the profile lookup in initData has stored anchorUserInfo.
                if (anchorUserInfo == null) return;
                giftDialog.setGiftParams(0, anchorUserInfo.data.country_code, false);
                giftDialog.setRoomInfo(Long.parseLong(anchorUserInfo.data.user_id), anchorUserInfo.data.nick_nm, 0);
                giftDialog.show();
                return;
            case R.id.ivFirstRecharge:
                // Passes the view model's current value, which can still be null before
                // fetchUserType has delivered.
                FirstRechargeWebFragment.newInstance(viewModel.getNewUserTypeLiveData().getValue()).show(getSupportFragmentManager(), "firstRechargeWebFragment");
                return;
            case R.id.ivMsg:
                showInputView();
                return;
            case R.id.ivRecharge:
                showRecharge();
                return;
            case R.id.ivTools:
                showToolWindow();
                return;
            case R.id.ll_mic:
                // Flips the flag first, then pushes the new value to the fragment and, if it
                // exists, the tool window.
                micOn = !micOn;
                callFragment.setAudioEnabled(micOn);
                if (toolWindow != null) {
                    toolWindow.setMicOn(micOn);
                }
                return;
            case R.id.ll_camera:
                toggleCamera();
                return;
            case R.id.ll_mirror:
                toggleMirror();
                return;
            case R.id.ll_beauty:
                callFragment.showStickerPanel();
                return;
            // Does not change reverseOn; it calls destroyBeauty on the fragment.
            case R.id.ll_reverse:
                callFragment.destroyBeauty();
                return;
        }
    }

    private void showFollowEvent() {
        boolean isFollowed = binding.getIsFollowed();
        // Passes the current followed state so the view model can choose follow or unfollow for
        // the caller's uid.
        viewModel.follow(callBean.getD().getFrom().getUid(), isFollowed);
    }

    private void toggleCamera() {
        // The binding gets the new state, while the fragment gets the old cameraOn as its muted
        // flag before the field flips. Example: camera on (true) sets binding false, calls
        // setLocalVideoMuted(true) and leaves cameraOn false.
        binding.setCameraOn(!cameraOn);
        callFragment.setLocalVideoMuted(cameraOn);
        cameraOn = !cameraOn;
        if (toolWindow != null) {
            toolWindow.setCameraOn(cameraOn);
        }
    }

    private void toggleMirror() {
        mirrorOn = !mirrorOn;
        // The tip reflects the state after the flip.
        int titleRes = mirrorOn ? R.string.mirror_open_title : R.string.mirror_close_title;
        Tip.showRes(titleRes);

        callFragment.setMirror(mirrorOn);
        if (toolWindow != null) {
            toolWindow.setMirrorOn(mirrorOn);
        }
    }

    private void showToolWindow() {
        if (toolWindow == null) {
            toolWindow = new VideoCallToolWindow(this);
            toolWindow.mClickListener = view -> onToolDismiss(view);
        }

        // Shown above the tools button, shifted 10dp left and 240dp up. State is synced on every
        // show because toggles may have happened while it was hidden.
        int width = SizeUtils.dp2px(10f);
        int height = SizeUtils.dp2px(240f);
        toolWindow.showAsDropDown(binding.toolsButton, -width, -height, Gravity.TOP);

        toolWindow.setMicOn(micOn);
        toolWindow.setCameraOn(cameraOn);
        toolWindow.setMirrorOn(mirrorOn);
    }

    private void onToolDismiss(View view) {
        // Clicks inside the window run the same switch and then close the window.
        onClick(view);
        toolWindow.dismiss();
    }

    private void showRecharge() {
        if (localUser == null) {
            return;
        }
        // The local user's flag chooses between the Google Pay activity for this room and the
        // in-app recharge dialog.
        if (localUser.isDisplayWebRecharge()) {
            GooglePayActivity.Companion.start(this, "google", LogicCenter.getInstance().getRoomId());
        } else {
            new RechargeDialogFragment().show(getSupportFragmentManager(), "rechargeDialog");
        }
    }

    private void sendLuckyBroadcast(SendGiftBeanD d) {
        if (danmuContent == null) return;
        if (localUser == null) return;
        GiftMananger.getInstance().getGiftByKey(0, d.getGiftId());
        // Decides which side's photo number goes to the sender and which to the receiver. Example:
        // when the local user sent, fpnum is the local photo number and tpnum is the peer's
        // photo_num.
        boolean isLocalSender = localUser.getAiUserId() == d.getFromUid();

        CrsSuperDanmuBroadcast superDanmuBroadcast = new CrsSuperDanmuBroadcast();
        // Builds a local prize broadcast from the send result, with templates in three languages,
        // and hands it to the danmu view directly.
        superDanmuBroadcast.setDistype(4);
        superDanmuBroadcast.setContent_en("Congratulations to $2 to send $7 to win the prize $b multiple");
        superDanmuBroadcast.setContent_in("Selamat kepada $2 untuk mengirim hadiah $7 untuk memenangkan hadiah $b banyak");
        superDanmuBroadcast.setContent_zh("恭喜 $2 送出 $7 礼物中奖 $b 倍");
        superDanmuBroadcast.setGid(d.getGiftId());
        superDanmuBroadcast.setAid(d.getToUid());
        superDanmuBroadcast.setFid(d.getFromUid());
        superDanmuBroadcast.setFname(d.getFrom());
        // Needs anchorUserInfo to be loaded and photo_num to be numeric for Integer.parseInt
        // whenever the peer's number is used.
        int photoNum = isLocalSender ? localUser.getAusPhotoNumber() : Integer.parseInt(anchorUserInfo.data.photo_num);
        superDanmuBroadcast.setFpnum(photoNum);
        superDanmuBroadcast.setGcontent(String.format("$2 使用 $7 遇到了%s，并获得了一个 $b 倍大礼包！获得$c U点", d.getGiftName()));
        superDanmuBroadcast.setGcount(d.getGiftNum());
        superDanmuBroadcast.setGname(d.getGiftName());
        superDanmuBroadcast.setPcount(d.getMultiple());
        superDanmuBroadcast.setPpoint(d.getPrize());
        superDanmuBroadcast.setScope(0);
        superDanmuBroadcast.setTid(d.getToUid());
        superDanmuBroadcast.setTname(d.getTo());
        superDanmuBroadcast.setType(0);
        photoNum = isLocalSender ? Integer.parseInt(anchorUserInfo.data.photo_num) : localUser.getAusPhotoNumber();
        superDanmuBroadcast.setTpnum(photoNum);
        danmuContent.addDanmu(superDanmuBroadcast);
    }

    public void sendGiftSuccess(SendGiftBeanD d) {
        // A gift id missing from the local catalogue shows nothing. Otherwise the image and name
        // are filled from the catalogue before display.
        ZhiboGift bean = GiftMananger.getInstance().getGiftById(d.getGiftId());
        if (bean == null) return;

        d.setGiftImg(bean.getWholePngUrl());
        d.setGiftName(bean.getGift_name());

        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.rel_lucky_message_video);
        // The lucky-message view is created once and reused for every later gift.
        if(luckyMsgView == null) {
            luckyMsgView = new ShowNewLuckyMsgView(this, relativeLayout);
        }
        luckyMsgView.setData(d);
        luckyMsgView.show();

        // A positive prize adds the lucky broadcast, and a big gift is also queued through bigGift
        // and the handleBigGift throttle.
        if(d.getPrize() != null && d.getPrize() > 0) {
            sendLuckyBroadcast(d);
        }
        if(bean.isBigGift()) {
            bigGift(d);
        }
    }

    public void updateBalanceGift(SendGiftBeanD d) {
        giftDialog.refreshBalance();
    }

    public void sendCallingData(ChargeBean bean) {
        // Charge events without a payload are ignored.
        if(bean.getD() == null) {
            return;
        }

        int accountBalance = bean.getD().getAccountBalance();
        giftDialog.refreshBalance();
        // The low-balance check uses anchorData's price whichever side is paying.
        int anchorPrice = anchorData.getD().getPrice();
        showLowBalanceDialog(accountBalance, bean.getD().getSec(), anchorPrice);
    }

    private void showLowBalanceDialog(int accountBalance, int callDuration, int anchorPrice) {
        // The dialog appears when the balance is at most twice the per-minute price. Example:
        // price 60, balance 120 shows it, balance 121 does not.
        if (accountBalance > anchorPrice * 2) {
            return;
        }
        CustomDialogUtil.showDialog(this, getString(R.string.tishi), getString(R.string.tishi1), getString(R.string.recharge),
                getString(R.string.cancel), aBoolean -> onLowBalanceDialogResult(aBoolean), true);
    }

    private void onLowBalanceDialogResult(boolean isCancel) {
        // True means the user dismissed the dialog, so only false opens recharge.
        if (isCancel) {
            return;
        }
        showRecharge();
    }

    private String formatTime(long totalSeconds) {
        // Example: 75 seconds gives "01:15". Minutes are not capped, so 6000 seconds gives
        // "100:00".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    public String change(int totalSeconds) {
        int seconds = totalSeconds % 3600;
        int minutes = 0;
        int hours;
        // Hours appear only above 3600 seconds. Example: 3725 gives hours 1, remainder 125, then
        // "01:02:05"; exactly 3600 stays in the else branch and gives "60:00".
        if (totalSeconds > 3600) {
            hours = totalSeconds / 3600;
            if (seconds != 0) {
                if (seconds >= 60) {
                    minutes = seconds / 60;
                    seconds %= 60;
                }
            } else {
                seconds = 0;
            }
        } else {
            hours = 0;
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        }
        String secondsText = String.valueOf(seconds);
        String minutesText = String.valueOf(minutes);
        String hoursText = String.valueOf(hours);
        if (seconds < 10) {
            secondsText = "0" + secondsText;
        }
        if (minutes < 10) {
            minutesText = "0" + minutesText;
        }
        if (hours < 10) {
            hoursText = "0" + hoursText;
        }
        if (hours == 0) {
            return minutesText + ":" + secondsText;
        }
        return hoursText + ":" + minutesText + ":" + secondsText;
    }

    public void chatOver(ChatOverBean chatOverBean) {
        // spendCost must be set before startLeaveActivity, because buildLeaveBundle reads it.
        resetState();
        spendCost = chatOverBean.getD().getCoin();

        startLeaveActivity(chatOverBean);
        finish();
    }

    private void resetState() {

    }

    private void startLeaveActivity(ChatOverBean chatOverBean) {
        Intent intent = new Intent(this, LeaveActivity.class);
        // LeaveActivity receives everything as one Bundle under the key "data".
        intent.putExtra("data", buildLeaveBundle(chatOverBean));
        startActivity(intent);
    }

    private Bundle buildLeaveBundle(ChatOverBean chatOverBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnchor", isAnchorUnknown);
        bundle.putBoolean("isRobot", isRobotAnchor);
        bundle.putBoolean("isPush", isFromPush);
        bundle.putParcelable("anchorData", anchorData);
        bundle.putParcelable("userData", callBean);
        // Robot calls report the local countdown's elapsed time and zero income. Other calls use
        // the server's seconds formatted by change, with coin and income from the bean.
        bundle.putString("callDuration", isRobotAnchor ? getCallDuration() : change(chatOverBean.getD().getSec()));
        bundle.putInt("spendCost", spendCost);
        bundle.putInt("giftReceive", isRobotAnchor ? 0 : chatOverBean.getD().getIncome());
        bundle.putInt("timeReceive", isRobotAnchor ? 0 : chatOverBean.getD().getCoin());
        return bundle;
    }

    /**
     * The robot countdown budget. elapsedMillis is updated on each tick and feeds getCallDuration.
     */
    private long remainingMillis = 30 * 1000;
    private long elapsedMillis = 0;

    public void offLine() {
        // Tells the server the chat is over, closes the screen and shows a fixed tip.
        WebSocketUtils.Companion.getInstance().chatOver();
        finish();
        Tip.showText("对方挂断视频");
    }

    private void onOffLineEvent(Boolean bool) {
        if(bool) {
            offLine();
        }
        LiveDataSocket.INSTANCE.getOffLine().clear();
    }

    private void onChatStartEvent(Boolean event) {
        // Only a true value starts the call. False is just cleared.
        if(event) {
            chatStart();
        }
        LiveDataSocket.INSTANCE.getChatStart().clear();
    }

    private static void onChronometerTick(Chronometer chronometer) {}

    public void chatStart() {
        if(photoView != null) {
            photoView.setVisibility(View.GONE);
        }
        if(!isRobotAnchor) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Setting the base one second in the past makes the chronometer start at 00:01. Robot
            // calls skip this and use the countdown text instead.
            binding.timer.setBase(elapsedRealtime - 1000L);
            binding.timer.start();
            binding.timer.setOnChronometerTickListener(chronometer -> onChronometerTick(chronometer));
        }
        // If the stored preference says the camera should be closed, toggling once from the
        // initial cameraOn true turns it off.
        if(!SpUtil.getInstance().getBoolean(this,"IS_OPEN_CAMERA", true)) {
            toggleCamera();
        }
    }

    private void startTimer() {
        robotTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 22000 ms left the timer shows "00:22" and elapsedMillis becomes
                // 8000. onFinish writes "00:00" but leaves elapsedMillis at the last tick's value.
                long secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                String timeFormatted = formatTime(secondsRemaining);
                binding.timer.setText(timeFormatted);
                elapsedMillis = remainingMillis - millisUntilFinished;
            }
            @Override
            public void onFinish() {
                binding.timer.setText("00:00");
            }
        }.start();
    }

    private String getCallDuration() {
        // Example: elapsedMillis 8000 gives "00:08".
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
        return formatTime(totalSeconds);
    }

    private void onChatOverNotice(String str) {
        // Stops the robot hint timer, then opens the leave screen with an empty ChatOverBean.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        startLeaveActivity(new ChatOverBean());
        finish();
        LiveDataSocket.INSTANCE.getCallCancel().clear();
    }

    private void onChatOverEvent(ChatOverBean chatOverBean) {
        // Closes directly without opening LeaveActivity.
        finish();
        LiveDataSocket.INSTANCE.getHeartbeat().clear();
    }

    public void visibleOrGone() {
        // Flips control visibility and resets visibilityTick to 0.
        boolean controlsShown = binding.getShowControls();
        visibilityTick = 0;
        if(controlsShown) {
            binding.setShowControls(false);
            return;
        }
        binding.setShowControls(true);
    }

    @Override
    @NotNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    private static void onFlagEvent(Boolean isRobot) {

    }

    public void bigGift(SendGiftBeanD d) {
        // Turns the local send result into a CrsBigGiftAndNo1 with count 1, so the call's own big
        // gifts go through the same throttle and player as received ones.
        if(localUser == null) return;
        boolean isLocalSender = localUser.getAiUserId() == d.getFromUid();

        CrsBigGiftAndNo1 bigGiftAndNo1 = new CrsBigGiftAndNo1();
        bigGiftAndNo1.setAid(d.getToUid());
        bigGiftAndNo1.setAname(d.getTo());
        bigGiftAndNo1.setDistype(2);
        bigGiftAndNo1.setFid(d.getFromUid());
        bigGiftAndNo1.setFname(d.getFrom());
        bigGiftAndNo1.setGid(d.getGiftId());
        int photoNum = isLocalSender ? localUser.getAusPhotoNumber() : Integer.parseInt(anchorUserInfo.data.photo_num);
        bigGiftAndNo1.setFpnum(photoNum);
        bigGiftAndNo1.setGcount(1);
        bigGiftAndNo1.setGname(d.getGiftName());
        bigGiftAndNo1.setScope(2);
        bigGiftAndNo1.setTid(d.getToUid());
        bigGiftAndNo1.setTname(d.getTo());
        photoNum = isLocalSender ? Integer.parseInt(anchorUserInfo.data.photo_num) : localUser.getAusPhotoNumber();
        bigGiftAndNo1.setTpnum(photoNum);

        handleBigGift(bigGiftAndNo1);
    }

    public void showInputView() {
        // The input view is built on first use. If it is still missing afterwards, nothing
        // happens.
        if(inputScrollView == null) {
            initInputView();
        }
        if(inputScrollView == null) {
            return;
        }
        EditText editText = binding.chatView.inputEditText;
        editText.requestFocus();
        // Showing the keyboard triggers onLayoutChanged, which makes the input box visible above
        // it.
        ComponentUtil.showKeyboard(editText, 100);
    }

    public void hideInputView() {
        // Does nothing when the input was never created or is already hidden.
        if(inputScrollView == null || inputScrollView.getVisibility() != View.VISIBLE) {
            return;
        }
        EditText mInputView = binding.chatView.inputEditText;
        ComponentUtil.hideKeyboard(mInputView);
    }

    private void onLayoutChanged(View decorView) {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // Keyboard height is the view height minus the visible bottom. Example: height 2000 and
        // visible bottom 1200 give 800, so the box shows with an 800px bottom margin; a closed
        // keyboard gives 0 and hides it.
        int softHeight = decorView.getHeight() - r.bottom;
        inputScrollView.setVisibility(softHeight > 0 ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) inputScrollView.getLayoutParams();
        // Set only on a change: setLayoutParams lays out again, which calls this again.
        if (params.bottomMargin != softHeight) {
            params.bottomMargin = softHeight;
            inputScrollView.setLayoutParams(params);
        }
    }

    private void onVideoPrepared(IMediaPlayer iMediaPlayer) {
        countDownTimer = new CountDownTimer(8000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks once per second over eight seconds. The robot hint is added only from a
                // tick whose remaining time is under one second.
                if((millisUntilFinished / 1000) == 0) {
                    RoomMsgResultBean msgResultBean = new RoomMsgResultBean("", getString(R.string.robot_hint), 0, "");
                    RoomMsgResult msgResult = new RoomMsgResult("", msgResultBean);
                    messagerHelper.addMessage(msgResult);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The big-gift player is null until initViews, so pause and resume both check for it.
        if (bigGiftPlayManager != null) {
            bigGiftPlayManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(bigGiftPlayManager != null) {
            bigGiftPlayManager.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static flags so a later call screen does not see this call's state.
        Content.chatOver = false;
        Content.isInRoom = false;
        if(callFragment != null) {
            callFragment.releaseViews();
        }
        LiveDataSocket dataSocket = LiveDataSocket.INSTANCE;
        // Clears the disconnect and net-error streams, then releases the players and cancels both
        // timers before the base class tears down.
        dataSocket.getDisconnect().clear();
        dataSocket.getNetError().clear();

        if(bigGiftPlayManager != null) {
            bigGiftPlayManager.release();
        }
        if(danmuContent != null) {
            danmuContent.release();
        }
        if(robotTimer != null) {
            robotTimer.cancel();
        }
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The back release is swallowed so it never reaches the default handling, and hang-up
        // goes only through the refuse button.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }
}
