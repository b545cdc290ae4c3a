package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvilin.databinding.GameMicSettingBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.anim.FengCaiAni;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.ui.ChatViewSend;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.LimitingRoomGiftWrap;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.SystemNoteViewControl;
import com.fenvilin.showlive.ui.TicketRoomGiftWrap;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.WebpGiftDialog;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.crs.CrsGiftBeibaoNewResult;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteBase;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.TimeUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import java.lang.ref.WeakReference;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;

import norvitec.coco2dx.Cocos2dxHelper;
import norvitec.info.UserLiveInRoom;

/**
 * Floating layer over the viewer's room screen: it registers the JNI callbacks for gifts, danmu,
 * notes, coins and kicks, and owns the bottom-bar widgets. The activity is held through a
 * WeakReference, so it is not kept alive by this layer.
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {

    public void listenKicked() {
        jniCallBackManager.setKickedListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                // The toast uses the application context so it still shows after the activity
                // below is finished.
                LiveUIUtils.showLongToast(MyApp.application,
                        context.getResources().getString(R.string.beiti) + result);

                // The kicked flag is set before finish() so it is already in place while the
                // activity shuts down.
                activityRef.get().setKicked();
                activityRef.get().finish();
            }
        });
    }

    private final GiftOtherUtil giftOtherUtil;

    private final WeakReference<LookRoomActivity> activityRef;
    ZhuboInfo.AnchorInfo anchorInfo;
    private final Context context;
    private final ViewGroup rootView;
    private final ViewGroup bottomContainer;
    private ImageView ivRoomTipsA;
    private LinearLayout bottomLayout2;
    private ImageView firstRechargeIcon;
    private CusActLayout cusActLayout;

    private ImageView competitionBtn;
    private ImageView ivLimitingRoom;
    private ImageView chatButton;
    private RelativeLayout bottomLayout4;
    private LimitingRoomGiftWrap limitingGiftWrap;
    private GiftDialog giftDialog;
    private TicketRoomGiftWrap ticketGiftWrap;
    private Dialog roomDialog;
    private Animation animation;
    private ZhiboGift currentGift;
    private PopupWindow popupWindow;
    private CocosHelper cocosHelper;
    private int mode;
    public HandlerLookRoom handlerLookRoom = null;
    boolean micConnected = false;
    boolean isShowing;
    boolean isClosed = false;
    ZhuboInfo.AnchorInfo lastAnchorInfo = new ZhuboInfo.AnchorInfo();
    long startTime = 0L;
    long endTime = 0L;


    private LinearLayout anchorTitleLayout;
    private boolean isKeyboardShown;

    public void listenGiftDialogRefresh() {
        jniCallBackManager.setGiftDialogRefreshListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                // The balance is refreshed only if the gift dialog has been created.
                if (giftDialog != null) {
                    giftDialog.refreshBalance();
                }
            }
        });
    }


    private LinearLayout chatContainer;

    /**
     * 礼物效果
     */
    private IGiftEffect giftEffect;
    /**
     * 特殊礼物显示
     */
    private DIYGiftDisplayWrap diyGiftDisplay;

    private FollowTipPopupWin followTipPopup;

    private VideoGiftPlayView videoGiftPlayView;


    private String anchorName;


    private static boolean sFlag;

    @Override
    public void showPasswordInput(boolean show) {
        // On show, the panel is brought to the front so it draws above its siblings, and the click
        // listeners are set again each time.
        if (show) {
            findView(R.id.include_input_password).setVisibility(View.VISIBLE);
            findView(R.id.include_input_password).bringToFront();
            findView(R.id.tv_password_confirm).setOnClickListener(this);
            findView(R.id.tv_password_back).setOnClickListener(this);
        } else {
            // On hide, the typed password is cleared so it is gone when the panel is shown again.
            findView(R.id.include_input_password).setVisibility(View.GONE);
            ((EditText) findView(R.id.edt_room_lock_pwd)).setText("");
        }
    }

    public CocosHelper getCocosHelper() {
        return cocosHelper;
    }

    private FengCaiAni fengCaiAnim;

    public void listenBigGift() {
        jniCallBackManager.setBigGiftListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsBigGiftAndNo1 content = (CrsBigGiftAndNo1) result;
                // While a PK is running, big gifts are dropped unless their target is the
                // allocated user, so the other side's gifts never play here.
                if (isPkRunning() && content.getAid() != LogicCenter.getInstance().getAllocUserId()) {
                    return;
                }
                // In a game room, a big gift to the allocated user is also shown once through
                // giftEffect (count 1), on top of the full animation below.
                if (activityRef.get().isGameRoom() && content.getAid() == LogicCenter.getInstance().getAllocUserId()) {
                    if (giftEffect != null) {
                        InfoGiftNotify giftNotify = new InfoGiftNotify(content.getFid(), content.getAid(), content.getGid(), content.getGname(), 1, 1, false);
                        giftNotify.setAszFromName(content.getFname());
                        giftNotify.setAszDestName(content.getTname());
                        giftEffect.showGift(activityRef.get(), giftNotify);
                    }

                }

                // The lookup uses key 0 with the gift id.
                ZhiboGift bigGift = GiftMananger.getInstance().getGiftByKey(0, content.getGid());
                UtilLog.debug("LookRoomFloatWnd", "[[------------------------ play start  \n" + bigGift);
                Log.d("LookRoomFloatWnd", "收到大礼物[[------------------------ play start  \n" + bigGift.getGift_name() + ":::::::::" + bigGift.getGift_id());
                // A non-empty effect URL means a webp animation in a dialog. Otherwise the gift
                // goes to the cocos player.
                if (!bigGift.getGift_effect_url().isEmpty()) {
                    //webp动画礼物
                    WebpGiftDialog webpGiftDialog = new WebpGiftDialog(bigGift, content, giftOtherUtil, anchorId);
                    webpGiftDialog.show(activityRef.get().getSupportFragmentManager(), "giftDialog");
                } else {
                    try {
                        // While cocos playback is paused the gift is skipped, not queued, so it
                        // never plays later.
                        if (activityRef.get().getCocosWrap().isPause()) { //cocos 播放线程暂停　
                            UtilLog.debug("LookRoomFloatWnd", " play is on pause");
                            Log.d("LookRoomFloatWnd", "pause[[------------------------ play start  \n" + bigGift.getGift_name());
                            return;
                        }
                        Cocos2dxHelper.PlayNode playNode = new Cocos2dxHelper.PlayNode(bigGift, content, "", "", false);
                        activityRef.get().getCocosWrap().play(playNode, anchorId); //大礼物播放。
                    } catch (Exception e) {
                        UtilLog.debug("LookRoomFloatWnd", e.toString());
                        UtilLog.writeLog("LookRoomFloatWnd", e.toString());
                    }
                }


            }
        });
    }

    long anchorId;


    private final PKManager pkManager;

    private ViewStub stub;
    private TranslateUtil translateUtil;
    private final UIPosChangeWrap uiPosChangeWrap;
    private final ViewDanmuContent danmuContent;
    private final RoomTipsUtil roomTipsUtil;

    public PKManager getPKManager() {
        return pkManager;
    }

    public void setZhiboSetVisible(boolean type) {
        findView(R.id.iv_zhibo_set).setVisibility(type ? View.VISIBLE : View.GONE);
    }

    private ViewStub systemNoteStub;
    private SystemNoteViewControl systemNoteControl;

    private CircleGiftUtil circleGiftUtil;

    @Override
    public void hideFloat() {
        // When the float is hidden, the bottom bar comes back and gift effects play again.
        bottomLayout4.setVisibility(View.VISIBLE);
        giftEffect.setPaused(false);
    }

    private View overlayView;


    public void listenGiftDisplay() {
        jniCallBackManager.setGiftNotifyListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object content) {

                InfoGiftNotify giftNotify = (InfoGiftNotify) content;
                try {
                    // Type 1 gifts are DIY gifts and go through their own queue. The queue is
                    // created on first use.
                    if (giftNotify.getType() == 1) { //DIY礼物
                        if (diyGiftDisplay == null) {
                            diyGiftDisplay = new DIYGiftDisplayWrap(activityRef.get(), rootView);
                        }
                        diyGiftDisplay.enqueue(giftNotify); //特殊礼物展示【DIY 礼物】
                    } else {
                        // Every other type runs the normal effect and also shows a gift notice.
                        giftEffect.showGift(context, giftNotify);
                        showGiftNotice(giftNotify);
                    }
                } catch (Exception e) {
                    UtilLog.writeLog("LookRoomFloatWnd", e.toString());
                }
            }
        });
    }

    @Override
    public LinearLayout getRootView() {
        // This returns bottomLayout2, not the rootView field.
        return bottomLayout2;
    }

    public void listenRoomEvent() {
        jniCallBackManager.setRoomEventListener(new RoomEventListener(this));
    }

    public UIPosChangeWrap getUIPosChangeWrap() {
        return uiPosChangeWrap;
    }

    public void listenRoomInfo() {
        jniCallBackManager.setRoomInfoListener(new AOPJNIListener(this));
    }

    private RoomUserManager roomUserManager;
    private RecyclerView micRecycler;

    public RecyclerView getRecyclerView2() {
        return micRecycler;
    }

    private UserRecyclerAdapter userAdapter;
    private GameAudioMicAdapter gameAudioAdapter;
    private MicClickViewWrap micClickWrap;

    public void listenUserUpdate() {
        jniCallBackManager.setUserUpdateListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                Object[] params = (Object[]) result;
                // params[0] must hold a boxed Long, because the cast unboxes it.
                long userId = (long) params[0];
                userAdapter.refreshUser(userId);
                // The adapter is always refreshed. The room user list is updated only once it
                // exists, with whatever entry the room map holds for this id.
                if (roomUserManager != null) {
                    UserLiveInRoom user = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(userId);
                    roomUserManager.updateRoomUser(user);
                }
            }
        });
    }

    @Override
    public void showUserMessage(long userId, String message) {
        // The click opens the chat view first. If the send box is not ready after that, the
        // @-mention is dropped.
        chatButton.performClick();
        ChatViewSend send = getChatView().getChatViewSend();
        if (send != null && send.isReady()) {
            send.setAtUser(userId, message);
            send.setExpand(false);
        }
    }

    public GameAudioMicAdapter getGameAudioMicAdapter() {
        return gameAudioAdapter;
    }

    public void showAudioMicAnchor(AudioMicAnchorInfo audioMicAnchorInfo, int index) {
        connectMicIfEmpty(audioMicAnchorInfo, index);
    }


    public void onAudioMicAnchorUpdate(AudioMicAnchorInfo audioMicAnchorInfo, int index) {
        connectMicIfSelf(audioMicAnchorInfo, index);
    }

    public void showGameInfo(GameInfo gameInfo) {
        startGame(gameInfo);
    }

    public void listenCoinReceive() {
        // The three text views are handed to the animation before the listener is registered, so
        // the callback always has fengCaiAnim.
        TextView tvOne = findView(R.id.tv_cai_ani1);
        TextView tvTwo = findView(R.id.tv_cai_ani2);
        TextView tvThree = findView(R.id.tv_cai_ani3);
        fengCaiAnim = new FengCaiAni(context, new TextView[]{tvOne, tvTwo, tvThree});
        jniCallBackManager.setReceiveCoinListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsAnchorReciveCoin content = (CrsAnchorReciveCoin) result;
                String amount = content.getAtotal();
                // The amount from each coin receipt drives both the fengcai animation and the PK
                // score.
                boolean isOwnSend = UtilSina.isOwnSend(activityRef.get(), content.getSrcUser(), LogicCenter.getInstance().getAllocUserId(), content.isHideProp());
                updateFengcai(amount, isOwnSend);
                updatePkScore(content);
            }
        });
    }

    public void listenSuperDanmu() {
        jniCallBackManager.setSuperDanmuListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsSuperDanmuBroadcast content = (CrsSuperDanmuBroadcast) result;
                // Senders on the block list are skipped. They are matched by their id as a string.
                if (!BlockManager.get().findBlock(String.valueOf(content.getFid()))) {
                    danmuContent.addDanmu(content);
                }
            }
        });
        // Normal danmu have their own listener. This method only adds the super danmu path.
        jniCallBackManager.setDanmuListener(new JNICallBackListener(this));
    }

    public void dismissFollowTip() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void setTicketGiftVisible(boolean isVisible, boolean is, int isCash2BeiBao, int isPKNow, int isNum) {
        if (isVisible) {
            // The wrap is built once and reused. Hiding before it exists does nothing.
            if (ticketGiftWrap == null) {
                ticketGiftWrap = new TicketRoomGiftWrap(activityRef.get(), bottomContainer.findViewById(R.id.vs_ticket_gift), new TicketRoomGiftWrap.CancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling leaves the room, unless the activity is already finishing or
                        // destroyed.
                        if (!activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
                            activityRef.get().finish();
                        }
                    }
                });
            }
            ticketGiftWrap.show(is, isCash2BeiBao, isPKNow, isNum);
        } else {
            if (ticketGiftWrap != null) {
                ticketGiftWrap.hide();
            }
        }
    }


    public void onHuoDongDismiss(RoomHuoDongDialog roomHuoDongDialog, DialogInterface dialog) {
        onHuodongDialogDismiss(roomHuoDongDialog, dialog);
    }

    public void listenBeibaoResult() {
        jniCallBackManager.setBeibaoResultListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsGiftBeibaoNewResult content = (CrsGiftBeibaoNewResult) result;
                UtilLog.e("beibao", "beibaoGif=" + content.toString());
                if (currentGift != null) {
                    // Only the gift currently selected has its bag count updated. The result is
                    // posted to EventBus either way.
                    if (content.getPropid() == currentGift.getGift_id()) {
                        currentGift.setBeibaoNum(content.getBagremain());
                    }
                }
                EventBus.getDefault().post(content);
            }
        });
    }

    public void showFirstRechargeTip(int appid) {
        // The tip shows at most once per calendar day for each user and appid pair. Example: user
        // 1005 with appid 2 uses the key "show_first_recharge_ids10052".
        String time_key = "show_first_recharge_ids" + AppKernelManager.instance.getAiUserId() + appid;
        String time = ACache.get(activityRef.get()).getAsString(time_key);
        // A missing record counts as time 0, so the first call always shows the tip.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        long timeLong = Long.parseLong(time);
        boolean isSameDay = TimeUtil.isSameDay(System.currentTimeMillis(), timeLong);
        if (isSameDay) {
            return;
        }
        // The time is saved before the tip is scheduled, so a second call on the same day returns
        // early.
        ACache.get(activityRef.get()).put(time_key, String.valueOf(System.currentTimeMillis()));
        roomTipsUtil.scheduleLongTip();
    }

    public void listenSystemNote() {
        jniCallBackManager.setSystemNoteListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsSystemNoteBase content = (CrsSystemNote) result;
                // Only type 0 (system notices) is handled. Other types are ignored.
                if (content.getType() == 0) {  //系统公告
                    // The control is created from the stub on the first notice only.
                    if (systemNoteControl == null) {
                        systemNoteControl = new SystemNoteViewControl(systemNoteStub, activityRef);
                    }
                    systemNoteControl.addNote(content); //跑马灯的信息
                }
            }
        });
    }

    public void setLimitingGiftVisible(boolean isVisible) {
        if (isVisible) {
            if (limitingGiftWrap == null) {
                limitingGiftWrap = new LimitingRoomGiftWrap(activityRef.get(), bottomContainer.findViewById(R.id.vs_limiting_gift), new LimitingRoomGiftWrap.CancelListener() {
                    @Override
                    public void onCancel() {
                        if (activityRef.get() != null) {
                            // Cancelling the limited-room gift is reported as a failed room entry
                            // with code -1 and an empty message.
                            activityRef.get().onEnterRoomFailed(-1, "");
                        }
                    }
                });
            }
            limitingGiftWrap.show();
        } else {
            if (limitingGiftWrap != null) {
                limitingGiftWrap.hide();
            }
        }
    }


    public void setDrawerLocked(boolean anchorOnLine) {
        // This does nothing unless the bottom container is a DrawerLayout.
        if (bottomContainer instanceof DrawerLayout) {
            // With the anchor online the drawer stays locked closed. Offline, it is locked open
            // and then asked to close its drawers.
            if (anchorOnLine) {
                ((DrawerLayout) bottomContainer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                ((DrawerLayout) bottomContainer).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                ((DrawerLayout) bottomContainer).closeDrawers();
            }
        }
    }

    public void bindGameMicSetting(GameMicSettingBinding game_Bind, View setButton) {
        toggleMicSetting(game_Bind, setButton);
    }
}
