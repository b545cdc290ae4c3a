package com.fenvilin.showlive.fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.AwardInfo;
import com.fenvilin.showlive.eventbus.EventOpenHourList;
import com.fenvilin.showlive.eventbus.EventPasswordOP;
import com.fenvilin.showlive.eventbus.EventReceiver;
import com.fenvilin.showlive.eventbus.EventUserOnMic;
import com.fenvilin.showlive.eventbus.EventUserPopShow;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.eventbus.SoftinputState;
import com.fenvilin.showlive.game.platform.beans.GameGuideResult;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.WebHuoDongBannerWrap;
import com.fenvilin.showlive.util.AnchorTitleUtil;
import com.fenvilin.showlive.util.RedPacketUtil;
import com.fenvilin.showlive.widget.DragView;
import com.draromex.widget.layout.CoinLayout;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.event.EventGiftNead;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.FamilyName;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import norvitec.info.UserLiveInRoom;

public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {

    // ==================== 成员变量 ====================
    private final Context context;
    /**
     * Held weakly so this window does not keep the activity alive.
     */
    private final WeakReference<LookRoomActivity> activityRef;
    private final ViewGroup parentView;

    // 核心逻辑处理
    public HandlerLookRoom handlerLookRoom = null;

    // 状态标志
    boolean flagI;
    private boolean flagA1;
    private boolean anchorLeft;
    private boolean isFollowing;
    private boolean connectPending;
    /**
     * Static, so its value is shared by every instance of this window.
     */
    private static boolean sFlag;
    boolean micConnected = false;

    // 界面状态
    private int mode;
    private View panelView;
    private View overlayView;

    // 引导界面
    private View bottomPanel;
    private UserGuideWrap userGuideWrap;

    // 主播信息
    ZhuboInfo.AnchorInfo anchorInfo;
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    private UserInfo userInfo;
    private String anchorName;
    private String anchorName2;
    private long lastClickTime;

    // 礼物相关
    private GiftDialog giftDialog;
    private NewUserTypeEvent newUserTypeEvent;
    private IGiftEffect giftEffect;
    private final GiftOtherUtil giftOtherUtil;
    private GiftCountDownTimer giftCountDownTimer;

    // 音频/视频连麦相关
    private AudioLayoutManager audioLayoutManager;
    private RecyclerView gameAudioRecycler;
    private CircleGiftUtil circleGiftUtil;
    private AudioRecyclerAdapter audioAdapter;

    private CocosHelper cocosHelper;
    long lastEnterTime = 0;

    private ImageView bgIcon;
    private ImageView anchorImageView2;
    private RelativeLayout bottomLayout4;
    private LinearLayout anchorTitleLayout;
    private ImageView competitionBtn;

    private final List<Map<String, Object>> dataList = new ArrayList<>();

    private ConstraintLayout constraintRoot;
    private final ViewDanmuContent danmuContent;
    private SimpleDraweeView avatarView;

    private ViewStub viewStub;
    private ViewStub coinViewStub;
    private CoinLayout coinLayout;
    private Banner bannerView;
    private ImageView closeButton2;
    private LiveChatView chatView;
    private DragView dragView;
    private final UIPosChangeWrap uiPosChangeWrap;
    private FollowTipPopupWin followTipPopup;

    private Animation animation;

    // 用户弹框
    private UserPopupWnd userPopupWnd;
    private ImageDownload imageDownload;
    private ImageView identityBadge;
    private ImageView firstRechargeIcon;
    private LinearLayout bottomLayout;
    private LinearLayout bottomBar;

    private final PagerAdapter pagerAdapter;
    private AnchorFamilyWrap anchorFamilyWrap;
    private CusActLayout cusActLayout;
    public LookToolBarDialog toolBarDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchGiftDialog(EventSwitchGiftDialog event) {
        if (event == null) {
            return;
        }
        // Gift views are built lazily on the first switch event; both the dialog and the circle
        // util are needed by the branches below.
        if (giftDialog == null || circleGiftUtil == null) {
            initGiftViews();
        }
        if (event.isToMicUser()) {
            int pos = 0;
            // Only an on-mic target opens the seat's circle gift view; an off-mic target with this
            // flag does nothing.
            if (AudioMicUserList.getInstance().isOnMic(event.getUserId())) {
                giftDialog.dismiss();
                AudioMicUserList.MicUser u = AudioMicUserList.getInstance().getMicUser(Long.valueOf(event.getUserId()));
                if (u != null) {
                    // Falls back to seat 0 when the mic user entry is missing.
                    pos = u.getIndex();
                }
                // Set before the simulated click on the seat avatar so the circle gift view opens.
                CircleGiftUtil.visible = true;
                final ViewGroup rootTemp = (ViewGroup) audioLayoutManager.findViewByPosition(pos);
                rootTemp.findViewById(R.id.iv_audio_tou).performClick();

            }
        } else {
            circleGiftUtil.hide();
            // Uses anchorInfo, so the anchor must already be bound when this event arrives.
            giftDialog.setGiftParamsWithGuide(0, anchorInfo.anchorCountry, anchorInfo.isAudioRoom(), event.getGuideType());
            giftDialog.setRoomInfo(event.getUserId(), event.getUserName(), event.getUserType());
            giftDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateGiftReceiver(EventReceiver event) {
        if (event == null) {
            return;
        }
        showGiftDialog(event.getUserId(), event.getUserName(), event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameGuideResult(GameGuideResult result) {
        if (result == null) {
            return;
        }
        // The guide flag is cleared before the result is handled; a result type of 0 also closes
        // the room.
        AppKernelManager.kernelInfo.isGameGuide = false;
        activityRef.get().mViewModel.setGameGuideResult(result.getType());
        if (result.getType() == 0) {
            activityRef.get().finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftHeadClick(EventGiftNead event) {
        Map<Long, UserLiveInRoom> userListInGame = AppKernelManager.kernelInfo.getInfoRoom().getUserLiveMap();
        UserLiveInRoom currentUser = userListInGame.get(event.getUserId());
        // The popup is built once; its mic setting and source tag are fixed from the room at
        // creation time.
        if (userPopupWnd == null) {
            userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
            userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
            userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
        }
        // 游戏房间引导状态不弹窗
        if (!AppKernelManager.kernelInfo.isGameGuide) {
            userPopupWnd.showForRoomUser(activityRef.get(), currentUser, true, null, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSendMore(EventGiftMore event) {
        final ZhiboGift lastItem = GiftMananger.getInstance().getGiftById(event.getGiftId());
        // A send type of 1 uses the gift's follow count; any other value uses its intercept count.
        lastItem.setGiftNum(event.getSendType() == 1 ? lastItem.getFollowNum() : lastItem.getInterceptNum());
        sendGift(lastItem, LogicCenter.getInstance().getAllocUserId(), 0);
        // The countdown timer is created once and reused; each resend from it restarts the
        // countdown before sending again.
        if (giftCountDownTimer == null) {
            giftCountDownTimer = new GiftCountDownTimer(findView(R.id.rela_lastgift_viewstub));
            giftCountDownTimer.setSendGiftListener(new GiftCountDownTimer.OnSendGiftListener() {
                @Override
                public void onSendGift(ZhiboGift zhiboGift, long num, int flag) {
                    giftCountDownTimer.start();
                    sendGift(zhiboGift, num, flag);
                }
            });
            giftCountDownTimer.setFinishListener(new GiftCountDownTimer.ICountLisnter() {
                @Override
                public void onCountdownEnd() {
                    // When the countdown ends the layout is reset to undo the shift made for the
                    // timer.
                    if (uiPosChangeWrap != null) {
                        uiPosChangeWrap.resetLayout();
                    }
                }
            });
        }
        // The first send happens immediately above; the timer is bound afterwards so further taps
        // resend the same gift to the same receiver.
        giftCountDownTimer.bindGift(lastItem, LogicCenter.getInstance().getAllocUserId(), 0);
        giftCountDownTimer.showTimer();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFamily(FamilyName event) {
        if (userGuideWrap == null) {
            return;
        }
        userGuideWrap.showGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOp(EventMicOp event) {
        if (9 == event.getOp()) {
            String mic_info_clear = activityRef.get().getString(R.string.mic_info_clear);
            new InfoMsg((byte) -2, 0, 0, "", "", mic_info_clear);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHourList(EventOpenHourList event) {
        String qid = UtilManager.getInstance().getLoginInfo(MyApp.application).getQid();
        String url;
        //国际站后管的URl不同
        if (ChannelUtil.isInternationalChannel(activityRef.get()) && anchorInfo.isIneternational()) {
            url = "http://hour.site.example/overhourlist/index.html?language_code=" + MultiLanguageUtil.getInstance().getLocaleTag() + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&";
        } else
            url = "http://hour.site.example/hourList/index.html?";
        url = url + "qid=" + qid + "&anchor_id=" + LogicCenter.getInstance().getAllocUserId();
        RoomHuoDongDialog dialog = new RoomHuoDongDialog(activityRef.get(), url);
        ImmersionBar.with(activityRef.get(), dialog).t0(dialog.titleBar).T(R.color.white).J();
        ImmersionBar.destroy(activityRef.get(), dialog);
        dialog.showFullWidth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordMenuClick(EventPasswordOP event) {
        // 800 opens the password dialog, 801 shows the password hint; other values only close the
        // popup.
        switch (event.getOpType()) {
            case 800:
                showRoomPwdDialog();
                break;
            case 801:
                showRoomPwdHint();
                break;
        }
        // Requires userPopupWnd to have been created by a head click or by bindUser.
        userPopupWnd.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftInputState(SoftinputState event) {
        if (anchorFamilyWrap != null && anchorFamilyWrap.getTuijianWrap() != null && !activityRef.get().isGameRoom()) {
            anchorFamilyWrap.getTuijianWrap().onSoftInputChanged(event.getVisible());
        }
        if (giftEffect != null) {
            giftEffect.resetState();
        }
        updateMicButton(event.getVisible());
        // isFollowing holds the keyboard visibility from the latest event.
        isFollowing = event.getVisible();
        // The root is hidden for an open keyboard only while connectPending is set.
        if (connectPending && constraintRoot != null) {
            if (event.getVisible()) {
                constraintRoot.setVisibility(View.GONE);
            } else {
                constraintRoot.setVisibility(View.VISIBLE);
            }
        }

        // In game rooms the bottom bars and banners give way to the keyboard and return when it
        // closes.
        if (activityRef.get().isGameRoom()) {
            bottomLayout.setVisibility(event.getVisible() ? View.GONE : View.VISIBLE);
            bottomLayout4.setVisibility(event.getVisible() ? View.GONE : View.VISIBLE);
            bannerView.setVisibility(event.getVisible() ? View.GONE : View.VISIBLE);
            WebHuoDongBannerWrap.setBannerVisible(!event.getVisible());

        }

        // The overlay follows the keyboard only when the static sFlag is set, which all instances
        // share.
        if (!sFlag) {
            return;
        }
        if (event.getVisible()) {
            overlayView.setVisibility(View.GONE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserAcount(UpdateUserAcount event) {
        if (event == null) {
            return;
        }
        String acount = event.getAccount();
        // An empty account is ignored; a non-empty one must be a decimal integer string for
        // Long.parseLong.
        if (TextUtils.isEmpty(acount)) {
            return;
        }
        updateGameTime(Long.parseLong(acount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOn9Mic(EventUserOnMic event) {
        // Game rooms never show the nine-mic layout.
        if (activityRef.get().isGameRoom()) {//游戏房不显示9麦
            return;
        }
        if (uiPosChangeWrap == null) {
            return;
        }

        uiPosChangeWrap.onNineMicChanged(event.getOnMic());
        // Dropped after every nine-mic change.
        toolBarDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPopShow(EventUserPopShow event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserType(NewUserTypeEvent event) {
        int newType = event.getType();
        newUserTypeEvent = event;
        EventBus.getDefault().s(event);
        // Types 0 and 3, or any game room, show the first-recharge icon; nothing here hides it
        // again.
        if (newType == 0 || newType == 3 || activityRef.get().isGameRoom()) {
            firstRechargeIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewDanmuContent getDanmuView() {
        return danmuContent;
    }

    public void resetChatState() {
        chatView.setChatMode(1);
        giftEffect.setOverlayMode(false);
    }

    @Override
    public void setHidden(boolean giftType) {
        giftEffect.setGiftType(giftType);
    }

    public void notifyItemChanged(Object data, final int pos) {
        onRankBannerClick(data, pos);
    }

    public void hideRecyclerInGame(boolean isOn) {
        // Only hides the list in game rooms when isOn is false; it is never shown again here.
        if (activityRef.get().isGameRoom() && !isOn) {
            gameAudioRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        this.registerLikeListener();
        this.listenGiftDisplay();
        this.listenSuperDanmu();
        this.listenBigGift();
        this.listenGiftDialogRefresh();
        this.listenRoomInfo();
        this.listenRoomEvent();
        this.registerMsgListener();
        this.refreshAll();
        this.listenCoinReceive();
        this.registerResultCallback();
        this.initListeners();
        this.initPanels();
        this.registerManageCallback();
        this.registerNetCallback();
        this.listenUserUpdate();
        this.listenSystemNote();
        this.registerSystemNoteListener();

        RedPacketUtil.listenRedPacket(activityRef.get(), chatView);
        RedPacketUtil.listenRedPacketResult(activityRef.get(), chatView);
        RedPacketUtil.initRedPacket(activityRef.get());

        this.listenBeibaoResult();
        this.scheduleDelayedTask();
        this.registerPkCallbacks();
        this.registerMicListeners();
        this.registerConnectMicListener();
        this.registerPkListener();
        this.registerPkEvents();
        this.registerSuperUtilListener();
        this.registerRankListeners();
        this.registerMemoListener();
        this.registerPwdCallback();
        this.registerUserPropListener();
        this.registerFreepropListener();
        this.registerVipCardListener();
        this.registerChatMsgListener();
    }

    /**
     * 显示新人引导界面
     */
    public void showGuide() {
        // The guide flag is set before the views are shown. Each step's listener is given the next
        // step's view, so steps run one to five in order; skip works from any step.
        AppKernelManager.kernelInfo.isShowGuide = true;
        bottomPanel = findView(R.id.guide_warp);
        bottomPanel.setVisibility(View.VISIBLE);
        View view = bottomPanel.findViewById(R.id.guide1);
        View view2 = bottomPanel.findViewById(R.id.guide2);
        View view3 = bottomPanel.findViewById(R.id.guide3);
        View view4 = bottomPanel.findViewById(R.id.guide4);
        View view5 = bottomPanel.findViewById(R.id.guide5);
        View view6 = bottomPanel.findViewById(R.id.tvSkip);
        view6.setOnClickListener(new GuideSkipListener(this));
        view.setOnClickListener(new GuideStepOneListener(view2));
        view2.setOnClickListener(new GuideStepTwoListener(view3));
        view3.setOnClickListener(new GuideStepThreeListener(this, view4));
        view4.setOnClickListener(new GuideStepFourListener(view5));
        view5.setOnClickListener(new GuideFinishListener(this));
    }

    @Override
    public void pause() {
        // Family recommendations load only outside game rooms and for a non-zero family id;
        // otherwise the list is cleared and left pending.
        if (anchorInfo != null && anchorInfo.familyid != 0 && !activityRef.get().isGameRoom()) {//游戏房不用加载推荐主播
            anchorFamilyWrap.switchFamily(anchorInfo.familyid, anchorInfo.id);
            cusActLayout.setTuijianVisiable(View.VISIBLE);
            cusActLayout.setFamilyInfo(activityRef.get(), anchorInfo.familyid, true, anchorInfo.id);
        } else {
            cusActLayout.clearTuijian(0);
            cusActLayout.setTuijianVisiable(View.GONE);
            cusActLayout.setFamilyId(0);
            anchorFamilyWrap.setPendingLoad();
        }
        cusActLayout.initDuobaoAdapter(activityRef.get());
        cusActLayout.setDuobaoVisiable(View.GONE);
        if (UtilSwitch.getInstance().isActLayoutEnabled()) {
            cusActLayout.onStateUpdate(true, false);
        }
        if (!activityRef.get().isGameRoom()) {
            cusActLayout.setSmallHourView(findView(R.id.rl_hour_entry));
        } else {
            // Game rooms have no hour entry and reset the recommendation offset to 0.
            anchorFamilyWrap.getTuijianWrap().updateOffset(0.0f);
        }
    }

    public void notifyCocosGameState(final boolean isStop) {
        // The Cocos game state is changed on its GL thread, so the task is posted there rather
        // than run on the main thread.
        if (activityRef.get().isGameRoom() && cocosHelper != null) {
            cocosHelper.runOnGLThread(new LookRoomVisibilityTask(isStop));
        }
    }

    public void handleViewClick(View v) {
        onFamilyClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAudioMicType(AudioMicTypeInfo event) {
        // Mic type 11 sets adapter mode 2, 12 sets mode 3, and any other type sets mode 1; the
        // whole list is then redrawn.
        if (event.getMicType() == 11) {
            audioAdapter.setMicMode(2);
        } else if (event.getMicType() == 12) {
            audioAdapter.setMicMode(3);
        } else {
            audioAdapter.setMicMode(1);
        }
        audioAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void showAwardAnim(AwardInfo info) {
        if (info.getNotify().getSrcuid() == AppKernelManager.kernelInfo.getAiUserId()) {//自己的赠送
            Vibrator vibrator = (Vibrator) activityRef.get().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The pattern waits 100 ms, vibrates 10 ms, pauses 100 ms, then vibrates 1000 ms;
                // -1 plays it once without repeating.
                vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
            }
            // A ViewStub leaves its parent once inflated, so the coin layout is inflated and given
            // its drawable only on the first award; later awards reuse coinLayout.
            if (coinViewStub.getParent() != null) {
                coinViewStub.inflate();
                coinLayout = (CoinLayout) findView(R.id.coin_view);
                coinLayout.setDrawableSrc(ResourcesCompat.getDrawable(coinLayout.getContext().getResources(), R.drawable.zhibo_money_s, null));
            }
            coinLayout.startCountDown(info.getAwardCount());
        }
    }

    @Override
    public void bindUser(UserInfo ui) {
        // Profiles of any user other than the current anchor are ignored, so userInfo and the
        // header always describe the anchor.
        if (anchorInfo.id != Long.valueOf(ui.data.user_id)) {
            return;
        }
        userInfo = ui;
        if (userPopupWnd == null) {
            userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
            userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
            userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
        }
        userPopupWnd.setup(activityRef.get(), ui,
                true,
                new UserPopupWnd.UserFollowCallBack() {
                    @Override
                    public void onFollowChanged(boolean isFollow) {
                        setRoomTipsVisible(isFollow);
                    }
                },
                false, 0);
        Drawable dra = GuizuUtil.getInstance(activityRef.get()).getIdentityDrawable(ui.data.identity);

        if (dra != null) {
            identityBadge.setVisibility(View.VISIBLE);
            identityBadge.setImageDrawable(dra);
        } else {
            identityBadge.setVisibility(View.GONE);
        }
        anchorName2 = ui.data.nick_nm;
        // The nickname arrives URL-encoded, e.g. "a%20b" is shown as "a b"; if decoding throws,
        // the raw nickname is shown instead.
        try {
            ((TextViewEx) findView(R.id.tv_zhibo_zhu_name)).setText(URLDecoder.decode(anchorName2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            ((TextViewEx) findView(R.id.tv_zhibo_zhu_name)).setText(ui.data.nick_nm);
        }
        anchorName = ui.data.nick_nm;
        LogicCenter.getInstance().setUserInfo(ui);
        AnchorTitleUtil.showAnchorTitle(ui.data.is_anchor == 1, anchorTitleLayout, ui.data.getAnchor_title());

        competitionBtn = ((ImageView) findView(R.id.iv_competition_btn));
        // Visible only for anchors, outside the international channel and with the competition
        // switch on; the click listener and margin are set for anchors even when the button stays
        // hidden.
        competitionBtn.setVisibility((userInfo != null && userInfo.data.is_anchor == 1 && !ChannelUtil.isInternationalChannel(activityRef.get()) && UtilSwitch.getInstance().isCompetitionEnabled()) ? View.VISIBLE : View.GONE);
        if (ui.data.is_anchor == 1) {
            competitionBtn.setOnClickListener(this);
            ViewGroup.LayoutParams lp = competitionBtn.getLayoutParams();
            if (lp != null) {
                ((FrameLayout.LayoutParams)lp).topMargin = (AppUtils.hasNotch(activityRef.get())  ? (AppUtils.getStatusBarHeight(activityRef.get()) + Contants.dip2px(activityRef.get(), 95)) :   (AppUtils.getStatusBarHeight(activityRef.get()) + Contants.dip2px(activityRef.get(), 90)));
                competitionBtn.setLayoutParams(lp);
            }
        }
    }


    public void onRoomLeaving(UserLiveInRoom ui) {
        // anchorLeft is only ever set to true here, never cleared.
        if (ui.isLeaving()) {
            anchorLeft = true;
        }
    }

}
