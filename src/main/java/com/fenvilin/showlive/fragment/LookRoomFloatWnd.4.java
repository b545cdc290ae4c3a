package com.fenvilin.showlive.fragment;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RankBannerAdapter;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.CrsGameStateEnterEvent;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.LookRoomLisnter.MyonOpenStateChangedListener;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.model.result.LuckBagSendResult;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.LevelUpLinear;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.PeriscopeLayout;
import com.fenvilin.showlive.ui.ScrollerFrameLayout;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.ui.WebGameDialog;
import com.fenvilin.showlive.util.StretchLayoutUtil;
import com.fenvilin.showlive.widget.DirectionalViewPager;
import com.fenvilin.showlive.widget.ScrollLayoutUpgradeView;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import norvitec.info.UserLiveInRoom;

public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {
    /**
     * This field is static, so its value is shared by every instance of this window in the
     * process.
     */
    private static boolean sRoomEntered;
    /**
     * The activity is held weakly so that this window does not keep it alive. Callers here assume
     * get() still returns it.
     */
    private final WeakReference<LookRoomActivity> activityRef;
    private final Context context;
    public HandlerLookRoom handlerLookRoom = null;
    private final ViewGroup rootView;
    private final ViewGroup bottomContainer;
    private ScrollLayoutUpgradeView upgradeView;
    private GiftDialog giftDialog;
    private ImageView closeIcon;
    private ScrollerFrameLayout scrollerLayout;
    private LiveChatView chatView;
    boolean isPaused = false;
    boolean isInRoom;
    private LinearLayout chatContainer;
    boolean micConnected = false;
    private VideoGiftPlayView videoGiftPlayView;
    private UserPopupWnd userPopupWnd;
    private View panelView;
    /**
     * Holds exactly the three pager pages, in page order.
     */
    private final List<View> pageViews = new ArrayList<View>(3);
    private DirectionalViewPager directionalViewPager;
    private final UIPosChangeWrap uiPosChangeWrap;
    private ImageView anchorImageView1;
    private ImageView anchorImageView2;
    private AnchorFamilyWrap anchorFamilyWrap;
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    ZhuboInfo.AnchorInfo anchorInfo;
    private LevelUpLinear levelUpView;
    private LinearLayout contributionLayout;
    private TextView contributionText;
    private RelativeLayout levelUpLayout;
    private View inLevelUpView;
    private RelativeLayout bonus500Layout;
    private TextView emptyText;
    private ImageView ivBack;
    private UserGuideWrap userGuideWrap;
    private ViewStub coinViewStub;
    private View overlayView;
    private RelativeLayout cusActPadLayout;
    private RelativeLayout userLineTopLayout;
    private ImageView identityBadge;
    private LinearLayout followLayout;
    private RelativeLayout headerLayout;
    private MicClickViewWrap micClickWrap;
    private ImageView closeButton2;
    private LinearLayout anchorTitleLayout;
    private ImageView firstRechargeIcon;
    private CusActLayout cusActLayout;
    private ImageDownload imageDownload;
    private FrameLayout caiNumLayout;
    private PeriscopeLayout periscopeLayout;
    long lastEnterTime = 0L;
    private RecyclerView chatMsgList;
    private UserRecyclerAdapter userAdapter;
    private RecyclerView peopleRecycler;
    private final PagerAdapter pagerAdapter;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    private GiftCountDownTimer giftCountDownTimer;
    private Dialog dialog;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout3;
    private LinearLayout llTopInfo;
    private LinearLayout guanIconLayout;
    private ImageView ivLimitingRoom;
    private ImageView ivHeadBg;
    private ImageView ivRoomTipsA;
    private SimpleDraweeView avatarView;
    private TextView countText;
    private ImageView gameGuideIcon;
    private ImageView bgIcon;
    private ConstraintLayout constraintRoot;
    private ViewStub lastGiftStub;
    private ViewStub sysStub;
    private ViewStub enterStub;
    private ViewStub guideStub;
    private WebGameDialog webGameDialog;
    private LuckBagSendResult luckBagSendResult;
    private ArrayList rankList;
    private RankBannerAdapter rankBannerAdapter;
    public TextView roomIdText;
    private ImageView extraIcon;
    private CocosHelper cocosHelper;
    private Animation animation;
    private CircleGiftUtil circleGiftUtil;
    private FollowTipPopupWin followTipPopupWin;
    private StretchLayoutUtil stretchLayoutUtil;
    private long lastClickTime;
    private boolean isReleased;
    private Runnable delayedTask;
    private final PKManager pkManager;

    /**
     * anchorInfo and the activity are both dereferenced here without checks, so both must be set
     * before this runs.
     */
    private void initViews() {
        upgradeView = findView(R.id.scrolllayout);
        upgradeView.setVisibility(View.GONE);
        scrollerLayout = findView(R.id.bottom_click_check);
        cusActLayout = findView(R.id.cusActLayout);
        cusActLayout.setmOnOpenStateChangedListener(false, new MyonOpenStateChangedListener(activityRef.get()));
        sysStub = findView(R.id.stub_sys);
        enterStub = findView(R.id.stub_top3_enter);
        bottomLayout2 = findView(R.id.ll_zhibo_talk);
        bottomLayout3 = findView(R.id.linearLayout2);
        findView(R.id.rl_hour_content).setOnClickListener(this);
        View clHourContent = findView(R.id.cl_hour_content);
        // cl_hour_content may be absent from the layout, so it is null-checked. rl_hour_content is
        // not.
        if (clHourContent != null) {
            clHourContent.setOnClickListener(this);
        }
        headerLayout = findView(R.id.fl_zhibo_set);
        caiNumLayout = findView(R.id.fl_cainum);
        findView(R.id.iv_slls).setOnClickListener(this);
        findView(R.id.iv_connect_mic).setOnClickListener(this);
        ((ImageView) findView(R.id.iv_connect_mic)).setImageResource(anchorInfo.isAudioRoom() ? R.drawable.icon_connect_mic : R.drawable.draw_connect_mic);
        guanIconLayout = findView(R.id.ll_zhibo_tubiao_guan);
        chatContainer = findView(R.id.rl_zhibo_guan_title);
        avatarView = findView(R.id.iv_mtou);
        periscopeLayout = findView(R.id.zhibo_pl_zan);
        closeIcon = findView(R.id.iv_zhibo_close);
        firstRechargeIcon = findView(R.id.iv_zhibo_share);
        findView(R.id.iv_zhibo_set).setOnClickListener(this);
        ivRoomTipsA = findView(R.id.iv_zhibo_talk);
        followLayout = findView(R.id.ll_zhibo_follow);
        contributionText = findView(R.id.tv_look_gongxian);
        chatContainer.setVisibility(View.VISIBLE);
        guanIconLayout.setVisibility(View.VISIBLE);
        emptyText = findView(R.id.tv_zhibo_ren);
        userLineTopLayout = findView(R.id.rl_user_linetop);
        identityBadge = findView(R.id.iv_lianghao_circle);
        ivBack = findView(R.id.iv_user_top_rank);
        guideStub = findView(R.id.view_yindao);
        coinViewStub = findView(R.id.stub_500bei_layout);
        closeButton2 = findView(R.id.iv_zhibo_liwu);
        videoGiftPlayView = findView(R.id.ivNobleEnterEffect);
        videoGiftPlayView.setOnCompletionListener(new VideoGiftPlayView.IPlayCompleton() {
            @Override
            public void onEnd(int flag) {
                // The noble entry effect hides itself when playback ends, whatever flag is
                // reported.
                videoGiftPlayView.setVisibility(View.GONE);
            }
        });
        chatMsgList = findView(R.id.zhibo_listview_chatmsg);
        lastGiftStub = findView(R.id.rela_lastgift_viewstub);
        initGiftViews();
        bottomLayout = findView(R.id.ll_look_gongxian);
        llTopInfo = findView(R.id.ll_look_zhouxing);
        contributionLayout = findView(R.id.linear_top1);
        ivHeadBg = findView(R.id.iv_task);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contributionLayout.getLayoutParams();
        // This moves the top row up under the status bar. Without a notch it is lifted 5 dp less.
        // For example, with a 72 px bar at density 3: no notch gives 72 - 15 = 57 px, and a notch
        // gives 72 px.
        layoutParams.topMargin = AppUtils.getStatusBarHeight(activityRef.get()) - Contants.dip2px(activityRef.get(), AppUtils.hasNotch(activityRef.get()) ? 0.0F : 5.0F);
        contributionLayout.setLayoutParams(layoutParams);
        cusActPadLayout = findView(R.id.rela_cusact);
        if (cusActPadLayout != null) {
            // This is the reverse of the top row: a notched screen gets an extra 5 dp on top of
            // the status bar height.
            cusActPadLayout.setPadding(0, AppUtils.getStatusBarHeight(activityRef.get()) + LiveUIUtils.dip2px(activityRef.get(), AppUtils.hasNotch(activityRef.get()) ? 5.0F : 0.0F), 0, 0);
        }
        levelUpLayout = findView(R.id.lv_levelup);
        inLevelUpView = findView(R.id.in_levelup);
        bonus500Layout = findView(R.id.rela_500_di);
        levelUpView = new LevelUpLinear(levelUpLayout, contributionText, inLevelUpView, this.context);
        levelUpView.setScrollLayoutUpgradeView(upgradeView);
        levelUpView.setRela_500_di(bonus500Layout);
        peopleRecycler = findView(R.id.recyclerview_tou_look);
        userAdapter = new UserRecyclerAdapter(context, false, peopleRecycler);
        userAdapter.setKeyword(anchorInfo.anchorCountry);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Up to 8 spare views of view type 0 are kept. With the item cache set to 0, off-screen
        // avatars go straight to this pool instead of being held per position.
        recycledViewPool.setMaxRecycledViews(0, 8);
        peopleRecycler.setRecycledViewPool(recycledViewPool);
        peopleRecycler.setLayoutManager(layoutManager);
        peopleRecycler.setItemViewCacheSize(0);
        peopleRecycler.setAdapter(userAdapter);

        initScrollListeners();

        userAdapter.setItemListener(new UserRecyclerAdapter.IItemListener() {
            @Override
            public void onItemClick(UserLiveInRoom user) {
                // A tap on a user while the chat input is open only closes the input. The popup
                // needs a second tap.
                if (chatView != null &&  chatView.isInputShowing()) {
                    chatView.hideInput();
                } else {
                    // The popup is created once and reused. Its mic option and source tag are
                    // fixed at creation, from the room type and anchor country at that moment.
                    if (userPopupWnd == null) {
                        userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
                        userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
                        userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
                    }
                    // No user card is shown while the game guide is active.
                    if (!AppKernelManager.localUser.isGameGuide) {
                        userPopupWnd.showForRoomUser(activityRef.get(), user, true, null, false);
                    }
                }
            }
        });

        overlayView = findView(R.id.btn_rotate);

        bottomLayout.setOnClickListener(this);
        llTopInfo.setOnClickListener(this);
        ivHeadBg.setOnClickListener(this);
        chatContainer.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        closeButton2.setOnClickListener(this);
        findView(R.id.iv_zhibo_charts_in).setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        ivRoomTipsA.setOnClickListener(this);
        firstRechargeIcon.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        chatView = new LiveChatView(activityRef.get(), context, findView(R.id.zhibo_listview_chatmsg), findView(R.id.tv_msg_textmore), anchorInfo.name);
        stretchLayoutUtil = new StretchLayoutUtil(followLayout, findView(R.id.tv_zhibo_zhu_name));
        initGiftEffectView();
        switchMicPanel(activityRef.get().getmCurAnchordata().isAudioRoom());
        roomIdText = findView(R.id.tv_user_id);
        findView(R.id.rl_hour_entry).setOnClickListener(this);
        anchorTitleLayout = findView(R.id.lly_competition_level);
        // With week star turned off its entry is hidden. With it on, the white-user check is
        // skipped on review channels.
        if (!UtilSwitch.getInstance().isWeekStarOpen()) {
            findView(R.id.fl_zhouxing).setVisibility(View.GONE);
        } else if (!ChannelUtil.isReviewChannel(MyApp.application)) {
            checkWhiteUser();
        }

        findView(R.id.cly_con_mic).setOnClickListener(this);
        ivLimitingRoom = findView(R.id.iv_limiting_room);
        findView(R.id.iv_zhibo_msg).setOnClickListener(this);
        countText = findView(R.id.tvUnRead);
        gameGuideIcon = findView(R.id.ivGameRank);
        gameGuideIcon.setOnClickListener(this);
        bgIcon = findView(R.id.ivGameControl);
        bgIcon.setOnClickListener(this);
        constraintRoot = findView(R.id.clLuckBag);
        constraintRoot.setOnClickListener(this);
        TextView countDownText = findView(R.id.tvCountDown);
        // Each observer is tied to the activity's lifecycle, so updates stop when the activity is
        // destroyed.
        activityRef.get().mViewModel.getCountDownData().observe(activityRef.get(), new LookRoomCountDownObserver(this, countDownText));
        activityRef.get().mViewModel.getLuckBagData().observe(activityRef.get(), new LookRoomLuckBagObserver(this));
        activityRef.get().mViewModel.getMessageData().observe(activityRef.get(), new LookRoomStringObserver(this));
        activityRef.get().mViewModel.getSendGiftData().observe(activityRef.get(), new LookRoomSendGiftObserver(this));
        activityRef.get().mViewModel.getRedBagData().observe(activityRef.get(), new LookRoomRedBagObserver(this));
        activityRef.get().mViewModel.getRedBagResultData().observe(activityRef.get(), new LookRoomRedBagObserverW(this));
        activityRef.get().mViewModel.getGameData().observe(activityRef.get(), new LookRoomGameObserver(this));
        findView(R.id.ivEnterGame).setOnClickListener(this);
        // Guide mode is applied last, after every view it may touch has been looked up.
        refreshGuideMode();
    }

    /**
     * Builds a vertical three-page pager: page 0 and page 2 are empty placeholders that each show
     * an anchor image, and page 1 holds the live room controls. Swiping to either placeholder
     * switches rooms, after which the pager jumps back to page 1.
     */
    private void setupViewPager(final LookRoomActivity activity) {
        panelView = LayoutInflater.from(activity).inflate(R.layout.zhibo_room_viewpager_v, null, false);
        micClickWrap = new MicClickViewWrap();
        micClickWrap.bind(panelView);

        directionalViewPager = panelView.findViewById(R.id.dvp);
        directionalViewPager.setOrientation(1);

        View leftEmptyView = (View) LayoutInflater.from(activity).inflate(R.layout.zhibo_emtpy_view_v, null, false);
        View rightEmptyView = (View) LayoutInflater.from(activity).inflate(R.layout.zhibo_emtpy_view_v, null, false);
        // The order of pageViews is the page index: 0 is the placeholder above, 1 is
        // bottomContainer, 2 is the placeholder below. The scroll maths in onPageScrolled depends
        // on this order.
        pageViews.add(leftEmptyView);
        pageViews.add(bottomContainer);
        pageViews.add(rightEmptyView);

        directionalViewPager.setAdapter(pagerAdapter);
        // Start on the middle page so both neighbours can be swiped to. This matches the
        // listener's starting value of currentPage.
        directionalViewPager.setCurrentItem(1);
        anchorImageView1 = (ImageView) leftEmptyView.findViewById(R.id.iv_anchor);
        anchorImageView2 = (ImageView) rightEmptyView.findViewById(R.id.iv_anchor);

        directionalViewPager.setPageChangeListener(new DirectionalViewPager.OnMyPageChangeListener() {
            private int currentPage = 1;

            // Swiping is refused in a game room, while mic is connected, while a ConnectMicLogic
            // has its events turned off, and when loadAnchor finds no anchor in that direction.
            @Override
            public boolean canScroll(int dir) {
                if (activityRef.get().isGameRoom()) {
                    return false;
                }
                if (activityRef.get().isConnectMic()) {
                    return false;
                }
                BaseLookConnectMicLogic mConnectMicLogic = activityRef.get().getmConnectMicLogic();
                if (mConnectMicLogic instanceof ConnectMicLogic) {
                    if (!((ConnectMicLogic) mConnectMicLogic).eventsEnabled) {
                        return false;
                    }
                }
                if (loadAnchor(dir) == null) {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Only an idle state on a page other than the middle one counts as a finished
                    // swipe. Idle on page 1 means the user let go without changing rooms.
                    if (currentPage != 1) {
                        // Put the room content back at offset 0 and lock both scroll directions
                        // before the activity is told to switch rooms. Nothing in this listener
                        // turns them back on.
                        scrollContentTo(0);
                        directionalViewPager.setCanScrollTop(false);
                        directionalViewPager.setCanScrollBottom(false);
                        // true means the swipe ended on page 0 and false means it ended on page 2.
                        activityRef.get().onScrollEnd(currentPage == 0);

                        // The jump back to page 1 and show() run on the handler 5 ms later, not
                        // inside the pager's own state callback.
                        handlerLookRoom.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                directionalViewPager.setCurrentItem(1);
                                show();
                            }
                        }, 5);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    if (userGuideWrap != null) {
                        userGuideWrap.hideGuide();
                    }
                    // The room content is scrolled by hand so that it moves with the pager. While
                    // dragging from page 1 toward page 2 the offset is just the pixels moved.
                    if (position == 1) {
                        int contentOffset = positionOffsetPixels;
                        scrollContentTo(contentOffset);
                    } else if (position == 0) {

                        int contentOffset = (int) (positionOffsetPixels -
                                LiveUIUtils.getScreenHeight(activityRef.get()));
                        scrollContentTo(contentOffset);
                    } else if (position == 2) {
                        // Once on page 2 the content is held a full screen height down.
                        int contentOffset = LiveUIUtils.getScreenHeight(activityRef.get());
                        scrollContentTo(contentOffset);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            // Besides the root scroll, the family view gets the same offset, and the keyboard is
            // hidden on every scroll step.
            private void scrollContentTo(int contentOffset) {
                activityRef.get().getRl_look_root().scrollTo(0, contentOffset);
                if (anchorFamilyWrap != null && anchorFamilyWrap.getFamilyView() != null) {
                    anchorFamilyWrap.getFamilyView().onScrollOffset(contentOffset);
                }
                hideKeyboard(directionalViewPager);
            }
        });
    }

    /**
     * Sends the enter-state event with false and no payload, which is the exit form of the event.
     */
    static void postGameStateExitEvent() {
        EventBus.d().m(new CrsGameStateEnterEvent(false, null));
    }

    private void hideGiftDialog() {
        giftDialog.refreshUserLevel(false);
    }
}
