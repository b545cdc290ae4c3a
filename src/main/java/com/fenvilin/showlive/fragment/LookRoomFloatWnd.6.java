package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;
import com.fenvilin.showlive.manager.NobleEffectManager;
import com.fenvilin.showlive.model.result.GameGResult;
import com.fenvilin.showlive.model.result.LuckBagInfoResult;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.LevelUpLinear;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.PeriscopeLayout;
import com.fenvilin.showlive.ui.RedBagMainDialog;
import com.fenvilin.showlive.ui.RedBagRainDialog;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.UserFollow;
import com.fenvilin.showlive.util.ZhiBoPopupWindows;
import com.fenvilin.showlive.widget.DirectionalViewPager;
import com.fenvilin.showlive.widget.DragView;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.brirovio.sina.libcommon.crs.CatatanRS;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLikeNotify;
import com.brirovio.sina.libcommon.crs.CrsMsgNotify;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.SuperUtilRS;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.crs.hourlist.CrsRankUpdate;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.mmkv.MMKV;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;

import ru.oleg543.utils.Window;
import norvitec.info.UserLiveInRoom;

/**
 * Room window for a viewer. It ties native room callbacks, the chat view, gift and noble effects,
 * the memo overlay and the popup dialog to one weakly held LookRoomActivity.
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements android.view.View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {
    private static boolean staticFlag;
    private final RoomTipsUtil roomTipsUtil;
    private GiftCountDownTimer giftCountDownTimer;

    private final GiftOtherUtil giftOtherUtil;
    private int counter;
    boolean flag;
    private LevelUpLinear levelUpView;
    private TextView countText2;
    private ImageView closeButton2;
    private DragView dragView;

    private AudioLayoutManager audioLayoutManager;
    private RoomUserManager roomUserManager;
    private CircleGiftUtil circleGiftUtil;
    private String anchorName;
    private String anchorName2;
    private RoomChongWebDialog.AgentSale agentSale;
    private final RecyclerView audioRecycler;
    private final ViewDanmuContent danmuContent;
    private float coordinateScale;
    private final UIPosChangeWrap uiPosChangeWrap;
    private final Context context;
    /**
     * 当前主播信息
     */
    ZhuboInfo.AnchorInfo anchorInfo;
    private UserRecyclerAdapter userAdapter;
    private final ViewGroup rootView;
    private int layoutState;

    //提示加关注引导
    private FollowTipPopupWin followTipPopup;
    //当前引导视图管理类
    private UserGuideWrap userGuideWrap;

    private long anchorId;
    private long lastTime;
    private boolean enterFlag;
    /**
     * 倒计时状态标志
     */
    private boolean countDownActive;
    /**
     * 倒计时是否显示中
     */
    private boolean connectPending;

    long lastEnterTime = 0L;

    long endTime = 0L;

    private Animatable loadingAnimation;

    private VideoGiftPlayView videoGiftPlayView;

    private RedBagMainDialog redBagMainDialog;
    private RedBagRainDialog redBagRainDialog;

    private DIYGiftDisplayWrap diyGiftDisplayWrap;
    private Dialog dialog;
    private ImageView identityBadge;
    private ImageView ivLimitingRoom;
    private SimpleDraweeView avatarView;
    private GiftDialog giftDialog;
    private DirectionalViewPager directionalViewPager;
    private PeriscopeLayout periscopeLayout;
    private LiveChatView chatView;
    private ConstraintLayout constraintRoot;
    public TextView roomIdText;
    private View contentLayout;
    private View panelView;
    private UserInfo userInfo;
    public HandlerLookRoom handlerLookRoom = null;

    /**
     * Holds the window only weakly, so a pending follow query does not keep a closed room window
     * alive. The anchor kept here is the one the query was started for, not whatever the window
     * shows later.
     */
    private static class UserIsFollowedCallBack implements Contants.ICallBack {
        WeakReference<LookRoomFloatWnd> wndRef;
        ZhuboInfo.AnchorInfo anchorInfo;

        public UserIsFollowedCallBack(WeakReference<LookRoomFloatWnd> wndRef, ZhuboInfo.AnchorInfo anchorInfo) {
            this.wndRef = wndRef;
            this.anchorInfo = anchorInfo;
        }

        @Override
        public void OnCallback(Object o) {
            // 只处理仍是当前主播的关注结果
            if (wndRef.get() != null && anchorInfo.id == wndRef.get().anchorInfo.id) {
                wndRef.get().handleFollowTip((Object[]) o, anchorInfo);
            }
        }
    }

    /**
     * Adds a chat line only for gifts sent to the current user by someone else. The gift must cost
     * at least 200000 or come in a pack of at least 199. For example, a price of 150000 with a
     * count of 199 still qualifies, because either condition is enough. A null notice is ignored.
     */
    private void showGiftNotice(InfoGiftNotify info) {
        if (info == null)
            return;

        long userId = AppKernelManager.instance.getAiUserId();
        if (info.getAi64UserFrom() != userId && info.getAi64UserTo() == userId) {
            int giftId = info.getAiGiftID();
            ZhiboGift giftInfo = GiftMananger.getInstance().getGiftById(giftId);
            if ((giftInfo != null && giftInfo.getGift_price() >= 200 * 1000) || info.getAiPackUseNum() >= 199) {
                // The sender name arrives URL-encoded and is decoded before formatting. The format
                // arguments are, in order: decoded name, pack count, gift name.
                String str = String.format(activityRef.get().getString(R.string.room_gift_you_msg), new String(URLDecoder.decode(info.getAszFromName())), info.getAiPackUseNum(), info.getApszGiftName());
                InfoMsg msg;
                chatView.addMessage(msg = new InfoMsg((byte) -2, 0L, 0L, "", "", str));
            }
        }
    }

    /**
     * 显示或隐藏 audioRecycler
     */
    private void setRecyclerVisible(boolean b) {
        if (b) {
            audioRecycler.setVisibility(View.VISIBLE);
        } else {
            audioRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is shown while a video gift is playing, or for levels above 5. Level 5 and below
     * loads the entry effect and queues a noble danmu.
     */
    private void showNobleBroadcast(IdentityInfo info) {
        //广播消息
        if (info == null)
            return;

        if (!videoGiftPlayView.isPlaying()) {
            int level = info.getMiLevel();
            if (level > 5) {
                return;
            }
            loadNobleEffect(level);  //加载贵族进场效果

            CrsSuperDanmuBroadcast danmu = CrsSuperDanmuBroadcast.createNoble(info);

            danmuContent.addDanmu(danmu);
        }
    }

    /**
     * 关闭红包相关对话框
     */
    private void dismissDialogs() {
        // The main red bag dialog stays referenced for reuse. The rain dialog is also destroyed
        // and cleared, so a later show must build a new one.
        if (redBagMainDialog != null) {
            redBagMainDialog.y();
        }

        if (redBagRainDialog != null) {
            redBagRainDialog.y();
            redBagRainDialog.onDestroyView();
            redBagRainDialog = null;
        }
    }

    private int mode;

    @Override
    public void setMicEnabled(boolean enabled) {

        ZhuboInfo.AnchorInfo info = activityRef.get().getDownAnchor();
        directionalViewPager.setCanScrollTop(info != null);
        info = activityRef.get().getUpAnchor();
        directionalViewPager.setCanScrollBottom(info != null);
    }

    <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void setCountDown(TextView view, LookRoomViewModel.CountDownState state) {
        updateCountDown(view, state);
    }

    /**
     * A finished state hides the countdown and clears both flags. Any other state sets only
     * connectPending, leaves countDownActive as it is, and replays the follow animation on every
     * update.
     */
    private void updateCountDown(TextView textView, LookRoomViewModel.CountDownState countDownState) {
        if (countDownState.isFinish()) {
            constraintRoot.setVisibility(View.GONE);
            countDownActive = connectPending = false;
        } else {
            connectPending = true;
            constraintRoot.setVisibility(View.VISIBLE);
            playFollowAnimation();
            textView.setText(countDownState.getTime());
        }
    }

    private Gson gson;

    public void initListeners() {
        registerChatListener();
        registerGiftListener();
        registerUserCountListener();
    }

    @Override
    public void showAnchor(ZhuboInfo.AnchorInfo info) {
        // Overwritten below with the anchor's name, so the app name only holds while the avatar
        // and user card are set.
        anchorName2 = AppUtils.getAppName(context);

        anchorId = info.id;

        //主播头像
        String avatarUrl = BitmapUtil.getAvatarUrl(info.id, info.phid);
        LogicCenter.getInstance().setRoomPassword(avatarUrl);

        // A phid of 1 shows the local placeholder instead of loading the URL.
        if (info.phid == 1) {
            GlideUtils.loadResWithOptions(avatarView, R.mipmap.avatar_lose, true);
        } else {
            GlideUtils.loadUrlWithOptions(avatarView, avatarUrl, true);
        }

        TextViewEx nameView = findView(R.id.tv_zhibo_zhu_name);
        showUserCard(info.id);
        anchorName2 = info.name;

        String n = null;
        // The name arrives URL-encoded as UTF-8; if decoding is unsupported, the raw name is
        // shown.
        try {
            n = URLDecoder.decode(info.name, "utf-8");
            nameView.setText(n);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            nameView.setText(info.name);
        }

        anchorName = info.name;

        // Passes a weak reference so the follow query cannot hold this window after the room
        // closes.
        UserFollow.isFollowing(activityRef.get(), info.id, new UserIsFollowedCallBack(new WeakReference<>(this), info));

        Drawable drawable = GuizuUtil.getInstance(context).getLevelDrawable(info.nobility);
        if (drawable != null) {
            identityBadge.setVisibility(View.VISIBLE);
            identityBadge.setBackground(drawable);
        } else {
            identityBadge.setVisibility(View.GONE);
        }

        // This reads the anchorInfo field, not the info parameter, so the field must be set before
        // showAnchor runs.
        if (anchorInfo.isLimitingRoom()) {
            ivLimitingRoom.setVisibility(View.VISIBLE);
            ivLimitingRoom.setImageResource(R.drawable.ic_limiting_room_logo);
        } else {
            ivLimitingRoom.setVisibility(View.GONE);
        }
    }

    public void showLuckBag(LuckBagInfoResult luckBagShowInfo) {
        showLuckBagDialog(luckBagShowInfo);
    }

    private ViewStub guideStub;

    @Override
    public void addViewToWindow(View contentView) {
        // Read with a default of false, so the guide appears only if the key was stored as true
        // earlier. It is written back as false so the guide shows once.
        boolean isFisrt = MMKV.l().c("LOOK_ROOM_FIRST", false);
        if (isFisrt) {
            ViewStub viewStub = panelView.findViewById(R.id.iv_guide);
            viewStub.setVisibility(View.VISIBLE);
            RelativeLayout guideLayerLayout = (RelativeLayout) panelView.findViewById(R.id.iv_guide_ex);

            userGuideWrap = new UserGuideWrap(guideLayerLayout, directionalViewPager, this);

            loadAnchor(1);
            giftDialog.enableGuideStep();
            MMKV.l().r("LOOK_ROOM_FIRST", false);
        }
        // The dialog is built once and reused; later calls only show it again.
        if (dialog == null) {
            int functionlayer = GuizuUtil.getInstance(activityRef.get()).getMaxManageLevel(AppKernelManager.instance.getManage());
            Log.i("LookRoomFloatWnd", "show functionlayer: " + functionlayer);
            // The secure flag is set for every manage level except 240. The same condition is
            // passed to the popup as its first argument.
            if (functionlayer != 240) {
                Window.setFlags(activityRef.get().getWindow(), WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            dialog = ZhiBoPopupWindows.show(functionlayer != 240, panelView, contentView, new ZhiBoPopupWindows.IListener() {
                @Override
                public boolean onBack() {
                    if (AppKernelManager.instance.isGameGuide) {
                        return true;
                    }

                    if (chatView.isInputShowing()) {
                        chatView.hideInput();
                        return true;
                    }

                    if (cocosHelper != null) {
                        cocosHelper.destroy();
                    }

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    activityRef.get().finish();
                    return true;
                }


            }, false);
        } else {
            dialog.show();
        }

    }

    public AudioLayoutManager getAudioLayoutManager() {
        return audioLayoutManager;
    }

    @Override
    public void showUserCard(long uid) {
        //靓号用户显示靓号，否则显示 id
        UserLiveInRoom user = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(uid);
        if (user != null && user.isLiangHao()) {
            IdentityInfo identityInfo = GuizuUtil.getInstance(activityRef.get()).findType64Identity(user.getIdentitys());
            if (identityInfo != null) {
                roomIdText.setText("@" + identityInfo.miExData);
            } else {
                roomIdText.setText("@" + uid);
            }
        } else {
            roomIdText.setText("@" + uid);
        }

        //自己靓号
        if (userInfo != null) {
            IdentityInfo info = GuizuUtil.getInstance(activityRef.get()).findType64Identity(userInfo.data.identity);
            if (info != null) {
                roomIdText.setText("@" + info.miExData);
            }
        }
    }

    public void registerLikeListener() {
        // Every like notification adds a heart. A chat line is added only when UserLikeInfo
        // reports that this uid has not liked before.
        LogicCenter.getInstance().getCallBackManager().register(5645, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CrsLikeNotify crsLike = (CrsLikeNotify) obj;
                if (periscopeLayout != null) {
                    periscopeLayout.addHeart();
                }

                long uidL = crsLike.getUid();
                boolean b = UserLikeInfo.getInst().isHasLike(uidL);

                if (!b) {
                    InfoMsg infoMsg = new InfoMsg((byte) -3, uidL, 0L, "", "", context.getResources().getString(R.string.dianliang));
                    infoMsg.setStrNickName(crsLike.getName());
                    chatView.addMessage(infoMsg);
                }
            }
        });
    }

    public void registerChatMsgListener() {
        LogicCenter.getInstance().getCallBackManager().register(5689, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CrsMsgNotify crsMsgNotify = (CrsMsgNotify) obj;
                // Only chat messages reach the chat view; other notifications are dropped.
                if (crsMsgNotify.isChatMsg()) {
                    InfoMsg infoMsg;
                    chatView.addMessage(infoMsg = new InfoMsg((byte) -2, 0L, 0L, "", "", crsMsgNotify.getReason()));
                }
            }
        });
    }

    public void registerOperatedListener() {
        // A kicked user gets a chat line and is removed from the chat view's user list.
        roomNotifyHelper.registerKickListener(new JNICallBackManager.IJNIListner() {

            @Override
            public void onMessage(boolean input, Object obj) {
                CrsOperated operated = (CrsOperated) obj;
                chatView.addMessage(new InfoMsg((byte) -2, 0L, 0L, "", "", operated.getName() + MyApp.application.getResources().getString(R.string.beiti1)));
                chatView.removeUser(operated.getUid());
            }
        });

    }

    public void registerTipToast() {
        roomNotifyHelper.registerTipListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                String msg = (String) obj;

                LiveUIUtils.showShortToast(MyApp.application, msg);
            }
        });
    }

    public void registerTipToastSecond() {
        roomNotifyHelper.registerSecondTipListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                String msg = (String) obj;
                LiveUIUtils.showShortToast(MyApp.application, msg);
            }
        });
    }

    public void registerSuperUtilListener() {
        LogicCenter.getInstance().getCallBackManager().register(5695, new JNICallBackManager.IJNIListner() {

            @Override
            public void onMessage(boolean input, Object obj) {

                UtilLog.e("superutil_ip", obj.toString());
                SuperUtilRS superUtilRS = (SuperUtilRS) obj;

                try {
                    int type = superUtilRS.getType();
                    // Only types 2, 4 and 7 are forwarded on the EventBus; others are dropped.
                    // Exceptions here are logged, not rethrown.
                    switch (type) {
                        case 2:
                        case 4:
                        case 7:
                            EventBus.getDefault().post(superUtilRS);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    UtilLog.e("Super", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    public void registerMemoListener() {
        LogicCenter.getInstance().getCallBackManager().register(5801, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CatatanRS memoRS = (CatatanRS) obj;
                if (memoRS != null) {
                    // Type 0 clears the memo and hides it. Other types update the text only when
                    // it differs, and make the view visible.
                    if (memoRS.getType() == 0) {
                        countText2.setText("");
                        dragView.setVisibility(View.GONE);
                    } else {
                        if (!countText2.getText().toString().equals(memoRS.getMemoContent())) {
                            countText2.setText(memoRS.getMemoContent());
                        }
                        if (dragView.getVisibility() != View.VISIBLE) {
                            dragView.setVisibility(View.VISIBLE);
                        }

                        // The position moves only when the right coordinate is 1; otherwise the
                        // view keeps its current place. Coordinates are scaled by coordinateScale.
                        if (memoRS.getRightCoordinate() == 1) {
                            dragView.setY(memoRS.getUpperCoordinate() * coordinateScale);
                            // A left coordinate of 360 right-aligns the memo: x is the screen
                            // width minus the measured width. For example, 1080 - 300 = 780.
                            if (memoRS.getLeftCoordinate() == 360){
                                int screenwidth = activityRef.get().getWindowManager().getDefaultDisplay().getWidth();
                                // Measured here because the view may only just have become visible
                                // and has no laid-out width yet.
                                dragView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                int linewidth = dragView.getMeasuredWidth();
                                dragView.setX(screenwidth - linewidth);
                            }else {
                                dragView.setX(memoRS.getLeftCoordinate() * coordinateScale);
                            }
                        }
                    }
                }
            }
        });
    }

    public void registerRankListeners() {
        LogicCenter.getInstance().getCallBackManager().register(5641, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CrsNo1Anchor anchor = (CrsNo1Anchor) obj;
                EventBus.getDefault().post(anchor);
            }

        });
        LogicCenter.getInstance().getCallBackManager().register(5685, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CrsCurPos anchor = (CrsCurPos) obj;
                EventBus.getDefault().post(anchor);
            }

        });

        LogicCenter.getInstance().getCallBackManager().register(5696, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CrsRankUpdate crsRankUpdate = (CrsRankUpdate) obj;
                // All ranks are reset first, so users missing from the new list drop to 0. Each
                // listed user still in the room then gets the new rank and is refreshed in both
                // the adapter and the room manager. A null list leaves ranks unchanged.
                if (crsRankUpdate.getLstRank() != null) {
                    resetConsumeRank();
                    for (CrsRankUpdate.Rank rank : crsRankUpdate.getLstRank()) {
                        UserLiveInRoom user = (UserLiveInRoom) AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(rank.getUid());
                        if (user != null) {
                            user.setConsumerank(rank.getRank());

                            userAdapter.refreshUser(user.getUserId());
                            roomUserManager.updateRoomUser(user);
                        }
                    }
                }
            }

        });

    }

    /**
     * Only users with a rank above 0 are touched, so unchanged rows are not refreshed. Any
     * exception is swallowed, which can leave the reset partly done.
     */
    private void resetConsumeRank() {
        try {
            Set<Map.Entry<Long, UserLiveInRoom>> set = AppKernelManager.instance.getInfoRoom().getUserLiveMap().entrySet();
            for (Map.Entry<Long, UserLiveInRoom> entry : set) {
                UserLiveInRoom user = entry.getValue();
                if (user.getConsumerank() > 0) {
                    user.setConsumerank(0);

                    userAdapter.refreshUser(user.getUserId());
                    roomUserManager.updateRoomUser(user);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 持有LookRoomActivity的弱引用
     */
    private final WeakReference<LookRoomActivity> activityRef;


    private CocosHelper cocosHelper;
    /**
     * Switches to the first game room when one is given; otherwise closes the page.
     */
    private void handleGameResult(GameGResult gameInfo) {
        //有游戏房间则切换过去，否则关闭页面
        if (gameInfo.getData().getFirst_game_room() != null) {
            activityRef.get().switchRoom(gameInfo.getData().getFirst_game_room(), true);
        } else {
            activityRef.get().finish();
        }
    }

    /**
     * Does nothing when there is no video view. The mask is placed on the left and the clip path
     * comes from NobleEffectManager for the level.
     */
    private void playNobleEffect(int level) {
        if (videoGiftPlayView == null)
            return;

        videoGiftPlayView.setVisibility(View.VISIBLE);
        videoGiftPlayView.setVideoMaskIsLeft(true);
        videoGiftPlayView.setVideoPath(NobleEffectManager.getInstance().getPath(level));
        videoGiftPlayView.start();
    }

    private void handleLikeClick() {
        UserLiveInRoom user = AppKernelManager.instance.getInfoRoom().getUserLiveMap().get(AppKernelManager.instance.getAiUserId());

        // Users with a manage level above 80 who are not shown cannot like.
        if (user != null && user.getMiManageLevel() > 80 && !user.isShow()) {
            return;
        }

        // A like is sent only when the periscope layout allows it; otherwise only a local heart is
        // added.
        if (periscopeLayout.shouldSendLike()) {
            LogicCenter.getInstance().getJniAdapter().sendLike();
        } else {
            periscopeLayout.addHeart();
        }
    }

    @Override
    public void showLevelChange(CrsLevelChangeNotify change) {
        // The level-up view is updated before the stored user level is refreshed.
        levelUpView.onUserLevelUpdate(change);
        refreshUserLevel(change);
    }

    public RecyclerView getRecyclerView() {
        return audioRecycler;
    }

    public void onSendGiftState(LookRoomViewModel.SendGiftState state) {
        showSendGiftResult(state);
    }

}
