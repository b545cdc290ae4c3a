package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.EventChatMsg;
import com.fenvilin.showlive.eventbus.FirstRechargeDoneEvent;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectMicLookLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.ui.ChatViewSend;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.GameGuideDialog;
import com.fenvilin.showlive.ui.GoNobleDialog;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.RedBagSendDialog;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.WebHuoDongBannerWrap;
import com.fenvilin.showlive.util.WebGameUtil;
import com.fenvilin.showlive.widget.ScrollLayoutUpgradeView;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.brirovio.sina.libcommon.crs.req.CrsGiftBeibaoNewRQ;
import com.brirovio.sina.libcommon.event.MsgUnReadEvent;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;

import java.io.File;
import java.lang.ref.WeakReference;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import norvitec.info.UserLiveInRoom;

public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {


    private boolean giftPending;
    private GiftCountDownTimer giftCountDownTimer;
    private static boolean sFlag;
    public HandlerLookRoom handlerLookRoom = null;

    boolean isPaused = false;
    boolean micConnected = false;
    private ViewStub viewStub;
    private View stubView;
    private LinearLayout llTopInfo;
    private View overlayView;
    boolean flagI;

    private ZhiboGift mLastSendGift;//缓存发送的礼物
    private boolean mIsPkPlaying;
    private boolean hasShownGuide;

    private TextView countText;
    private LiveChatView chatView;
    private PopupWindow popupWindow;
    private Gson gson;
    private ImageView ivRoomTipsA;
    private RelativeLayout headerLayout;
    public LookToolBarDialog toolBarDialog;
    private TextView group_manage_num;
    private Banner bannerView;
    private NewUserTypeEvent newUserTypeEvent;
    private CocosHelper cocosHelper;
    private CircleGiftUtil circleGiftUtil;

    ZhuboInfo.AnchorInfo anchorInfo;
    private final WeakReference<LookRoomActivity> activityRef;
    private UserPopupWnd userPopupWnd;
    private RoomUserManager roomUserManager;
    private final UIPosChangeWrap uiPosChangeWrap;
    private final ViewDanmuContent danmuContent;//弹幕控件
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    long lastEnterTime = 0;
    long endTime = 0;
    private GiftDialog giftDialog;
    private final PKManager pkManager;
    private int mode;
    private ScrollLayoutUpgradeView upgradeView;
    private MicClickViewWrap micClickWrap;
    private RecyclerView micRecycler, peopleRecycler;
    private AudioLayoutManager audioLayoutManager;
    private UserInfo userInfo;
    private LinearLayout guanIconLayout, chatContainer;
    private LinearLayout bottomLayout3;
    private final ViewGroup rootView, bottomContainer;
    private RoomChongWebDialog.AgentSale agentSale;
    private final RoomTipsUtil roomTipsUtil;//房管气泡提示信息
    private VideoGiftPlayView videoGiftPlayView;

    private IGiftEffect giftEffect;
    private UserRecyclerAdapter userAdapter;
    private TranslateUtil translateUtil;
    private AudioRecyclerAdapter audioAdapter;

    private Runnable pendingRunnable;
    private Dialog dialog;
    private TextView emptyText;
    private CusActLayout cusActLayout;

    private ImageView anchorImageView1;
    private ImageView anchorImageView2;
    private ImageDownload imageDownload;

    private Animatable loadingAnimation;
    private Animation animSlide;
    private ImageView closeIcon;
    private ImageView closeButton2;
    private ImageView firstRechargeIcon;
    private DIYGiftDisplayWrap diyGiftDisplay;
    private FollowTipPopupWin followTipPopup;


    /**
     * Top, then center, then bottom.
     */
    public void refreshAll() {
        refreshTopLayout();
        refreshCenterLayout();
        refreshBottomLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstRechargeDone(FirstRechargeDoneEvent firstRechargeDoneEvent) {
        firstRechargeIcon.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Both anchor images are cleared so a previous anchor's picture does not flash when the
        // window is shown again.
        anchorImageView2.setImageBitmap(null);
        anchorImageView1.setImageBitmap(null);
    }

    public void attachView(View bottomContainer) {
        dismissGuide(bottomContainer);
    }

    public void refreshLayout() {
        lockChat();
    }

    @Override
    public void dismiss() {
        WebHuoDongBannerWrap.reset();
        // Called without a null check, so userAdapter must be set before dismiss.
        userAdapter.unregister();
        releaseGameView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (giftEffect != null) {
            giftEffect.release();
        }
        // Nulled after release so a second dismiss skips it; the same applies to roomUserManager.
        if(followTipPopup!=null){
            followTipPopup.release();
            followTipPopup = null;
        }
        if (pkManager != null) {
            pkManager.release();
        }
        if (micClickWrap != null) {
            micClickWrap.unbind();
        }
        if (upgradeView != null) {
            upgradeView.release();
        }
        if (danmuContent != null) {
            danmuContent.release();
        }
        OwnerDraw.releaseAll();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (diyGiftDisplay != null) {
            diyGiftDisplay.clearAll();
        }
        if (translateUtil != null) {
            translateUtil.release();
        }
        if (roomUserManager != null) {
            roomUserManager.release();
            roomUserManager = null;
        }
        if (roomTipsUtil != null) {
            roomTipsUtil.release();
        }
        if (videoGiftPlayView != null) {
            // Playback stops before the player is released.
            videoGiftPlayView.stopPlayback();
            videoGiftPlayView.releasePlayer();
        }

    }

    /**
     * 发送普通礼物，展示倒计时
     *
     * @param zhiboGift 礼物信息
     * @param zhu_id    主播ID
     */
    public void sendGift(ZhiboGift zhiboGift, long zhu_id, int groupId) {
        // The balance is read before any validation, so it is fetched even when the gift is
        // rejected.
        String money = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activityRef.get(), null, false);
        if (null == zhiboGift) {
            return;
        }
        // No valid receiver: a toast is shown and nothing is sent.
        if (zhu_id <= 0) {
            LiveUIUtils.showShortToast(activityRef.get(), activityRef.get().getString(R.string.liwu_p));
            return;
        }
        // Property 61 gifts are never sent from here. They open the red-bag dialog, close the gift
        // dialog and force any running countdown to finish.
        if (zhiboGift.getGift_property() == 61) {
            new RedBagSendDialog().showDialog(activityRef.get().getSupportFragmentManager(), "redbagsenddialog");
            giftDialog.dismiss();
            if (giftCountDownTimer != null) {
                giftCountDownTimer.forceFinish();
            }
            return;
        }
        //判断是否升级贵族
        if (zhiboGift.getIdentity() == 1) {
            // A gift with identity 1 needs the sender to be a noble. If the sender is not found in
            // the room's user map, the check is skipped and the gift goes through.
            UserLiveInRoom userLiveInRoom = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(AppKernelManager.instance.getAiUserId());
            if (userLiveInRoom != null) {
                if (!userLiveInRoom.isGuiZu()) {
                    GoNobleDialog goNobleDialog = new GoNobleDialog();
                    goNobleDialog.showDialog(activityRef.get().getSupportFragmentManager(), "goNobleDialog");
                    return;
                }

            }
        }
        // Backpack and property-63 gifts must have enough stock: 2 in the backpack against a count
        // of 5 shows a toast and sends nothing.
        if ((zhiboGift.isProperty63() || zhiboGift.isBeibao())
                && zhiboGift.getBeibaoNum() < zhiboGift.getGiftNum()) {
            LiveUIUtils.showShortToast(activityRef.get(), activityRef.get().getString(R.string.free_gift_insufficiency));
            return;
        }
        // Backpack gifts skip the balance check. Paid gifts need price times count within the
        // balance: price 10 and count 5 cost 50, so a balance of "30" opens the recharge prompt.
        // Long.parseLong throws if the balance string is not numeric.
        if (!zhiboGift.isBeibao() && (Long.parseLong(money) < (zhiboGift.getGift_price()) * zhiboGift.getGiftNum())) {
            GiftDialog.showRechargeOrPrompt(activityRef.get());
        } else {
            if (gson == null) {
                gson = new Gson();
            }
            // Flag values: 1 for backpack, else 0. Gift type is 2 for property 63, else 1 for
            // gesture gifts, else 0; property 63 wins when both apply.
            CrsGiftBeibaoNewRQ crsGiftBeibaoNewRQ = new CrsGiftBeibaoNewRQ(AppKernelManager.instance.getAiUserId(), zhu_id, zhiboGift.getGift_id(), zhiboGift.getGift_name(), zhiboGift.getGiftNum(), zhiboGift.isBeibao() ? 1 : 0, zhiboGift.isProperty63() ? 2 : zhiboGift.isGestureGift() ? 1 : 0, zhiboGift.getExpire_ts());
            if (zhiboGift.isGestureGift()) {
                // Gesture gifts also carry their canvas size and drawn points, so the receiver can
                // redraw them.
                crsGiftBeibaoNewRQ.setDIYGift(zhiboGift.getDIYCanvasWidth(), zhiboGift.getDIYCanvasHeight(), zhiboGift.getDIYDrawPoints());
            }
            String s = gson.toJson(crsGiftBeibaoNewRQ);
            UtilLog.e("rqString", s);
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5690, s);
            // The countdown below is bound to this cached object and resends it, not the caller's
            // zhiboGift.
            this.mLastSendGift = (ZhiboGift) zhiboGift.clone();
            // Only paid gifts get the resend countdown; backpack gifts are sent once.
            if (!mLastSendGift.isBeibao()) {
                // The timer is created once and reused, so both listeners are attached only on the
                // first non-backpack send.
                if (giftCountDownTimer == null) {
                    giftCountDownTimer = new GiftCountDownTimer(getHeaderView());
                    giftCountDownTimer.setSendGiftListener(new GiftCountDownTimer.OnSendGiftListener() {
                        @Override
                        public void onSendGift(ZhiboGift giftInfo, long receiverId, int giftNum) {
                            // The countdown restarts before the gift is resent, so each resend
                            // begins a fresh countdown.
                            giftCountDownTimer.start();
                            sendGift(giftInfo, receiverId, giftNum);
                        }
                    });
                    giftCountDownTimer.setFinishListener(new GiftCountDownTimer.ICountLisnter() {
                        @Override
                        public void onCountdownEnd() {
                            if (uiPosChangeWrap != null) {
                                uiPosChangeWrap.resetPosition();
                            }
                        }
                    });

                }
                giftCountDownTimer.bindGift(mLastSendGift, zhu_id, groupId);
                if (giftDialog != null) {
                    // The check runs one second later, and only when a gift dialog exists.
                    rootView.postDelayed(new LookRoomCheckRunnable(this), 1000L);
                }
            }

            // The fly animation plays for both paid and backpack sends, but only while the circle
            // gift panel is open.
            if (circleGiftUtil != null && circleGiftUtil.isShowing()) {
                circleGiftUtil.playGiftFly(zhiboGift);
            }
        }
    }

    @Override
    public LiveChatView getChatView() {
        return chatView;
    }

    /**
     * 初始化游戏
     */
    public void loadGame(final GameInfo info) {
        applyGameScreenRatio(info.getRatio());
        // Cancels a start still waiting from an earlier call, so two games never start on the same
        // view.
        if (pendingRunnable != null) {
            findView(R.id.flGame).removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        // The running game is destroyed before the new config is requested.
        cocosHelper.destroy();
        /** 游戏接口 */
        String url = WebGameUtil.instance.buildGameUrlWithGuide(info, !anchorInfo.isAudioRoom());
        WebGameManager.INSTANCE.requestConfig(url, CocosConfigListener.INSTANCE);

        final String assetPath = info.getAssetPath();
        /**判断游戏资源是否下载*/
        if (TextUtils.isEmpty(assetPath) || !new File(assetPath).exists()) {
            //游戏引擎 资源文件没下载好
            WebGameManager.INSTANCE.downLoadResource(info, new LookRoomDownloadListener(this));
        } else {
            pendingRunnable = new Runnable() {
                public void run() {
                    // Cleared first so a later loadGame does not try to remove a runnable that has
                    // already run.
                    pendingRunnable = null;
                    cocosHelper.start(assetPath);
                    // The guide dialog appears only after the engine has started.
                    if (AppKernelManager.instance.isGameGuide) {
                        //新手引导
                        GameGuideDialog gameGuideDialog = new GameGuideDialog();
                        gameGuideDialog.showDialog(activityRef.get().getSupportFragmentManager(), "gameGuideDialog");
                    }
                }
            };
            // The engine starts 1.1 seconds after the call, not at once.
            findView(R.id.flGame).postDelayed(pendingRunnable, 1100L);
        }
    }

    public void sendChatText(String content) {
        if (ivRoomTipsA != null) {
            // The click is expected to open the input. Text is inserted only if the input is
            // visible afterwards. Nothing happens when ivRoomTipsA is null.
            ivRoomTipsA.performClick();
            ChatViewSend liveChatRoomSend = getChatView().getChatViewSend();
            if (liveChatRoomSend != null && liveChatRoomSend.isInputVisible()) {
                liveChatRoomSend.insertText(content);
            }
        }
    }

    @Override
    public CusActLayout getActLayout() {
        return this.cusActLayout;
    }

    public void setAgentSale(RoomChongWebDialog.AgentSale agentSale) {
        this.agentSale = agentSale;
        // The agent is always stored, but the button is shown only for type 1 on channels without
        // feature E. It is never hidden here.
        if (agentSale != null && agentSale.getType() == 1) {
            View findView1 = findView(R.id.iv_zhibo_dls);
            if (findView1 == null) {
                return;
            }

            boolean isChannelFeatureE = ChannelUtil.isChannelFeatureE(activityRef.get());
            if (!isChannelFeatureE) {
                findView1.setVisibility(View.VISIBLE);
                findView1.setOnClickListener(this);
            }

        }
    }

    @Override
    public ImageView getFloatIcon() {
        return closeIcon;
    }

    public void arrangeViews(View anchor, View g) {
        showFollowBubble(anchor, g);
    }

    @Override
    public LinearLayout getContainer() {
        return bottomLayout3;
    }

    public void setAudioAdapter(AudioRecyclerAdapter adapter) {
        this.audioAdapter = adapter;
        // In the game guide, or with no adapter, no seat click listener is attached.
        if (this.audioAdapter == null || AppKernelManager.instance.isGameGuide) {
            return;
        }
        this.audioAdapter.setOnChildClickListener(new AudioRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View v, int position) {
                // Normal seat tap, with the gift panel closed. Position 0 is always the anchor;
                // other positions map to mic users.
                if (!circleGiftUtil.isShowing() && !CircleGiftUtil.visible) {
                    long i2;
                    if (position == 0) {
                        i2 = anchorInfo.id;
                    } else {
                        i2 = AudioMicUserList.getInstance().getUserId(position);
                    }
                    UserLiveInRoom userLiveInRoom = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(i2);
                    // While the current user is on the mic, a tap on an empty seat does nothing. A
                    // tap on their own seat opens the connect dialog instead of the user popup.
                    if (AudioMicUserList.getInstance().isOnMic(AppKernelManager.instance.getAiUserId())) {
                        if (userLiveInRoom == null) {
                            return;
                        }
                        if (i2 == AppKernelManager.instance.getAiUserId()) {
                            BaseLookConnectMicLogic connectMicLogic = ((LookRoomActivity) activityRef.get()).getmConnectMicLogic();
                            if (connectMicLogic instanceof AudioConnectMicLookLogic) {
                                ((AudioConnectMicLookLogic) connectMicLogic).showConnectDialog();
                            }
                            return;
                        }
                    } else if (userLiveInRoom == null) {
                        if (SignInOut.getInstance().isSignTypeUnset()) {
                            EventBus.getDefault().post(new GuestTipsEvent(0));
                            return;
                        } else {
                            BaseLookConnectMicLogic connectMicLogic = ((LookRoomActivity) activityRef.get()).getmConnectMicLogic();
                            if (connectMicLogic instanceof AudioConnectMicLookLogic) {
                                ((AudioConnectMicLookLogic) connectMicLogic).showConnectDialog();
                            }
                            return;
                        }
                    }
                    showUserPop(i2, userLiveInRoom);
                    return;
                }
                // With the gift panel open, a tap retargets the panel rather than opening a popup.
                Log.d("realPosition", "realPosition=" + position + "/id=" + AudioMicUserList.getInstance().getUserId(position));
                int micMode = audioAdapter.getMicMode();
                boolean flag = updateWindowSize(micMode, position);
                if (flag) {
                    long i;
                    if (position == 0) {
                        i = anchorInfo.id;
                    } else {
                        i = AudioMicUserList.getInstance().getUserId(position);
                    }
                    // An id of 0 or less marks an empty seat, so the panel is hidden. A tap on the
                    // user's own seat leaves the panel unchanged.
                    if (i <= 0L) {
                        circleGiftUtil.hide();
                        return;
                    }
                    if (i != AppKernelManager.instance.getAiUserId()) {
                        circleGiftUtil.show(0, i, anchorInfo.name, anchorInfo.anchorCountry);
                        circleGiftUtil.showAt(v);
                    }
                }
            }

            // The user's own id comes from getAllocUserId here, not getAiUserId. The popup is
            // built once, so its mic setting and source tag are fixed at creation.
            private void showUserPop(long i, UserLiveInRoom userLiveInRoom) {
                long i2 = LogicCenter.getInstance().getAllocUserId();
                boolean isMe = i == i2;
                UserPopupWnd userPopupWnd = LookRoomFloatWnd.this.userPopupWnd;
                if (isMe) {
                    // Popups are suppressed while the game guide is active.
                    if (userPopupWnd != null && !AppKernelManager.instance.isGameGuide) {
                        userPopupWnd.showWithUser(true, userInfo);
                    }
                } else {
                    if (userPopupWnd == null) {
                        userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
                        LookRoomFloatWnd.this.userPopupWnd = userPopupWnd;
                        userPopupWnd.setMicEnabled(((LookRoomActivity) activityRef.get()).getmCurAnchordata().isAudioRoom());
                        userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
                    }
                    if (!AppKernelManager.instance.isGameGuide) {
                        userPopupWnd.showForRoomUser(activityRef.get(), userLiveInRoom, true, null, false);
                    }
                }
            }
        });
    }

    public void setAudioLayoutManager(AudioLayoutManager layoutManager) {
        this.audioLayoutManager = layoutManager;
    }

    /**
     * A ViewStub can be inflated only once because it removes itself from its parent, so the
     * inflated view is cached and every later call returns it. It starts hidden until the gift
     * countdown shows it.
     */
    @Override
    public View getHeaderView() {
        if (stubView == null) {
            stubView = viewStub.inflate();
            stubView.setVisibility(View.GONE);
        }

        return stubView;
    }

    public void prepareView(View v) {
        onSendGiftClick(v);
    }

    public void setMicVisible(boolean visible) {
        findView(R.id.cly_con_mic).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getFooterView() {
        return rootView;
    }

    public void setListVisible(boolean visible) {
        // INVISIBLE keeps the list's layout space. The hour-list flag is always false in game
        // rooms.
        int v = visible ? View.VISIBLE : View.INVISIBLE;
        peopleRecycler.setVisibility(v);
        emptyText.setVisibility(v);

        getActLayout().setHourListFlag(activityRef.get().isGameRoom() ? false : visible);
        getActLayout().getMlist().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConnectMicVisible(boolean visible) {
        findView(R.id.iv_connect_mic).setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusUnread(MsgUnReadEvent msg) {
        int count = msg.getUnread();
        // A count of 0 or less hides the badge. Counts above 99 show "99+".
        if (count <= 0) {
            countText.setVisibility(View.GONE);
        } else {
            countText.setVisibility(View.VISIBLE);
            if (count > 99) {
                countText.setText("99+");
            } else {
                countText.setText(count + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgSend(EventChatMsg ms) {
        //对应的视图还没有初始化，直接返回
        if (null == chatView) return;
        chatView.addMessage(ms.getMsg());
    }
}
