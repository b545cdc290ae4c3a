package com.fenvilin.showlive.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.DebouncingUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.anim.FengCaiAni;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.im.ui.MessageListDialog;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.ui.FirstRechargeWebFragment;
import com.fenvilin.showlive.ui.GameRankDialog;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.GongxianbangDialog;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.PeriscopeLayout;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.TicketRoomGiftWrap;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.ui.WebDialogFragment;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.ui.ZhouxingbangDialog;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventLog;
import com.brirovio.sina.libcommon.event.RoomTipsEvent;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.AnchorMissionWebDialog;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import norvitec.info.UserLiveInRoom;

/**
 * A viewer-room overlay that routes its buttons through one debounced click handler. It also
 * reacts to room-tip and limiting-room events from EventBus.
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {
    private static boolean sFlag = false;
    public HandlerLookRoom handlerLookRoom = null;
    public LookToolBarDialog lookToolBarDialog;
    ZhuboInfo.AnchorInfo anchorInfo;
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    boolean enabled;
    boolean showing = false;
    private final ViewGroup rootView;
    /**
     * Held weakly so the overlay does not keep the activity alive. Every click path below reads it
     * through get() without a null check.
     */
    private final WeakReference<LookRoomActivity> activityRef;
    private final RoomTipsUtil roomTipsUtil;
    private final UIPosChangeWrap uiPosChangeWrap;
    private final GiftOtherUtil giftOtherUtil;
    private final Context context;
    long lastEnterTime = 0L;
    long endTime = 0L;
    private ImageView ivLimitingRoom;
    private ViewStub viewStub;
    private ImageView bannerImage;
    private PeriscopeLayout periscopeLayout;
    private ImageView ivBack;
    private LinearLayout followLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private RecyclerView chatMsgList;
    private LinearLayout guanIconLayout;
    private LiveChatView chatView;
    private final List<Map<String, Object>> dataList = new ArrayList<>();
    private LinearLayout chatContainer;
    private ConstraintLayout constraintRoot;
    private View overlayView;
    private View panelView;
    private ImageView closeIcon;
    private UserPopupWnd userPopupWnd;
    private UserRecyclerAdapter userAdapter;
    private FengCaiAni fengCaiAnim;
    private GiftDialog giftDialog;
    private Dialog currentDialog;
    private View anchorView;
    private WebGameDialog webGameDialog;
    private TextView contributionText;
    private Animation animSlide;
    private int mode;
    private RoomChongWebDialog.AgentSale agentSale;
    private ImageView ivRoomTipsA;
    private ImageView closeButton2;
    private AudioLayoutManager audioLayoutManager;
    private CircleGiftUtil circleGiftUtil;
    private float dragOffset;
    private CusActLayout cusActLayout;
    private TicketRoomGiftWrap ticketGiftWrap;
    private ImageView firstRechargeIcon;
    private CocosHelper cocosHelper;
    private NewUserTypeEvent newUserTypeEvent;
    private UserGuideWrap userGuideWrap;
    private UserInfo userInfo;
    private boolean loaded;
    /**
     * One timestamp serves every view routed through onClick, so a tap on one button also blocks a
     * tap on a different button for 500 ms.
     */
    private long lastClickMillis;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        // ignore clicks within 500 ms of the previous one
        long currentClickMillis = System.currentTimeMillis();
        // Clicks on every view share one 500 ms window. A dropped click does not move the
        // timestamp, so taps at 0, 300 and 600 ms run the first and the third only.
        if (currentClickMillis - lastClickMillis < 500) {
            return;
        }
        lastClickMillis = currentClickMillis;

        // This is the current user's own entry in the room's user map. It is null when the map has
        // no entry for that id, so each use below checks for null first.
        UserLiveInRoom userLiveInRoom = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(AppKernelManager.instance.getAiUserId());

        DialogFragment dialogFragment;

        switch (v.getId()) {
            case R.id.rl_hour_content:
            case R.id.rl_hour_entry:
                onOpenHourList(null);
                break;
            case R.id.clLuckBag:
                activityRef.get().mViewModel.onLuckBagClick();
                break;
            case R.id.btn_rotate:
                // This forces sensor landscape, which is the source-locked orientation the
                // SuppressLint above covers.
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case R.id.iv_zhibo_liwu: //送礼
                //送礼物埋点
                TrackUtils.logAppsFlyerEvent(activityRef.get(), "send_gift", null, ChannelUtil.isChannelFeatureE(activityRef.get().getApplicationContext()));

                // The tip is cancelled before the guest check, so it is cleared even when a guest
                // is then turned away.
                roomTipsUtil.cancelTip20();
                SignInOut instance0 = SignInOut.getInstance();
                // Guests only trigger a guest prompt event and never reach the gift logic.
                if (instance0.isGuest()) {
                    EventBus.d().m(new GuestTipsEvent(0));
                    break;
                }
                long host = LogicCenter.getInstance().getUserId();
                // A user with a management level above 80 who is not shown in the room gets a
                // toast instead of a way to send gifts.
                if (userLiveInRoom != null && userLiveInRoom.getMiManageLevel() > 80 && !userLiveInRoom.isShow()) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_is_hide_gift_hip));
                } else {
                    // In audio rooms, gifting goes through a simulated tap on the avatar of the
                    // seat at position 0 instead of the gift dialog. The gift views are set up and
                    // the static flag raised before that tap.
                    if (anchorInfo != null && anchorInfo.isAudioRoom()) {
                        initGiftViews();
                        CircleGiftUtil.visible = true;
                        View view = audioLayoutManager.findViewByPosition(0);
                        ViewGroup parent = (ViewGroup) view;
                        View view1 = parent.findViewById(R.id.iv_audio_tou);
                        view1.performClick();
                    } else {
                        // Video rooms open the gift dialog for the current user id and the
                        // anchor's name.
                        showGiftDialog(host, anchorInfo.name, 0);
                    }
                }
                break;
            case R.id.fl_zhibo_set:
                // Any selection in the right-hand web list is cleared before the open-layout check
                // below.
                if (cusActLayout.getRightListForWeb() != null && cusActLayout.getRightListForWeb().getTabLayout() != null) {
                    cusActLayout.clearRightSelection();
                }
                // While a side layout is open, a tap only closes it. The like is sent on the next
                // tap.
                if (cusActLayout != null && cusActLayout.isAnyLayoutOpen()) {
                    cusActLayout.hideOpenLayouts();
                    break;
                }

                handleLikeClick();
                break;
            case R.id.cly_con_mic:
            case R.id.iv_connect_mic:
                activityRef.get().connnectMic(-1);
                break;
            case R.id.iv_zhibo_share:
                // The first-recharge entry stays inert until a NewUserTypeEvent has been received.
                if (newUserTypeEvent == null) {
                    return;
                }

                if (!activityRef.get().isStateEnable()) {
                    return;
                }

                // This is a second debounce keyed on the first-recharge icon, on top of the shared
                // 500 ms one.
                if (!DebouncingUtils.isValid(firstRechargeIcon)) {
                    return;
                }

                // Type 3 opens nothing. Every other type is passed into the fragment.
                if (newUserTypeEvent.getType() == 3) {
                    return;
                }

                dialogFragment = new FirstRechargeWebFragment(newUserTypeEvent.getType());
                dialogFragment.M(activityRef.get().getSupportFragmentManager(), "firstRechargeWebFragment");
                break;
            case R.id.iv_zhibo_msg:

                dialogFragment = new MessageListDialog();
                ((MessageListDialog) dialogFragment).setAnchorInfo(anchorInfo);
                dialogFragment.M(activityRef.get().getSupportFragmentManager(), "msgList");
                break;
            case R.id.iv_zhibo_talk:
                roomTipsUtil.cancelTip40();
                SignInOut instance = SignInOut.getInstance();
                if (instance.isGuest()) {
                    EventBus.d().m(new GuestTipsEvent(0));
                    break;
                }
                if (AppKernelManager.instance.isGad()) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.talk_no));
                } else if (userLiveInRoom != null && userLiveInRoom.getMiManageLevel() > 80 && !userLiveInRoom.isShow()) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_is_hide_hip));
                } else {
                    // ADJUST_NOTHING keeps the keyboard from resizing the room layout. The root
                    // view takes focus before the input view appears.
                    activityRef.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    rootView.requestFocus();

                    // The input view is only shown if it is not already showing. The bottom bars
                    // go INVISIBLE so they keep their space, while the close icon is removed with
                    // GONE.
                    if (!chatView.isInputShowing()) {
                        ViewStub viewstub_viewsend = rootView.findViewById(R.id.chatview_send_view_viewstub);
                        chatView.showInputView(panelView, viewstub_viewsend, "");
                        bottomLayout2.setVisibility(View.INVISIBLE);
                        bottomLayout3.setVisibility(View.INVISIBLE);
                        closeIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ivEnterGame:
                // The game dialog is kept in a field as well as being shown.
                dialogFragment = webGameDialog = new WebGameDialog();
                dialogFragment.M(activityRef.get().getSupportFragmentManager(), "webGame");
                break;
            case R.id.ivGameControl:  //隐藏游戏
                // The banner's selected state means the game is hidden. Each branch flips the
                // activity's game web view, flGame and the chat view's two game flags together, so
                // they stay in step.
                if (bannerImage.isSelected()) {
                    bannerImage.setSelected(false);
                    activityRef.get().setGameWebVisibility(View.VISIBLE);
                    findView(R.id.flGame).setVisibility(View.VISIBLE);
                    if (chatView != null) {
                        chatView.gameVisible = true;
                        chatView.setGameVisible(true);
                    }
                } else {
                    bannerImage.setSelected(true);
                    activityRef.get().setGameWebVisibility(View.GONE);
                    findView(R.id.flGame).setVisibility(View.GONE);
                    if (chatView != null) {
                        chatView.gameVisible = false;
                        chatView.setGameVisible(false);
                    }
                }
                break;
            case R.id.ivGameRank:  //游戏排行榜
                dialogFragment = new GameRankDialog();
                ((GameRankDialog) dialogFragment).setRatio(dragOffset);
                dialogFragment.M(activityRef.get().getSupportFragmentManager(), "gameRank");
                break;
            case R.id.ll_zhibo_follow:
                SignInOut instance1 = SignInOut.getInstance();
                if (instance1.isGuest()) {
                    EventBus.d().m(new GuestTipsEvent(0));
                    break;
                }
                toggleFollow();
                break;
            case R.id.iv_mtou:
            case R.id.rl_zhibo_guan_title://用户列表
                // The user list does not open while the game guide is active.
                if (userPopupWnd != null && !AppKernelManager.instance.isGameGuide) {
                    userPopupWnd.showWithUser(true, userInfo);
                }
                break;
            case R.id.iv_zhibo_charts_in:
                // The network check comes before the guest check, so offline guests see the
                // network toast.
                if (!UtilNet.isNetworkAvailable(activityRef.get())) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.netword_error));
                    break;
                } else {
                    SignInOut instance4 = SignInOut.getInstance();
                    if (instance4.isGuest()) {
                        EventBus.d().m(new GuestTipsEvent(0));
                        break;
                    }
                    StringBuilder builder;
                    // Feature-E channels add pid, country code and language code to the query.
                    // Other channels send only the user id.
                    if (ChannelUtil.isChannelFeatureE(activityRef.get())) {
                        builder = new StringBuilder();
                        builder.append("https://live.mainsite.example/active/Role/index.html?r=oversealist/contribution&user_id=");
                        builder.append(LogicCenter.getInstance().getUserId());
                        builder.append("&pid=");
                        builder.append(Contants.PID);
                        builder.append("&country_code=");
                        builder.append(MultiLanguageUtil.getInstance().getCountryCode());
                        builder.append("&language_code=");
                        builder.append(MultiLanguageUtil.getInstance().getLanguageCode());
                    } else {
                        builder = new StringBuilder();
                        builder.append("https://app.mainsite.example/frontend/web/index.php?r=list/contribution&user_id=");
                        builder.append(LogicCenter.getInstance().getUserId());
                    }
                    final RoomHuoDongDialog huoDongDialog = new RoomHuoDongDialog(activityRef.get(), builder.toString());
                    // The dismiss listener calls ImmersionBar.g for the same activity and dialog
                    // pair configured here.
                    ImmersionBar.A0(activityRef.get(), huoDongDialog).t0(huoDongDialog.titleBarView).T(R.color.white).J();
                    huoDongDialog.setOnDismissListener(dialogInterface -> ImmersionBar.g(activityRef.get(), huoDongDialog));
                    huoDongDialog.showDialog();
                }
                break;
            case R.id.ll_look_gongxian:
                if (!UtilNet.isNetworkAvailable(activityRef.get())) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.netword_error));
                    break;
                } else {
                    SignInOut instance3 = SignInOut.getInstance();
                    if (instance3.isGuest()) {
                        EventBus.d().m(new GuestTipsEvent(0));
                        break;
                    }
                    //监听dialog是否消失
                    final GongxianbangDialog gongxianDialog = new GongxianbangDialog(activityRef.get(), R.style.PhotoDialog);

                    ImmersionBar.A0(activityRef.get(), gongxianDialog).t0(gongxianDialog.titleBarView).T(R.color.white).J();
                    gongxianDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ImmersionBar.g(activityRef.get(), gongxianDialog);
                        }
                    });
                    gongxianDialog.showContributionRank();
                }
                break;
            case R.id.iv_zhibo_set:
                showMicSettings();
                break;
            case R.id.iv_zhibo_dls:
                // Agent recharge exists only outside feature-E channels. On those channels this
                // click does nothing.
                if (!ChannelUtil.isChannelFeatureE(activityRef.get())) {
                    if (SignInOut.getInstance().isGuest()) {
                        EventBus.d().m(new GuestTipsEvent(0));
                        break;
                    }
                    //判断是否绑定了手机号
                    String bindPhone = AppKernelManager.instance.getBindPhone();
                    // A bind phone that is null, empty or "0" (case ignored) counts as unbound. It
                    // only blocks when the switch requires binding.
                    if (UtilSwitch.getInstance().isBindPhoneRequired() && (bindPhone == null || bindPhone.isEmpty() || bindPhone.compareToIgnoreCase("0") == 0)) {
                        EventBus.d().m(new EventBindPhone());
                        break;
                    }
                    //代理商充值
                    if (agentSale == null) {
                        return;
                    }
                    RoomChongWebDialog mRoomChongWebDialog = new RoomChongWebDialog(activityRef.get(), R.style.MyDialog2, true);
                    mRoomChongWebDialog.setAgentSale(agentSale);
                    mRoomChongWebDialog.show();
                }
                break;
            // The guide steps advance 1 to 2 to 3, each tap hiding the current overlay and showing
            // the next.
            case R.id.iv_yindao1:
                anchorView.findViewById(R.id.rl_yindao1).setVisibility(View.GONE);
                anchorView.findViewById(R.id.rl_yindao2).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_yindao2:
                anchorView.findViewById(R.id.rl_yindao2).setVisibility(View.GONE);
                anchorView.findViewById(R.id.rl_yindao3).setVisibility(View.VISIBLE);
                //新手引导三  全部显示出来
                if (!AppKernelManager.instance.isGameGuide) {
                    getFloatIcon().setVisibility(View.VISIBLE);
                }
                chatMsgList.setVisibility(View.VISIBLE);
                getRootView().setVisibility(View.VISIBLE);
                getContainer().setVisibility(View.VISIBLE);
                if (giftDialog != null) {
                    giftDialog.reset();
                    giftDialog.dismiss();
                }
                break;
            case R.id.iv_yindao3:
                anchorView.findViewById(R.id.rl_yindao3).setVisibility(View.GONE);
                // The last guide step taps the follow button and then clears the need-guide flag.
                followLayout.performClick();
                AppKernelManager.instance.setmIsNeedYindao(false);
                break;
            case R.id.iv_slls:
                WebActivity.start(activityRef.get(), "http://live.mainsite.example/html/moneyReward/index.html");
                break;
            case R.id.iv_competition_btn:
                AnchorMissionWebDialog anchorMissionWebDialog = new AnchorMissionWebDialog(activityRef.get(), R.style.MyDialog2);
                anchorMissionWebDialog.show();
                break;
            case R.id.ll_look_zhouxing:
                if (!UtilNet.isNetworkAvailable(activityRef.get())) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.netword_error));
                    break;
                } else {
                    SignInOut instance2 = SignInOut.getInstance();
                    if (instance2.isGuest()) {
                        EventBus.d().m(new GuestTipsEvent(0));
                        break;
                    }
                    ZhouxingbangDialog mZhouxingbangDialog = new ZhouxingbangDialog(activityRef.get(), R.style.MyphotoDialog, 0);
                    mZhouxingbangDialog.showDialog();
                }
                break;
            case R.id.iv_task:
                // The task panel only opens while the activity reports its state as enabled.
                if (!activityRef.get().isStateEnable()) {
                    return;
                }
                WebDialogFragment fragment = new WebDialogFragment("https://live.secondsite.example/active/MissionSystem2/index.html");
                fragment.M(activityRef.get().getSupportFragmentManager(), "WebDialogFragment");
                break;
            case R.id.tv_password_back:
                EditText editText = findView(R.id.edt_room_lock_pwd);
                // Back passes false and confirm passes true with the typed password. Both then
                // hide the password panel.
                activityRef.get().onInputPassword(editText.getText().toString(), false);
                findView(R.id.include_input_password).setVisibility(View.GONE);
                break;
            case R.id.tv_password_confirm:

                EditText editText1 = findView(R.id.edt_room_lock_pwd);
                activityRef.get().onInputPassword(editText1.getText().toString(), true);
                findView(R.id.include_input_password).setVisibility(View.GONE);
                break;
            // Taps on the guide overlays are consumed here so they do not fall through to
            // onMicClick.
            case R.id.rl_yindao1:
            case R.id.rl_yindao2:
            case R.id.rl_yindao3:
                break;
            case R.id.iv_zhibo_close:
                // If the user guide starts, the close is abandoned for this tap.
                if (userGuideWrap != null && userGuideWrap.startGuide()) {
                    return;
                }
                // The Cocos helper is destroyed before the activity finishes.
                if (cocosHelper != null) {
                    cocosHelper.destroy();
                }
                activityRef.get().finish();
                break;
            // Ids not matched above are handed to the mic-seat click handling.
            default:
                onMicClick(v);
                break;
        }
    }

    /**
     * Runs on the main thread. Type 2 toggles follow, 3 taps closeButton2, 5 taps ivRoomTipsA and
     * 10 cancels tip 30. Null events and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomTips(RoomTipsEvent tipsEvent) {
        if (tipsEvent == null) {
            return;
        }
        switch (tipsEvent.getType()) {
            case 2:  //关注
                toggleFollow();
                break;
            case 3:
                closeButton2.performClick();
                break;
            case 5:
                ivRoomTipsA.performClick();
                break;
            case 10:
                roomTipsUtil.cancelTip30();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogShow(EventLog logEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimitingRoom(LimitingRoomEvent event) {
        if (event == null) {
            return;
        }
        // The limiting icon shows only when limiting is open and not hidden. The ticket gift wrap
        // is hidden only when limiting is off.
        ivLimitingRoom.setVisibility(event.isOpen() && !event.isHidden() ? View.VISIBLE : View.GONE);
        if (ticketGiftWrap != null && !event.isOpen()) {
            ticketGiftWrap.hide();
        }
        if (event.isShowMsg()) {
            // The chat notice text depends on the open state. It is added as an InfoMsg with byte
            // type -2, zero ids and empty names.
            String tips = activityRef.get().getString(event.isOpen() ? R.string.limiting_room_open_msg : R.string.limiting_room_relieve_msg);
            InfoMsg msg = new InfoMsg((byte) -2, 0L, 0L, "", "", tips);
            chatView.addMessage(msg);
        }
    }

}
