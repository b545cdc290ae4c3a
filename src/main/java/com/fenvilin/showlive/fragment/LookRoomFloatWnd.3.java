package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.anim.GiftEffectViewNew;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookOverActivity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.liveactivity.tuijian.TuijianWrap;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.manager.GameManager;
import com.fenvilin.showlive.model.result.LuckBagSendResult;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.Top3EnterViewControl;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.brirovio.sina.libcommon.crs.CrsAnchorLiveData;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsConnectPullUrl;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsRoomCloseMicStop;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.game.CrsSGameNofity;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import java.lang.ref.WeakReference;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import norvitec.info.UserLiveInRoom;

/**
 * Room overlay for LookRoomActivity. It holds the activity through a WeakReference, so this window
 * does not by itself keep the activity in memory. Handlers registered with the callback manager
 * update the mic, PK, gift and chat views.
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener ,
        UserGuideWrap.IListener,RoomTipsUtil.RoomTipsListener, IKeyboard {

    private final GiftOtherUtil giftOtherUtil;
    private final UIPosChangeWrap uiPosChangeWrap;
    private final PKManager pkManager;

    private final WeakReference<LookRoomActivity> activityRef;
    private final ViewGroup rootContainer;
    private final ViewGroup bottomContainer;
    private final ViewDanmuContent danmuContent;

    private ConstraintLayout constraintRoot;
    private RecyclerView peopleRecycler;
    private CusActLayout cusActLayout;
    private View panelView;
    private View anchorView;

    private GiftDialog giftDialog;

    private Dialog dialog;
    private boolean stateFlag;

    /**
     * Invite flag from the latest connect notification. It is passed on with the pull URL and to
     * the PK calls.
     */
    boolean micInvite;

    boolean micConnected = false;

    /**
     * Set when a connect notification arrives in PK state. It gates updatePkScore.
     */
    boolean isPaused = false;

    public HandlerLookRoom handlerLookRoom = null;

    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    ZhuboInfo.AnchorInfo anchorInfo;

    private AnchorFamilyWrap anchorFamilyWrap;

    private UserRecyclerAdapter userAdapter;
    private RecyclerView chatMsgList;

    public LookToolBarDialog toolBarDialog;

    private static boolean sFlag = false;
    private Top3EnterViewControl top3EnterControl;
    private WebGameDialog webGameDialog;
    private CircleGiftUtil circleGiftUtil;

    private int layoutState;
    private IGiftEffect giftEffect;

    private ImageView closeIcon;
    private RoomUserManager roomUserManager;
    private AudioRecyclerAdapter audioAdapter;
    private TextView countText;
    private GiftCountDownTimer giftCountDownTimer;
    private TextView emptyText;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private LiveChatView chatView;
    private ZhiboGift currentGift;
    private LinearLayout bottomBar;
    private ImageView ivSendGift;
    private ImageView bgIcon;
    private CocosHelper cocosHelper;
    private ViewStub viewStub;
    private View overlayView;
    private Animation animation;
    private Animatable loadingAnimation;
    private TranslateUtil translateUtil;
    private LuckBagSendResult luckBagSendResult;
    private boolean giftPending;
    private boolean connectPending;
    private Runnable pendingRunnable;

    // number of users requested per page in the user list, and the total requested so far
    private int mode;
    private int counter;

    private float viewOffset;
    private float viewScale;

    /**
     * Each listener is registered under its numeric id with the shared callback manager.
     */
    private void registerMicListeners() {
        LogicCenter.getInstance().getCallBackManager().register(5663, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean is_success, final Object result) {
                if (handlerLookRoom != null) {
                    // The pull result is handled 500 ms later on the room handler. If
                    // handlerLookRoom is still null, the result is dropped.
                    handlerLookRoom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onConnectMic((CrsConnectPullUrl) result);
                        }
                    }, 500);
                }
            }
        });

        LogicCenter.getInstance().getCallBackManager().register(5659, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean is_success, Object result) {
                // Undoes the connect branch of registerConnectMicListener: hides the mic bar,
                // shows the list again and clears micConnected.
                CrsRoomCloseMicStop ps = (CrsRoomCloseMicStop) result;
                bottomBar.setVisibility(View.GONE);
                cusActLayout.getMlist().setVisibility(View.VISIBLE);
                // Cleared before the event is built, so the event carries false.
                micConnected = false;
                EventBus.getDefault().p(new EventConnectMic(micConnected));
                pkManager.onMicClosed();
                if (null != handlerLookRoom)
                    handlerLookRoom.sendPlayStatus(true);
            }
        });
    }

    private void initGiftViewsNew() {
        // Created once. Its listeners are attached only on this first call.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(activityRef.get());
            giftDialog.setListener(new GiftDialog.OnGiftDialogListener() {

                @Override
                public void onSendGift(ZhiboGift gift, long amount, int repeatCount) {
                    sendGift(gift, amount, repeatCount);
                }

                @Override
                public void onDismiss(DialogInterface dialog, ZhiboGift gift) {
                    bottomLayout2.setVisibility(View.VISIBLE);
                    bottomLayout3.setVisibility(View.VISIBLE);

                    chatMsgList.setVisibility(View.VISIBLE);

                    if (!AppKernelManager.instance.isGameGuide) {
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                    if (null != top3EnterControl) {
                        top3EnterControl.show();
                    }
                    // onShow clears currentGift, so only a gift set after the dialog opened can
                    // bring the timer back. The timer must also still be running, and the gift
                    // must not be a backpack gift, a game-room gift or property 61.
                    if (currentGift != null && currentGift.getGift_property() != 61) {
                        if (!currentGift.isBeibao() && !activityRef.get().isGameRoom()) {
                            if (giftCountDownTimer != null && !giftCountDownTimer.isFinished()) {
                                giftCountDownTimer.showTimer();
                                uiPosChangeWrap.updatePosition();
                            }
                        }
                    }
                    if (giftEffect != null) {
                        giftEffect.setRaised(false);
                    }
                }

                @Override
                public void onShow(DialogInterface dialog) {
                    // INVISIBLE keeps the bars' layout space, so nothing reflows behind the
                    // dialog. The close icon is GONE.
                    bottomLayout2.setVisibility(View.INVISIBLE);
                    bottomLayout3.setVisibility(View.INVISIBLE);
                    chatMsgList.setVisibility(View.INVISIBLE);
                    closeIcon.setVisibility(View.GONE);
                    if (null != top3EnterControl) {
                        top3EnterControl.hide();
                    }
                    if (giftCountDownTimer != null) {
                        giftCountDownTimer.forceFinish();
                    }
                    currentGift = null;
                    if (giftEffect != null) {
                        giftEffect.setRaised(true);
                    }
                    // The gift guide is shown once, on the next show after giftPending is set. The
                    // flag is then reset.
                    if (giftPending) {
                        giftDialog.showGiftGuide();
                        giftPending = false;
                    }
                }

            });

        }

        // Same lazy, one-time setup as the gift dialog.
        if (circleGiftUtil == null) {
            circleGiftUtil = new CircleGiftUtil(findView(R.id.rela_circle_gift));
            circleGiftUtil.setListener(new CircleGiftUtil.OnCircleGiftListener() {

                @Override
                public void onSendGift(ZhiboGift gift, long payAmount, int repeatCount) {
                    sendGift(gift, payAmount, repeatCount);
                }

                @Override
                public void onGiftSent() {
                    // Clearing currentGift here stops a later onDismiss from showing the timer
                    // again.
                    if (giftCountDownTimer != null) {
                        giftCountDownTimer.forceFinish();
                    }
                    circleGiftUtil.requestBalance(activityRef.get());
                    currentGift = null;
                }

                @Override
                public void onDismiss() {
                    if (currentGift != null && currentGift.getGift_property() != 61) {
                        if (!currentGift.isBeibao()) {
                            if (giftCountDownTimer != null && !giftCountDownTimer.isFinished()) {
                                giftCountDownTimer.showTimer();
                            }
                        }
                    }
                }
            });
        }
    }

    private void onChatMessage(boolean is_success, Object result) {
        // Chat is ignored until the room has been entered. Messages from the getAiUserId sender
        // are skipped.
        if (!activityRef.get().isEnterRoom())
            return;
        CrsChatRQRS chatRQRS = (CrsChatRQRS) result;
        if (chatRQRS.getSrcUid() == AppKernelManager.instance.getAiUserId())
            return;
        InfoMsg infoMsg =chatRQRS.toInfoMsg();
        // Translation runs only when all four conditions hold, including layoutState == 1. In that
        // case the message reaches the chat view from onTranslated instead of being added
        // directly.
        if (ChannelUtil.isTranslateChannel(activityRef.get())&& MultiLanguageUtil.getInstance().isSupportedLanguage(activityRef.get())
                &&UtilSwitch.getInstance().isTranslateOpen()&&layoutState==1) {
            if (translateUtil == null) {
                translateUtil = new TranslateUtil();
                // The listener is set once, when translateUtil is created, and is reused for every
                // later message.
                translateUtil.setListener(new TranslateUtil.TranslateListener() {
                    @Override
                    public void onTranslated(InfoMsg infoMsg) {
                        chatView.addMsg(infoMsg);
                    }
                });
            }
            translateUtil.translate(infoMsg);
        }else {
            chatView.addMsg(infoMsg);
        }}

    private void initGiftEffectView() {
        giftEffect = new GiftEffectViewNew(findView(R.id.gift_effect_viewstub));

    }

    private void switchMicPanel(boolean open) {
        if (open) {
            // onPlaceholder runs only while audioAdapter is null.
            if (audioAdapter == null) {
                onPlaceholder();
            }
        } else {
            clearMicViews();
        }
        setRecyclerVisible(open);
    }

    private void openLookOverPage(boolean is_success, Object result) {
        CrsAnchorLiveData data = (CrsAnchorLiveData) result;
        Bundle bundle = new Bundle();
        bundle.putString("a", data.getAudience());
        bundle.putString("m", data.getM());
        bundle.putString("f", data.getNewfans());
        bundle.putInt("t", data.getActivetime());
        bundle.putString("s", data.getShowtimes());
        bundle.putString("l", data.getLiketimes());
        bundle.putBoolean("self", false);
        // Marked as leaving before the new page starts and this activity finishes.
        activityRef.get().setLeavingRoom(true);
        UserInfo userInfo = UserSet.instatnce().getUserInfoById(LogicCenter.getInstance().getAllocUserId());
        // The photo URI is added only if the allocated user's info is found.
        if (userInfo != null) {
            bundle.putString("bitmapuri", BitmapUtil.getPhotoUri(userInfo.data.user_id, userInfo.data.photo_num));
        }
        // The chat view and cocos helper are released before the activity finishes.
        if (getChatView() != null) {
            getChatView().release();
        }
        if (cocosHelper != null)
            cocosHelper.destroy();
        Intent intent = new Intent(activityRef.get(), LookOverActivity.class);
        intent.putExtras(bundle);
        activityRef.get().startActivity(intent);
        activityRef.get().finish();
    }

    private void registerConnectMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5611, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean is_success, Object result) {
                // Both scores are reset on every notification. They keep new values only in the PK
                // branch.
                lastEnterTime = 0;
                endTime = 0;
                CrsLoginConnecMicNotify bean = (CrsLoginConnecMicNotify) result;
                if (bean.isConnectMic()) {
                    // Set before the event is built, so the event carries true.
                    micConnected = true;
                    EventBus.getDefault().p(new EventConnectMic(micConnected));
                    initMicViews();
                    cusActLayout.stopTuijian();
                    cusActLayout.getMlist().setVisibility(View.GONE);
                    pkManager.onMicConnected();

                    // anchorInfo2 is one shared instance. It is overwritten with the destination
                    // anchor on each connect.
                    anchorInfo2.id = bean.getDestAnchor();
                    anchorInfo2.name = bean.getDestName();
                    anchorInfo2.phid = bean.getPhoto();
                    UserSet.instatnce().loadUserInfo(activityRef.get(), bean.getDestAnchor(), null);
                    micInvite = bean.isInvite();
                    if (null != handlerLookRoom) {
                        handlerLookRoom.sendStreamUrl(bean.getMicPullUrl(), micInvite, bean.getDestAnchor());
                    }

                    // Joining in PK state sets isPaused, filters award danmu and seeds
                    // lastEnterTime and endTime from the notification. startPk gets those values
                    // before setPkTime and the layout height update.
                    if (bean.isPkMicState()) {
                        isPaused = true;
                        danmuContent.setFilterAward(true);
                        lastEnterTime = bean.getScore();
                        endTime = bean.getDestScore();
                        pkManager.startPk(micInvite, anchorInfo, anchorInfo2, lastEnterTime, endTime);
                        pkManager.setPkTime(bean.getPkTime());
                        cusActLayout.updateLayoutHeight();
                    } else {

                        pkManager.showMicInfo(anchorInfo, anchorInfo2, false, bean.isInvite());
                    }
                    // Luck state is checked on its own, whether or not the PK branch ran.
                    if (bean.isLuckState()) {
                        pkManager.startLuck();
                    }
                }
            }
        });
    }

    private void initMicViews() {
        // Runs once. A non-null bottomBar means the mic views are already set up.
        if (bottomBar != null) {
            return;
        }

        bottomBar = findView(R.id.ll_mic_click);
        ivSendGift = findView(R.id.iv_mic_left);
        bgIcon = findView(R.id.iv_mic_right);
        // Each image is half the screen width wide and 8/9 of it tall. For example, a 1080 px
        // screen gives 540 × 960.
        int centerHeight2 = LiveUIUtils.getScreenWidth(activityRef.get()) / 2;
        int itemWidth = LiveUIUtils.getScreenWidth(activityRef.get()) * 8 / 9;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(centerHeight2, itemWidth);
        params2.topMargin = LiveUIUtils.dipToPx(activityRef.get(), 15.0F);
        ivSendGift.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(centerHeight2, itemWidth);
        params3.topMargin = LiveUIUtils.dipToPx(activityRef.get(), 15.0F);
        bgIcon.setLayoutParams(params3);

        // The bar starts hidden.
        bottomBar.setVisibility(View.GONE);

        ivSendGift.setOnClickListener(this);
        bgIcon.setOnClickListener(this);

    }

    private void initScrollListeners() {
        peopleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean dragging;

            LinearLayoutManager layoutManager;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView pre, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Only an idle state that follows a user drag counts. A fling passes
                        // through SETTLING with dragging still true, so it counts when it stops.
                        if (dragging) {
                            layoutManager = (LinearLayoutManager) pre.getLayoutManager();
                            int position = layoutManager.findLastVisibleItemPosition();
                            // near the end of the list: request the next page of users
                            if (position > userAdapter.getItemCount() - 2) {
                                counter += mode;
                                roomUserManager.setPendingCount(counter);
                            }
                            dragging = false;
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        dragging = true;
                        break;
                    }
                }
                super.onScrollStateChanged(pre, newState);
            }
        });
        peopleRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the page size is computed only on the first layout pass.
                peopleRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // One page is the number of 39 dp slots across the list, plus 2. For example, 1080
                // px at 3x density gives 1080 / 117 = 9, so 11.
                counter = mode = peopleRecycler.getWidth() / LiveUIUtils.dipToPx(MyApp.application, 39.0F) + 2;
                // If roomUserManager does not exist yet, it is not told the page size here.
                if (roomUserManager != null) {
                    roomUserManager.setPendingCount(mode);
                }
            }
        });
    }

    private void showGameBarrage(boolean is_success, Object result) {
        CrsSGameNofity game = (CrsSGameNofity) result;
        CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = new CrsSuperDanmuBroadcast();
        crsSuperDanmuBroadcast.setGame(game);
        // A game barrage is shown only when barrage is switched on in GameManager and the sender's
        // id is not blocked.
        if (GameManager.get().isShowBarrage() && !BlockManager.get().findBlock(String.valueOf(game.getUserId()))) {
            danmuContent.addDanmu(crsSuperDanmuBroadcast);
        }

    }
    private void initDrawerLayout() {
        anchorFamilyWrap = new AnchorFamilyWrap(bottomContainer.findViewById(R.id.recy_people_tj), activityRef.get().getLifecycle());

        View vBg = bottomContainer.findViewById(R.id.v_bg);
        vBg.setOnClickListener(new LookRoomClickListenerV(this));
        // bottomContainer must be a DrawerLayout, or this cast throws ClassCastException.
        anchorFamilyWrap.setDrawerLayout((DrawerLayout) bottomContainer);
        TuijianWrap tuijianWrap = new TuijianWrap(panelView.findViewById(R.id.ijk_tuijianview));
        anchorFamilyWrap.setTuijianWrap(tuijianWrap);
        ((DrawerLayout) bottomContainer).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applyOffset(slideOffset);
            }

            @Override
            public void a(@NonNull View drawerView) {
                // loadMoreAnchors runs each time callback a fires.
                anchorFamilyWrap.loadMoreAnchors();
            }

            @Override
            public void b(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            // fades the room views out while the drawer slides in
            public void applyOffset(float slideOffset) {
                // slideOffset 0 gives alpha 1, 0.5 gives 0.5, and a fully open drawer (1) gives 0.
                float offset = 1 - slideOffset;
                peopleRecycler.setAlpha(offset);
                cusActLayout.setAlpha(offset);
                emptyText.setAlpha(offset);
                // The recommendation view is not faded in game rooms.
                if (anchorFamilyWrap != null && anchorFamilyWrap.getTuijianWrap() != null&&!activityRef.get().isGameRoom()) {
                    anchorFamilyWrap.getTuijianWrap().applyAlpha(offset);
                }
            }
        });
    }
    private void updatePkScore(CrsAnchorReciveCoin bean) {
        // Only a value not below the last one applied is used, and it then becomes lastEnterTime.
        // With lastEnterTime 100, an exp of 90 is ignored and 120 is applied.
        if (isPaused && bean.getExp() >= lastEnterTime) {
            pkManager.onReceiveCoin(bean, micInvite, endTime, lastEnterTime);
            lastEnterTime = bean.getExp();
            UtilLog.e("pkNum", "********* " + " we " + " ***************" + bean.getExp());
        }
    }
    private void refreshUserLevel(CrsLevelChangeNotify bean) {
        bean.getEffect();
        // Notifications of type 2 are ignored.
        if (bean.getType() == 2) {
            return;
        }
        long userId = bean.getUid();
        userAdapter.refreshUser(userId);
        if (roomUserManager != null) {
            // The room user manager gets the current entry for this uid from the room's user map.
            roomUserManager.updateRoomUser((UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(userId));
        }
    }

    private long lastClickTime;
    /**
     * PK scores. endTime is seeded from getDestScore. lastEnterTime is seeded from getScore and
     * then advanced by updatePkScore.
     */
    long endTime = 0L;
    long lastEnterTime = 0L;
}
