package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.fenvilin.showlive.adapter.RankBannerAdapter;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.anim.FengCaiAni;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.GuestTipsEvent;
import com.fenvilin.showlive.eventbus.NewUserTypeEvent;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.model.result.LuckBagSendResult;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.GiftNo1Util;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.ui.LevelUpLinear;
import com.fenvilin.showlive.ui.LimitingRoomGiftWrap;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.PeriscopeLayout;
import com.fenvilin.showlive.ui.RedBagMainDialog;
import com.fenvilin.showlive.ui.RedBagRainDialog;
import com.fenvilin.showlive.ui.ScrollerFrameLayout;
import com.fenvilin.showlive.ui.SystemNoteViewControl;
import com.fenvilin.showlive.ui.TicketRoomGiftWrap;
import com.fenvilin.showlive.ui.Top3EnterViewControl;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.ui.ViewDanmuContent;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.ui.WebHuoDongBannerWrap;
import com.fenvilin.showlive.util.StretchLayoutUtil;
import com.fenvilin.showlive.util.UserFollow;
import com.fenvilin.showlive.widget.DirectionalViewPager;
import com.fenvilin.showlive.widget.DragView;
import com.fenvilin.showlive.widget.NoScrollViewPager;
import com.fenvilin.showlive.widget.ScrollLayoutUpgradeView;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.draromex.widget.layout.CoinLayout;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import norvitec.info.UserLiveInRoom;

public class LookRoomFloatWnd extends BaseRoomFloatWnd
        implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {

    private static boolean useGameBanner;
    private int roomMode;
    private ImageView anchorImageView1;
    private Animatable loadingAnimatable;
    private ImageView anchorImageView2;
    private Gson gson;
    private LinearLayout anchorTitleLayout;
    private GiftCountDownTimer giftCountDownTimer;
    private RelativeLayout headerLayout;
    private DIYGiftDisplayWrap diyGiftDisplay;
    private View anchorView;
    private int layoutState;
    private TranslateUtil translateUtil;
    private LinearLayout contributionLayout;
    private CusActLayout cusActLayout;
    private LevelUpLinear levelUpView;
    private ImageView gameGuideIcon;
    private Dialog dialog;
    private RelativeLayout levelUpLayout;
    private boolean isFollowing;
    private LinearLayout llTopInfo;
    private LinearLayout bottomBar;
    private ImageView competitionBtn;
    private RelativeLayout connectMicLayout;
    private RelativeLayout bonus500Layout;
    private TicketRoomGiftWrap ticketGiftWrap;
    private LinearLayout bottomLayout;
    private LimitingRoomGiftWrap limitingGiftWrap;
    private LinearLayout bottomLayout2;
    private FrameLayout redRainLayout;
    private VideoGiftPlayView videoGiftPlayView;
    private SimpleDraweeView avatarView;
    private ImageView ivBack;
    private ZhiboGift currentGift;
    private ImageView closeIcon;
    private View overlayView;
    private GiftDialog giftDialog;
    private DirectionalViewPager directionalViewPager;
    private TextView anchorText;
    private ViewStub guideStub;
    private ImageView ivSendGift;
    private View bottomPanel;
    private ImageView identityBadge;
    private PeriscopeLayout periscopeLayout;
    private View panelView;
    private LiveChatView chatView;
    private ConstraintLayout constraintRoot;
    private RecyclerView peopleRecycler;
    private WebGameDialog webGameDialog;
    private UserRecyclerAdapter userAdapter;
    private LuckBagSendResult luckBagSendResult;
    private SystemNoteViewControl systemNoteControl;
    private Top3EnterViewControl top3EnterControl;
    private ViewStub systemNoteStub;
    private ArrayList bannerList;
    private ViewStub enterStub;
    private RankBannerAdapter rankBannerAdapter;
    private ViewStub coinViewStub;
    private RecyclerView gameMicRecycler;
    private ViewStub contentStub;
    private GameAudioMicAdapter gameAudioMicAdapter;
    private CoinLayout coinLayout;
    private PopupWindow popupWindow;
    public TextView roomIdText;
    private ImageView ivRoomTips;
    public LookToolBarDialog toolBarDialog;
    private RecyclerView chatMsgList;
    private LinearLayout bottomLayout3;
    private Banner bannerView;
    private ImageView bgIcon;
    private RelativeLayout newLiveRoom;
    boolean micConnected;
    private ImageView newUserClose;
    private CocosHelper cocosHelper;
    private RedBagMainDialog redBagMainDialog;
    private RedBagRainDialog redBagRainDialog;
    private Animation animation;
    private Animation animFade;
    private NewUserTypeEvent newUserTypeEvent;
    private Animation animSlide;
    private AudioLayoutManager audioLayoutManager;
    private Animation animOut;
    private AudioRecyclerAdapter audioAdapter;
    private UserPopupWnd userPopupWnd;
    private ScrollLayoutUpgradeView upgradeView;
    private ImageDownload imageDownload;
    private IGiftEffect giftEffect;
    private ImageView ivLimitingRoom;
    private CircleGiftUtil circleGiftUtil;
    private ImageView ivMore;
    private ImageView ivHeadBg;
    private LinearLayout llConnectMic;
    private AnchorFamilyWrap anchorFamilyWrap;
    private ScrollerFrameLayout scrollerLayout;
    private TextView countText;
    private FollowTipPopupWin followTipPopup;
    private TextView gifCountTxt;
    private View inLevelUpView;
    private UserGuideWrap userGuideWrap;
    private View loadingView;
    private LinearLayout chatContainer;
    private String anchorName2;
    private View topView;
    private LinearLayout bottomLayout1;
    private MicClickViewWrap micClickViewWrap;
    private ImageView ivSideIcon;
    private int counter;
    private StretchLayoutUtil stretchLayoutUtil;
    public HandlerLookRoom handlerLookRoom = null;
    boolean isPaused = false;
    boolean anchorLeft = false;
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    long lastEnterTime = 0L;
    long endTime = 0L;
    private final List<Map<String, Object>> dataList = new ArrayList<>();
    private final List<View> pagerViews = new ArrayList<>(2);
    private final List<View> roomPagerViews = new ArrayList<>(3);
    private final int defaultTabIndex;
    private boolean roomPagerShown;
    private final PagerAdapter firstPageAdapter;
    private final PagerAdapter roomPageAdapter;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    private String extraInfo;
    private UserInfo selectedUser;
    private long lastClickTime;
    private boolean firstShow;
    private FengCaiAni fengCaiAnim;
    private RoomChongWebDialog.AgentSale agentSale;
    private String[] tipTexts;
    private long lastTipTime;
    private float touchDownY;
    private boolean isLuckBagShown;
    private Runnable pendingRunnable;
    private boolean newUserShown;
    private long newUserTime;
    private boolean isReleased;
    ZhuboInfo.AnchorInfo anchorInfo;
    private final WeakReference<LookRoomActivity> activityRef;
    private final Context context;
    private final boolean isFloatMode;
    private final ViewGroup rootView;
    private final ViewGroup pagerRoot;
    private final NoScrollViewPager viewPager;
    private final RecyclerView audioMicRecycler;
    private RecyclerView micRecycler;
    private float density;
    private final GiftOtherUtil giftOtherUtil;
    private final ViewDanmuContent danmuContent;
    private final PKManager pkManager;
    private RoomUserManager roomUserManager;
    private MoreGiftWrap moreGiftWrap;
    private final UIPosChangeWrap uiPosChangeWrap;
    private TextView countText2;
    private DragView dragView;
    private final RoomTipsUtil roomTipsUtil;

    public LookRoomFloatWnd(LookRoomActivity obj, ZhuboInfo.AnchorInfo info) {
        defaultTabIndex = 0;
        roomPagerShown = false;
        firstPageAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This removes the object that instantiateItem returned rather than looking it up
                // by position, so it stays correct after pagerViews has changed.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return LookRoomFloatWnd.this.pagerViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged(). This is needed because onPageSelected can shrink
                // pagerViews, and kept pages would then point at stale indexes.
                return -2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same View instance is added each time. A view can have only one parent, so
                // it must have been removed by destroyItem before it comes back.
                container.addView(LookRoomFloatWnd.this.pagerViews.get(position));
                return LookRoomFloatWnd.this.pagerViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        roomPageAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Unlike the first adapter, this removes by index into roomPagerViews. The
                // position must still refer to the same view, and there is no getItemPosition
                // override, so the default keeps pages as they are on data changes.
                container.removeView(LookRoomFloatWnd.this.roomPagerViews.get(position));
            }

            @Override
            public int getCount() {
                return LookRoomFloatWnd.this.roomPagerViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(LookRoomFloatWnd.this.roomPagerViews.get(position));
                return LookRoomFloatWnd.this.roomPagerViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            int scrollState = 0;

            // Moves the anchor family panel along with the pager scroll.
            private void syncCocosOffset(float offsetPx) {
                if (LookRoomFloatWnd.this.anchorFamilyWrap != null
                        && LookRoomFloatWnd.this.anchorFamilyWrap.getFamilyView() != null) {
                    LookRoomFloatWnd.this.anchorFamilyWrap.getFamilyView().onPageScroll((int) offsetPx);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                UtilLog.e("LookRoomFloatWnd", "state" + state);
                this.scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // activityRef.get() may return null once the activity is collected. The empty
                // catch absorbs that, and any failure in the Cocos wrap, so a scroll frame is
                // simply skipped.
                try {
                    float cocosOffset;
                    if (position == 0) {
                        // This maps pager scroll to the Cocos layer, running from -screenWidth up
                        // to +screenWidth. From page 0 toward 1 on a 1080 px screen, an offset of
                        // 300 px gives 300 - 1080 = -780. On page 1 the pixels are passed through
                        // as they are, on page 2 the layer is pinned at screenWidth, and other
                        // positions return without syncing.
                        cocosOffset = positionOffsetPixels - LiveUIUtils.getScreenWidth(LookRoomFloatWnd.this.activityRef.get());
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo((int) cocosOffset, 0);
                    } else if (position == 1) {
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo(positionOffsetPixels, 0);
                        cocosOffset = positionOffsetPixels;
                    } else {
                        if (position != 2) {
                            return;
                        }
                        int screenWidth = LiveUIUtils.getScreenWidth(LookRoomFloatWnd.this.activityRef.get());
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo(screenWidth, 0);
                        cocosOffset = screenWidth;
                    }
                    syncCocosOffset(cocosOffset);
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the empty page and page 1 is the room page. In game rooms (gameId > 0)
                // the game video is switched on for the empty page and off for the room page.
                if (position == 0) {
                    if (LookRoomFloatWnd.this.activityRef.get().getmCurAnchordata().gameId > 0) {
                        LookRoomFloatWnd.this.activityRef.get().changeGameRoomVideo(true);
                    }
                } else if (position == 1) {
                    if (LookRoomFloatWnd.this.activityRef.get().getmCurAnchordata().gameId > 0) {
                        LookRoomFloatWnd.this.activityRef.get().changeGameRoomVideo(false);
                    }
                    try {
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo(0, 0);
                        // This removes a third page if one was added. With only the two pages
                        // added in the constructor the call throws, the catch below takes it, and
                        // notifyDataSetChanged() is skipped.
                        LookRoomFloatWnd.this.pagerViews.remove(2);
                        LookRoomFloatWnd.this.firstPageAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    LookRoomFloatWnd.this.activityRef.get().showBgUserId(position == 0);
                    // followTipPopup is set to null after a successful follow. From then on this
                    // call throws and lands in the catch, which also skips nothing else because it
                    // is last.
                    LookRoomFloatWnd.this.followTipPopup.setTipVisible(position == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        extraInfo = "";
        selectedUser = null;
        lastClickTime = 0L;
        firstShow = true;
        fengCaiAnim = null;
        agentSale = null;
        // This holds five tip strings and stays empty until filled elsewhere.
        tipTexts = new String[5];
        lastTipTime = 0L;
        touchDownY = 0.0F;
        isLuckBagShown = false;
        pendingRunnable = null;
        newUserShown = false;
        newUserTime = 0L;
        isReleased = false;
        this.anchorInfo = info;
        // The activity is held weakly so this window does not keep it alive. Long-lived lookups
        // use the application context instead.
        activityRef = new WeakReference<>(obj);
        context = obj.getApplicationContext();
        isFloatMode = true;
        // Both views are inflated unattached and given no parent. The pager adapter adds rootView
        // to the pager as page 1.
        rootView = (ViewGroup) LayoutInflater.from(obj).inflate(R.layout.zhibo_lookroom_fragment, null, false);
        pagerRoot = (ViewGroup) LayoutInflater.from(obj).inflate(R.layout.zhibo_room_viewpager, null, false);
        viewPager = (NoScrollViewPager) pagerRoot.findViewById(R.id.cp_content);
        View emptyView = LayoutInflater.from(obj).inflate(R.layout.zhibo_emtpy_view, null, false);
        audioMicRecycler = (RecyclerView) findView(R.id.audio_mic_ui_wind);
        micRecycler = (RecyclerView) findView(R.id.rv_mic_info);
        initEmptyView(emptyView);
        // Order sets page indexes: the empty view is page 0 and the room is page 1. The adapter
        // must be set before setCurrentItem(1), so the room opens first and swiping reveals the
        // empty page.
        pagerViews.add(emptyView);
        pagerViews.add(rootView);
        viewPager.setAdapter(firstPageAdapter);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        setupViewPager(obj);
        initViews();
        initAnimations();
        hideFloat();
        initDrawerLayout();
        pause();
        handlerLookRoom = obj.getMhandler();
        density = obj.getResources().getDisplayMetrics().density;
        GiftNo1Util giftNo1Util = new GiftNo1Util((ViewStub) findView(R.id.vs_gift_bi_note));
        giftOtherUtil = new GiftOtherUtil((ViewStub) findView(R.id.vs_gift_bi_note_other));
        activityRef.get().initBigGift(giftNo1Util, giftOtherUtil, (FrameLayout) findView(R.id.flBigGift));
        danmuContent = new ViewDanmuContent(activityRef.get(), (RelativeLayout) findView(R.id.fl_biggift_all), info.anchorCountry);
        ViewStub stub = (ViewStub) findView(R.id.look_pk_view);
        // A ViewStub hands its layout params to the view it inflates, so the margins must be set
        // before PKManager inflates these stubs. With a 72 px status bar at density 3, the 85 dp
        // case gives 72 + 255 = 327 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stub.getLayoutParams();
        layoutParams.topMargin = AppUtils.getStatusBarHeight(activityRef.get())
                + Contants.dip2px(activityRef.get(), AppUtils.isLongScreen(activityRef.get()) ? 90.0F : 85.0F);
        stub.setLayoutParams(layoutParams);
        ViewStub stub1 = (ViewStub) findView(R.id.look_pk_animation);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) stub1.getLayoutParams();
        layoutParams1.topMargin = AppUtils.getStatusBarHeight(activityRef.get())
                + Contants.dip2px(activityRef.get(), AppUtils.isLongScreen(activityRef.get()) ? 114.0F : 109.0F);
        stub1.setLayoutParams(layoutParams1);
        ViewStub stub2 = (ViewStub) findView(R.id.look_pk_buttom_time);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) stub2.getLayoutParams();
        // The condition is inverted here but the values are swapped too, so this matches the
        // look_pk_animation margin: 114 dp on long screens, 109 dp otherwise.
        layoutParams2.topMargin = AppUtils.getStatusBarHeight(activityRef.get())
                + Contants.dip2px(activityRef.get(), !AppUtils.isLongScreen(activityRef.get()) ? 109.0F : 114.0F);
        stub2.setLayoutParams(layoutParams2);
        pkManager = new PKManager(stub, stub1, stub2);
        if (UtilSwitch.getInstance().isHuoDongBannerOpen()) {
            WebHuoDongBannerWrap.init(activityRef.get(), (ViewGroup) findView(R.id.fl_zhibo_set));
            // The static flag is shared by all instances and must be applied before loadBanners()
            // so the loaded banners honour it.
            WebHuoDongBannerWrap.setUseGameBanner(useGameBanner);
            WebHuoDongBannerWrap.loadBanners(info.anchorCountry);
        }
        EventBusManager.register(this);
        roomUserManager = new RoomUserManager();
        moreGiftWrap = new MoreGiftWrap((ViewStub) findView(R.id.vs_gift_more_after));
        GiftMananger.getInstance().loadGifts(obj, 0, this.anchorInfo.anchorCountry);
        uiPosChangeWrap = new UIPosChangeWrap();
        uiPosChangeWrap.init(activityRef.get(), rootView, findView(R.id.dvp_9mic_chart), chatView);
        if (ChannelUtil.isChannelFeatureE(MyApp.application)) {
            this.anchorInfo.isAudioRoom();
        }
        boolean gameRoom = activityRef.get().isGameRoom();
        // Order matters: the game-guide check hides the mic panel, but a game room shows it again
        // afterwards, so the game room wins.
        if (AppKernelManager.localUserInfo.isGameGuide) {
            findView(R.id.cly_con_mic).setVisibility(View.GONE);
        }
        if (gameRoom) {
            findView(R.id.cly_con_mic).setVisibility(View.VISIBLE);
        }
        countText2 = (TextView) rootView.findViewById(R.id.tv_drag);
        dragView = (DragView) rootView.findViewById(R.id.dragview);
        // This class is the RoomTipsListener, so tips can call back into it as soon as startTips()
        // runs. That is why this comes near the end of construction.
        roomTipsUtil = new RoomTipsUtil(this);
        roomTipsUtil.startTips();
        initBanner();
    }

    /**
     * Follows or unfollows the current anchor. The stretched state of stretchLayoutUtil stands for
     * the current follow state.
     */
    private void toggleFollow() {
        // Guests only get a GuestTipsEvent and cannot follow.
        if (SignInOut.getInstance().isSignTypeUnset()) {
            EventBus.getDefault().post(new GuestTipsEvent(0));
            return;
        }
        // This can be null when the local user is missing from the room map. In that case the
        // hidden-manager check below is skipped.
        UserLiveInRoom liveInRoom = (UserLiveInRoom) AppKernelManager.localUserInfo.getInfoRoom().getUserLiveMap()
                .get(AppKernelManager.localUserInfo.getAiUserId());
        // The notification prompt is only advisory. The follow request still goes ahead whether or
        // not notifications are on.
        if (!NotificationsUtils.areNotificationsEnabled(activityRef.get())) {
            CustomDialogUtil.showDialog(activityRef.get(), context.getString(R.string.tishi),
                    context.getString(R.string.jToast), context.getString(R.string.goto_set),
                    context.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                @Override
                public void OnClick(boolean confirmed) {
                    if (!confirmed) {
                        // The settings screen opens when the dialog reports false.
                        NotificationsUtils.openNotificationSettings(LookRoomFloatWnd.this.activityRef.get(), 0);
                    }
                }
            }, true);
        }
        // Hidden users with a manage level above 80 may not follow. They get a toast and no
        // request is sent.
        if (liveInRoom != null && liveInRoom.getMiManageLevel() > 80 && !liveInRoom.isShow()) {
            LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_is_hide_follow_hip));
            return;
        }
        // When the layout is already stretched (following), this call unfollows.
        final boolean follow = !stretchLayoutUtil.isStretched();
        UserFollow.addFollow(activityRef.get(), LogicCenter.getInstance().getAllocUserId(), follow, new Contants.ICallBack() {
            @Override
            public void OnCallback(Object result) {
                // The result is an Object[] whose first element is an Integer status code, and
                // only 0 counts as success. On any other code nothing in the UI changes.
                if (((Integer) ((Object[]) result)[0]).intValue() == 0) {
                    LookRoomFloatWnd.this.setRoomTipsVisible(follow);
                    UserFollow.followFromChat(LookRoomFloatWnd.this.chatView, LogicCenter.getInstance().getAllocUserId());
                    if (LookRoomFloatWnd.this.followTipPopup != null) {
                        // The tip popup is released and dropped after the first successful follow
                        // or unfollow, so it is never shown again for this window.
                        LookRoomFloatWnd.this.followTipPopup.release();
                        LookRoomFloatWnd.this.followTipPopup = null;
                    }
                }
            }
        }, LogicCenter.getInstance().getAllocUserId(), activityRef.get().getmCurAnchordata().roomid,
                activityRef.get().getmCurAnchordata().name, AppKernelManager.localUserInfo.getApszNickName());
    }
}
