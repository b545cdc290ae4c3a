package com.fenvilin.showlive.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.fenvilin.databinding.GameMicSettingBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RankBannerAdapter;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.eventbus.MienSyncEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.model.RankBannerBean;
import com.fenvilin.showlive.model.result.RedBagOpenResult;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.RedBagMainDialog;
import com.fenvilin.showlive.ui.RedBagResultDialog;
import com.fenvilin.showlive.ui.RoomPwdPopupwindow;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.widget.DragView;
import com.brirovio.sina.libcommon.crs.CrsConnectPullUrl;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRS;
import com.brirovio.sina.libcommon.crs.CrsPKEnd;
import com.brirovio.sina.libcommon.crs.CrsPkStart;
import com.brirovio.sina.libcommon.crs.CrsUpdatePwdRS;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ConvertUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.dravonia.vediochat.util.RequestUtil;
import com.tencent.mmkv.MMKV;
import java.lang.ref.WeakReference;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reaches its activity only through activityRef. Most methods call get() without a check, so they
 * assume the activity is still alive.
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {

    private static boolean sFlag;
    private final Context context;
    private final WeakReference<LookRoomActivity> activityRef;
    public HandlerLookRoom handlerLookRoom = null;
    private final ViewDanmuContent danmuContent;
    private final ViewGroup rootView;
    boolean isPaused = false;
    boolean flagI;

    private final UIPosChangeWrap uiPosChangeWrap;
    private DragView dragView;

    private CusActLayout cusActLayout;
    private long lastClickTime;
    private final PKManager pkManager;

    private RecyclerView micRecycler;
    private PopupWindow popupWindow;
    private TextView countText2;
    boolean micConnected = false;
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    private RedBagMainDialog redBagMainDialog;
    private final ViewGroup bottomContainer;
    private LiveChatView chatView;
    private ConstraintLayout constraintRoot;
    private FrameLayout caiNumLayout;
    private ImageDownload imageDownload;
    private AudioLayoutManager audioLayoutManager;
    private AudioRecyclerAdapter audioAdapter;
    private CircleGiftUtil circleGiftUtil;
    private AnchorFamilyWrap anchorFamilyWrap;
    private UserPopupWnd userPopupWnd;
    private final RecyclerView audioRecycler;

    private UserGuideWrap userGuideWrap;
    private View bottomPanel;

    private Dialog roomDialog;
    private RelativeLayout headerLayout;
    private GiftDialog giftDialog;
    private RankBannerAdapter rankBannerAdapter;
    private ImageView entryImage;
    private NewUserTypeEvent newUserTypeEvent;
    private ImageView anchorImageView1;
    private ImageView anchorImageView2;
    private TextView contributionText;
    private FollowTipPopupWin followTipPopup;
    private View overlayView;
    private View floatView;
    private int selectedPage;
    long lastEnterTime = 0L;
    long endTime = 0L;
    private boolean anchorLeft;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    private UserInfo userInfo;
    private boolean flagA1;
    private boolean viewsInitialized;
    private boolean countDownActive;
    private boolean giftPending;
    ZhuboInfo.AnchorInfo anchorInfo;

    private void registerPkCallbacks() {
        // On PK start the pause flag is raised, both timers return to 0 and award messages are
        // filtered. PK then starts with flagI and both anchors, so onConnectMic must have filled
        // anchorInfo2 first.
        LogicCenter.getInstance().getCallBackManager().register(5679, (flag, obj) -> {
            isPaused = true;

            lastEnterTime = 0L;
            endTime = 0L;
            CrsPkStart crsPkStart = (CrsPkStart) obj;
            pkManager.startPk(flagI, anchorInfo, anchorInfo2, 0L, 0L);
            danmuContent.setFilterAward(true);
        });
        // PK end is dropped unless a mic connection is active. Only then are the pause flag and
        // the award filter cleared.
        LogicCenter.getInstance().getCallBackManager().register(5666, (flag, obj) -> {
            CrsPKEnd decode = (CrsPKEnd) obj;
            if (!micConnected) {
                return;
            }
            isPaused = false;
            danmuContent.setFilterAward(false);
            pkManager.endPk(decode.isWinner(), flagI);
        });
    }

    // Stores the new pair and reports whether it differed from the previous one
    private boolean updateWindowSize(int i, int i2) {
        int[] indexPair = circleGiftUtil.getIndexPair();
        if (indexPair[0] == i && indexPair[1] == i2) {
            return false;
        }
        indexPair[0] = i;
        indexPair[1] = i2;
        return true;
    }

    /**
     * obj must be a non-null List<String>. Lines are added only on the first room entry and only
     * on the YYB channel. The anchor-left notice is added afterwards, even for an empty list.
     */
    private void onLoginMessages(boolean flag, Object obj) {
        flagA1 = true;
        List<String> data = (List<String>) obj;
        if (data.size() > 0) {
            if (activityRef.get().isFirstLoginRoom()) {
                InfoMsg infoMsg;
                for (int i = 0; i < data.size(); i++) {
                    infoMsg = new InfoMsg((byte) 1,
                            0L,
                            0L,
                            context.getResources().getString(R.string.talk_to),
                            "", data.get(i));

                    if (YYBControlUtil.isYybChannel(MyApp.application)) {
                        chatView.addMessage(infoMsg);
                        UtilLog.e("CHAT_BROADCAST", infoMsg.getApszContent());
                    }
                }
            }
        }
        if (anchorLeft) {
            InfoMsg infoMsg = new InfoMsg((byte) 2, LogicCenter.getInstance().getAllocUserId(),
                    0L,
                    "",
                    "",
                    context.getResources().getString(R.string.zhubo_likai));
            chatView.addMessage(infoMsg);
        }
    }


    private void initPanels() {
        registerTipToast();
        registerTipToastSecond();
        listenKicked();
        registerOperatedListener();
    }

    private void registerPkEvents() {
        LogicCenter.getInstance().getCallBackManager().register(5687, (flag, obj) -> {
            pkManager.onVoteStart();
        });

        LogicCenter.getInstance().getCallBackManager().register(5688, (flag, obj) -> {
            pkManager.onVoteEnd();
        });
    }


    private void dismissGuide(View v) {
        // The guide is stored as seen, so the flag persists across sessions. Unlike
        // onSendGiftClick, this leaves giftPending false.
        bottomPanel.setVisibility(View.GONE);
        giftPending = false;
        MMKV.defaultMMKV().putBoolean("is_show_guide", true);
    }

    private void lockChat() {
        chatView.setLocked(true);
    }

    private void clearMicViews() {
        // A null adapter marks the views as already cleared, so a second call does nothing.
        if (null == audioAdapter) {
            return;
        }
        audioRecycler.removeAllViews();
        audioLayoutManager = null;
        audioAdapter = null;
    }

    /**
     * view2 is hidden before view is shown. Passing the same view twice leaves it visible. The two
     * helpers below behave the same.
     */
    static void showInPlaceOf(View view, View view2) {
        view2.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    static void syncGameCoin(long l) {
        // Builds a JS call for the game engine from two numbers, e.g. user 1001 and 50 give
        // "changeCoin(1001,50)".
        Cocos2dxJavascriptJavaBridge.evalString("changeCoin(" + AppKernelManager.localUser.getAiUserId() + "," + l + ")");
    }

    static void showViewReplacing(View view, View view2) {
        view2.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void showFollowBubble(View anchor, View dummy) {
        dummy.setVisibility(View.GONE);

        findView(R.id.ll_zhibo_follow);
        // anchor must sit in a FrameLayout, or the cast throws. The margins are converted from dp
        // so the offset keeps across densities.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchor.getLayoutParams();
        params.topMargin = ConvertUtils.dp2px(activityRef.get(), 11);
        params.leftMargin = ConvertUtils.dp2px(activityRef.get(), 97);
        anchor.setLayoutParams(params);
        anchor.setVisibility(View.VISIBLE);
    }

    private void playFollowAnimation() {
        if (countDownActive) {
            return;
        }
        // Each axis goes 1→3→1 in 750 ms with 4 repeats, so 5 pulses take 3750 ms. RESTART jumps
        // back to 1, which equals the end value, so the restart is seamless.
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(constraintRoot, "scaleX", 1, 3, 1);
        animScaleX.setDuration(750);
        animScaleX.setRepeatCount(4);
        animScaleX.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(constraintRoot, "scaleY", 1, 3, 1);
        animScaleY.setDuration(750);
        animScaleY.setRepeatCount(4);
        animScaleY.setRepeatMode(ObjectAnimator.RESTART);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(animScaleX, animScaleY);
        // AnimatorSet.setDuration overrides both children's durations; it is kept equal to theirs.
        animSet.setDuration(750);
        animSet.start();
        // countDownActive is only set true here, so every later call returns at the guard.
        countDownActive = true;
    }


    /**
     * Needs the cached result from the 5482 callback; without it nothing is shown. Confirm and
     * cancel both send 5480, and cancel sends false with an empty password.
     */
    private void showRoomPwdDialog() {
        CrsLoadPwdRS rs = LogicCenter.getInstance().getLoadPwdRs();
        if (rs == null) {
            return;
        }
        RoomPwdPopupwindow.showRoomLockWithPassword(rootView, 2, rs.getRoomPwd(),
                new RoomPwdPopupwindow.RoomRwdSetListener() {
                    @Override
                    public void onPasswordEntered(String pwd) {
                        CrsUpdatePwdRS rs = new CrsUpdatePwdRS(AppKernelManager.localUser.getAiUserId(), true, pwd);
                        LogicCenter.getInstance().getJniAdapter().sendCmd(5480, GsonTools.toJson(rs, CrsUpdatePwdRS.class));
                    }

                    @Override
                    public void onCancel() {
                        CrsUpdatePwdRS rs = new CrsUpdatePwdRS(AppKernelManager.localUser.getAiUserId(), false, "");
                        LogicCenter.getInstance().getJniAdapter().sendCmd(5480, GsonTools.toJson(rs, CrsUpdatePwdRS.class));
                    }
                });
    }

    private ZhuboInfo.AnchorInfo loadAnchor(int position) {
        LookRoomActivity lookRoomActivity = activityRef.get();

        ZhuboInfo.AnchorInfo anchor;

        // Position 1 loads the down anchor into anchorImageView2; any other value loads the up
        // anchor into anchorImageView1. A null anchor skips the avatar and is returned as is.
        if (position == 1) {
            anchor = lookRoomActivity.getDownAnchor();
        } else {
            anchor = lookRoomActivity.getUpAnchor();
        }
        loadAvatar(anchor, position == 1 ? anchorImageView2 : anchorImageView1);

        return anchor;
    }

    static void swapInView(View view, View view2) {
        view2.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }


    private void showMicSettings() {
        // The popup and its listeners are built once and reused. The touch and focus settings are
        // reapplied on every show.
        if (popupWindow == null) {
            GameMicSettingBinding binding = GameMicSettingBinding.inflate(LayoutInflater.from(activityRef.get()));
            popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.closeMicLayout.setOnClickListener(new LookRoomMicSettingClickListener(this, binding));
            binding.offMicLayout.setOnClickListener(new LookRoomClickListenerR(this));
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set because PopupWindow only dismisses on outside touch on
        // older Android versions when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        showSettingPopup();
    }

    private void onSendGiftClick(View view) {
        view.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        // giftPending is set before the dialog opens. anchorInfo must be non-null here.
        giftPending = true;
        showGiftDialog(LogicCenter.getInstance().getAllocUserId(), anchorInfo.name, 0);
    }

    /**
     * Holds the window weakly. The empty catches make a cleared reference or null activity drop
     * the callback silently.
     */
    static class FollowLinster implements FollowTipPopupWin.OnDismissListener {
        WeakReference<LookRoomFloatWnd> activityRef;

        public FollowLinster(WeakReference<LookRoomFloatWnd> activityRef) {
            this.activityRef = activityRef;
        }


        @Override
        public void onFollow() {
            try {
                activityRef.get().toggleFollow();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onDismiss() {
            try {
                // Marks the tip as shown on the activity, which handleFollowTip checks before
                // building the popup again.
                activityRef.get().activityRef.get().setFollowTip(true);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs mic views first, then copies the peer anchor. micConnected is set before the post
     * because the event carries it, and the PK end callback ignores results while it is false.
     * pkManager is reset before initAnchors so a new pairing starts clean.
     */
    private void onConnectMic(CrsConnectPullUrl crsConnectPullUrl) {
        initMicViews();

        anchorInfo2.id = crsConnectPullUrl.getDestAnchor();
        anchorInfo2.name = crsConnectPullUrl.getDestName();
        anchorInfo2.phid = crsConnectPullUrl.getPhoto();

        flagI = crsConnectPullUrl.isInvite();
        cusActLayout.stopTuijian();
        cusActLayout.getMlist().setVisibility(View.GONE);

        micConnected = true;

        EventBus.getDefault().p(new EventConnectMic(micConnected));

        if (handlerLookRoom != null) {
            handlerLookRoom.sendStreamUrl(crsConnectPullUrl.getUrl(), flagI, crsConnectPullUrl.getDestAnchor());
            UserSet.instatnce().loadUserInfo(activityRef.get(), crsConnectPullUrl.getDestAnchor(), null);
        }
        pkManager.reset();
        pkManager.initAnchors(anchorInfo, anchorInfo2, false, flagI);
    }


    // Left mic shows the user card when invited, right mic when not; otherwise the fallback runs
    private void onMicClick(View view) {
        // An open layout or a showing right-list panel takes the first tap on either mic. Only
        // when neither is open does the tap reach the card or the fallback.
        switch (view.getId()) {
            case R.id.iv_mic_left:
                if (cusActLayout != null && cusActLayout.hasOpenLayouts()) {
                    cusActLayout.hideOpenLayouts();
                    return;
                }
                if (cusActLayout.getRightListForWeb() != null && cusActLayout.getRightListForWeb().getListPanel() != null) {
                    if (cusActLayout.getRightListForWeb().getListPanel().isShowing()) {
                        cusActLayout.clearRightSelection();
                        return;
                    }
                }
                if (flagI) {
                    if (userPopupWnd != null && !AppKernelManager.localUser.isGameGuide) {
                        userPopupWnd.showUserCard(true, userInfo);
                    }
                    return;
                }
                break;
            case R.id.iv_mic_right:
                if (cusActLayout != null && cusActLayout.hasOpenLayouts()) {
                    cusActLayout.hideOpenLayouts();
                    return;
                }
                if (cusActLayout.getRightListForWeb() != null && cusActLayout.getRightListForWeb().getListPanel() != null) {
                    if (cusActLayout.getRightListForWeb().getListPanel().isShowing()) {
                        cusActLayout.clearRightSelection();
                        return;
                    }
                }
                if (flagI) {
                    break;
                }
                if (userPopupWnd != null && !AppKernelManager.localUser.isGameGuide) {
                    userPopupWnd.showUserCard(true, userInfo);
                }
                return;
            default:
                return;
        }
        loadUserInfo2();
    }

    static void toggleGameAudio(boolean resume) {
        // true resumes the game audio; false pauses it.
        Cocos2dxJavascriptJavaBridge.evalString(resume ? "resumeAudio()" : "pauseAudio()");
    }

    private void onRankBannerClick(Object data, int position) {
        // Anything that is not a RankBannerBean is ignored.
        if (!(data instanceof RankBannerBean)) {
            return;
        }
        View viewToClick;
        // Types 0 and 1 map to their own entries; 2 and any unknown type go to rl_hour_entry. The
        // banner reuses those views' click handlers.
        switch (((RankBannerBean) data).getType()) {
            case 0:
                viewToClick = findView(R.id.ll_look_gongxian);
                break;
            case 1:
                viewToClick = findView(R.id.ll_look_zhouxing);
                break;
            case 2:
            default:
                viewToClick = findView(R.id.rl_hour_entry);
                break;
        }
        viewToClick.performClick();
    }

    private void updateFengcai(String data, boolean isNewRecord) {
        // data must be a decimal long string, or Long.valueOf throws. diff is only logged.
        // Example: previous 1200 and data "1500" give diff 300. On the first call diff is the
        // whole value, since lastClickTime starts at 0.
        long diff = Long.valueOf(data) - lastClickTime;
        lastClickTime = Long.valueOf(data);
        UtilLog.e("fengcainum", data);
        data = ZhiboCustomUtil.formatCountVariantN(activityRef.get(), data);
        UtilLog.e("fengcainum", data);
        UtilLog.e("fengcainum", diff + "cai");
        flagA1 = false;
        contributionText.setText(data);
        EventBus.getDefault().m(new MienSyncEvent(data));
        if (rankBannerAdapter != null) {
            // Only the first banner of type 0 receives the new text; the loop returns after it.
            for (int i = 0; i < rankBannerAdapter.getRealCount(); i++) {
                RankBannerBean bannerBean = rankBannerAdapter.getRealData(i);
                if (bannerBean.getType() == 0) {
                    bannerBean.setContent(data);
                    rankBannerAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    private void registerPwdCallback() {
        // Caches the result for showRoomPwdDialog and showRoomPwdHint.
        LogicCenter.getInstance().getCallBackManager().register(5482, (flag, obj) -> {
            CrsLoadPwdRS rs = (CrsLoadPwdRS) obj;
            LogicCenter.getInstance().setLoadPwdRs(rs);
        });
    }


    private void onFamilyClick(View view) {
        if (anchorFamilyWrap != null) {
            anchorFamilyWrap.toggleDrawer(1);
        }
    }

    private void updateMicToggle(boolean isOpen) {
        // Requires showMicSettings to have built popupWindow. The tag keeps the drawable id, so
        // the current state can be read back from the view.
        ImageView ivOpMic = popupWindow.getContentView().findViewById(R.id.ivOpMic);
        int resImg = isOpen ? R.drawable.game_mic_set_open_icon : R.drawable.game_mic_set_close_icon;
        ivOpMic.setTag(resImg);
        ivOpMic.setImageResource(resImg);
        TextView opMicTextView = popupWindow.getContentView().findViewById(R.id.tvOpMic);
        opMicTextView.setText(isOpen ? ((LookRoomActivity) activityRef.get()).getString(R.string.open_mic) : ((LookRoomActivity) activityRef.get()).getString(R.string.mic_mute));
    }

    public static void setAudioPlaying(boolean audioPlaying) {
        // Static, so the value is shared by every instance.
        sFlag = audioPlaying;
    }

    private void showGiftDialog(long giver, String anchor, int pos) {
        // The gift dialog is built on first use only.
        if (giftDialog == null) {
            initGiftViews();
        }
        giftDialog.setRoomInfo(0, anchorInfo.anchorCountry, anchorInfo.isAudioRoom());
        giftDialog.setReceiver(giver, anchor, pos);
        giftDialog.show();
    }

    private void loadAvatar(ZhuboInfo.AnchorInfo anchorInfo, ImageView view) {
        if (anchorInfo == null) {
            return;
        }
        // One downloader is created lazily and reused for every avatar.
        if (imageDownload == null) {
            imageDownload = new ImageDownload();
        }
        String url = BitmapUtil.getAvatarUrl(anchorInfo.id, anchorInfo.phid);
        imageDownload.displayImage(activityRef.get(), url, view);
    }

    private void showRedBagResult(RedBagOpenResult result) {
        // The result is shown only while redBagMainDialog is set. showRedBagDialog shows it
        // regardless.
        RedBagMainDialog dialog = redBagMainDialog;
        if (dialog != null) {
            dialog.x();
            RedBagResultDialog resultDialog = new RedBagResultDialog(result);
            resultDialog.M(activityRef.get().getSupportFragmentManager(), "redBagResultDialog");
        }
    }

    private void showRoomPwdHint() {
        CrsLoadPwdRS rs = LogicCenter.getInstance().getLoadPwdRs();
        if (rs != null) {
            // Unlike the dialog, this shows mode 4 with no listener.
            RoomPwdPopupwindow.showRoomLockWithPassword(rootView, 4, rs.getRoomPwd(), null);
        }
    }

    private void checkWhiteUser() {
        RequestUtil requestUtil = new RequestUtil().addParam("user_id", "" + AppKernelManager.localUser.getAiUserId());
        IHttpClient.create().setUrl("http://app.liveshow.example/frontend/web/index.php?r=ismine/iswhiteuser").setParams(requestUtil.withSign()).setListener(new URLListner() {
            @Override
            public void onData(Object obj) {
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // A missing "ret" reads as false and also hides the layout. A parse failure
                    // leaves it unchanged.
                    if (!object.optBoolean("ret")) {
                        caiNumLayout.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public Object parse(String obj) {
                return obj;
            }
        }).execute2();
    }

    private void showRedBagDialog(RedBagOpenResult result) {
        RedBagResultDialog dialog = new RedBagResultDialog(result);
        dialog.M(activityRef.get().getSupportFragmentManager(), "redBagResultDialog");
    }

    private void handleFollowTip(Object[] args, ZhuboInfo.AnchorInfo anchorInfo) {
        if (AppKernelManager.localUser.isGameGuide) {
            return;
        }
        // args[1] must be an Integer; the value 1 means followed.
        boolean isFollowed = (Integer) args[1] == 1;
        setRoomTipsVisible(isFollowed);
        // The popup is created only when the anchor is not followed and the tip has not been
        // shown. Any other case releases and drops it.
        if (!isFollowed && !activityRef.get().isFollowTip()) {
            if (followTipPopup == null) {
                followTipPopup = new FollowTipPopupWin(context, headerLayout);
            }
            followTipPopup.bindAnchor(anchorInfo);
            FollowLinster linster = new FollowLinster(new WeakReference<>(this));
            followTipPopup.setDismissListener(linster);

        } else {
            if (followTipPopup != null) {
                followTipPopup.release();
                followTipPopup = null;
            }
        }
    }
}
