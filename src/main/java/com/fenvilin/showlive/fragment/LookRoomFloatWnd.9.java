package com.fenvilin.showlive.fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.EventClickLuckBag;
import com.fenvilin.showlive.eventbus.EventClickRedBag;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.eventbus.LuckBagEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.eventbus.WebGameSizeEvent;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.model.result.LuckBagSendResult;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.LevelUpLinear;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.LuckBagAwardListDialog;
import com.fenvilin.showlive.ui.Top3EnterViewControl;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.widget.DirectionalViewPager;
import com.fenvilin.showlive.widget.DragView;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.draromex.widget.layout.CoinLayout;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongGift;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsUserCount;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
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

/*
直播间内的所有view逻辑交给 FloatWnd
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {
    private static boolean globalFlag;
    private ImageDownload imageDownload;
    private boolean anchorSwitched;
    boolean micConnected = false;
    boolean activeFlag;
    private GiftDialog giftDialog;
    private DIYGiftDisplayWrap diyGiftDisplay;
    private GiftCountDownTimer giftCountDownTimer;
    private final RoomTipsUtil roomTipsUtil;
    private LuckBagSendResult luckBagResult;
    private final UIPosChangeWrap uiPosChangeWrap;
    private final GiftOtherUtil giftOtherUtil;
    private final ViewDanmuContent danmuContent;
    private LevelUpLinear levelUpView;
    private TranslateUtil translateUtil;
    private CircleGiftUtil circleGiftUtil;
    private CusActLayout cusActLayout;
    private ViewStub stubView;
    private AnchorFamilyWrap anchorFamilyWrap;
    private CoinLayout coinLayout;
    private View overlayView;
    private Top3EnterViewControl top3EnterControl;
    private MoreGiftWrap moreGiftWrap;
    private CocosHelper cocosHelper;
    private final ViewGroup rootView;

    public void registerUserCountListener() {
        jniCallBackManager.setUserCountListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean bOK, Object info) {
                // The payload is cast with no type check. A count is applied only when it belongs
                // to the current allocated user id; counts for other anchors are ignored.
                CrsUserCount crsUserCountLiveInfo = (CrsUserCount) (info);
                if (crsUserCountLiveInfo.getAnchorid() == LogicCenter.getInstance().getAllocUserId()) {
                    updateOnlineCount(crsUserCountLiveInfo.getCount());
                }
            }
        });
    }

    //显示web游戏
    private WebGameDialog webGameDialog;
    private ImageView gameGuideIcon;
    private ImageView bannerImage;
    private MicClickViewWrap micClickWrap;
    // 头像列表
    private RecyclerView gameAudioRecycler;
    // 头像列表适配器
    private GameAudioMicAdapter gameAudioAdapter;

    // 注册这个礼物监听
    public void registerGiftListener() {
        jniCallBackManager.setGiftListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean bOK, Object info) {
                try {
                    CrsPCHuTongGift giftInfo = (CrsPCHuTongGift) info;
                    // Only gifts with source 1 are handled. Any exception in the block below is
                    // logged and the gift is dropped, so a bad payload never reaches the caller.
                    if (giftInfo.getSource() == 1) {
                        InfoGiftNotify infoGiftNotify = new InfoGiftNotify();
                        infoGiftNotify.setAi64UserFrom(giftInfo.getUid());
                        infoGiftNotify.setAi64UserTo(giftInfo.getDestuid());
                        infoGiftNotify.setAiGiftID(giftInfo.getPropid());
                        infoGiftNotify.setApszGiftName(giftInfo.getPropname());
                        infoGiftNotify.setAiUseCount(giftInfo.getUcount());
                        infoGiftNotify.setAiPackMark(giftInfo.getPackmark());
                        infoGiftNotify.setAiPackBeginNum(giftInfo.getPackBeginNum());
                        infoGiftNotify.setAiPackUseNum(giftInfo.getPackUseNum());
                        infoGiftNotify.setAiRecvCount(giftInfo.getRcount());
                        infoGiftNotify.setSecret(giftInfo.getSecret() == 1);
                        // URLDecoder.decode throws IllegalArgumentException on a malformed "%"
                        // escape. The outer catch then drops the whole gift.
                        infoGiftNotify.setAszFromName(URLDecoder.decode(giftInfo.getName()));
                        UserLiveInRoom user = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(giftInfo.getDestuid());
                        // The receiver's nickname from the room user map takes precedence; the
                        // decoded name sent with the gift is used only when the receiver is not in
                        // the map.
                        infoGiftNotify.setAszDestName(user != null ? user.getUserNickName() : URLDecoder.decode(giftInfo.getDestname()));
                        // The chat line is added only when the effect layer accepts the gift.
                        if (giftEffect.showGift(context, infoGiftNotify)) {
                            String nameFrom = infoGiftNotify.getAszFromName(), nameTo = infoGiftNotify.getAszDestName();
                            String strMsg = String.format(context.getResources().getString(
                                            R.string.shoudao_liwu),
                                    infoGiftNotify.getAiUseCount(), infoGiftNotify.getApszGiftName(), infoGiftNotify.getAiRecvCount());
                            InfoMsg msg = new InfoMsg((byte) -4,
                                    infoGiftNotify.getAi64UserFrom(), infoGiftNotify.getAi64UserTo(),
                                    context.getResources().getString(R.string.talk_to), "", strMsg);
                            msg.setStrNickName(nameFrom);
                            msg.setStrNickNameTo(nameTo);
                            msg.setGiftId(infoGiftNotify.getAiGiftID());
                            UtilLog.e("CHAT_GIFT", "nameFrom=" + nameFrom + "&nameTo=" + nameTo + "&strMsg=" + strMsg + "&giftId=" + infoGiftNotify.getAiGiftID());
                            chatView.addMessage(msg);
                        }
                        String dest_exp = giftInfo.getDest_exp();
                        if (!TextUtils.isEmpty(dest_exp)) {
                            try {
                                // 非数字时抛出异常，不更新
                                Long.valueOf(dest_exp);
                                // Long.valueOf also throws for values outside the long range, so
                                // those are skipped too. The original string, not the parsed
                                // number, is passed on.
                                updateFengcai(dest_exp, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    UtilLog.log("LookRoomFloatWnd", e.toString());
                }
            }
        });
    }

    private final PKManager pkManager;
    private NewUserTypeEvent newUserTypeEvent;

    private DirectionalViewPager directionalViewPager;

    // 调起 web 游戏
    public void switchGameMode(boolean show) {
        if (cocosHelper == null) {
            // Created once on first use and reused on every later call, including after destroy()
            // in the hide branch.
            cocosHelper = new CocosHelper(activityRef.get(), (FrameLayout) findView(R.id.flGame));
        }
        if (show) {
            // An audio room hides the task panel. A video room shows it but hides the connect-mic
            // button.
            if (anchorInfo.isAudioRoom()) {
                findView(R.id.clTask).setVisibility(View.GONE);
            } else {
                findView(R.id.clTask).setVisibility(View.VISIBLE);
                findView(R.id.iv_connect_mic).setVisibility(View.GONE);
            }
            findView(R.id.ivEnterGame).setVisibility(View.GONE);
            if (anchorInfo.isAudioRoom()) {
                findView(R.id.cly_con_mic).setVisibility(View.GONE);
            } else {
                findView(R.id.cly_con_mic).setVisibility(View.VISIBLE);
            }
            findView(R.id.flGame).setVisibility(View.VISIBLE);
            if (bannerImage != null) {
                bannerImage.setVisibility(View.GONE);
            }
            if (gameGuideIcon != null && !AppKernelManager.instance.isGameGuide) {
                gameGuideIcon.setVisibility(View.VISIBLE);
            }
            if (chatView != null) {
                chatView.gameMode = true;
                chatView.gameStyle = true;
            }
            if (bannerImage != null) {
                bannerImage.setSelected(false);
            }
            // The adapter and recycler are built only once. Later calls keep the existing adapter
            // and its listeners.
            if (gameAudioAdapter == null) {
                gameAudioAdapter = new GameAudioMicAdapter();
                gameAudioAdapter.setAllowCloseForAll(false);
                gameAudioAdapter.setAddClickListener(new LookRoomMicAddListener(LookRoomFloatWnd.this));
                gameAudioAdapter.setCloseListener(new LookRoomMicCloseListener(LookRoomFloatWnd.this));
            }
            if (gameAudioRecycler == null) {
                gameAudioRecycler = findView(R.id.rvGameAudio);
                gameAudioRecycler.setLayoutManager(new LinearLayoutManager(activityRef.get(), LinearLayoutManager.VERTICAL, false));
                RecyclerView.ItemAnimator itemAnimator = gameAudioRecycler.getItemAnimator();
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                gameAudioRecycler.setAdapter(gameAudioAdapter);
            }
        } else {
            findView(R.id.ivEnterGame).setVisibility(View.VISIBLE);
            findView(R.id.clTask).setVisibility(View.VISIBLE);
            findView(R.id.flGame).setVisibility(View.GONE);
            if (bannerImage != null) {
                bannerImage.setVisibility(View.GONE);
            }
            if (gameGuideIcon != null) {
                gameGuideIcon.setVisibility(View.GONE);
            }
            // The pending task is removed from flGame before destroy, so it cannot run after the
            // game view is hidden.
            if (pendingRunnable != null) {
                findView(R.id.flGame).removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            cocosHelper.destroy();
        }
    }

    /**
     * Held weakly so this window does not keep the activity alive. Every use here dereferences
     * get() directly, so these methods may only run while the activity still exists.
     */
    private final WeakReference<LookRoomActivity> activityRef;

    private Runnable pendingRunnable;
    private ImageView ivLimitingRoom;
    private final Context context;
    private LiveChatView chatView;
    private ImageView firstRechargeIcon;
    ZhuboInfo.AnchorInfo anchorInfo;
    private IGiftEffect giftEffect;
    private VideoGiftPlayView videoGiftPlayView;
    private DragView dragView;
    private int mode;
    private TextView contributionText;
    private ImageView bgIcon;
    private ImageView sideIcon;
    private LinearLayout bottomBar;
    //持有handlerLookRoom
    public HandlerLookRoom handlerLookRoom = null;
    private UserRecyclerAdapter userAdapter;
    private final List<Map<String, Object>> dataList = new ArrayList<>();
    // 用户列表
    private RoomUserManager roomUserManager;
    public LookToolBarDialog toolBarDialog;
    private long lastClickTime;

    long lastEnterTime = 0;
    private FollowTipPopupWin followTipPopup;
    private boolean countDownActive;
    long endTime = 0;

    public void reloadRoom() {
        hideGiftDialog();
    }

    public void registerMsgBroadcastListener() {
        jniCallBackManager.setMsgBroadcastListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean bOK, Object info) {
                CrsPCHuTongMsgBroadcast msgInfo = (CrsPCHuTongMsgBroadcast) info;
                // Only broadcasts with source 1 are handled; all others are ignored.
                if (msgInfo.getSource() == 1) {
                    // A broadcast with no destination user is shown as addressed to the anchor.
                    if (msgInfo.getDestuid() == 0) {
                        msgInfo.setContent("@" + msgInfo.getAnchorname() + ":" + msgInfo.getContent());
                    }
                    StringBuffer newContent = new StringBuffer();
                    String msg = msgInfo.getContent();
                    ArrayList<Integer> indexs = new ArrayList<>();
                    String secrect_cmds = msgInfo.getMacControl();
                    if (secrect_cmds.contains("|")) {
                        // Only the part after the first "|" is read. It is a ";"-separated list
                        // whose entries start with a hexadecimal position before ":". For example
                        // "1a:x" gives position 26.
                        String[] cmd = secrect_cmds.split("\\|");
                        if (cmd != null && cmd.length > 1) {
                            String[] cmd1 = cmd[1].split(";");
                            for (String s : cmd1) {
                                try {
                                    // An entry whose position is not valid hex is logged and
                                    // dropped; the remaining entries are still applied.
                                    indexs.add(Integer.valueOf(s.split(":")[0], 16));
                                } catch (NumberFormatException e) {
                                    UtilLog.log("LookRoomFloatWnd", e.toString());
                                }
                            }
                            if (indexs.size() > 0) {
                                int index = 0;
                                boolean flag = true;
                                for (int i : indexs) {
                                    // The flag lets only the first accepted index start from -1,
                                    // so a face at position 0 still takes substring(0, 0).
                                    if (index == 0 && flag) {
                                        index = -1;
                                    }
                                    // Each index is a character position in the content that gets
                                    // replaced by the face tip. With content "ab#cd#e" and indexes
                                    // 2 and 5, the result is "ab" + tip + "cd" + tip + "e".
                                    // Indexes must ascend: one at or below the previous one, or
                                    // past the end of the text, is skipped.
                                    if (i <= index || i >= msg.length()) {
                                        continue;
                                    }

                                    newContent.append(msg.substring(index + 1, i) + activityRef.get().getString(R.string.face_tip));
                                    index = i;
                                    flag = false;
                                }
                                // Appends the text after the last replaced position, or the whole
                                // message if no index was accepted.
                                newContent.append(msg.substring(index + 1));
                            }
                        }
                        msgInfo.setContent(newContent.toString());
                    } else {
                        msgInfo.setContent(msg);
                    }
                    UserLiveInRoom user = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(msgInfo.getDestuid());
                    // The message is shown only when the destination user is in the room user map;
                    // otherwise it is dropped.
                    if (user != null) {
                        // Skips adding the prefix when the content already starts with "@nick:",
                        // so the name is not doubled.
                        if (!msgInfo.getContent().startsWith("@" + user.getUserNickName() + ":")) {
                            msgInfo.setContent("@" + user.getUserNickName() + ":" + msgInfo.getContent());

                        }
                        InfoMsg infoMsg = msgInfo.toChatMsg();
                        // Chat type 0 goes into the chat list; every other type is shown as a
                        // super danmu.
                        if (infoMsg.getByChatType() == 0) {
                            chatView.addMessage(infoMsg);
                        } else {
                            danmuContent.showSuperDanmu(msgInfo.toSuperDanmuMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * Returns isPaused, which switchAnchor resets to false.
     */
    public boolean isPkRunning() {
        return isPaused;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busClickLuckBag(EventClickLuckBag clickLuckBag) {
        // The award list opens only after a luck bag result has been stored.
        if (luckBagResult != null) {
            LuckBagAwardListDialog dialog = new LuckBagAwardListDialog(clickLuckBag.getAnchorId(), clickLuckBag.getLuckBagId());
            dialog.show(activityRef.get().getSupportFragmentManager(), "awardList");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busClickRedBag(EventClickRedBag clickRedBag) {
        activityRef.get().mViewModel.openRedBag(clickRedBag.getHbId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busGameSize(WebGameSizeEvent webGameSizeEvent) {
        float size = webGameSizeEvent.getSize();
        int flag = size < 0.0F ? -1 : (size == 0.0F ? 0 : 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busLuckBagEvent(LuckBagEvent luckBagEvent) {
        if (luckBagEvent.getType() == 0) {
            setRoomTipsVisible(true);
        }
    }

    @Override
    public void onTip(int tipType) {
        String tip = activityRef.get().getString(R.string.room_tip_follow);
        InfoMsg msg = new InfoMsg((byte) -2, LogicCenter.getInstance().getAllocUserId(), 0, "", "", tip);
        // Unknown tip types fall through with the follow tip built above. They still post it to
        // chat, without a message type set.
        switch (tipType) {
            case 20:
                tip = activityRef.get().getString(R.string.room_tip_gift);
                msg = new InfoMsg((byte) -2, 0, 0, "", "", tip);
                msg.setType(3);
                break;
            case 10:
                tip = activityRef.get().getString(R.string.room_tip_follow);
                msg = new InfoMsg((byte) -2, LogicCenter.getInstance().getAllocUserId(), 0, "", "", tip);
                msg.setType(2);
                break;
            case 40:
                tip = activityRef.get().getString(R.string.room_tip_chat);
                msg = new InfoMsg((byte) -2, 0, 0, "", "", tip);
                msg.setType(5);
                break;
            case 30:
                tip = activityRef.get().getString(R.string.room_tip_share);
                msg = new InfoMsg((byte) -2, 0, 0, "", "", tip);
                msg.setType(4);
                break;
            // Type 50 never posts a chat line. It auto-clicks the first-recharge icon only outside
            // game rooms, only for new-user types 0 or 3, and not while the web game dialog is
            // showing.
            case 50:
                if (activityRef.get().isGameRoom()) {
                    return;
                }
                if (newUserTypeEvent.getType() == 0 || newUserTypeEvent.getType() == 3) {
                    if (webGameDialog != null && webGameDialog.isVisible()) {
                        return;
                    } else {
                        firstRechargeIcon.performClick();
                    }
                }
                return;
            default:

        }

        // Chat tips are suppressed while the game guide is active.
        if (tipType != 50 && !AppKernelManager.instance.isGameGuide) {
            chatView.addMessage(msg);
        }
    }

    @Override
    public void onOffsetChanged(int offset) {
        anchorFamilyWrap.setOffset(offset);
    }

    public void handleJniEvent(boolean success, Object data) {
        onLoginMessages(success, data);
    }

    boolean isPaused = false;

    @Override
    public void onRangeUpdated(int range, int dx, int dy) {
        // The pager moves by the combined offset, while the root view scrolls vertically by dy
        // only.
        directionalViewPager.scrollTo(range, dx + dy);
        activityRef.get().getRl_look_root().scrollTo(0, dy);
    }

    @Override
    public void switchAnchor(ZhuboInfo.AnchorInfo anchorInfo) {
        // Everything from the previous anchor is torn down before the new anchorInfo is stored
        // below.
        anchorSwitched = true;
        // Resetting the click time keeps the previous room's throttle from blocking the first
        // click in the new one.
        lastClickTime = 0;
        contributionText.setText("");
        dragView.setVisibility(View.GONE);
        findView(R.id.iv_connect_mic).setVisibility(View.GONE);
        activityRef.get().resetConnectMic();
        if (micClickWrap != null) {
            micClickWrap.showMics(-1);
        }
        //删除所有连麦信息
        if (pkManager != null) {
            isPaused = false;
            pkManager.clearPk();
            lastEnterTime = 0;
            endTime = 0;
            micConnected = false;
            // Posts the cleared state so subscribers drop any connect-mic UI from the previous
            // room.
            EventBus.getDefault().post(new EventConnectMic(micConnected));
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        }
        danmuContent.setFilterAward(false);
        if (userAdapter != null) {
            userAdapter.clear();
        }
        if (roomUserManager != null) {
            roomUserManager.reset();
        }
        if (chatView != null) {
            chatView.clearMessages();
        }
        if (giftEffect != null) {
            giftEffect.setPaused(true);
        }
        // Must be assigned before switchMicPanel, which reads the new anchor's room type.
        this.anchorInfo = anchorInfo;
        userAdapter.setKeyword(anchorInfo.anchorCountry);

        if (followTipPopup != null) {
            followTipPopup.release();
            followTipPopup = null;
        }
        overlayView.setVisibility(View.GONE);
        if (cusActLayout != null) {
            cusActLayout.suspendAll();
        }
        if (circleGiftUtil != null) {
            circleGiftUtil.hide();
            // Also clears the static visibility flag shared by all CircleGiftUtil users.
            CircleGiftUtil.visible = false;
        }
        switchMicPanel(this.anchorInfo.isAudioRoom());
        levelUpView.pause();
        if (moreGiftWrap != null) {
            moreGiftWrap.clear();
            // Nulled here, so it has to be created again before use in the new room.
            moreGiftWrap = null;
        }
        if (giftCountDownTimer != null) {
            giftCountDownTimer.forceFinish();
        }
        if (translateUtil != null) {
            translateUtil.stop();
        }
        if (top3EnterControl != null) {
            top3EnterControl.clear();
        }
        getUIPosChangeWrap().restore();
        getActLayout().setHourVisible(false);
        if (roomTipsUtil != null) {
            // Tips restart for the new anchor.
            roomTipsUtil.startTips();
        }
        if (anchorFamilyWrap != null) {
            anchorFamilyWrap.reset();
            anchorFamilyWrap.getTuijianWrap().setProgress(0.0F);
        }
        if (chatView != null) {
            chatView.gameMode = false;
        }
        if (gameAudioRecycler != null) {
            gameAudioRecycler.setVisibility(View.GONE);
            ConstraintLayout layout = findView(R.id.cly_con_mic);
            // The cast requires cly_con_mic to sit inside a RelativeLayout. Its end margin is
            // reset to 10dp for the non-game layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMarginEnd(SizeUtils.dp2px(10f));
            layout.setLayoutParams(layoutParams);
        }
        if (videoGiftPlayView != null) {
            videoGiftPlayView.stopPlayback();
            videoGiftPlayView.releasePlayer();
        }
        View video_view_id = findView(R.id.video_view_list_9mic);
        if (video_view_id != null) {
            video_view_id.setVisibility(View.GONE);
        }

        View rv_mic_info = findView(R.id.rv_mic_info);
        if (rv_mic_info != null) {
            rv_mic_info.setVisibility(View.GONE);
        }

        setMicVisible(false);
        // Room data in the view model is cleared last, after all views have let go of the previous
        // anchor.
        activityRef.get().mViewModel.clearRoomData();
        countDownActive = false;
    }

    @Override
    public void close() {
        // Unregistering right after show() means no bus events reach this window once it is
        // closed.
        show();
        EventBus.getDefault().unregister(this);
        cusActLayout.reset();
        if (circleGiftUtil != null) {
            circleGiftUtil.hide();
        }
        if (imageDownload != null) {
            imageDownload.clearListener();
            // imageDownload and moreGiftWrap are nulled, so a second close skips them. giftDialog
            // is released but kept.
            imageDownload = null;
        }
        if (moreGiftWrap != null) {
            moreGiftWrap.clear();
            moreGiftWrap = null;
        }
        if (giftDialog != null) {
            giftDialog.release();
        }
        if (giftCountDownTimer != null) {
            giftCountDownTimer.forceFinish();
        }
        if (diyGiftDisplay != null) {
            diyGiftDisplay.clearAll();
        }
        if (top3EnterControl != null) {
            top3EnterControl.release();
        }
        if (coinLayout != null) {
            coinLayout.cancelAll();
        }
    }
}
