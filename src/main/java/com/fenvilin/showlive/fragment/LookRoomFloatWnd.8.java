package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.cusactlayout.adapter.DuobaoAdapter;
import com.fenvilin.showlive.cusactlayout.entity.DuoBaoEntity;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.model.GameNotifyBean;
import com.fenvilin.showlive.model.RoomFollowInfo;
import com.fenvilin.showlive.model.result.LuckBagRewardInfo;
import com.fenvilin.showlive.model.result.LuckBagSendResult;
import com.fenvilin.showlive.model.result.LuckBagWinnerInfo;
import com.fenvilin.showlive.model.result.RedBagStartResult;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LuckBagLoseDialog;
import com.fenvilin.showlive.ui.LuckBagWinDialog;
import com.fenvilin.showlive.ui.PeriscopeLayout;
import com.fenvilin.showlive.ui.RedBagMainDialog;
import com.fenvilin.showlive.ui.RedBagRainDialog;
import com.fenvilin.showlive.ui.SystemNoteViewControl;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.util.DuobaoShiledUtils;
import com.fenvilin.showlive.widget.DragView;
import com.fenvilin.showlive.widget.NoScrollViewPager;
import com.brirovio.sina.libcommon.crs.CrsAddFreepropResult;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.crs.CrsUserPropNotify;
import com.brirovio.sina.libcommon.crs.CrsUserVipCardNotify;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_100;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.DialogVipFreepropTip;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Viewer-side room overlay that turns native room callbacks into chat lines, dialogs, danmu and
 * activity-panel updates. The activity is reached only through activityRef.get().
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener,IKeyboard {

    private static boolean sFlag;

    private int mode;

    private Dialog dialog;
    private LiveChatView chatView;
    private final ViewGroup bottomContainer;

    private ImageView closeButton2;
    private LinearLayout chatContainer;


    private IGiftEffect IGiftEffect;

    private final ViewGroup rootView;
    private CircleGiftUtil circleGiftUtil;
    private View closeButton;
    private PeriscopeLayout periscopeLayout;
    private ImageView bgIcon;

    public HandlerLookRoom handlerLookRoom = null;

    private SimpleDraweeView avatarView;
    private final NoScrollViewPager viewPager;
    private LuckBagSendResult luckBagResult;

    private RedBagMainDialog redBagMainDialog;
    private RedBagRainDialog redBagRainDialog;


    private View overlayView;
    private CocosHelper cocosHelper;
    private ViewStub stubView;
    private View anchorView;
    private Animation animFade;
    private Animation animSlide;
    private ImageView bannerImage;
    private SystemNoteViewControl systemNoteControl;
    private ViewStub systemNoteStub;
    private RoomUserManager roomUserManager;

    private final Context context;

    boolean active;
    boolean handled = false;
    long startTime = 0L;
    long lastTime = 0L;

    private final WeakReference<LookRoomActivity> activityRef;
    private CusActLayout cusActLayout;
    private long lastClickTime;
    private boolean enabled;
    private final UIPosChangeWrap uiPosChangeWrap;

    private DragView dragView;


    private Runnable pendingRunnable;

    /**
     * Handles callback 274, which carries system notes. The note type selects the handling, and
     * some types return early without reaching the trailing break.
     */
    public void registerSystemNoteListener() {
        this.deal.addListener274(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean success, final Object object) {
                if (LookRoomFloatWnd.this.systemNoteControl == null) {
                    LookRoomFloatWnd.this.systemNoteControl = new SystemNoteViewControl(LookRoomFloatWnd.this.systemNoteStub, LookRoomFloatWnd.this.activityRef);
                }
                final CrsSystemNoteNew crsSystemNoteNew = (CrsSystemNoteNew)object;
                final int type = crsSystemNoteNew.getType();
                // systemNoteControl is created before this check, so it exists even while sFlag
                // drops every note.
                if (LookRoomFloatWnd.sFlag) {
                    return;
                }
                // Types 100 to 102 update the activity panel. Every other type falls to the inner
                // switch on the same value, where unlisted types are ignored.
                switch (type) {
                    case 100:
                        // When DuobaoShiledUtils.a(context) is true, type 100 to 102 notes are
                        // dropped before they touch cusActLayout.
                        if (DuobaoShiledUtils.a(LookRoomFloatWnd.this.context)) {
                            return;
                        }
                        final DuobaoInfo_100 duobaoInfo_100 = crsSystemNoteNew.getmDuobaoInfo100();
                        final int issueId = duobaoInfo_100.getIssueId();
                        int n = 0;
                        if (LookRoomFloatWnd.this.cusActLayout != null) {
                            final Iterator<DuoBaoEntity> iterator = LookRoomFloatWnd.this.cusActLayout.getDuobaoEntitys().iterator();
                            // Issue ids are compared as strings, since the note carries an int.
                            // The loop does not stop at a match, and any match sets n.
                            while (iterator.hasNext()) {
                                if (iterator.next().getIssueId().equals("" + issueId)) {
                                    n = 1;
                                }
                            }
                        }
                        if (n != 0) {
                            LookRoomFloatWnd.this.cusActLayout.queueStateUpdate();
                            crsSystemNoteNew.setContent(duobaoInfo_100.getTemplate().replace("%name", DuobaoAdapter.currentIssueId));
                            LookRoomFloatWnd.this.systemNoteControl.addNote(crsSystemNoteNew);
                            LookRoomFloatWnd.this.cusActLayout.resetDisplay();
                            LookRoomFloatWnd.this.cusActLayout.restartDbSwitch(true);
                        }
                        // Runs for every type-100 note, whether or not its issue matched one in
                        // the panel.
                        LookRoomFloatWnd.this.cusActLayout.onStateUpdate(false, true);
                        break;
                    case 101:
                        if (DuobaoShiledUtils.a(LookRoomFloatWnd.this.context)) {
                            return;
                        }
                        LookRoomFloatWnd.this.cusActLayout.setDuobaoJindu(crsSystemNoteNew.getmDuobaoInfo101());
                        LookRoomFloatWnd.this.cusActLayout.onStateUpdate(false, false);
                        break;
                    case 102:
                        if (DuobaoShiledUtils.a(LookRoomFloatWnd.this.context)) {
                            return;
                        }
                        LookRoomFloatWnd.this.cusActLayout.setDuobaoPiao(crsSystemNoteNew.getmDuobaoInfo102());
                        LookRoomFloatWnd.this.cusActLayout.onStateUpdate(false, false);
                        break;
                    default:
                        switch (type) {
                            case 1:
                            case 3:
                            case 6:
                                LookRoomFloatWnd.this.systemNoteControl.addNote(crsSystemNoteNew);
                                // The note was already added above. The shield check here only
                                // skips the queued state update for type 3, subtype 100.
                                if (type == 3 && crsSystemNoteNew.getSubtype() == 100) {
                                    if (DuobaoShiledUtils.a(LookRoomFloatWnd.this.context)) {
                                        return;
                                    }
                                    LookRoomFloatWnd.this.cusActLayout.queueStateUpdate();
                                }
                                break;
                            case 204:
                                // Each JSON-based case catches parse and lookup failures, logs
                                // them and drops the note without showing anything.
                                try {
                                    final LuckBagSendResult luckBagSendResult = GsonTools.fromJson(crsSystemNoteNew.getContent(), LuckBagSendResult.class);
                                    final long allocUserId = LogicCenter.getInstance().getAllocUserId();
                                    // Notes for any other anchor are dropped and do not replace
                                    // the stored luckBagResult.
                                    if (luckBagSendResult.getAnchor_id() != allocUserId) {
                                        return;
                                    }
                                    LookRoomFloatWnd.this.luckBagResult = luckBagSendResult;
                                    // over_time is shifted by 7 hours before it is compared with the server time
                                    LookRoomFloatWnd.this.activityRef.get().mViewModel.setCountdown((int)(luckBagSendResult.getTask_info().getOver_time() * 1000L + 25200000L - LookRoomFloatWnd.this.activityRef.get().mCurrentServerTime) / 1000);
                                    break;
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                    break;
                                }
                            case 208:
                                LookRoomFloatWnd.this.dismissDialogs();
                                break;
                            case 210:
                                try {
                                    // restcoin falls back to 0 when absent. The message is marked
                                    // as a red bag with id 0 rather than tied to a specific bag.
                                    final String string = String.format(LookRoomFloatWnd.this.activityRef.get().getString(R.string.red_bag_result_tidak), JsonUtils.getInt(crsSystemNoteNew.getContent(), "restcoin", 0));
                                    final InfoMsg infoMsg = new InfoMsg((byte) -2, 0L, 0L, "", "", string);
                                    infoMsg.setRedBag(true);
                                    infoMsg.setRedBagId(0L);
                                    LookRoomFloatWnd.this.chatView.addMessage(infoMsg);
                                    break;
                                }
                                catch (Exception ex2) {
                                    ex2.printStackTrace();
                                    break;
                                }
                            case 209:
                                try {
                                    final RedBagStartResult redBagStartResult = GsonTools.fromJson(crsSystemNoteNew.getContent(), RedBagStartResult.class);
                                    // Type 1 uses the normal hint. Every other type uses the berun
                                    // hint.
                                    final String string2 = String.format(LookRoomFloatWnd.this.activityRef.get().getString((redBagStartResult.getType() == 1) ? R.string.red_bag_result_normal_hint : R.string.red_bag_result_berun_hint), redBagStartResult.getSenderUname());
                                    final InfoMsg infoMsg2 = new InfoMsg((byte) -2, 0L, 0L, "", "", string2);
                                    infoMsg2.setRedBag(true);
                                    infoMsg2.setRedBagId(redBagStartResult.getId());
                                    LookRoomFloatWnd.this.chatView.addMessage(infoMsg2);
                                    break;
                                }
                                catch (Exception ex3) {
                                    ex3.printStackTrace();
                                    break;
                                }
                            case 207:
                                try {
                                    final RedBagStartResult redBagStartResult2 = GsonTools.fromJson(crsSystemNoteNew.getContent(), RedBagStartResult.class);
                                    // Only types 1 and 2 open a dialog, and other types are
                                    // ignored. The dialogs are kept in fields rather than as
                                    // locals.
                                    if (redBagStartResult2.getType() == 1) {
                                        LookRoomFloatWnd.this.redBagMainDialog = new RedBagMainDialog(redBagStartResult2, "look");
                                        LookRoomFloatWnd.this.redBagMainDialog.show(LookRoomFloatWnd.this.activityRef.get().getSupportFragmentManager(), "redBagMainDialog");
                                    }
                                    else if (redBagStartResult2.getType() == 2) {
                                        LookRoomFloatWnd.this.redBagRainDialog = new RedBagRainDialog(redBagStartResult2, "look");
                                        LookRoomFloatWnd.this.redBagRainDialog.show(LookRoomFloatWnd.this.activityRef.get().getSupportFragmentManager(), "redBagRainDialog");
                                    }
                                    break;
                                }
                                catch (Exception ex4) {
                                    ex4.printStackTrace();
                                    break;
                                }
                            case 211:
                                try {
                                    final GameNotifyBean gameNotifyBean = GsonTools.fromJson(crsSystemNoteNew.getContent(), GameNotifyBean.class);
                                    final ViewDanmuContent danmuView = LookRoomFloatWnd.this.getDanmuView();
                                    // Without a danmu view the game result is dropped and not
                                    // queued.
                                    if (danmuView != null) {
                                        final CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = new CrsSuperDanmuBroadcast();
                                        crsSuperDanmuBroadcast.setDistype(4);
                                        crsSuperDanmuBroadcast.setGameResult(true);
                                        crsSuperDanmuBroadcast.setContent_en(gameNotifyBean.getContentEn());
                                        crsSuperDanmuBroadcast.setContent_in(gameNotifyBean.getContentIn());
                                        crsSuperDanmuBroadcast.setContent_zh(gameNotifyBean.getContentZh());
                                        crsSuperDanmuBroadcast.setFid(gameNotifyBean.getUserId());
                                        crsSuperDanmuBroadcast.setFpnum(gameNotifyBean.getUserPhotoNum());
                                        danmuView.addDanmu(crsSuperDanmuBroadcast);
                                        break;
                                    }
                                    break;
                                }
                                catch (Exception ex5) {
                                    ex5.printStackTrace();
                                    break;
                                }
                            case 206:
                                try {
                                    final RoomFollowInfo roomFollowInfo = GsonTools.fromJson(crsSystemNoteNew.getContent(), RoomFollowInfo.class);
                                    // Follow notices whose user_id is the current user are not
                                    // echoed into the chat.
                                    if (roomFollowInfo.getUser_id() == AppKernelManager.instance.getAiUserId()) {
                                        return;
                                    }
                                    // The one-argument URLDecoder.decode uses the platform default
                                    // charset.
                                    final String string3 = String.format(LookRoomFloatWnd.this.activityRef.get().getString(R.string.room_follow_you_msg), new String(URLDecoder.decode(roomFollowInfo.getFollow_nick())));
                                    final InfoMsg infoMsg3 = new InfoMsg((byte) -2, 0L, 0L, "", "", string3);
                                    LookRoomFloatWnd.this.chatView.addMessage(infoMsg3);
                                    break;
                                }
                                catch (Exception ex6) {
                                    ex6.printStackTrace();
                                    break;
                                }
                            case 205:
                                final String string4 = LookRoomFloatWnd.this.activityRef.get().getString(R.string.luck_bag_had_open_hint);
                                final InfoMsg infoMsg4 = new InfoMsg((byte) -2, 0L, 0L, "", "", string4);
                                // Reads luckBagResult, which only a type-204 note for this anchor
                                // sets, so a 204 must have been handled before any 205. The long
                                // anchor id is narrowed to int here.
                                infoMsg4.setAnchorId((int)LookRoomFloatWnd.this.luckBagResult.getAnchor_id());
                                infoMsg4.setLuckBagId(LookRoomFloatWnd.this.luckBagResult.getFu_dai_id());
                                infoMsg4.setLuckBag(true);
                                LookRoomFloatWnd.this.getChatView().addMessage(infoMsg4);
                                // The "already opened" chat line is added before this check, so it
                                // appears even when the user cannot open the bag and only the
                                // toast follows.
                                if (!LookRoomFloatWnd.this.activityRef.get().mViewModel.canOpenLuckBag()) {
                                    ToastUtils.r(R.string.luck_bag_open_hint);
                                    return;
                                }
                                try {
                                    final LuckBagRewardInfo luckBagRewardInfo = GsonTools.fromJson(crsSystemNoteNew.getContent(), LuckBagRewardInfo.class);
                                    final ArrayList<LuckBagWinnerInfo> winner = luckBagRewardInfo.getWinner();
                                    int n3 = 0;
                                    LuckBagWinnerInfo luckBagWinnerInfo = null;
                                    // The first winner entry matching the current user decides the
                                    // win dialog. An empty or non-matching list falls through to
                                    // the lose dialog.
                                    for (int n2 = 0; n2 < winner.size(); n2++) {
                                        final LuckBagWinnerInfo candidate = winner.get(n2);
                                        if (candidate.getUser_id() == AppKernelManager.instance.getAiUserId()) {
                                            luckBagWinnerInfo = candidate;
                                            n3 = 1;
                                            break;
                                        }
                                    }
                                    if (n3 != 0) {
                                        final LuckBagWinDialog luckBagWinDialog = new LuckBagWinDialog(luckBagRewardInfo);
                                        luckBagWinDialog.setWinnerInfo(luckBagWinnerInfo);
                                        luckBagWinDialog.show(LookRoomFloatWnd.this.activityRef.get().getSupportFragmentManager(), "winDialog");
                                        return;
                                    }
                                    final LuckBagLoseDialog luckBagLoseDialog = new LuckBagLoseDialog(luckBagRewardInfo);
                                    luckBagLoseDialog.show(LookRoomFloatWnd.this.activityRef.get().getSupportFragmentManager(), "loseDialog");
                                    return;
                                }
                                catch (Exception ex7) {
                                    ex7.printStackTrace();
                                    break;
                                }
                            default:
                                return;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stops the activity panel's switching and tears down the game WebView and any pending game
     * task.
     */
    public void releaseGameView() {
        this.cusActLayout.pauseSwitching();
        this.cusActLayout.stopSwitching();
        final WebView webView = this.findView(R.id.wbGame);
        if (webView != null) {
            // The WebView is pointed at an empty URL before destroy() so the loaded page stops
            // before the view is freed.
            webView.loadUrl("");
            webView.destroy();
        }
        // The field is cleared after removal, so a second call skips this step.
        if (this.pendingRunnable != null) {
            this.findView(R.id.flGame).removeCallbacks(this.pendingRunnable);
            this.pendingRunnable = null;
        }
    }

    public void registerFreepropListener() {
        // On channels where feature E is on, no free-prop listener is registered at all.
        if (ChannelUtil.isChannelFeatureE(LookRoomFloatWnd.this.activityRef.get())) {
            return;
        }
        LogicCenter.getInstance().getCallBackManager().register(5454, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                LogUtil.debugWithTag("CrsAddFreepropResult", GsonTools.toJson(o));
                // Objects of any other type are only logged.
                if (o instanceof CrsAddFreepropResult) {
                    final CrsAddFreepropResult crsAddFreepropResult = (CrsAddFreepropResult)o;
                    // The tip dialog needs a non-empty identity list and is_first == 1. The result
                    // is posted on the EventBus for every CrsAddFreepropResult either way.
                    if (AppKernelManager.instance.getIdentity() != null && AppKernelManager.instance.getIdentity().size() > 0 && crsAddFreepropResult.getIs_first() == 1) {
                        DialogVipFreepropTip.newInstance(crsAddFreepropResult.getAdd()).show(LookRoomFloatWnd.this.activityRef.get().getSupportFragmentManager(), "DialogVipFreepropTip");
                    }
                    EventBus.getDefault().m(crsAddFreepropResult);
                }
            }
        });
    }

    public void bindView(final View view) {
        this.stopMicByUser(view);
    }

    public void registerVipCardListener() {
        LogicCenter.getInstance().getCallBackManager().register(5545, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                // Callback 5545 is expected to carry CrsUserVipCardNotify. Any other object fails
                // the cast with ClassCastException.
                final CrsUserVipCardNotify crsUserVipCardNotify = (CrsUserVipCardNotify)o;
                LookRoomFloatWnd.this.roomUserManager.updateIdentity(crsUserVipCardNotify.getUid(), crsUserVipCardNotify.getIdentity());
            }
        });
    }

    public void updateGameTime(final long n) {
        // Only game rooms with a live cocosHelper get the update. The work is handed to the GL
        // thread and not run on the caller's thread.
        if (this.activityRef.get().isGameRoom() && this.cocosHelper != null) {
            this.cocosHelper.runOnGLThread(new LookRoomDelayedRunnable(n));
        }
    }

    public void bindCloseButton(final View view) {
        final View viewById = view.findViewById(R.id.iv_zhibo_close);
        // If the layout has no close icon, closeButton stays null and no listener is set.
        if ((this.closeButton = viewById) == null) {
            return;
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Closing the overlay finishes the whole room activity.
                LookRoomFloatWnd.this.activityRef.get().finish();
            }
        });

    }

    public void registerUserPropListener() {
        LogicCenter.getInstance().getCallBackManager().register(5532, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                // Callback 5532 is expected to carry CrsUserPropNotify. The score replaces the
                // current account's total points instead of adding to it.
                final CrsUserPropNotify crsUserPropNotify = (CrsUserPropNotify)o;
                UserSet.instatnce().getCurUserAcount().setTotalPoint(crsUserPropNotify.getScore());
            }
        });
    }

    /**
     * The relay methods forward native callbacks unchanged to the matching handler.
     */
    public void relayFirstCallback(final boolean b, final Object o) {
        this.onAwardPropNotify(b, o);
    }

    public void relaySecondCallback(final boolean b, final Object o) {
        this.onChatMessage(b, o);
    }

    public void scheduleDelayedTask() {
        // Posts the shared LookRoomCloseRunnable instance after 200 ms on the root view's queue.
        this.rootView.postDelayed(LookRoomCloseRunnable.INSTANCE, 200L);
    }

    public void relayThirdCallback(final boolean b, final Object o) {
        this.openLookOverPage(b, o);
    }

    public void registerToastListener() {
        this.deal.addListener202(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                LiveUIUtils.showShortToast(MyApp.application, (String)o);
            }
        });
    }

    public void registerOperatedTalkListener() {
        this.deal.addListener373(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                final CrsOperated crsOperated = (CrsOperated)o;
                // The name is formatted into the talk_forother string. The message is added before
                // the user is marked as operated in the chat view.
                final InfoMsg infoMsg = new InfoMsg((byte) -1, 0L, 0L, "", "", String.format(LookRoomFloatWnd.this.context.getResources().getString(R.string.talk_forother), crsOperated.getName()));
                LookRoomFloatWnd.this.chatView.addMessage(infoMsg);
                LookRoomFloatWnd.this.chatView.markOperated(crsOperated.getUid());
            }
        });
    }

    public void relayFourthCallback(final boolean b, final Object o) {
        this.showGameBarrage(b, o);
    }

    public void registerOperatedBackListener() {
        this.deal.addListener374(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                final CrsOperated crsOperated = (CrsOperated)o;
                final InfoMsg infoMsg = new InfoMsg((byte) -1, 0L, 0L, "", "", String.format(LookRoomFloatWnd.this.context.getResources().getString(R.string.talk_back), crsOperated.getName()));
                LookRoomFloatWnd.this.chatView.addMessage(infoMsg);
            }
        });
    }

    @Override
    public void onTranslated(final int n) {
        // Mirrors a horizontal offset onto the pager. The y offset is always 0.
        this.viewPager.scrollTo(n, 0);
    }

}
