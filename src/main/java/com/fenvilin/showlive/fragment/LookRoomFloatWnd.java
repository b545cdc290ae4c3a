/*
 * Drives the viewer side of a live room. The constructor inflates the room layout and places it as
 * page 1 of two pagers: a horizontal pager with an empty page holding a close button on its left,
 * and a vertical pager with placeholder pages above and below for swiping to the previous or next
 * anchor. It then builds the chat, gift, PK, danmu and banner helpers. refresh() registers the
 * native callbacks, keyed by numeric ids, with LogicCenter's callback manager, and the @Subscribe
 * methods take EventBus events; both paths write shared fields such as micConnected, isPaused,
 * lastEnterTime and endTime and update the views. switchAnchor() clears per-room state when
 * another anchor is loaded, updateUi() and clearState() resume and pause the running effects, and
 * dismiss(), close() and release() free the helpers and unregister from EventBus.
 */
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
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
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
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.databinding.GameMicSettingBinding;
import com.fenvilin.showlive.eventbus.AudienceSyncEvent;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;
import com.fenvilin.showlive.manager.NobleEffectManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.model.RankBannerBean;
import com.fenvilin.showlive.model.result.LuckBagInfoResult;
import com.fenvilin.showlive.ui.GameGuideDialog;
import com.fenvilin.showlive.ui.LuckBagMainDialog;
import com.fenvilin.showlive.ui.LuckBagPlayingDialog;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.web.IFileListner;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftEffectViewEx;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import java.io.File;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.fenvilin.showlive.anim.GiftEffectViewNew;
import com.fenvilin.showlive.eventbus.EventConnectMic;
import com.fenvilin.showlive.liveactivity.LookOverActivity;
import com.fenvilin.showlive.liveactivity.tuijian.TuijianWrap;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.manager.GameManager;
import com.brirovio.sina.libcommon.crs.CrsAnchorLiveData;
import com.brirovio.sina.libcommon.crs.CrsAnchorReciveCoin;
import com.brirovio.sina.libcommon.crs.CrsConnectPullUrl;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.CrsRoomCloseMicStop;
import com.brirovio.sina.libcommon.crs.game.CrsSGameNofity;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.fenvilin.showlive.eventbus.CrsGameStateEnterEvent;
import com.fenvilin.showlive.liveactivity.LookRoomLisnter.MyonOpenStateChangedListener;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.LinearInterpolator;
import com.fenvilin.showlive.eventbus.MienSyncEvent;
import com.fenvilin.showlive.model.result.RedBagOpenResult;
import com.fenvilin.showlive.ui.RedBagResultDialog;
import com.fenvilin.showlive.ui.RoomPwdPopupwindow;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRS;
import com.brirovio.sina.libcommon.crs.CrsPKEnd;
import com.brirovio.sina.libcommon.crs.CrsPkStart;
import com.brirovio.sina.libcommon.crs.CrsUpdatePwdRS;
import com.brirovio.sina.libcommon.utils.ConvertUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.util.RequestUtil;
import com.tencent.mmkv.MMKV;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import com.fenvilin.showlive.model.result.GameGResult;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.ZhiBoPopupWindows;
import com.brirovio.sina.libcommon.crs.CatatanRS;
import com.brirovio.sina.libcommon.crs.CrsLikeNotify;
import com.brirovio.sina.libcommon.crs.CrsMsgNotify;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.SuperUtilRS;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.crs.hourlist.CrsRankUpdate;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.UserLikeInfo;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;
import ru.oleg543.utils.Window;
import android.widget.EditText;
import com.fenvilin.showlive.ui.ChatViewSend;
import com.fenvilin.showlive.ui.WebpGiftDialog;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.crs.CrsGiftBeibaoNewResult;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteBase;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.TimeUtil;
import norvitec.coco2dx.Cocos2dxHelper;
import android.webkit.WebView;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenvilin.showlive.cusactlayout.adapter.DuobaoAdapter;
import com.fenvilin.showlive.cusactlayout.entity.DuoBaoEntity;
import com.fenvilin.showlive.model.GameNotifyBean;
import com.fenvilin.showlive.model.RoomFollowInfo;
import com.fenvilin.showlive.model.result.LuckBagRewardInfo;
import com.fenvilin.showlive.model.result.LuckBagWinnerInfo;
import com.fenvilin.showlive.model.result.RedBagStartResult;
import com.fenvilin.showlive.ui.LuckBagLoseDialog;
import com.fenvilin.showlive.ui.LuckBagWinDialog;
import com.fenvilin.showlive.util.DuobaoShiledUtils;
import com.brirovio.sina.libcommon.crs.CrsAddFreepropResult;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.crs.CrsUserPropNotify;
import com.brirovio.sina.libcommon.crs.CrsUserVipCardNotify;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_100;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.widget.DialogVipFreepropTip;
import java.util.Iterator;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.fenvilin.showlive.eventbus.EventClickLuckBag;
import com.fenvilin.showlive.eventbus.EventClickRedBag;
import com.fenvilin.showlive.eventbus.LuckBagEvent;
import com.fenvilin.showlive.eventbus.WebGameSizeEvent;
import com.fenvilin.showlive.ui.LuckBagAwardListDialog;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongGift;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsUserCount;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenvilin.showlive.eventbus.EventChatMsg;
import com.fenvilin.showlive.eventbus.FirstRechargeDoneEvent;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioConnectMicLookLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic.AudioMicUserList;
import com.fenvilin.showlive.manager.WebGameManager;
import com.fenvilin.showlive.ui.GoNobleDialog;
import com.fenvilin.showlive.ui.RedBagSendDialog;
import com.fenvilin.showlive.util.WebGameUtil;
import com.brirovio.sina.libcommon.crs.req.CrsGiftBeibaoNewRQ;
import com.brirovio.sina.libcommon.event.MsgUnReadEvent;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import android.content.pm.ActivityInfo;
import com.blankj.utilcode.util.DebouncingUtils;
import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.im.ui.MessageListDialog;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.ui.FirstRechargeWebFragment;
import com.fenvilin.showlive.ui.GameRankDialog;
import com.fenvilin.showlive.ui.GongxianbangDialog;
import com.fenvilin.showlive.ui.WebDialogFragment;
import com.fenvilin.showlive.ui.ZhouxingbangDialog;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.event.EventBindPhone;
import com.brirovio.sina.libcommon.event.EventLog;
import com.brirovio.sina.libcommon.event.RoomTipsEvent;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.widget.AnchorMissionWebDialog;
import android.os.Vibrator;
import androidx.core.content.res.ResourcesCompat;
import com.fenvilin.showlive.eventbus.AwardInfo;
import com.fenvilin.showlive.eventbus.EventOpenHourList;
import com.fenvilin.showlive.eventbus.EventPasswordOP;
import com.fenvilin.showlive.eventbus.EventReceiver;
import com.fenvilin.showlive.eventbus.EventUserOnMic;
import com.fenvilin.showlive.eventbus.EventUserPopShow;
import com.fenvilin.showlive.eventbus.SoftinputState;
import com.fenvilin.showlive.game.platform.beans.GameGuideResult;
import com.fenvilin.showlive.util.AnchorTitleUtil;
import com.fenvilin.showlive.util.RedPacketUtil;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.event.EventGiftNead;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.FamilyName;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicTypeInfo;
import com.torvinor.im.IMService;
import com.brirovio.sina.libcommon.zhiboentity.LimitProps;

/*
直播间内的所有view逻辑交给 FloatWnd
 */
/**
 * 直播间：观看直播  逻辑处理
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd
        implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {

    /**
     * Static, so one value is shared by every instance. The constructor passes it to
     * WebHuoDongBannerWrap.setUseGameBanner before getUrlData, so it must already hold the wanted
     * value when a window is built.
     */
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
    /**
     * Set through setLayoutState. onChatMessage routes incoming chat through TranslateUtil only
     * while this equals 1; any other value adds messages straight to the chat.
     */
    private int layoutState;
    /**
     * Created on the first message that qualifies for translation and reused after that.
     * switchAnchor stops it and dismiss releases it.
     */
    private TranslateUtil translateUtil;
    private LinearLayout contributionLayout;
    private CusActLayout cusActLayout;
    private LevelUpLinear levelUpView;
    private ImageView gameGuideIcon;
    private Dialog dialog;
    private RelativeLayout levelUpLayout;
    /**
     * Mirrors the soft-input visibility reported to onSoftInputState. While it is true, the touch
     * check built in initAnimations does not pass touches to the connect-mic logic.
     */
    private boolean isFollowing;
    private LinearLayout llTopInfo;
    /**
     * Mic click bar. initMicViews returns at once when this is non-null, so after the first call
     * it also marks the mic views as built. The mic-stop callback and switchAnchor hide it.
     */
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
    /**
     * Read when the gift dialog or the gift circle closes, to decide whether the send countdown
     * comes back, and by the backpack result listener, which updates its remaining count. Opening
     * either gift UI sets it to null.
     */
    private ZhiboGift currentGift;
    private ImageView closeIcon;
    private View overlayView;
    /**
     * Created lazily by initGiftViewsNew. showGiftDialog and onEventSwitchGiftDialog call that
     * initialiser first while this is still null.
     */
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
    /**
     * Set when the game entry is clicked. onTip skips the first-recharge prompt while this dialog
     * is visible.
     */
    private WebGameDialog webGameDialog;
    private UserRecyclerAdapter userAdapter;
    private LuckBagSendResult luckBagSendResult;
    private SystemNoteViewControl systemNoteControl;
    private Top3EnterViewControl top3EnterControl;
    private ViewStub systemNoteStub;
    /**
     * Holds the three RankBannerBean items built by initRankBanner. Their types 0, 1 and 2 choose
     * the view that onRankBannerClick clicks.
     */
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
    /**
     * True while this room is linked to another anchor by mic. The pull-url and login callbacks
     * set it, the mic-stop callback and switchAnchor clear it, and each change is posted as an
     * EventConnectMic. The PK-end callback does nothing while it is false.
     */
    boolean micConnected;
    private ImageView newUserClose;
    private CocosHelper cocosHelper;
    private RedBagMainDialog redBagMainDialog;
    private RedBagRainDialog redBagRainDialog;
    private Animation animation;
    private Animation animFade;
    /**
     * Latest NewUserTypeEvent from onUserType. It stays null until that event arrives, and the
     * first-recharge click returns while it is null.
     */
    private NewUserTypeEvent newUserTypeEvent;
    private Animation animSlide;
    /**
     * Supplied through setAudioLayoutManager and cleared by clearMicViews. isTouchOnAudioSeat, the
     * gift button in audio rooms and onEventSwitchGiftDialog read seat views and positions from
     * it.
     */
    private AudioLayoutManager audioLayoutManager;
    private Animation animOut;
    /**
     * Non-null once the audio mic list is set up. switchMicPanel calls initMicViews only while it
     * is null, and clearMicViews returns early when it is null.
     */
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
    /**
     * Running count of users requested for the audience list. It starts equal to mode after the
     * first layout and grows by mode each time the user drags the list near its end.
     */
    private int counter;
    private StretchLayoutUtil stretchLayoutUtil;
    /**
     * Handler taken from the activity in the constructor. It is null before that assignment, and
     * the mic callbacks check it before posting.
     */
    public HandlerLookRoom handlerLookRoom = null;
    /**
     * True while a PK is running; isPkRunning returns it. The PK-start callback and a PK-state
     * login notice set it, and the PK-end callback and switchAnchor clear it. updatePkScore and
     * listenBigGift read it.
     */
    boolean isPaused = false;
    /**
     * Set by onRoomLeaving when the local user's room record reports leaving. onLoginMessages then
     * adds the anchor-left line to the chat.
     */
    boolean anchorLeft = false;
    /**
     * The other anchor of a mic link or PK. Its id, name and photo number are copied from the
     * connect-mic and pull-url callbacks and handed to PKManager.
     */
    ZhuboInfo.AnchorInfo anchorInfo2 = new ZhuboInfo.AnchorInfo();
    /**
     * This room's PK score. The login notice sets it, updatePkScore raises it from received-coin
     * totals, and the PK start, the login notice and switchAnchor reset it to 0.
     */
    long lastEnterTime = 0L;
    /**
     * The other anchor's PK score, raised by the peer-coin callback and reset at the same points
     * as lastEnterTime; PKManager always receives the two together.
     */
    long endTime = 0L;
    private final List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Pages of the horizontal pager: index 0 is the empty page with a close button and index 1 is
     * rootView.
     */
    private final List<View> pagerViews = new ArrayList<>(2);
    /**
     * Pages of the vertical pager; setupViewPager fills it in a fixed order that the scroll maths
     * depends on.
     */
    private final List<View> roomPagerViews = new ArrayList<>(3);
    private final int defaultTabIndex;
    private boolean roomPagerShown;
    private final PagerAdapter firstPageAdapter;
    private final PagerAdapter roomPageAdapter;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    private String extraInfo;
    private UserInfo selectedUser;
    /**
     * Last contribution total shown by updateFengcai, kept so the difference to the next total can
     * be logged; switchAnchor resets it to 0.
     */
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
    /**
     * Weak reference to the hosting activity. Most methods call get() directly, so they expect the
     * activity to still be alive when they run.
     */
    private final WeakReference<LookRoomActivity> activityRef;
    /**
     * Application context used for resources and for helpers and adapters created by this window.
     */
    private final Context context;
    private final boolean isFloatMode;
    /**
     * Root of the room UI. findView searches only this view, so view lookups work from the
     * constructor line that inflates it onward.
     */
    private final ViewGroup rootView;
    /**
     * Holder of the horizontal pager. initDrawerLayout casts it to DrawerLayout, setDrawerLocked
     * checks for that type, and the ticket and limiting gift wraps look up their stubs in it.
     */
    private final ViewGroup pagerRoot;
    private final NoScrollViewPager viewPager;
    private final RecyclerView audioMicRecycler;
    private RecyclerView micRecycler;
    private float density;
    /**
     * Kept so big gifts played in WebpGiftDialog can use the same notice helper the activity was
     * given.
     */
    private final GiftOtherUtil giftOtherUtil;
    /**
     * Danmu layer over the big-gift area; setFilterAward(true) is applied while a PK runs and
     * false again when it ends or the anchor changes.
     */
    private final ViewDanmuContent danmuContent;
    private final PKManager pkManager;
    /**
     * Set in the constructor and released and nulled in dismiss; later calls check it for null.
     */
    private RoomUserManager roomUserManager;
    private MoreGiftWrap moreGiftWrap;
    /**
     * Created in the constructor. The send countdown's finish listener and switchAnchor reset its
     * pager.
     */
    private final UIPosChangeWrap uiPosChangeWrap;
    private TextView countText2;
    private DragView dragView;
    /**
     * Its tip timers start in the constructor and again in switchAnchor; the tips arrive in onTip.
     */
    private final RoomTipsUtil roomTipsUtil;

    public LookRoomFloatWnd(LookRoomActivity obj, ZhuboInfo.AnchorInfo info) {
        defaultTabIndex = 0;
        roomPagerShown = false;
        // The horizontal pager adapter serves pagerViews as they are. getItemPosition returns -2,
        // PagerAdapter's POSITION_NONE, so notifyDataSetChanged rebuilds every page after
        // pagerViews changes.
        firstPageAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return LookRoomFloatWnd.this.pagerViews.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return -2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(LookRoomFloatWnd.this.pagerViews.get(position));
                return LookRoomFloatWnd.this.pagerViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        // The vertical pager adapter over roomPagerViews. destroyItem removes the view at the list
        // position, and the default getItemPosition keeps pages in place; roomPagerViews is only
        // filled once, in setupViewPager.
        roomPageAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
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
        // Keeps the activity's Cocos view and the family panel moving with the horizontal pager so
        // the game layer slides together with the room page.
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
                try {
                    float cocosOffset;
                    // While dragging from page 0 the game layer stays one screen width behind.
                    // Example: width 1080 and an offset of 270 give scrollTo(-810); at offset 0 it
                    // sits at -1080.
                    if (position == 0) {
                        cocosOffset = positionOffsetPixels - LiveUIUtils.getScreenWidth(LookRoomFloatWnd.this.activityRef.get());
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo((int) cocosOffset, 0);
                    } else if (position == 1) {
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo(positionOffsetPixels, 0);
                        cocosOffset = positionOffsetPixels;
                    } else {
                        // Any page past 2 leaves the layers where they are.
                        if (position != 2) {
                            return;
                        }
                        // Page 2 pins the layer one screen width to the right, whatever the drag
                        // offset.
                        int screenWidth = LiveUIUtils.getScreenWidth(LookRoomFloatWnd.this.activityRef.get());
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo(screenWidth, 0);
                        cocosOffset = screenWidth;
                    }
                    syncCocosOffset(cocosOffset);
                } catch (Exception e) {
                }
            }

            // Page 0 is the empty page. For a game room (gameId above 0) the video is switched
            // with true here, and with false when the room page is selected again.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (LookRoomFloatWnd.this.activityRef.get().getmCurAnchordata().gameId > 0) {
                        LookRoomFloatWnd.this.activityRef.get().changeGameRoomVideo(true);
                    }
                } else if (position == 1) {
                    if (LookRoomFloatWnd.this.activityRef.get().getmCurAnchordata().gameId > 0) {
                        LookRoomFloatWnd.this.activityRef.get().changeGameRoomVideo(false);
                    }
                    // Returning to the room page puts the game layer back at 0, removes the page
                    // at index 2 and refreshes the adapter. Any exception, such as that index not
                    // existing, is printed and the code below still runs.
                    try {
                        LookRoomFloatWnd.this.activityRef.get().getCocosWrap().scrollTo(0, 0);
                        LookRoomFloatWnd.this.pagerViews.remove(2);
                        LookRoomFloatWnd.this.firstPageAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The background user id shows only on the empty page, and the follow tip only
                    // on the room page.
                    LookRoomFloatWnd.this.activityRef.get().showBgUserId(position == 0);
                    LookRoomFloatWnd.this.followTipPopup.setTipVisible(position == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Per-window defaults; tipTexts has five slots.
        extraInfo = "";
        selectedUser = null;
        lastClickTime = 0L;
        firstShow = true;
        fengCaiAnim = null;
        agentSale = null;
        tipTexts = new String[5];
        lastTipTime = 0L;
        touchDownY = 0.0F;
        isLuckBagShown = false;
        pendingRunnable = null;
        newUserShown = false;
        newUserTime = 0L;
        isReleased = false;
        // The current anchor; switchAnchor replaces it.
        this.anchorInfo = info;
        activityRef = new WeakReference<>(obj);
        // The application context is kept rather than the activity itself.
        context = obj.getApplicationContext();
        isFloatMode = true;
        // Inflated with no parent; it is attached later through pagerViews to the horizontal
        // pager.
        rootView = (ViewGroup) LayoutInflater.from(obj).inflate(R.layout.zhibo_lookroom_fragment, null, false);
        pagerRoot = (ViewGroup) LayoutInflater.from(obj).inflate(R.layout.zhibo_room_viewpager, null, false);
        // cp_content inside pagerRoot is the horizontal pager.
        viewPager = (NoScrollViewPager) pagerRoot.findViewById(R.id.cp_content);
        View emptyView = LayoutInflater.from(obj).inflate(R.layout.zhibo_emtpy_view, null, false);
        // Both fields point to the same recycler. findView needs rootView, which is why these
        // lookups follow the inflation.
        audioMicRecycler = (RecyclerView) findView(R.id.audio_mic_ui_wind);
        audioRecycler = audioMicRecycler;
        micRecycler = (RecyclerView) findView(R.id.rv_mic_info);
        // The empty page's own close icon finishes the activity, so a user who swiped to that page
        // can still leave.
        bindCloseButton(emptyView);
        pagerViews.add(emptyView);
        pagerViews.add(rootView);
        viewPager.setAdapter(firstPageAdapter);
        // Starting on index 1 leaves the empty page to the left of the room.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // setupViewPager must run before initViews and initDrawerLayout: it creates panelView and
        // directionalViewPager, which refreshGameGuideUi at the end of initViews and the
        // TuijianWrap lookup in initDrawerLayout use.
        setupViewPager(obj);
        // initViews builds scrollerLayout, chatView, giftEffect and the other views that the next
        // calls use, so it runs before them.
        initViews();
        initAnimations();
        // hideFloat needs giftEffect and userLineTopLayout from initViews.
        hideFloat();
        initDrawerLayout();
        // pause() reads anchorFamilyWrap, which initDrawerLayout has just created.
        pause();
        // handlerLookRoom is still null during the calls above, so nothing before this line may
        // post on it.
        handlerLookRoom = obj.getMhandler();
        density = obj.getResources().getDisplayMetrics().density;
        // Both gift notice helpers wrap view stubs and are handed to the activity along with the
        // big-gift frame.
        GiftNo1Util giftNo1Util = new GiftNo1Util((ViewStub) findView(R.id.vs_gift_bi_note));
        giftOtherUtil = new GiftOtherUtil((ViewStub) findView(R.id.vs_gift_bi_note_other));
        activityRef.get().initBigGift(giftNo1Util, giftOtherUtil, (FrameLayout) findView(R.id.flBigGift));
        // The danmu layer covers the big-gift area and is told the anchor country.
        danmuContent = new ViewDanmuContent(activityRef.get(), (RelativeLayout) findView(R.id.fl_biggift_all), info.anchorCountry);
        ViewStub stub = (ViewStub) findView(R.id.look_pk_view);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stub.getLayoutParams();
        // The PK view sits below the status bar plus 90dp on long screens or 85dp otherwise.
        // Example: a 72 px status bar at density 3 gives 72 + 270 = 342 px on a long screen.
        layoutParams.topMargin = AppUtils.getStatusBarHeight(activityRef.get())
                + Contants.dip2px(activityRef.get(), AppUtils.isLongScreen(activityRef.get()) ? 90.0F : 85.0F);
        stub.setLayoutParams(layoutParams);
        ViewStub stub1 = (ViewStub) findView(R.id.look_pk_animation);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) stub1.getLayoutParams();
        // The PK animation stub uses the same rule with 114dp or 109dp.
        layoutParams1.topMargin = AppUtils.getStatusBarHeight(activityRef.get())
                + Contants.dip2px(activityRef.get(), AppUtils.isLongScreen(activityRef.get()) ? 114.0F : 109.0F);
        stub1.setLayoutParams(layoutParams1);
        ViewStub stub2 = (ViewStub) findView(R.id.look_pk_buttom_time);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) stub2.getLayoutParams();
        // The condition is negated here but gives the same choice as above: 114dp on long screens,
        // 109dp otherwise.
        layoutParams2.topMargin = AppUtils.getStatusBarHeight(activityRef.get())
                + Contants.dip2px(activityRef.get(), !AppUtils.isLongScreen(activityRef.get()) ? 109.0F : 114.0F);
        stub2.setLayoutParams(layoutParams2);
        // PKManager receives the three positioned stubs.
        pkManager = new PKManager(stub, stub1, stub2);
        // The activity banner is set up only while its switch is on.
        if (UtilSwitch.getInstance().isHuoDongBannerOpen()) {
            WebHuoDongBannerWrap.init(activityRef.get(), (ViewGroup) findView(R.id.fl_zhibo_set));
            // The static flag is shared by all instances and must be applied before getUrlData()
            // so the loaded banners honour it.
            WebHuoDongBannerWrap.setUseGameBanner(useGameBanner);
            WebHuoDongBannerWrap.getUrlData(info.anchorCountry);
        }
        // Registers the @Subscribe methods; release() and close() unregister them.
        EventBusManager.register(this);
        roomUserManager = new RoomUserManager();
        moreGiftWrap = new MoreGiftWrap((ViewStub) findView(R.id.vs_gift_more_after));
        // Gift data for the anchor's country is loaded up front so the gift UI and the big-gift
        // lookups can find gifts by id.
        GiftMananger.getInstance().loadGifts(obj, 0, this.anchorInfo.anchorCountry);
        uiPosChangeWrap = new UIPosChangeWrap();
        // The position helper gets the room root, the nine-mic chart and chatView, so chatView
        // must already exist from initViews.
        uiPosChangeWrap.init(activityRef.get(), rootView, findView(R.id.dvp_9mic_chart), chatView);
        if (ChannelUtil.isChannelFeatureE(MyApp.application)) {
            this.anchorInfo.isAudioRoom();
        }
        boolean gameRoom = activityRef.get().isGameRoom();
        // In game guide mode the connect-mic entry is hidden first, but a game room shows it again
        // just below, so the game room check wins.
        if (AppKernelManager.localUser.isGameGuide) {
            findView(R.id.cly_con_mic).setVisibility(View.GONE);
        }
        if (gameRoom) {
            findView(R.id.cly_con_mic).setVisibility(View.VISIBLE);
        }
        countText2 = (TextView) rootView.findViewById(R.id.tv_drag);
        dragView = (DragView) rootView.findViewById(R.id.dragview);
        // Memo coordinates are given on a 360-wide screen.
        coordinateScale = activityRef.get().getWindowManager().getDefaultDisplay().getWidth() / 360f;
        roomTipsUtil = new RoomTipsUtil(this);
        // startTips begins the timed room tips, which arrive later in onTip.
        roomTipsUtil.startTips();
        // The rank banner observes the activity lifecycle and is built last.
        initRankBanner();
    }

    /**
     * Follows or unfollows the anchor. The current state is read from the follow layout, which is
     * stretched while the anchor is followed.
     */
    private void toggleFollow() {
        // Guests get the sign-in prompt instead.
        if (SignInOut.getInstance().isSignTypeUnset()) {
            EventBus.getDefault().post(new GuestTipsEvent(0));
            return;
        }
        // The local user's record in the room map; it is null when the user is not listed.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap()
                .get(AppKernelManager.localUser.getAiUserId());
        // With notifications off a dialog is shown, but the follow request below still goes ahead;
        // the dialog callback opens the notification settings when it reports false.
        if (!NotificationsUtils.areNotificationsEnabled(activityRef.get())) {
            CustomDialogUtil.showDialog(activityRef.get(), context.getString(R.string.tishi),
                    context.getString(R.string.jToast), context.getString(R.string.goto_set),
                    context.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                @Override
                public void OnClick(boolean confirmed) {
                    if (!confirmed) {
                        NotificationsUtils.openNotificationSettings(LookRoomFloatWnd.this.activityRef.get(), 0);
                    }
                }
            }, true);
        }
        // A hidden user with a manage level above 80 cannot follow, and a toast says so.
        if (liveInRoom != null && liveInRoom.getMiManageLevel() > 80 && !liveInRoom.isShow()) {
            LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_is_hide_follow_hip));
            return;
        }
        // Follows when the layout is not stretched and unfollows when it is.
        final boolean follow = !stretchLayoutUtil.isStretched();
        UserFollow.addFollow(activityRef.get(), LogicCenter.getInstance().getAllocUserId(), follow, new Contants.ICallBack() {
            @Override
            public void OnCallback(Object result) {
                // The first element of the result array is the status; only 0 changes the stretch
                // state, records the follow in the chat and removes the follow tip.
                if (((Integer) ((Object[]) result)[0]).intValue() == 0) {
                    LookRoomFloatWnd.this.setRoomTipsVisible(follow);
                    UserFollow.followFromChat(LookRoomFloatWnd.this.chatView, LogicCenter.getInstance().getAllocUserId());
                    if (LookRoomFloatWnd.this.followTipPopup != null) {
                        LookRoomFloatWnd.this.followTipPopup.release();
                        LookRoomFloatWnd.this.followTipPopup = null;
                    }
                }
            }
        }, LogicCenter.getInstance().getAllocUserId(), activityRef.get().getmCurAnchordata().roomid,
                activityRef.get().getmCurAnchordata().name, AppKernelManager.localUser.getApszNickName());
    }
 /**
  * Same recycler as audioMicRecycler; the mic panel helpers show, hide and clear it.
  */
 private RecyclerView audioRecycler;
 /**
  * Width-to-height ratio of the current game, stored by applyGameScreenRatio and handed to the
  * game rank dialog.
  */
 private float dragOffset;
 /**
  * The gift button; other code calls performClick on it to open the gift UI.
  */
 private ImageView closeButton2;
 /**
  * Online audience count text.
  */
 private TextView emptyText;
 /**
  * The last-gift view inflated from lastGiftStub by getHeaderView.
  */
 private View stubView;
 /**
  * Hidden when the slide-out animation ends.
  */
 private LinearLayout guanIconLayout;
 private String[] pageNames;
 boolean pkFlag;
 /**
  * Set by setAudioPlaying. While true, registerSystemNoteListener drops every system note and
  * onSoftInputState toggles overlayView.
  */
 private static boolean sFlag;
 private boolean stateFlag;
 /**
  * Number of audience avatars that fit the list width plus two, measured on the first layout.
  */
 private int mode;
 /**
  * Anchor profile stored by bindUser; user popups and showUserCard read it.
  */
 private UserInfo userInfo;
 private ImageView ivRoomTipsA;
 private ImageView iconView;
 /**
  * Anchor id shown in the room; showAnchor and setAnchorId set it, and big gift players receive
  * it.
  */
 private long anchorId;
   /**
    * Plays the noble entry video for a level. A cached path is used directly; otherwise the file
    * named from the level, e.g. nobel_enter_3.mp4 for level 3, is downloaded into
    * NobleEffectManager's folder, recorded and played if the activity is still usable. A failed
    * download shows nothing.
    */
   private void loadNobleEffect(int level){
        if (TextUtils.isEmpty(NobleEffectManager.getInstance().getPath(level))) {
            String fileName = String.format("nobel_enter_%s.mp4", level);
            String url = String.format("https://media.example/bigprops/%s", fileName);
            IHttpClient.create().downloadAsync(url, NobleEffectManager.getInstance().checkRoot(activityRef.get()), fileName, new IFileListner() {
            @Override
            public void progress(float progress) {
               
            }

            @Override
            public void suc(String path) {
              if (!activityRef.get().isStateEnable()) {
                    return;
              }
              NobleEffectManager.getInstance().addPath(level, new File(path).getAbsolutePath());
              playNobleEffect(level);
           }

            @Override
            public void failed() {
            }
            });
        } else {
            playNobleEffect(level);
        }
   }
   /**
    * Non-lucky gift results go back to the gift dialog as the pending gift and count; then the
    * gift button is clicked so the gift UI opens.
    */
   private void showSendGiftResult(LookRoomViewModel.SendGiftState state){
        if (giftDialog != null && !state.isLuck()) {
        giftDialog.setPendingGift(state.getId(), state.getCount());
        }
        if (closeButton2 != null) {
          closeButton2.performClick();
        }
   }
   /**
    * Seat indexes here start at 0, while connnectMic takes 1-based seats: index 2 asks for seat 3.
    * Only an empty seat (null data) triggers a request.
    */
   private void connectMicIfEmpty(AudioMicAnchorInfo data, int i) {
        if(data==null){//没有人连接麦位
            activityRef.get().connnectMic(i+1);
        }
  }
  private void onHuodongDialogDismiss(RoomHuoDongDialog dialog, DialogInterface dialogInterface) {
        ImmersionBar.destroy(activityRef.get(),dialog);
  }
  /**
   * Picks one tag for the game entry danmu, in the order pretty number, crown, mount; a user with
   * none of these gets an empty tag.
   */
  private String getEnterDanmuTag(UserLiveInRoom enterRoom ){
        UserLiveInRoom user=enterRoom;
        String tag ="";
        if(user.isPrettyNumber()){
           tag= activityRef.get().getString(R.string.pretty_number);
        }else if(user.isCrown()){
        tag = activityRef.get().getString(R.string.game_danmu_crown);
        }else if(user.isMount()){
        tag = activityRef.get().getString(R.string.game_danmu_mounts);
        }
     return tag ;
}
 /**
  * Hit test for audio seats. Each seat centre comes from the layout manager in panel coordinates
  * and is moved down by audioPanelTop; the test uses a square of side twice the radius. Example:
  * centre (200, 150), radius 40 and panel top 600 accept x 160 to 240 and y 710 to 790.
  */
 private boolean isTouchOnAudioSeat(float audioPanelTop, float x, float y) {
        ArrayList centroids=audioLayoutManager.getPoints();
        boolean hit = false;
        Log.d("AudioLayoutManager","AudioLayoutManager[3].size="+centroids.size()+"/"+centroids.hashCode());
        for (int i = 0; i < centroids.size(); i++) {
            AudioLayoutManager.MyPointR point = (AudioLayoutManager.MyPointR)centroids.get(i);
            float radius = point.getRadius();
            float centerX = point.getPoint().x;
            float centerY = point.getPoint().y + audioPanelTop;

            if (x >= centerX - radius && x <= centerX + radius &&
                    y >= centerY - radius && y <= centerY + radius) {
                hit = true;
                break;
            }
        }
        // A seat hit returns early; otherwise any point at or below the gift gallery's top also
        // counts as a hit.
        if (hit) return hit;

        // 礼物栏区域也算（底部区域直接放行）
        if (y >= circleGiftUtil.getGalleryView().getY()) hit = true;
        return hit;
    }
/**
 * Loads the other anchor's profile into ConnectMicAnchorInfo; any exception, such as a null
 * handler, is swallowed.
 */
private void loadUserInfo2() {
        try {
            UserSet.instatnce().loadUserInfo(activityRef.get(), handlerLookRoom.getRoomTime(), new ConnectMicAnchorInfo(activityRef));
        } catch (Exception e) {
            // ignore
        }
}

 /**
  * Sets up the icon and panel animations at 200 ms each, then the tap handler for the bottom click
  * area.
  */
 private void initAnimations(){
          
           // 动画初始化
            animation = AnimationUtils.loadAnimation(context, R.anim.zhibo_tu_left_out);
            animOut = AnimationUtils.loadAnimation(context, R.anim.zhibo_tu_left_in);
            animation.setDuration(200);
            animOut.setDuration(200);
            animFade = AnimationUtils.loadAnimation(context, R.anim.zhibo_set_bottom_out);
            animSlide = AnimationUtils.loadAnimation(context, R.anim.zhibo_set_top_in);
            animFade.setDuration(200);
            animSlide.setDuration(200);
            // The listeners are attached to the animations loaded above, so this call must come
            // after them.
            setAnimationListeners();
              scrollerLayout.setOnClickCheck(new ScrollerFrameLayout.IClickCheckListner() {
                  // Decides what a tap on the bottom area does, in this order: gift effect hit,
                  // clearing the right list selection, closing open panels or sending a like, the
                  // audio seat check, the connect-mic logic, and last the chat list. It returns 0
                  // when the gift effect or chat list takes the tap, 302 after closing an open
                  // gift circle, and 1 otherwise.
                  @Override
                  public int hitTestIndex(float x, float y) {
                      if (giftEffect instanceof GiftEffectViewEx) {
                          boolean hitGif = ((GiftEffectViewEx) giftEffect).handleTouch(x, y);
                          if (hitGif) {
                              return 0; // 对于礼物,不需要
                          }
                      }
                      if (cusActLayout.getRightListForWeb() != null && cusActLayout.getRightListForWeb().getSelected() != null) {
                          cusActLayout.clearRightSelection();
                      }
                      if (cusActLayout != null && cusActLayout.isAnyLayoutOpen()) {                          cusActLayout.hideOpenLayouts();//点击圆圈时,如果"右转盘box和左转盘box"有一个打开就直接消失
                      } else {
                          handleLikeClick();
                      }
                      //点击音频房麦位时，礼物圈消失
                      if (anchorInfo != null && anchorInfo.isAudioRoom()) {
                          // Only in audio rooms: a tap outside every seat and above the gallery
                          // closes an open gift circle and clears the shared visible flag.
                          float audioPanelY = audioRecycler.getY();
                          if (!isTouchOnAudioSeat(audioPanelY, x, y)) {
                              if (circleGiftUtil != null && circleGiftUtil.isShowing()) {
                                  circleGiftUtil.hide();
                                  CircleGiftUtil.visible = false;
                                  return 302;
                              }
                          }
                      }
                      // Touches reach the connect-mic logic only while the soft input is hidden.
                      if (!isFollowing && activityRef.get().getmConnectMicLogic() != null) {
                          activityRef.get().getmConnectMicLogic().onTouch(x, y);
                      }

                      boolean hit = chatView.handleTouch(x, y);
                      return hit ? 0 : 1;
                  }

                  @Override
                  public void onItemClicked(int index) {
                      // Index 1 is the value returned when neither gift nor chat took the tap, so
                      // a tap on empty space hides the chat input.
                      if (index == 1) {
                          chatView.hideInput();
                      }
                  }
              });
 }
/**
 * Queues a user entry banner. The control is created on first use and marked paused in game rooms.
 * Game rooms also get a danmu line for users whose record passes needFilterGame, worded with
 * getEnterDanmuTag.
 */
private void showEnterRoomNotice(UserLiveInRoom room) {
        if(room==null)
            return;
        boolean isGame =activityRef.get().isGameRoom();
        if (top3EnterControl == null) {
            top3EnterControl = new Top3EnterViewControl(enterStub, context);
            top3EnterControl.initRideControl((ViewStub) findView(R.id.stub_ride_enter), findView(R.id.fl_user_enter_room));
        }
        top3EnterControl.paused = isGame;
        top3EnterControl.enqueue(room);
        //游戏通知用到
        if (activityRef.get().isGameRoom() && room.needFilterGame()) {
            // The danmu is built by hand with the current anchor as target and the entering user's
            // id, name, levels and photo number as sender.
            CrsSuperDanmuBroadcast csdb = new CrsSuperDanmuBroadcast();
            csdb.setAid(LogicCenter.getInstance().getAllocUserId());
            csdb.setAname(anchorName2);
            csdb.setDistype(7);
            csdb.setFhl1(1);
            csdb.setFhl2(0);
            csdb.setFid(room.getUserId());
            csdb.setFname(room.getUserNickName());
            csdb.setFpl1(room.getUserBaseLevel());
            csdb.setFpl2(room.getUserLevel());
            csdb.setFpnum(room.getPhotoNum());
            csdb.setGcontent(room.getUserNickName()+String.format(activityRef.get().getString(R.string.game_enter_danmu_content), getEnterDanmuTag(room)));
            getDanmuView().addDanmu(csdb);
        }
}
 /**
  * Re-joins the local user's own seat, only when the seat holds the local user and the local user
  * is in mic state. Index i is 0-based, so seat 3 is requested for i 2.
  */
 private void connectMicIfSelf(AudioMicAnchorInfo model, int i) {
        if(model!=null&&model.anchorId== AppKernelManager.localUser.getAiUserId()&&AppKernelManager.localUser.isMicState())
            activityRef.get().connnectMic(i+1);
 }
  private void showEndGameUi() {

  }
 /**
  * Sizes the game frame for the game's ratio and stores the ratio in dragOffset.
  */
 private void applyGameScreenRatio(float ratio) {

  dragOffset=ratio;
  // Height is ScreenUtils.getScreenWidth() divided by the ratio, e.g. 1080 / 0.75 = 1440. A ratio of 0 gives
  // Infinity, which the int cast turns into Integer.MAX_VALUE.
  int screenHeight = (int) (ScreenUtils.getScreenWidth() / dragOffset);
  FrameLayout gameContainer = findView(R.id.flGame);
  ViewGroup.LayoutParams gameParams = gameContainer.getLayoutParams();
  gameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
  // The frame is full width with the computed height; chatView gets the same height so it can lay
  // out around the game.
  gameParams.height = screenHeight;
  gameContainer.setLayoutParams(gameParams);

  if (chatView != null) {
    chatView.gameHeight = (int) (ScreenUtils.getScreenWidth() / dragOffset);
  }
  // Video rooms switch the video to mode 0 for the game.
  if(!anchorInfo.isAudioRoom())
       activityRef.get().changeVideo(0);
  if (chatView != null) {
    // One second later LookRoomRefreshRunnable runs for this window; it is posted only when
    // chatView exists.
    gameContainer.postDelayed(new LookRoomRefreshRunnable(this), 1000L);
  }
}
  /**
   * Shows or clears the followed state. Both branches check the current state first, so repeated
   * calls change nothing; following also cancels tip 10 and relayouts the chat.
   */
  private void setRoomTipsVisible(boolean visible) {
        if(visible){
            if (!stretchLayoutUtil.isStretched()) {
                stretchLayoutUtil.startStretch();
            }
            if (roomTipsUtil != null) {
                roomTipsUtil. cancelTip10();
            }
            chatView.updateLayout();
        }else{
            if (stretchLayoutUtil.isStretched()) {
                stretchLayoutUtil.closeStretch();
            }
        }
    }
 @SuppressLint("SetTextI18n")
 private void updateOnlineCount(int count) {
        // Counts below 1 are ignored and the old text stays. Larger counts are shortened with
        // units by ZhiboCustomUtil and broadcast as an AudienceSyncEvent.
        int onlineCount=count;
        if (onlineCount >= 1) {
            emptyText.setText(ZhiboCustomUtil.truncateWithUnit(activityRef.get(), "" + onlineCount));
            EventBus.getDefault().post(new AudienceSyncEvent(String.valueOf(onlineCount)));
        }
}
 
 /**
  * Shows the mic settings popup above the settings icon; it does nothing until showMicSettings has
  * built the popup.
  */
 private void showSettingPopup() {
         if (popupWindow == null) {
            return;
        }
        View anchorView = findView(R.id.iv_zhibo_set);
        // 获取锚点坐标等（若需要可自行调整显示位置）
        int[] loc = new int[2];
        // Example at density 3: 70dp is 210 px, so an icon top of 1800 places the popup at y 1590;
        // 75dp is 225 px, half of it 112, so x moves 112 px left of the icon.
        anchorView.getLocationInWindow(loc);
        int x = anchorView.getLeft();
        // Raised by SizeUtils.dp2px(70.0f) above the icon's top in the window.
        int y = loc[1] - SizeUtils.dp2px(70.0f);
        // Shifted left by half of SizeUtils.dp2px(75.0f), using integer division.
        popupWindow.showAtLocation((View) findView(R.id.iv_zhibo_set), Gravity.TOP , x - SizeUtils.dp2px(75.0f) / 2, y);
        // The mic toggle is redrawn from the mute state each time the popup opens.
        updateMicToggle(((ConnectMicLogic) activityRef.get().getmConnectMicLogic()).isMuted());
  }

 /**
  * Starts a downloaded game from its asset path unless the activity is finishing; users in game
  * guide mode also get the game guide dialog.
  */
 private void startGame(GameInfo model) {
       GameInfo gameInfo=model;
       if (activityRef.get().isFinishing()) return;
       String gameAsset=gameInfo.getAssetPath();
       cocosHelper.start(gameAsset);
       if (AppKernelManager.localUser.isGameGuide) {
        GameGuideDialog dialog = new GameGuideDialog();
        dialog.show(activityRef.get().getSupportFragmentManager(), "gameGuideDialog");
        }

 }
 /**
  * Users whose participation is finished see the playing dialog; others see the main dialog in
  * mode 1.
  */
 private void showLuckBagDialog(LuckBagInfoResult luckBagInfoResult) {
        DialogFragment dialog;
        FragmentManager fm;
        String tag;

        boolean isFinished = luckBagInfoResult.getMy_participant().is_finish();
        if (isFinished) {
            dialog = new LuckBagPlayingDialog(luckBagInfoResult);
            fm = activityRef.get().getSupportFragmentManager();
            tag = "playDialog";
        } else {
            dialog = new LuckBagMainDialog(luckBagInfoResult, 1);
            fm = activityRef.get().getSupportFragmentManager();
            tag = "luckBagMain";
        }

        dialog.show(fm, tag);
 }
 /**
  * Peer coin updates (id 5612). Totals lower than endTime are dropped, so an older update arriving
  * late cannot lower the shown score. Example: endTime 500 drops 480 and accepts 520, which
  * becomes the new endTime.
  */
 private void registerPkListener() {
        LogicCenter.getInstance().getCallBackManager().register(5612, new JNICallBackManager.IJNIListner() {

            @Override
            public void onMessage(boolean isSuccess, Object o) {
                CrsOthAnchorCoin crsTopMenuOth = (CrsOthAnchorCoin) o;
                if (crsTopMenuOth.getExp() < endTime)
                    return;
                pkManager.updateOtherCoin(crsTopMenuOth, pkFlag, lastEnterTime, endTime);
                endTime = crsTopMenuOth.getExp();
                UtilLog.e("pkNum", "*********  oth  ***************" + crsTopMenuOth.getExp());

            }
        });
    }
  /**
   * Only video rooms running a game (gameId above 0) change anything: the connect-mic entry shows
   * while the soft input is hidden and no mic link is active.
   */
  private void updateMicButton(boolean isAudio) {
        if(!anchorInfo.isAudioRoom()){
            View micView=findView(R.id.cly_con_mic);
            if(activityRef.get().getmCurAnchordata().gameId<=0){

            }else{
                micView.setVisibility((!isAudio&&!((ConnectMicLogic)activityRef.get().getmConnectMicLogic()).isConnected())?View.VISIBLE:View.GONE);
            }
             }
  }
  /**
   * Toggles the local mic from the settings popup. The icon tag set by updateMicToggle holds the
   * current icon, and a missing tag counts as the closed icon. A closed icon posts op 4 and an
   * open one op 3, a toast tells the user, and the popup closes.
   */
  private void toggleMicSetting(GameMicSettingBinding binding,View view) {
     int close_mic_bg=R.drawable.game_mic_set_close_icon;
     ConnectMicLogic micLogic= (ConnectMicLogic) activityRef.get().getmConnectMicLogic();
     boolean selfMuted=micLogic.isMuted();
     boolean anchorMuted=micLogic.isMutedByAnchor();
     // When the two mute flags take this combination the toggle stops with the mute_by_anchor
     // toast and the popup stays open.
     if(selfMuted && !anchorMuted){
         LiveUIUtils.showShortResToast(activityRef.get(),R.string.mute_by_anchor);
         return;
     }
     int iconRes=binding.opMicIcon.getTag()!=null?(int)binding.opMicIcon.getTag():close_mic_bg;
     EventBus.getDefault().post(new EventMicOp(iconRes==close_mic_bg?4:3));
     LiveUIUtils.showShortToast(activityRef.get(), iconRes==close_mic_bg?activityRef.get().getString(R.string.game_is_close_mic):activityRef.get().getString(R.string.game_is_open_mic));
     popupWindow.dismiss();
  }
  /**
   * Posts op 2 for leaving the game mic, shows a toast and closes the popup.
   */
  private void stopGameMic(View view) {
     EventBus.getDefault().post(new EventMicOp(2));
     LiveUIUtils.showShortToast(activityRef.get(), activityRef.get().getString(R.string.game_mic_user_stop));
     popupWindow.dismiss();
  }
  /**
   * The slide-out animation hides the icon row when it ends; the slide-in listener does nothing.
   */
  private void setAnimationListeners(){
          animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        guanIconLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
               animSlide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
     }
  /**
   * Fills the vertical rank banner with three fixed entries: type 0 shows the contribution total,
   * starting at "0", and types 1 and 2 have no text. updateFengcai later rewrites the type 0
   * entry.
   */
  private void initRankBanner() {
        bannerView = findView(R.id.verticalBanner);
        bannerList = new ArrayList<>();
        bannerList.add(new RankBannerBean(0, "0"));
        bannerList.add(new RankBannerBean(1, ""));
        bannerList.add(new RankBannerBean(2, ""));
        RankBannerAdapter adapter = rankBannerAdapter = new RankBannerAdapter(activityRef.get(), bannerList);
        bannerView.setAdapter(adapter);
        // User swipes are off, so the banner only moves on its 10-second loop.
        bannerView.getViewPager2().setUserInputEnabled(false);
        bannerView.addBannerLifecycleObserver(activityRef.get());
        bannerView.setLoopTime(10000L);
        bannerView.setOnBannerListener(new LookRoomBannerClickListener(this));
        // Hidden in game guide mode; refreshGameGuideUi shows it again once the guide ends.
        if (AppKernelManager.localUser.isGameGuide) {
            bannerView.setVisibility(View.GONE);
        }
  }
/**
 * Award prop notice (via relayFirstCallback): 500 or more times plays the big award effect, fewer
 * adds a level-up text line. When the local user sent it, the stored balance is set from the
 * notice and the gift dialog refreshes.
 */
private void onAwardPropNotify(boolean success, Object data) {
        CrsAwardPropNotify notify = (CrsAwardPropNotify) data;
        long senderId = notify.getSrcuid();
        if (notify.getTimes() >= 500) {
            giftEffect.showAwardProp(notify);
        } else {
            String s = UtilSina.getAwardPropText(MyApp.application, notify);
            levelUpView.setData(senderId, s, false);
        }
        if (senderId == AppKernelManager.localUser.getAiUserId()) {
            // update balance
            UserSet.instatnce().getCurUserAcount().setTotalVirtualRemain("" + notify.getTotalBalance());
            giftDialog.refreshBalance();
        }

    }
    private ViewGroup rootContainer;

    boolean micInvite;
    private ViewStub viewStub;
    private Animatable loadingAnimation;
    private boolean giftPending;
    private boolean connectPending;

    private float viewOffset;
    private float viewScale;

    /**
     * Two mic callbacks. The pull-url one (id 5663) runs onConnectMic 500 ms later on the room
     * handler and is dropped when the handler is null.
     */
    private void registerMicListeners() {
        LogicCenter.getInstance().getCallBackManager().register(5663, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean is_success, final Object result) {
                if (handlerLookRoom != null) {
                    handlerLookRoom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onConnectMic((CrsConnectPullUrl) result);
                        }
                    }, 500);
                }
            }
        });

        // Mic stop (id 5659) hides the mic bar, shows the recommend list again, clears
        // micConnected, posts it sticky, tells PKManager and asks the handler for play status.
        LogicCenter.getInstance().getCallBackManager().register(5659, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean is_success, Object result) {
                CrsRoomCloseMicStop ps = (CrsRoomCloseMicStop) result;
                bottomBar.setVisibility(View.GONE);
                cusActLayout.getMlist().setVisibility(View.VISIBLE);
                micConnected = false;
                // Sticky, so subscribers that register later still get the current link state.
                EventBus.getDefault().postSticky(new EventConnectMic(micConnected));
                pkManager.onMicClosed();
                if (null != handlerLookRoom)
                    handlerLookRoom.sendPlayStatus(true);
            }
        });
    }

    /**
     * Builds the gift dialog and the gift circle once each; later calls find them non-null and do
     * nothing. Both send through sendGift.
     */
    private void initGiftViewsNew() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog(activityRef.get());
            giftDialog.setListener(new GiftDialog.OnGiftDialogListener() {

                @Override
                public void onGiftSent(ZhiboGift gift, long roomId, int mode) {
                    sendGift(gift, roomId, mode);
                }

                // On close the bottom bars, chat list, close icon and entry banner come back, and
                // the send countdown shows again for a non-backpack gift other than property 61
                // outside game rooms, while the timer is still running.
                @Override
                public void onGiftDialogDismiss(DialogInterface dialog, ZhiboGift gift) {
                    bottomLayout2.setVisibility(View.VISIBLE);
                    bottomLayout3.setVisibility(View.VISIBLE);

                    chatMsgList.setVisibility(View.VISIBLE);

                    if (!AppKernelManager.localUser.isGameGuide) {
                        closeIcon.setVisibility(View.VISIBLE);
                    }
                    if (null != top3EnterControl) {
                        top3EnterControl.show();
                    }
                    if (currentGift != null && currentGift.getGift_property() != 61) {
                        if (!currentGift.isBeibao() && !activityRef.get().isGameRoom()) {
                            if (giftCountDownTimer != null && !giftCountDownTimer.isFinished()) {
                                giftCountDownTimer.showTimer();
                                uiPosChangeWrap.updateBannerPosition();
                            }
                        }
                    }
                    if (giftEffect != null) {
                        giftEffect.setRaised(false);
                    }
                }

                // On open the bottom UI is hidden, the countdown is stopped, currentGift is
                // cleared and gift effects move up; a pending guide step is shown once and then
                // cleared.
                @Override
                public void onGiftDialogShow(DialogInterface dialog) {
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
                    if (giftPending) {
                        giftDialog.showGiftGuide();
                        giftPending = false;
                    }
                }

            });

        }

        if (circleGiftUtil == null) {
            circleGiftUtil = new CircleGiftUtil(findView(R.id.rela_circle_gift));
            circleGiftUtil.setListener(new CircleGiftUtil.OnCircleGiftListener() {

                @Override
                public void onGiftSelected(ZhiboGift gift, long payAmount, int repeatCount) {
                    sendGift(gift, payAmount, repeatCount);
                }

                // The circle is about to show: the countdown stops, the balance is requested and
                // the last gift is forgotten.
                @Override
                public void onReady() {
                    if (giftCountDownTimer != null) {
                        giftCountDownTimer.forceFinish();
                    }
                    circleGiftUtil.requestBalance(activityRef.get());
                    currentGift = null;
                }

                // On close the countdown comes back under the same gift rules as the dialog,
                // without the game room check.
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

    /**
     * Chat from the server. Nothing happens before the user has entered the room, and messages
     * whose sender is the local user are skipped.
     */
    private void onChatMessage(boolean is_success, Object result) {
        if (!activityRef.get().isEnterRoom())
            return;
        CrsChatRQRS chatRQRS = (CrsChatRQRS) result;
        if (chatRQRS.getSrcUid() == AppKernelManager.localUser.getAiUserId())
            return;
        InfoMsg infoMsg =chatRQRS.toInfoMsg();
        // Translation runs only for channel E, a supported language, the translate switch on and
        // layoutState 1; translated messages reach the chat later through the listener, others are
        // added at once.
        if (ChannelUtil.isChannelFeatureE(activityRef.get())&& MultiLanguageUtil.getInstance().isSupportedLanguage(activityRef.get())
                &&UtilSwitch.getInstance().isTranslateOpen()&&layoutState==1) {
            if (translateUtil == null) {
                translateUtil = new TranslateUtil();
                translateUtil.setListener(new TranslateUtil.TranslateListener() {
                    @Override
                    public void onTranslated(InfoMsg infoMsg) {
                        chatView.addMessage(infoMsg);
                    }
                });
            }
            translateUtil.translate(infoMsg);
        }else {
            chatView.addMessage(infoMsg);
        }}

    /**
     * The gift effect view wraps its view stub; hideFloat and the gift callbacks need it.
     */
    private void initGiftEffectView() {
        giftEffect = new GiftEffectViewNew(findView(R.id.gift_effect_viewstub));

    }

    private void switchMicPanel(boolean open) {
        if (open) {
            // initMicViews runs only while audioAdapter is null.
            if (audioAdapter == null) {
                initMicViews();
            }
        } else {
            // Closing clears the seat views and both audio fields, so the next open builds them
            // again.
            clearMicViews();
        }
        setRecyclerVisible(open);
    }

    /**
     * Live-over data (via relayThirdCallback). The stats go into a Bundle under short keys, the
     * chat is cleared, the game is destroyed, and LookOverActivity starts while this activity
     * finishes.
     */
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
        // Marked before finish so the activity knows the room is being left.
        activityRef.get().setLeavingRoom(true);
        UserInfo userInfo = UserSet.instatnce().getUserInfoById(LogicCenter.getInstance().getAllocUserId());
        if (userInfo != null) {
            bundle.putString("bitmapuri", BitmapUtil.getAvatarUrl(userInfo.data.user_id, userInfo.data.photo_num));
        }
        if (getChatView() != null) {
            getChatView().clearMessages();
        }
        if (cocosHelper != null)
            cocosHelper.destroy();
        Intent intent = new Intent(activityRef.get(), LookOverActivity.class);
        intent.putExtras(bundle);
        activityRef.get().startActivity(intent);
        activityRef.get().finish();
    }

    /**
     * Connect-mic state on login (id 5611). Both PK scores are reset first; if a link is active,
     * the mic views, the peer anchor and the stream URL are set up.
     */
    private void registerConnectMicListener() {
        LogicCenter.getInstance().getCallBackManager().register(5611, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean is_success, Object result) {
                lastEnterTime = 0;
                endTime = 0;
                CrsLoginConnecMicNotify bean = (CrsLoginConnecMicNotify) result;
                if (bean.isConnectMic()) {
                    micConnected = true;
                    EventBus.getDefault().postSticky(new EventConnectMic(micConnected));
                    initMicViews();
                    cusActLayout.stopTuijian();
                    cusActLayout.getMlist().setVisibility(View.GONE);
                    pkManager.onMicConnected();

                    anchorInfo2.id = bean.getDestAnchor();
                    anchorInfo2.name = bean.getDestName();
                    anchorInfo2.phid = bean.getPhoto();
                    // The peer's profile is loaded with no callback, filling the shared user
                    // cache.
                    UserSet.instatnce().loadUserInfo(activityRef.get(), bean.getDestAnchor(), null);
                    micInvite = bean.isInvite();
                    if (null != handlerLookRoom) {
                        handlerLookRoom.sendStreamUrl(bean.getMicPullUrl(), micInvite, bean.getDestAnchor());
                    }

                    // A PK already running restores both scores and the PK time and sets isPaused,
                    // so later coin updates are applied; otherwise only the mic info is shown.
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
                    if (bean.isLuckState()) {
                        pkManager.startLuck();
                    }
                }
            }
        });
    }

    /**
     * Sizes the two mic halves once; later calls return because bottomBar is set.
     */
    private void initMicViews() {
        if (bottomBar != null) {
            return;
        }

        bottomBar = findView(R.id.ll_mic_click);
        ivSendGift = findView(R.id.iv_mic_left);
        bgIcon = findView(R.id.iv_mic_right);
        // Each half is half the screen wide and eight-ninths of the screen tall. Example: 1080 px
        // gives 540 × 960 with a 15dp top margin.
        int centerHeight2 = LiveUIUtils.getScreenWidth(activityRef.get()) / 2;
        int itemWidth = LiveUIUtils.getScreenWidth(activityRef.get()) * 8 / 9;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(centerHeight2, itemWidth);
        params2.topMargin = LiveUIUtils.dipToPx(activityRef.get(), 15.0F);
        ivSendGift.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(centerHeight2, itemWidth);
        params3.topMargin = LiveUIUtils.dipToPx(activityRef.get(), 15.0F);
        bgIcon.setLayoutParams(params3);

        bottomBar.setVisibility(View.GONE);

        // Both halves route through onClick, whose default case calls onMicClick.
        ivSendGift.setOnClickListener(this);
        bgIcon.setOnClickListener(this);

    }

    /**
     * Pages the audience list and measures how many avatars fit.
     */
    private void initScrollListeners() {
        peopleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean dragging;

            LinearLayoutManager layoutManager;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView pre, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Only a scroll the user dragged counts. When the last visible item is the
                        // last one (position above count − 2), counter grows by mode and is passed
                        // on as the next request size. Example: 20 items with item 19 visible, 19
                        // > 18, so counter 10 becomes 20.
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
                // Runs once: the listener removes itself on the first layout.
                peopleRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Avatars take 39dp slots, plus two extra. Example: 1000 px at density 3 (117 px
                // per slot) gives 8 + 2 = 10 for both counter and mode.
                counter = mode = peopleRecycler.getWidth() / LiveUIUtils.dipToPx(MyApp.application, 39.0F) + 2;
                if (roomUserManager != null) {
                    roomUserManager.setPendingCount(mode);
                }
            }
        });
    }

    /**
     * Game result danmu (via relayFourthCallback), shown only while barrages are on and the user
     * is not blocked.
     */
    private void showGameBarrage(boolean is_success, Object result) {
        CrsSGameNofity game = (CrsSGameNofity) result;
        CrsSuperDanmuBroadcast crsSuperDanmuBroadcast = new CrsSuperDanmuBroadcast();
        crsSuperDanmuBroadcast.setGame(game);
        if (GameManager.get().isShowBarrage() && !BlockManager.get().findBlock(String.valueOf(game.getUserId()))) {
            danmuContent.addDanmu(crsSuperDanmuBroadcast);
        }

    }
    /**
     * Wires the recommend drawer on pagerRoot, which must be a DrawerLayout.
     */
    private void initDrawerLayout() {
        anchorFamilyWrap = new AnchorFamilyWrap(pagerRoot.findViewById(R.id.recy_people_tj), activityRef.get().getLifecycle());

        View vBg = pagerRoot.findViewById(R.id.v_bg);
        // A tap on the background goes to LookRoomClickListenerV.
        vBg.setOnClickListener(new LookRoomClickListenerV(this));
        // pagerRoot must be a DrawerLayout, or this cast throws ClassCastException.
        anchorFamilyWrap.setDrawerLayout((DrawerLayout) pagerRoot);
        TuijianWrap tuijianWrap = new TuijianWrap(panelView.findViewById(R.id.ijk_tuijianview));
        anchorFamilyWrap.setTuijianWrap(tuijianWrap);
        ((DrawerLayout) pagerRoot).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applyOffset(slideOffset);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // loadMoreAnchors runs each time the drawer opens.
                anchorFamilyWrap.loadMoreAnchors();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            // fades the room views out while the drawer slides in
            public void applyOffset(float slideOffset) {
                // Example: a drawer half open (0.5) leaves the avatar list, panels and count at
                // alpha 0.5; in game rooms the recommend view keeps its alpha.
                float offset = 1 - slideOffset;
                peopleRecycler.setAlpha(offset);
                cusActLayout.setAlpha(offset);
                emptyText.setAlpha(offset);
                if (anchorFamilyWrap != null && anchorFamilyWrap.getTuijianWrap() != null&&!activityRef.get().isGameRoom()) {
                    anchorFamilyWrap.getTuijianWrap().applyAlpha(offset);
                }
            }
        });
    }
    /**
     * Our coin totals apply only during a PK and only when not lower than the current score; the
     * new total then replaces it.
     */
    private void updatePkScore(CrsAnchorReciveCoin bean) {
        if (isPaused && bean.getExp() >= lastEnterTime) {
            pkManager.onReceiveCoin(bean, micInvite, endTime, lastEnterTime);
            lastEnterTime = bean.getExp();
            UtilLog.e("pkNum", "********* " + " we " + " ***************" + bean.getExp());
        }
    }
    /**
     * Level change type 2 is ignored; others refresh that user's avatar and list entry.
     */
    private void refreshUserLevel(CrsLevelChangeNotify bean) {
        bean.getEffect();
        if (bean.getType() == 2) {
            return;
        }
        long userId = bean.getUid();
        userAdapter.refreshUser(userId);
        if (roomUserManager != null) {
            roomUserManager.updateRoomUser(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId));
        }
    }
    private static boolean sRoomEntered;
    boolean isInRoom;
    private TextView contributionText;
    private RelativeLayout cusActPadLayout;
    private RelativeLayout userLineTopLayout;
    private LinearLayout followLayout;
    private MicClickViewWrap micClickWrap;
    private ImageView firstRechargeIcon;
    private FrameLayout caiNumLayout;
    private ViewStub lastGiftStub;
    private ArrayList rankList;
    private ImageView extraIcon;
    private FollowTipPopupWin followTipPopupWin;
    private Runnable delayedTask;

    /**
     * Looks up and wires the room views. The constructor's later calls rely on scrollerLayout,
     * chatView, giftEffect and the bottom layouts that this method sets.
     */
    private void initViews() {
        upgradeView = findView(R.id.scrolllayout);
        upgradeView.setVisibility(View.GONE);
        scrollerLayout = findView(R.id.bottom_click_check);
        cusActLayout = findView(R.id.cusActLayout);
        cusActLayout.setmOnOpenStateChangedListener(false, new MyonOpenStateChangedListener(activityRef.get()));
        systemNoteStub = findView(R.id.stub_sys);
        enterStub = findView(R.id.stub_top3_enter);
        bottomLayout2 = findView(R.id.ll_zhibo_talk);
        bottomLayout3 = findView(R.id.linearLayout2);
        findView(R.id.rl_hour_content).setOnClickListener(this);
        View clHourContent = findView(R.id.cl_hour_content);
        if (clHourContent != null) {
            clHourContent.setOnClickListener(this);
        }
        headerLayout = findView(R.id.fl_zhibo_set);
        caiNumLayout = findView(R.id.fl_cainum);
        findView(R.id.iv_slls).setOnClickListener(this);
        // The connect-mic icon is bound to onClick and, on the next line, given the audio or video
        // room icon.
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
                videoGiftPlayView.setVisibility(View.GONE);
            }
        });
        chatMsgList = findView(R.id.zhibo_listview_chatmsg);
        lastGiftStub = findView(R.id.rela_lastgift_viewstub);
        initGiftViewsNew();
        bottomLayout = findView(R.id.ll_look_gongxian);
        llTopInfo = findView(R.id.ll_look_zhouxing);
        contributionLayout = findView(R.id.linear_top1);
        ivHeadBg = findView(R.id.iv_task);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contributionLayout.getLayoutParams();
        // The top list sits at the status bar height, 5dp higher on screens without a notch.
        // Example: a 72 px bar at density 3 gives 57 px without a notch and 72 px with one.
        layoutParams.topMargin = AppUtils.getStatusBarHeight(activityRef.get()) - Contants.dip2px(activityRef.get(), AppUtils.hasNotch(activityRef.get()) ? 0.0F : 5.0F);
        contributionLayout.setLayoutParams(layoutParams);
        cusActPadLayout = findView(R.id.rela_cusact);
        if (cusActPadLayout != null) {
            // The side panel is pushed below the status bar, with 5dp more on notched screens.
            cusActPadLayout.setPadding(0, AppUtils.getStatusBarHeight(activityRef.get()) + LiveUIUtils.dipToPx(activityRef.get(), AppUtils.hasNotch(activityRef.get()) ? 5.0F : 0.0F), 0, 0);
        }
        levelUpLayout = findView(R.id.lv_levelup);
        inLevelUpView = findView(R.id.in_levelup);
        bonus500Layout = findView(R.id.rela_500_di);
        // LevelUpLinear uses the level-up views, the contribution text, the upgrade view and the
        // 500 bonus layout.
        levelUpView = new LevelUpLinear(levelUpLayout, contributionText, inLevelUpView, this.context);
        levelUpView.setScrollLayoutUpgradeView(upgradeView);
        levelUpView.setRela_500_di(bonus500Layout);
        peopleRecycler = findView(R.id.recyclerview_tou_look);
        userAdapter = new UserRecyclerAdapter(context, false, peopleRecycler);
        userAdapter.setKeyword(anchorInfo.anchorCountry);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A dedicated pool keeps up to 8 avatar views of type 0, and an item cache of 0 sends
        // every off-screen item back to the pool.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 8);
        peopleRecycler.setRecycledViewPool(recycledViewPool);
        peopleRecycler.setLayoutManager(layoutManager);
        peopleRecycler.setItemViewCacheSize(0);
        peopleRecycler.setAdapter(userAdapter);

        initScrollListeners();

        userAdapter.setItemListener(new UserRecyclerAdapter.IItemListener() {
            @Override
            public void onItemClick(UserLiveInRoom user) {
                // A tap on an avatar first closes an open chat input; otherwise a user popup,
                // created on first use, shows that user unless game guide mode is on.
                if (chatView != null &&  chatView.isInputShowing()) {
                    chatView.hideInput();
                } else {
                    if (userPopupWnd == null) {
                        userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
                        userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
                        userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
                    }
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
        // The stretch helper animates the follow layout with the name text; its stretched state is
        // the followed state.
        stretchLayoutUtil = new StretchLayoutUtil(followLayout, findView(R.id.tv_zhibo_zhu_name));
        initGiftEffectView();
        switchMicPanel(activityRef.get().getmCurAnchordata().isAudioRoom());
        roomIdText = findView(R.id.tv_user_id);
        findView(R.id.rl_hour_entry).setOnClickListener(this);
        anchorTitleLayout = findView(R.id.lly_competition_level);
        // Week-star entry: hidden when the switch is off; otherwise the white-list check runs,
        // except for channel H.
        if (!UtilSwitch.getInstance().isWeekStarOpen()) {
            findView(R.id.fl_zhouxing).setVisibility(View.GONE);
        } else if (!ChannelUtil.isChannelFeatureH(MyApp.application)) {
            checkWhiteUser();
        }

        findView(R.id.cly_con_mic).setOnClickListener(this);
        ivLimitingRoom = findView(R.id.iv_limiting_room);
        findView(R.id.iv_zhibo_msg).setOnClickListener(this);
        countText = findView(R.id.tvUnRead);
        gameGuideIcon = findView(R.id.ivGameRank);
        gameGuideIcon.setOnClickListener(this);
        bannerImage = findView(R.id.ivGameControl);
        bannerImage.setOnClickListener(this);
        constraintRoot = findView(R.id.clLuckBag);
        constraintRoot.setOnClickListener(this);
        TextView countDownText = findView(R.id.tvCountDown);
        // The view model feeds countdown, luck bag, red bag, gift send and game results through
        // observers bound to the activity lifecycle.
        activityRef.get().mViewModel.getCountDownState().observe(activityRef.get(), new LookRoomCountDownObserver(this, countDownText));
        activityRef.get().mViewModel.getLuckBagInfo().observe(activityRef.get(), new LookRoomLuckBagObserver(this));
        activityRef.get().mViewModel.getLuckBagContent().observe(activityRef.get(), new LookRoomStringObserver(this));
        activityRef.get().mViewModel.getSendGiftState().observe(activityRef.get(), new LookRoomSendGiftObserver(this));
        activityRef.get().mViewModel.getRedBagResult().observe(activityRef.get(), new LookRoomRedBagObserver(this));
        activityRef.get().mViewModel.getRedBagDetailResult().observe(activityRef.get(), new LookRoomRedBagOutcomeObserver(this));
        activityRef.get().mViewModel.getGameGResult().observe(activityRef.get(), new LookRoomGameObserver(this));
        findView(R.id.ivEnterGame).setOnClickListener(this);
        // Applies the game guide visibility once all views exist.
        refreshGameGuideUi();
    }

    /**
     * Builds the vertical pager used to switch anchors by swiping up or down.
     */
    private void setupViewPager(final LookRoomActivity activity) {
        panelView = LayoutInflater.from(activity).inflate(R.layout.zhibo_room_viewpager_v, null, false);
        micClickWrap = new MicClickViewWrap();
        micClickWrap.bind(panelView);

        directionalViewPager = panelView.findViewById(R.id.dvp);
        // Orientation 1 makes this pager vertical.
        directionalViewPager.setOrientation(1);

        View leftEmptyView = LayoutInflater.from(activity).inflate(R.layout.zhibo_emtpy_view_v, null, false);
        View rightEmptyView = LayoutInflater.from(activity).inflate(R.layout.zhibo_emtpy_view_v, null, false);
        // The order of roomPagerViews is the page index: 0 is the placeholder above, 1 is
        // pagerRoot, 2 is the placeholder below. The scroll maths in onPageScrolled depends
        // on this order.
        roomPagerViews.add(leftEmptyView);
        roomPagerViews.add(pagerRoot);
        roomPagerViews.add(rightEmptyView);

        directionalViewPager.setAdapter(roomPageAdapter);
        directionalViewPager.setCurrentItem(1);
        anchorImageView1 = (ImageView) leftEmptyView.findViewById(R.id.iv_anchor);
        anchorImageView2 = (ImageView) rightEmptyView.findViewById(R.id.iv_anchor);

        directionalViewPager.setPageChangeListener(new DirectionalViewPager.OnMyPageChangeListener() {
            private int currentPage = 1;

            // Swiping is blocked in game rooms, during a mic link, while the mic logic has events
            // disabled, and when there is no anchor in that direction; loadAnchor also loads that
            // anchor's avatar into the placeholder page.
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
                // When a swipe settles on a placeholder page, the content scroll resets, both
                // directions are locked and the activity switches anchors (true for page 0). Five
                // ms later the pager jumps back to the middle page and show() clears the
                // placeholders.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPage != 1) {
                        scrollContentTo(0);
                        directionalViewPager.setCanScrollTop(false);
                        directionalViewPager.setCanScrollBottom(false);
                        activityRef.get().onScrollEnd(currentPage == 0);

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
                    // The room root scrolls with the pager. Example: screen height 2000, page 0
                    // and a 500 px offset give −1500; page 2 pins it at 2000.
                    if (position == 1) {
                        int contentOffset = positionOffsetPixels;
                        scrollContentTo(contentOffset);
                    } else if (position == 0) {

                        int contentOffset = (positionOffsetPixels -
                                LiveUIUtils.getScreenHeight(activityRef.get()));
                        scrollContentTo(contentOffset);
                    } else if (position == 2) {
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

            // Each move also offsets the family view and hides the keyboard.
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
     * Posts a game state event with false and no data.
     */
    static void postGameStateExitEvent() {
        EventBus.getDefault().post(new CrsGameStateEnterEvent(false, null));
    }

    /**
     * Refreshes the gift dialog's level display with false; the dialog must exist.
     */
    private void hideGiftDialog() {
        giftDialog.refreshUserLevel(false);
    }
    boolean flagI;

    private Dialog roomDialog;
    private ImageView entryImage;
    private View floatView;
    private int selectedPage;
    private boolean flagA1;
    private boolean viewsInitialized;
    private boolean countDownActive;

    /**
     * PK start (id 5679) sets isPaused, zeroes both scores, starts PKManager with the invite flag
     * and hides award danmu. PK end (id 5666) is ignored without a mic link; otherwise it clears
     * isPaused, shows award danmu again and ends the PK with the winner flag.
     */
    private void registerPkCallbacks() {
        LogicCenter.getInstance().getCallBackManager().register(5679, (flag, obj) -> {
            isPaused = true;

            lastEnterTime = 0L;
            endTime = 0L;
            CrsPkStart crsPkStart = (CrsPkStart) obj;
            pkManager.startPk(flagI, anchorInfo, anchorInfo2, 0L, 0L);
            danmuContent.setFilterAward(true);
        });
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
    private boolean updateWindowSize(int micMode, int position) {
        // The pair is the array held by circleGiftUtil and is changed in place. Example: stored
        // (1, 2) and a call with (1, 2) returns false; a call with (1, 3) stores it and returns
        // true.
        int[] indexPair = circleGiftUtil.getIndexPair();
        if (indexPair[0] == micMode && indexPair[1] == position) {
            return false;
        }
        indexPair[0] = micMode;
        indexPair[1] = position;
        return true;
    }

    /**
     * Login messages (via handleJniEvent). On the first room login each string becomes a chat
     * line, only for the channel YYBControlUtil checks. If the anchor has left, a leave notice
     * follows.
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


    /**
     * Registers the two tip toasts, the kick handler and the operated-user listener.
     */
    private void initPanels() {
        registerTipToast();
        registerTipToastSecond();
        listenKicked();
        registerOperatedListener();
    }

    /**
     * Vote start (id 5687) and vote end (id 5688) go to PKManager.
     */
    private void registerPkEvents() {
        LogicCenter.getInstance().getCallBackManager().register(5687, (flag, obj) -> {
            pkManager.onVoteStart();
        });

        LogicCenter.getInstance().getCallBackManager().register(5688, (flag, obj) -> {
            pkManager.onVoteEnd();
        });
    }


    /**
     * Closes the guide and stores is_show_guide as true in MMKV; giftPending is cleared so no gift
     * guide follows.
     */
    private void dismissGuide(View v) {
        bottomPanel.setVisibility(View.GONE);
        giftPending = false;
        MMKV.defaultMMKV().putBoolean("is_show_guide", true);
    }

    /**
     * Keeps the chat pinned to its newest line.
     */
    private void lockChat() {
        chatView.setKeepBottom(true);
    }

    /**
     * Removes all seat views and drops the layout manager and adapter; does nothing when no
     * adapter is set.
     */
    private void clearMicViews() {
        if (null == audioAdapter) {
            return;
        }
        audioRecycler.removeAllViews();
        audioLayoutManager = null;
        audioAdapter = null;
    }

    /**
     * clickedView is hidden before view is shown. Passing the same view twice leaves it visible. The
     * two helpers below behave the same.
     */
    static void showInPlaceOf(View view, View clickedView) {
        clickedView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the new total to the game script. Example: user 123 with 500 evaluates
     * changeCoin(123,500).
     */
    static void syncGameCoin(long l) {
        Cocos2dxJavascriptJavaBridge.evalString("changeCoin(" + AppKernelManager.localUser.getAiUserId() + "," + l + ")");
    }

    static void showViewReplacing(View view, View clickedView) {
        clickedView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Places the follow bubble 11dp from the top and 97dp from the left and shows it after hiding
     * dummy; anchor must use FrameLayout params.
     */
    private void showFollowBubble(View anchor, View dummy) {
        dummy.setVisibility(View.GONE);

        findView(R.id.ll_zhibo_follow);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchor.getLayoutParams();
        params.topMargin = ConvertUtils.dp2px(activityRef.get(), 11);
        params.leftMargin = ConvertUtils.dp2px(activityRef.get(), 97);
        anchor.setLayoutParams(params);
        anchor.setVisibility(View.VISIBLE);
    }

    /**
     * Pulses the luck bag entry once per countdown: scale 1 to 3 to 1 over 750 ms, repeated 4
     * times, so 5 pulses in about 3.75 s. countDownActive keeps it from starting again until the
     * countdown finishes or the anchor changes.
     */
    private void playFollowAnimation() {
        if (countDownActive) {
            return;
        }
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
        animSet.setDuration(750);
        animSet.start();
        countDownActive = true;
    }


    /**
     * Uses the password state cached by the id 5482 callback. Entering a password sends id 5480
     * with true and the password; cancelling sends false and an empty string.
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
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5480, GsonTools.toJson(rs, CrsUpdatePwdRS.class));
                    }

                    @Override
                    public void onCancel() {
                        CrsUpdatePwdRS rs = new CrsUpdatePwdRS(AppKernelManager.localUser.getAiUserId(), false, "");
                        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5480, GsonTools.toJson(rs, CrsUpdatePwdRS.class));
                    }
                });
    }

    /**
     * Direction 1 means the down anchor and anything else the up anchor; its avatar goes to the
     * matching placeholder page. Returns null when there is no anchor that way.
     */
    private ZhuboInfo.AnchorInfo loadAnchor(int position) {
        LookRoomActivity lookRoomActivity = activityRef.get();

        ZhuboInfo.AnchorInfo anchor;

        if (position == 1) {
            anchor = lookRoomActivity.getDownAnchor();
        } else {
            anchor = lookRoomActivity.getUpAnchor();
        }
        loadAvatar(anchor, position == 1 ? anchorImageView2 : anchorImageView1);

        return anchor;
    }

    static void swapInView(View view, View clickedView) {
        clickedView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * The popup and its listeners are built once; each open makes it outside-touchable and
     * focusable with an empty background, so taps outside close it.
     */
    private void showMicSettings() {
        if (popupWindow == null) {
            GameMicSettingBinding binding = GameMicSettingBinding.inflate(LayoutInflater.from(activityRef.get()));
            popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.closeMicLayout.setOnClickListener(new LookRoomMicSettingClickListener(this, binding));
            binding.offMicLayout.setOnClickListener(new LookRoomBindViewClickListener(this));
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        showSettingPopup();
    }

    /**
     * Guide step: hides the clicked view and the guide, marks the gift guide pending and opens the
     * gift dialog for the current anchor; onGiftDialogShow then shows the guide.
     */
    private void onSendGiftClick(View view) {
        view.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        giftPending = true;
        showGiftDialog(LogicCenter.getInstance().getAllocUserId(), anchorInfo.name, 0);
    }

    /**
     * Follow tip callbacks through a weak reference; exceptions are swallowed when the window or
     * activity is gone.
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
                // Tells the activity the follow tip was handled so handleFollowTip does not create
                // it again.
                activityRef.get().activityRef.get().setFollowTip(true);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Pull-url result. The mic views, peer anchor and invite flag are set, the recommend list
     * hides, the link is posted sticky and the stream starts; PKManager is reset and given both
     * anchors.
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

        EventBus.getDefault().postSticky(new EventConnectMic(micConnected));

        if (handlerLookRoom != null) {
            handlerLookRoom.sendStreamUrl(crsConnectPullUrl.getUrl(), flagI, crsConnectPullUrl.getDestAnchor());
            UserSet.instatnce().loadUserInfo(activityRef.get(), crsConnectPullUrl.getDestAnchor(), null);
        }
        // Reset comes first so the new pair replaces any earlier link state in PKManager.
        pkManager.reset();
        pkManager.initAnchors(anchorInfo, anchorInfo2, false, flagI);
    }


    // Left mic shows the user card when invited, right mic when not; otherwise the fallback runs
    private void onMicClick(View view) {
        // Open side panels and the right list panel take the tap first on either half.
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
                        userPopupWnd.showWithUser(true, userInfo);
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
                    userPopupWnd.showWithUser(true, userInfo);
                }
                return;
            default:
                return;
        }
        // Reached only through a break above, which is the peer's half, so the peer's profile is
        // loaded.
        loadUserInfo2();
    }

    static void toggleGameAudio(boolean resume) {
        Cocos2dxJavascriptJavaBridge.evalString(resume ? "resumeAudio()" : "pauseAudio()");
    }

    /**
     * Maps a banner item to its entry view: 0 the contribution list, 1 the week-star list, others
     * the hour list; a click on that view opens it.
     */
    private void onRankBannerClick(Object data, int position) {
        if (!(data instanceof RankBannerBean)) {
            return;
        }
        View viewToClick;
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

    /**
     * New contribution total, given as a decimal string. The difference from the last total is
     * logged, the text is formatted with a unit and posted as MienSyncEvent, and the first type 0
     * banner item is updated.
     */
    private void updateFengcai(String data, boolean isNewRecord) {
        long diff = Long.valueOf(data) - lastClickTime;
        lastClickTime = Long.valueOf(data);
        UtilLog.e("fengcainum", data);
        data = ZhiboCustomUtil.formatCountVariantN(activityRef.get(), data);
        UtilLog.e("fengcainum", data);
        UtilLog.e("fengcainum", diff + "cai");
        flagA1 = false;
        contributionText.setText(data);
        EventBus.getDefault().post(new MienSyncEvent(data));
        if (rankBannerAdapter != null) {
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

    /**
     * Caches the room password state (id 5482) for the password dialogs.
     */
    private void registerPwdCallback() {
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

    /**
     * Redraws the popup mic toggle; the tag stores the icon so toggleMicSetting can read the
     * current state.
     */
    private void updateMicToggle(boolean isOpen) {
        ImageView ivOpMic = popupWindow.getContentView().findViewById(R.id.ivOpMic);
        int resImg = isOpen ? R.drawable.game_mic_set_open_icon : R.drawable.game_mic_set_close_icon;
        ivOpMic.setTag(resImg);
        ivOpMic.setImageResource(resImg);
        TextView opMicTextView = popupWindow.getContentView().findViewById(R.id.tvOpMic);
        opMicTextView.setText(isOpen ? activityRef.get().getString(R.string.open_mic) : activityRef.get().getString(R.string.mic_mute));
    }

    /**
     * Sets sFlag, which gates system notes and the overlay.
     */
    public static void setAudioPlaying(boolean audioPlaying) {
        sFlag = audioPlaying;
    }

    /**
     * Opens the gift dialog with the anchor country and room type; giver, anchor and pos tell it
     * the receiver.
     */
    private void showGiftDialog(long giver, String anchor, int pos) {
        if (giftDialog == null) {
            initGiftViewsNew();
        }
        giftDialog.setGiftParams(0, anchorInfo.anchorCountry, anchorInfo.isAudioRoom());
        giftDialog.setRoomInfo(giver, anchor, pos);
        giftDialog.show();
    }

    /**
     * Null anchors are skipped; one ImageDownload is reused until close clears it.
     */
    private void loadAvatar(ZhuboInfo.AnchorInfo anchorInfo, ImageView view) {
        if (anchorInfo == null) {
            return;
        }
        if (imageDownload == null) {
            imageDownload = new ImageDownload();
        }
        String url = BitmapUtil.getAvatarUrl(anchorInfo.id, anchorInfo.phid);
        imageDownload.loadImage(activityRef.get(), url, view);
    }

    /**
     * Shows the open result only while the main red bag dialog exists, closing that dialog first.
     */
    private void showRedBagResult(RedBagOpenResult result) {
        RedBagMainDialog dialog = redBagMainDialog;
        if (dialog != null) {
            dialog.dismiss();
            RedBagResultDialog resultDialog = new RedBagResultDialog(result);
            resultDialog.show(activityRef.get().getSupportFragmentManager(), "redBagResultDialog");
        }
    }

    private void showRoomPwdHint() {
        CrsLoadPwdRS rs = LogicCenter.getInstance().getLoadPwdRs();
        if (rs != null) {
            RoomPwdPopupwindow.showRoomLockWithPassword(rootView, 4, rs.getRoomPwd(), null);
        }
    }

    /**
     * Asks the server whether the local user is on the white list, sending a signed user_id; a
     * reply whose ret is false hides the contribution count. Parse failures are printed.
     */
    private void checkWhiteUser() {
        RequestUtil requestUtil = new RequestUtil().addParam("user_id", "" + AppKernelManager.localUser.getAiUserId());
        IHttpClient.create().setUrl("http://app.liveshow.example/frontend/web/index.php?r=ismine/iswhiteuser").setParams(requestUtil.withSign()).setListener(new URLListner() {
            @Override
            public void onData(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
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

    /**
     * Shows the red bag result with no main dialog check.
     */
    private void showRedBagDialog(RedBagOpenResult result) {
        RedBagResultDialog dialog = new RedBagResultDialog(result);
        dialog.show(activityRef.get().getSupportFragmentManager(), "redBagResultDialog");
    }

    /**
     * Follow check result: args[1] equal to 1 means followed. When not followed and no tip shown
     * yet, the follow tip is created and given a weak listener; otherwise any tip is released.
     */
    private void handleFollowTip(Object[] args, ZhuboInfo.AnchorInfo anchorInfo) {
        if (AppKernelManager.localUser.isGameGuide) {
            return;
        }
        boolean isFollowed = (Integer) args[1] == 1;
        setRoomTipsVisible(isFollowed);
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
    private static boolean staticFlag;
    boolean flag;
    private String anchorName;
    private float coordinateScale;
    private long lastTime;
    private boolean enterFlag;

    private DIYGiftDisplayWrap diyGiftDisplayWrap;
    private View contentLayout;

    /**
     * Holds the window weakly together with the anchor that was asked about.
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
     * Adds a chat line for gifts another user sends to the local user, when the gift is priced at
     * 200000 or more or the pack count is at least 199.
     */
    private void showGiftNotice(InfoGiftNotify info) {
        if (info == null)
            return;

        long userId = AppKernelManager.localUser.getAiUserId();
        if (info.getAi64UserFrom() != userId && info.getAi64UserTo() == userId) {
            int giftId = info.getAiGiftID();
            ZhiboGift giftInfo = GiftMananger.getInstance().getGiftById(giftId);
            if ((giftInfo != null && giftInfo.getGift_price() >= 200 * 1000) || info.getAiPackUseNum() >= 199) {
                String text = String.format(activityRef.get().getString(R.string.room_gift_you_msg), new String(URLDecoder.decode(info.getAszFromName())), info.getAiPackUseNum(), info.getApszGiftName());
                InfoMsg msg;
                chatView.addMessage(msg = new InfoMsg((byte) -2, 0L, 0L, "", "", text));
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
     * Plays the entry video and adds a noble danmu unless a video is already playing; levels above
     * 5 are skipped.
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
        if (redBagMainDialog != null) {
            redBagMainDialog.dismissAllowingStateLoss();
        }

        if (redBagRainDialog != null) {
            redBagRainDialog.dismissAllowingStateLoss();
            redBagRainDialog.onDestroyView();
            redBagRainDialog = null;
        }
    }

    /**
     * Allows swiping toward the top only when a down anchor exists and toward the bottom only when
     * an up anchor exists.
     */
    @Override
    public void setMicEnabled(boolean enabled) {

        ZhuboInfo.AnchorInfo info = activityRef.get().getDownAnchor();
        directionalViewPager.setCanScrollTop(info != null);
        info = activityRef.get().getUpAnchor();
        directionalViewPager.setCanScrollBottom(info != null);
    }

    <T extends View> T findView(int id) {
        // Looks only inside rootView; views on panelView or pagerRoot need their own lookups.
        return rootView.findViewById(id);
    }

    public void setCountDown(TextView view, LookRoomViewModel.CountDownState state) {
        updateCountDown(view, state);
    }

    /**
     * A finished countdown hides the luck bag entry and clears both flags; a running one shows it,
     * pulses it once per countdown and shows the time.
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

    /**
     * Chat notices, HuTong gifts and user counts.
     */
    public void initListeners() {
        registerChatMsgListener();
        registerGiftListener();
        registerUserCountListener();
    }

    /**
     * Shows the anchor header. The avatar URL is built from id and photo number; photo number 1
     * uses the placeholder image.
     */
    @Override
    public void showAnchor(ZhuboInfo.AnchorInfo info) {
        anchorName2 = AppUtils.getAppName(context);

        anchorId = info.id;

        //主播头像
        String avatarUrl = BitmapUtil.getAvatarUrl(info.id, info.phid);
        LogicCenter.getInstance().setRoomPassword(avatarUrl);

        if (info.phid == 1) {
            GlideUtils.loadResWithOptions(avatarView, R.mipmap.avatar_lose, true);
        } else {
            GlideUtils.loadUrlWithOptions(avatarView, avatarUrl, true);
        }

        TextViewEx nameView = findView(R.id.tv_zhibo_zhu_name);
        showUserCard(info.id);
        anchorName2 = info.name;

        // The name is URL-decoded as UTF-8; on failure the raw name is shown.
        String n = null;
        try {
            n = URLDecoder.decode(info.name, "utf-8");
            nameView.setText(n);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            nameView.setText(info.name);
        }

        anchorName = info.name;

        // The follow check answers asynchronously; its callback ignores answers for an anchor that
        // is no longer current.
        UserFollow.isFollowing(activityRef.get(), info.id, new UserIsFollowedCallBack(new WeakReference<>(this), info));

        Drawable drawable = GuizuUtil.getInstance(context).getLevelDrawable(info.nobility);
        if (drawable != null) {
            identityBadge.setVisibility(View.VISIBLE);
            identityBadge.setBackground(drawable);
        } else {
            identityBadge.setVisibility(View.GONE);
        }

        // The limited-room logo follows the current anchorInfo field.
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

    /**
     * Shows the room panel. When LOOK_ROOM_FIRST is stored true, the swipe guide shows, the down
     * anchor is loaded for it, the gift guide is enabled and the flag is stored false, so it runs
     * once.
     */
    @Override
    public void addViewToWindow(View contentView) {
        boolean isFisrt = MMKV.defaultMMKV().decodeBool("LOOK_ROOM_FIRST", false);
        if (isFisrt) {
            ViewStub viewStub = panelView.findViewById(R.id.iv_guide);
            viewStub.setVisibility(View.VISIBLE);
            RelativeLayout guideLayerLayout = (RelativeLayout) panelView.findViewById(R.id.iv_guide_ex);

            userGuideWrap = new UserGuideWrap(guideLayerLayout, directionalViewPager, this);

            loadAnchor(1);
            giftDialog.enableGuideStep();
            MMKV.defaultMMKV().encode("LOOK_ROOM_FIRST", false);
        }
        // The dialog is created on the first call and shown again on later ones. A top manage
        // level other than 240 sets FLAG_SECURE on the window and passes true to
        // ZhiBoPopupWindows.
        if (dialog == null) {
            int functionlayer = GuizuUtil.getInstance(activityRef.get()).getMaxManageLevel(AppKernelManager.localUser.getManage());
            Log.i("LookRoomFloatWnd", "show functionlayer: " + functionlayer);
            if (functionlayer != 240) {
                Window.setFlags(activityRef.get().getWindow(), WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            dialog = ZhiBoPopupWindows.show(functionlayer != 240, panelView, contentView, new ZhiBoPopupWindows.IListener() {
                @Override
                public boolean onBack() {
                    // Back does nothing in game guide mode and closes an open chat input first;
                    // otherwise the game is destroyed, the dialog closes and the activity
                    // finishes.
                    if (AppKernelManager.localUser.isGameGuide) {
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
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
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
            // A type 64 identity in the bound anchor profile overrides the text set above.
            IdentityInfo info = GuizuUtil.getInstance(activityRef.get()).findType64Identity(userInfo.data.identity);
            if (info != null) {
                roomIdText.setText("@" + info.miExData);
            }
        }
    }

    /**
     * Likes (id 5645) always add a heart; a chat line is added only when UserLikeInfo reports no
     * earlier like from that user.
     */
    public void registerLikeListener() {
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

    /**
     * Notices (id 5689) marked as chat messages become system lines.
     */
    public void registerChatMsgListener() {
        LogicCenter.getInstance().getCallBackManager().register(5689, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CrsMsgNotify crsMsgNotify = (CrsMsgNotify) obj;
                if (crsMsgNotify.isChatMsg()) {
                    InfoMsg infoMsg;
                    chatView.addMessage(infoMsg = new InfoMsg((byte) -2, 0L, 0L, "", "", crsMsgNotify.getReason()));
                }
            }
        });
    }

    /**
     * Kick notices add a line and remove that user's messages from the chat.
     */
    public void registerOperatedListener() {
        jniCallBackManager.registerKickListener(new JNICallBackManager.IJNIListner() {

            @Override
            public void onMessage(boolean input, Object obj) {
                CrsOperated operated = (CrsOperated) obj;
                chatView.addMessage(new InfoMsg((byte) -2, 0L, 0L, "", "", operated.getName() + MyApp.application.getResources().getString(R.string.beiti1)));
                chatView.removeMessagesByUser(operated.getUid());
            }
        });

    }

    public void registerTipToast() {
        jniCallBackManager.registerTipListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                String msg = (String) obj;

                LiveUIUtils.showShortToast(MyApp.application, msg);
            }
        });
    }

    public void registerTipToastSecond() {
        jniCallBackManager.registerSecondTipListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                String msg = (String) obj;
                LiveUIUtils.showShortToast(MyApp.application, msg);
            }
        });
    }

    /**
     * Super util notices (id 5695) of types 2, 4 and 7 go out on EventBus; others are ignored and
     * errors are logged.
     */
    public void registerSuperUtilListener() {
        LogicCenter.getInstance().getCallBackManager().register(5695, new JNICallBackManager.IJNIListner() {

            @Override
            public void onMessage(boolean input, Object obj) {

                UtilLog.e("superutil_ip", obj.toString());
                SuperUtilRS superUtilRS = (SuperUtilRS) obj;

                try {
                    int type = superUtilRS.getType();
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

    /**
     * Memo notices (id 5801): type 0 clears and hides the drag view; others set the text when it
     * changed and show it. Position changes only when rightCoordinate is 1.
     */
    public void registerMemoListener() {
        LogicCenter.getInstance().getCallBackManager().register(5801, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean input, Object obj) {
                CatatanRS memoRS = (CatatanRS) obj;
                if (memoRS != null) {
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

                        if (memoRS.getRightCoordinate() == 1) {
                            dragView.setY(memoRS.getUpperCoordinate() * coordinateScale);
                            // A left coordinate of 360, the full grid width, right-aligns the view
                            // by subtracting its measured width from the screen width. Example:
                            // 1080 px and a 300 px view give x 780.
                            if (memoRS.getLeftCoordinate() == 360){
                                int screenwidth = activityRef.get().getWindowManager().getDefaultDisplay().getWidth();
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

    /**
     * No1 anchor (id 5641) and position (id 5685) notices go out on EventBus. Rank updates (id
     * 5696) clear every consume rank, then set the listed ones.
     */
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
                if (crsRankUpdate.getLstRank() != null) {
                    resetConsumeRank();
                    for (CrsRankUpdate.Rank rank : crsRankUpdate.getLstRank()) {
                        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(rank.getUid());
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
     * Resets consume ranks above 0 and refreshes those users; errors are swallowed.
     */
    private void resetConsumeRank() {
        try {
            Set<Map.Entry<Long, UserLiveInRoom>> set = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().entrySet();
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
     * Switches to the first game room in the result, or finishes the activity when there is none.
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
     * Needs a path stored in NobleEffectManager; plays with the mask on the left.
     */
    private void playNobleEffect(int level) {
        if (videoGiftPlayView == null)
            return;

        videoGiftPlayView.setVisibility(View.VISIBLE);
        videoGiftPlayView.setVideoMaskIsLeft(true);
        videoGiftPlayView.setVideoPath(NobleEffectManager.getInstance().getPath(level));
        videoGiftPlayView.start();
    }

    /**
     * Hidden users with a manage level above 80 cannot like. Otherwise PeriscopeLayout decides
     * whether a like goes to the server or only a local heart shows.
     */
    private void handleLikeClick() {
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());

        if (user != null && user.getMiManageLevel() > 80 && !user.isShow()) {
            return;
        }

        if (periscopeLayout.shouldSendLike()) {
            LogicCenter.getInstance().getJniAdapter().sendLike();
        } else {
            periscopeLayout.addHeart();
        }
    }

    /**
     * Updates the level view, then the user list entry.
     */
    @Override
    public void showLevelChange(CrsLevelChangeNotify change) {
        levelUpView.onUserLevelUpdate(change);
        refreshUserLevel(change);
    }

    public RecyclerView getRecyclerView() {
        return audioRecycler;
    }

    public void onSendGiftState(LookRoomViewModel.SendGiftState state) {
        showSendGiftResult(state);
    }

    /**
     * The native callback manager all room listeners are registered with.
     */
    private final JNICallBackManager jniCallBackManager = LogicCenter.getInstance().getCallBackManager();

    /**
     * Hides the keyboard for view through KeyboardUtils2.
     */
    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);
    }

    /**
     * Marks the window released and unregisters from EventBus; views stay.
     */
    @Override
    public void release() {
        isReleased = true;
        EventBusManager.unregister(this);
    }

    /**
     * Kicked: a long toast with the reason, then the activity is marked kicked and finishes.
     */
    public void listenKicked() {
        jniCallBackManager.setKickedListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                LiveUIUtils.showLongToast(MyApp.application,
                        context.getResources().getString(R.string.beiti) + result);

                activityRef.get().setKicked();
                activityRef.get().finish();
            }
        });
    }
    boolean isShowing;
    boolean isClosed = false;
    ZhuboInfo.AnchorInfo lastAnchorInfo = new ZhuboInfo.AnchorInfo();
    long startTime = 0L;
    private boolean isKeyboardShown;

    /**
     * Refreshes the gift dialog balance when the dialog exists.
     */
    public void listenGiftDialogRefresh() {
        jniCallBackManager.setGiftDialogRefreshListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                if (giftDialog != null) {
                    giftDialog.refreshBalance();
                }
            }
        });
    }

    /**
     * Showing brings the password panel to the front and binds its buttons; hiding also clears the
     * field.
     */
    @Override
    public void showPasswordInput(boolean show) {
        if (show) {
            findView(R.id.include_input_password).setVisibility(View.VISIBLE);
            findView(R.id.include_input_password).bringToFront();
            findView(R.id.tv_password_confirm).setOnClickListener(this);
            findView(R.id.tv_password_back).setOnClickListener(this);
        } else {
            findView(R.id.include_input_password).setVisibility(View.GONE);
            ((EditText) findView(R.id.edt_room_lock_pwd)).setText("");
        }
    }

    public CocosHelper getCocosHelper() {
        return cocosHelper;
    }

    /**
     * Big gifts. During a PK, gifts for another anchor are skipped. In game rooms a gift to this
     * anchor is also shown through giftEffect.
     */
    public void listenBigGift() {
        jniCallBackManager.setBigGiftListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsBigGiftAndNo1 content = (CrsBigGiftAndNo1) result;
                if (isPkRunning() && content.getAid() != LogicCenter.getInstance().getAllocUserId()) {
                    return;
                }
                if (activityRef.get().isGameRoom() && content.getAid() == LogicCenter.getInstance().getAllocUserId()) {
                    if (giftEffect != null) {
                        InfoGiftNotify giftNotify = new InfoGiftNotify(content.getFid(), content.getAid(), content.getGid(), content.getGname(), 1, 1, false);
                        giftNotify.setAszFromName(content.getFname());
                        giftNotify.setAszDestName(content.getTname());
                        giftEffect.showGift(activityRef.get(), giftNotify);
                    }

                }

                ZhiboGift bigGift = GiftMananger.getInstance().getGiftByKey(0, content.getGid());
                UtilLog.debug("LookRoomFloatWnd", "[[------------------------ play start  \n" + bigGift);
                Log.d("LookRoomFloatWnd", "收到大礼物[[------------------------ play start  \n" + bigGift.getGift_name() + ":::::::::" + bigGift.getGift_id());
                // A gift with an effect URL plays in WebpGiftDialog; others go to the Cocos player
                // unless it is paused.
                if (!bigGift.getGift_effect_url().isEmpty()) {
                    //webp动画礼物
                    WebpGiftDialog webpGiftDialog = new WebpGiftDialog(bigGift, content, giftOtherUtil, anchorId);
                    webpGiftDialog.show(activityRef.get().getSupportFragmentManager(), "giftDialog");
                } else {
                    try {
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

    private ViewStub stub;

    public PKManager getPKManager() {
        return pkManager;
    }

    public void setZhiboSetVisible(boolean type) {
        findView(R.id.iv_zhibo_set).setVisibility(type ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the top user line and resumes gift effects.
     */
    @Override
    public void hideFloat() {
        userLineTopLayout.setVisibility(View.VISIBLE);
        giftEffect.setPaused(false);
    }


    /**
     * Gift notices: type 1 goes to the DIY display, created on first use; others play in
     * giftEffect and may add a chat line through showGiftNotice.
     */
    public void listenGiftDisplay() {
        jniCallBackManager.setGiftNotifyListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object content) {

                InfoGiftNotify giftNotify = (InfoGiftNotify) content;
                try {
                    if (giftNotify.getType() == 1) { //DIY礼物
                        if (diyGiftDisplay == null) {
                            diyGiftDisplay = new DIYGiftDisplayWrap(activityRef.get(), rootView);
                        }
                        diyGiftDisplay.enqueue(giftNotify); //特殊礼物展示【DIY 礼物】
                    } else {
                        giftEffect.showGift(context, giftNotify);
                        showGiftNotice(giftNotify);
                    }
                } catch (Exception e) {
                    UtilLog.writeLog("LookRoomFloatWnd", e.toString());
                }
            }
        });
    }

    private boolean liveState;

    /** Whether the anchor is live; only kept for readers of {@link #isLiveState()}. */
    @Override
    public void setLiveState(boolean state) {
        liveState = state;
    }

    public boolean isLiveState() {
        return liveState;
    }

    /**
     * getInputEntryView and getRootView both return bottomLayout2; getToolView, getFloatView and
     * getContainer return bottomLayout3.
     */
    @Override
    public View getInputEntryView() {
        return bottomLayout2;
    }

    @Override
    public View getGuideEntryView() {
        return closeIcon;
    }

    @Override
    public View getToolView() {
        return bottomLayout3;
    }

    @Override
    public View getGiftView() {
        return lastGiftStub;
    }

    @Override
    public View getFloatView() {
        return bottomLayout3;
    }

    @Override
    public LinearLayout getRootView() {
        return bottomLayout2;
    }

    /**
     * deal is the base class's registrar; the listener forwards to this window.
     */
    public void listenRoomEvent() {
        deal.registerEvent380(new LookRoomJniEventListener(this));
    }

    public UIPosChangeWrap getUIPosChangeWrap() {
        return uiPosChangeWrap;
    }

    public void listenRoomInfo() {
        deal.registerEvent5644(new LookRoomThirdJniListener(this));
    }

    public RecyclerView getRecyclerView2() {
        return micRecycler;
    }
    private GameAudioMicAdapter gameAudioAdapter;

    /**
     * User update: params[0] is the user id; its avatar and list entry refresh.
     */
    public void listenUserUpdate() {
        jniCallBackManager.setUserUpdateListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                Object[] params = (Object[]) result;
                long userId = (long) params[0];
                userAdapter.refreshUser(userId);
                if (roomUserManager != null) {
                    UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
                    roomUserManager.updateRoomUser(user);
                }
            }
        });
    }

    @Override
    public void showUserMessage(long userId, String message) {
        // The talk entry opens the chat input first. If the send box has no input field after that,
        // the @-mention is dropped.
        if (ivRoomTipsA != null) {
            ivRoomTipsA.performClick();
        }
        ChatViewSend send = getChatView().getChatViewSend();
        if (send != null && send.inputEdit != null) {
            send.setReplyTarget(userId, message);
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

    /**
     * Received coins: the three text views drive FengCaiAni. Each notice updates the contribution
     * total and then the PK score.
     */
    public void listenCoinReceive() {
        TextView tvOne = findView(R.id.tv_cai_ani1);
        TextView tvTwo = findView(R.id.tv_cai_ani2);
        TextView tvThree = findView(R.id.tv_cai_ani3);
        fengCaiAnim = new FengCaiAni(context, new TextView[]{tvOne, tvTwo, tvThree});
        jniCallBackManager.setReceiveCoinListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsAnchorReciveCoin content = (CrsAnchorReciveCoin) result;
                String amount = content.getAtotal();
                boolean isOwnSend = UtilSina.isOwnSend(activityRef.get(), content.getSrcUser(), LogicCenter.getInstance().getAllocUserId(), content.isHideProp());
                updateFengcai(amount, isOwnSend);
                updatePkScore(content);
            }
        });
    }

    /**
     * Super danmu from blocked senders is dropped; deal also registers
     * LookRoomJniCallbackListener.
     */
    public void listenSuperDanmu() {
        jniCallBackManager.setSuperDanmuListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsSuperDanmuBroadcast content = (CrsSuperDanmuBroadcast) result;
                if (!BlockManager.get().findBlock(String.valueOf(content.getFid()))) {
                    danmuContent.addDanmu(content);
                }
            }
        });
        deal.registerEvent5648(new LookRoomJniCallbackListener(this));
    }

    /**
     * Closes the mic settings popup when it has been built.
     */
    public void dismissFollowTip() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Shows or hides the ticket gift panel, built once; cancelling it finishes the activity if it
     * is still alive.
     */
    public void setTicketGiftVisible(boolean isVisible, boolean is, int isCash2BeiBao, int isPKNow, int isNum) {
        if (isVisible) {
            if (ticketGiftWrap == null) {
                ticketGiftWrap = new TicketRoomGiftWrap(activityRef.get(), pagerRoot.findViewById(R.id.vs_ticket_gift), new TicketRoomGiftWrap.CancelListener() {
                    @Override
                    public void onCancel() {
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
                    if (content.getPropid() == currentGift.getGift_id()) {
                        currentGift.setBeibaoNum(content.getBagremain());
                    }
                }
                EventBus.getDefault().post(content);
            }
        });
    }

    /**
     * Shows at most once per calendar day per user and appid. The cache key joins both, and the
     * value is the last time in ms; a missing value counts as 0, so the first call passes.
     * Example: last shown yesterday, so today the tip is scheduled and now is stored.
     */
    public void showFirstRechargeTip(int appid) {
        String time_key = "show_first_recharge_ids" + AppKernelManager.localUser.getAiUserId() + appid;
        String time = ACache.get(activityRef.get()).getAsString(time_key);
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        long timeLong = Long.parseLong(time);
        boolean isSameDay = TimeUtil.isSameDay(System.currentTimeMillis(), timeLong);
        if (isSameDay) {
            return;
        }
        ACache.get(activityRef.get()).put(time_key, String.valueOf(System.currentTimeMillis()));
        roomTipsUtil.scheduleLongTip();
    }

    /**
     * System notes of type 0 go to the marquee, created on first use.
     */
    public void listenSystemNote() {
        jniCallBackManager.setSystemNoteListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean flag, Object result) {
                CrsSystemNoteBase content = (CrsSystemNote) result;
                if (content.getType() == 0) {  //系统公告
                    if (systemNoteControl == null) {
                        systemNoteControl = new SystemNoteViewControl(systemNoteStub, activityRef);
                    }
                    systemNoteControl.addNote(content); //跑马灯的信息
                }
            }
        });
    }

    /**
     * Limiting gift panel, built once; cancelling reports entry failure -1 to the activity.
     */
    public void setLimitingGiftVisible(boolean isVisible) {
        if (isVisible) {
            if (limitingGiftWrap == null) {
                limitingGiftWrap = new LimitingRoomGiftWrap(activityRef.get(), pagerRoot.findViewById(R.id.vs_limiting_gift), new LimitingRoomGiftWrap.CancelListener() {
                    @Override
                    public void onCancel() {
                        if (activityRef.get() != null) {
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


    /**
     * An online anchor locks the drawer closed; otherwise it is locked open and closeDrawers is
     * called.
     */
    public void setDrawerLocked(boolean anchorOnLine) {
        if (pagerRoot instanceof DrawerLayout) {
            if (anchorOnLine) {
                ((DrawerLayout) pagerRoot).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                ((DrawerLayout) pagerRoot).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                ((DrawerLayout) pagerRoot).closeDrawers();
            }
        }
    }

    public void bindGameMicSetting(GameMicSettingBinding game_Bind, View setButton) {
        toggleMicSetting(game_Bind, setButton);
    }


    private IGiftEffect IGiftEffect;
    private View closeButton;
    private LuckBagSendResult luckBagResult;
    private ImageView bannerImage;

    boolean active;
    boolean handled = false;
    private boolean enabled;

    /**
     * System notes in the new format. The marquee is created on first use. While sFlag is set
     * every note is dropped.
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
                if (LookRoomFloatWnd.sFlag) {
                    return;
                }
                switch (type) {
                    // Type 100 looks for a listed duobao entity with the same issue id; on a match
                    // the note text fills %name, goes to the marquee and the panel restarts.
                    case 100:
                        // When DuobaoShiledUtils.isShielded(context) is true, type 100 to 102 notes are
                        // dropped before they touch cusActLayout.
                        if (DuobaoShiledUtils.isShielded(LookRoomFloatWnd.this.context)) {
                            return;
                        }
                        final DuobaoInfo_100 duobaoInfo_100 = crsSystemNoteNew.getmDuobaoInfo100();
                        final int issueId = duobaoInfo_100.getIssueId();
                        int n = 0;
                        if (LookRoomFloatWnd.this.cusActLayout != null) {
                            final Iterator<DuoBaoEntity> iterator = LookRoomFloatWnd.this.cusActLayout.getDuobaoEntitys().iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getIssueId().equals("" + issueId)) {
                                    n = 1;
                                }
                            }
                        }
                        if (n != 0) {
                            LookRoomFloatWnd.this.cusActLayout.queueStateUpdate();
                            crsSystemNoteNew.setContent(duobaoInfo_100.getMsg().replace("%name", DuobaoAdapter.currentIssueId));
                            LookRoomFloatWnd.this.systemNoteControl.addNote(crsSystemNoteNew);
                            LookRoomFloatWnd.this.cusActLayout.resetDisplay();
                            LookRoomFloatWnd.this.cusActLayout.restartDbSwitch(true);
                        }
                        // The panel state updates for type 100 whether or not an issue matched.
                        LookRoomFloatWnd.this.cusActLayout.onStateUpdate(false, true);
                        break;
                    case 101:
                        if (DuobaoShiledUtils.isShielded(LookRoomFloatWnd.this.context)) {
                            return;
                        }
                        // Types 101 and 102 pass progress and ticket data to the panel.
                        LookRoomFloatWnd.this.cusActLayout.setDuobaoJindu(crsSystemNoteNew.getmDuobaoInfo101());
                        LookRoomFloatWnd.this.cusActLayout.onStateUpdate(false, false);
                        break;
                    case 102:
                        if (DuobaoShiledUtils.isShielded(LookRoomFloatWnd.this.context)) {
                            return;
                        }
                        LookRoomFloatWnd.this.cusActLayout.setDuobaoPiao(crsSystemNoteNew.getmDuobaoInfo102());
                        LookRoomFloatWnd.this.cusActLayout.onStateUpdate(false, false);
                        break;
                    default:
                        switch (type) {
                            // Types 1, 3 and 6 go to the marquee; type 3 with subtype 100 also
                            // queues a duobao update unless shielded.
                            case 1:
                            case 3:
                            case 6:
                                LookRoomFloatWnd.this.systemNoteControl.addNote(crsSystemNoteNew);
                                if (type == 3 && crsSystemNoteNew.getSubtype() == 100) {
                                    if (DuobaoShiledUtils.isShielded(LookRoomFloatWnd.this.context)) {
                                        return;
                                    }
                                    LookRoomFloatWnd.this.cusActLayout.queueStateUpdate();
                                }
                                break;
                            case 204:
                                try {
                                    // Type 204 starts a luck bag countdown only for the current
                                    // anchor and stores the result for type 205. Seconds =
                                    // (over_time × 1000 + 25200000 − server time) / 1000.
                                    final LuckBagSendResult luckBagSendResult = GsonTools.fromJson(crsSystemNoteNew.getContent(), LuckBagSendResult.class);
                                    final long allocUserId = LogicCenter.getInstance().getAllocUserId();
                                    if (luckBagSendResult.getAnchor_id() != allocUserId) {
                                        return;
                                    }
                                    LookRoomFloatWnd.this.luckBagResult = luckBagSendResult;
                                    // over_time is shifted by 7 hours before it is compared with the server time
                                    LookRoomFloatWnd.this.activityRef.get().mViewModel.startCountDown((int)(luckBagSendResult.getTask_info().getOver_time() * 1000L + 25200000L - LookRoomFloatWnd.this.activityRef.get().mCurrentServerTime) / 1000);
                                    break;
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                    break;
                                }
                            // Type 208 closes the red bag dialogs.
                            case 208:
                                LookRoomFloatWnd.this.dismissDialogs();
                                break;
                            case 210:
                                try {
                                    // Type 210 adds a red bag line with restcoin, default 0.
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
                                    // Type 209 adds a red bag start line; type 1 uses the normal
                                    // hint, others the other hint.
                                    final RedBagStartResult redBagStartResult = GsonTools.fromJson(crsSystemNoteNew.getContent(), RedBagStartResult.class);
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
                                    // Type 207 opens the main dialog for type 1 and the rain
                                    // dialog for type 2; both are kept so later code can close
                                    // them.
                                    final RedBagStartResult redBagStartResult2 = GsonTools.fromJson(crsSystemNoteNew.getContent(), RedBagStartResult.class);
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
                                    // Type 211 builds a game result danmu, only while the danmu
                                    // view exists.
                                    final GameNotifyBean gameNotifyBean = GsonTools.fromJson(crsSystemNoteNew.getContent(), GameNotifyBean.class);
                                    final ViewDanmuContent danmuView = LookRoomFloatWnd.this.getDanmuView();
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
                                    // Type 206 adds a follow line unless the local user is the
                                    // follower.
                                    final RoomFollowInfo roomFollowInfo = GsonTools.fromJson(crsSystemNoteNew.getContent(), RoomFollowInfo.class);
                                    if (roomFollowInfo.getUser_id() == AppKernelManager.localUser.getAiUserId()) {
                                        return;
                                    }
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
                                // Type 205 adds a luck bag line using the stored type 204 result.
                                // If the view model says the luck bag is not finished, only a
                                // toast shows; otherwise the local user is searched among the
                                // winners for the win or lose dialog.
                                final String string4 = LookRoomFloatWnd.this.activityRef.get().getString(R.string.luck_bag_had_open_hint);
                                final InfoMsg infoMsg4 = new InfoMsg((byte) -2, 0L, 0L, "", "", string4);
                                infoMsg4.setAnchorId((int)LookRoomFloatWnd.this.luckBagResult.getAnchor_id());
                                infoMsg4.setLuckBagId(LookRoomFloatWnd.this.luckBagResult.getFu_dai_id());
                                infoMsg4.setLuckBag(true);
                                LookRoomFloatWnd.this.getChatView().addMessage(infoMsg4);
                                if (!LookRoomFloatWnd.this.activityRef.get().mViewModel.isLuckBagFinish()) {
                                    ToastUtils.showShort(R.string.luck_bag_open_hint);
                                    return;
                                }
                                try {
                                    final LuckBagRewardInfo luckBagRewardInfo = GsonTools.fromJson(crsSystemNoteNew.getContent(), LuckBagRewardInfo.class);
                                    final ArrayList<LuckBagWinnerInfo> winner = luckBagRewardInfo.getWinner();
                                    int n3 = 0;
                                    LuckBagWinnerInfo luckBagWinnerInfo = null;
                                    for (int n2 = 0; n2 < winner.size(); n2++) {
                                        final LuckBagWinnerInfo candidate = winner.get(n2);
                                        if (candidate.getUser_id() == AppKernelManager.localUser.getAiUserId()) {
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
                            // Other types are ignored.
                            default:
                                return;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stops panel switching, blanks and destroys the game WebView and cancels a pending game
     * start.
     */
    public void releaseGameView() {
        this.cusActLayout.pauseSwitching();
        this.cusActLayout.stopSwitching();
        final WebView webView = this.findView(R.id.wbGame);
        if (webView != null) {
            webView.loadUrl("");
            webView.destroy();
        }
        if (this.pendingRunnable != null) {
            this.findView(R.id.flGame).removeCallbacks(this.pendingRunnable);
            this.pendingRunnable = null;
        }
    }

    /**
     * Free props (id 5454), skipped on channel E. Users holding identities see a tip on their
     * first grant; every result goes out on EventBus.
     */
    public void registerFreepropListener() {
        if (ChannelUtil.isChannelFeatureE(LookRoomFloatWnd.this.activityRef.get())) {
            return;
        }
        LogicCenter.getInstance().getCallBackManager().register(5454, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                LogUtil.debugWithTag("CrsAddFreepropResult", GsonTools.toJson(o));
                if (o instanceof CrsAddFreepropResult) {
                    final CrsAddFreepropResult crsAddFreepropResult = (CrsAddFreepropResult)o;
                    if (AppKernelManager.localUser.getIdentity() != null && AppKernelManager.localUser.getIdentity().size() > 0 && crsAddFreepropResult.getIs_first() == 1) {
                        DialogVipFreepropTip.newInstance(crsAddFreepropResult.getAdd()).show(LookRoomFloatWnd.this.activityRef.get().getSupportFragmentManager(), "DialogVipFreepropTip");
                    }
                    EventBus.getDefault().post(crsAddFreepropResult);
                }
            }
        });
    }

    public void bindView(final View view) {
        this.stopGameMic(view);
    }

    /**
     * VIP card notices (id 5545) update that user's identity.
     */
    public void registerVipCardListener() {
        LogicCenter.getInstance().getCallBackManager().register(5545, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                final CrsUserVipCardNotify crsUserVipCardNotify = (CrsUserVipCardNotify)o;
                LookRoomFloatWnd.this.roomUserManager.updateIdentity(crsUserVipCardNotify.getUid(), crsUserVipCardNotify.getIdentity());
            }
        });
    }

    /**
     * Runs only in game rooms with a game helper, on the GL thread.
     */
    public void updateGameTime(final long n) {
        if (this.activityRef.get().isGameRoom() && this.cocosHelper != null) {
            this.cocosHelper.runOnGLThread(new LookRoomDelayedRunnable(n));
        }
    }

    /**
     * Binds a close icon inside view, if any, to finish the activity; closeButton stays null
     * otherwise.
     */
    public void bindCloseButton(final View view) {
        final View viewById = view.findViewById(R.id.iv_zhibo_close);
        if ((this.closeButton = viewById) == null) {
            return;
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LookRoomFloatWnd.this.activityRef.get().finish();
            }
        });

    }

    /**
     * User prop notices (id 5532) set the stored point score.
     */
    public void registerUserPropListener() {
        LogicCenter.getInstance().getCallBackManager().register(5532, new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                final CrsUserPropNotify crsUserPropNotify = (CrsUserPropNotify)o;
                UserSet.instatnce().getCurUserAcount().setTotalPoint(crsUserPropNotify.getScore());
            }
        });
    }

    public void relayFirstCallback(final boolean b, final Object o) {
        this.onAwardPropNotify(b, o);
    }

    public void relaySecondCallback(final boolean b, final Object o) {
        this.onChatMessage(b, o);
    }

    /**
     * Posts LookRoomCloseRunnable 200 ms later on rootView.
     */
    public void scheduleDelayedTask() {
        this.rootView.postDelayed(LookRoomCloseRunnable.INSTANCE, 200L);
    }

    public void relayThirdCallback(final boolean b, final Object o) {
        this.openLookOverPage(b, o);
    }

    /**
     * Plain toast for each message.
     */
    public void registerToastListener() {
        this.deal.addListener202(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                LiveUIUtils.showShortToast(MyApp.application, (String)o);
            }
        });
    }

    /**
     * Mute notice: a system line with the user's name, then chatView marks the user.
     */
    public void registerOperatedTalkListener() {
        this.deal.addListener373(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(final boolean b, final Object o) {
                final CrsOperated crsOperated = (CrsOperated)o;
                final InfoMsg infoMsg = new InfoMsg((byte) -1, 0L, 0L, "", "", String.format(LookRoomFloatWnd.this.context.getResources().getString(R.string.talk_forother), crsOperated.getName()));
                LookRoomFloatWnd.this.chatView.addMessage(infoMsg);
                LookRoomFloatWnd.this.chatView.markOperated(crsOperated.getUid());
            }
        });
    }

    public void relayFourthCallback(final boolean b, final Object o) {
        this.showGameBarrage(b, o);
    }

    /**
     * Unmute notice: a system line only.
     */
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

    /**
     * The horizontal pager follows the translated offset.
     */
    @Override
    public void onTranslated(final int n) {
        this.viewPager.scrollTo(n, 0);
    }
    private static boolean globalFlag;
    private boolean anchorSwitched;
    boolean activeFlag;

    /**
     * User counts apply only to the current anchor.
     */
    public void registerUserCountListener() {
        jniCallBackManager.setUserCountListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean bOK, Object info) {
                CrsUserCount crsUserCountLiveInfo = (CrsUserCount) (info);
                if (crsUserCountLiveInfo.getAnchorid() == LogicCenter.getInstance().getAllocUserId()) {
                    updateOnlineCount(crsUserCountLiveInfo.getCount());
                }
            }
        });
    }
    // 头像列表
    private RecyclerView gameAudioRecycler;

    // 注册这个礼物监听
    public void registerGiftListener() {
        // HuTong gifts, only source "1".
        jniCallBackManager.setGiftListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean bOK, Object info) {
                try {
                    CrsPCHuTongGift giftInfo = (CrsPCHuTongGift) info;
                    if ("1".equals(giftInfo.getSource())) {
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
                        infoGiftNotify.setAszFromName(URLDecoder.decode(giftInfo.getName()));
                        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(giftInfo.getDestuid());
                        // The receiver name comes from the room list when listed, else the decoded
                        // name.
                        infoGiftNotify.setAszDestName(user != null ? user.getUserNickName() : URLDecoder.decode(giftInfo.getDestname()));
                        // A chat line is added only when the effect accepted the gift.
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
                        // dest_exp, when numeric, becomes the new contribution total.
                        String dest_exp = giftInfo.getDest_exp();
                        if (!TextUtils.isEmpty(dest_exp)) {
                            try {
                                // 非数字时抛出异常，不更新
                                Long.valueOf(dest_exp);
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

    // 调起 web 游戏
    public void switchGameMode(boolean show) {
        // Game mode on or off; the Cocos helper is made once and reused.
        if (cocosHelper == null) {
            cocosHelper = new CocosHelper(activityRef.get(), (FrameLayout) findView(R.id.flGame));
        }
        if (show) {
            // Audio rooms hide the task bar and the connect-mic entry; video rooms show both but
            // hide the small connect icon.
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
            if (gameGuideIcon != null && !AppKernelManager.localUser.isGameGuide) {
                gameGuideIcon.setVisibility(View.VISIBLE);
            }
            if (chatView != null) {
                chatView.gameMode = true;
                chatView.gameStyle = true;
            }
            if (bannerImage != null) {
                bannerImage.setSelected(false);
            }
            // The game mic list and its adapter are built once, with change animations off.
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
            // Leaving restores the entries, hides the frame, cancels a pending start and destroys
            // the game.
            findView(R.id.ivEnterGame).setVisibility(View.VISIBLE);
            findView(R.id.clTask).setVisibility(View.VISIBLE);
            findView(R.id.flGame).setVisibility(View.GONE);
            if (bannerImage != null) {
                bannerImage.setVisibility(View.GONE);
            }
            if (gameGuideIcon != null) {
                gameGuideIcon.setVisibility(View.GONE);
            }
            if (pendingRunnable != null) {
                findView(R.id.flGame).removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            cocosHelper.destroy();
        }
    }
    private ImageView sideIcon;

    public void reloadRoom() {
        hideGiftDialog();
    }

    public void registerMsgBroadcastListener() {
        jniCallBackManager.setMsgBroadcastListener(new JNICallBackManager.IJNIListner() {
            @Override
            public void onMessage(boolean bOK, Object info) {
                CrsPCHuTongMsgBroadcast msgInfo = (CrsPCHuTongMsgBroadcast) info;
                // HuTong chat, only source "1". Messages to nobody (destuid 0) get @anchor: in
                // front.
                if ("1".equals(msgInfo.getSource())) {
                    if (msgInfo.getDestuid() == 0) {
                        msgInfo.setContent("@" + msgInfo.getAnchorname() + ":" + msgInfo.getContent());
                    }
                    StringBuffer newContent = new StringBuffer();
                    String msg = msgInfo.getContent();
                    ArrayList<Integer> indexs = new ArrayList<>();
                    // macControl holds "|" then ";"-separated pairs; the hex number before each
                    // ":" is a text position whose character is replaced by the face tip. Example:
                    // "hello" with positions 1 and 3 gives "h"+tip+"l"+tip+"o".
                    String secrect_cmds = msgInfo.getMacControl();
                    if (secrect_cmds.contains("|")) {
                        String[] cmd = secrect_cmds.split("\\|");
                        if (cmd != null && cmd.length > 1) {
                            String[] cmd1 = cmd[1].split(";");
                            for (String s : cmd1) {
                                try {
                                    indexs.add(Integer.valueOf(s.split(":")[0], 16));
                                } catch (NumberFormatException e) {
                                    UtilLog.log("LookRoomFloatWnd", e.toString());
                                }
                            }
                            if (indexs.size() > 0) {
                                int index = 0;
                                boolean flag = true;
                                for (int i : indexs) {
                                    if (index == 0 && flag) {
                                        index = -1;
                                    }
                                    // Positions not after the previous one, or past the end, are
                                    // skipped.
                                    if (i <= index || i >= msg.length()) {
                                        continue;
                                    }

                                    newContent.append(msg.substring(index + 1, i) + activityRef.get().getString(R.string.face_tip));
                                    index = i;
                                    flag = false;
                                }
                                newContent.append(msg.substring(index + 1));
                            }
                        }
                        msgInfo.setContent(newContent.toString());
                    } else {
                        msgInfo.setContent(msg);
                    }
                    // Only receivers listed in the room are shown, and the @name: prefix is added
                    // once. Chat type 0 goes to chat, others become danmu.
                    UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(msgInfo.getDestuid());
                    if (user != null) {
                        if (!msgInfo.getContent().startsWith("@" + user.getUserNickName() + ":")) {
                            msgInfo.setContent("@" + user.getUserNickName() + ":" + msgInfo.getContent());

                        }
                        InfoMsg infoMsg = msgInfo.toChatMsg();
                        if (infoMsg.getByChatType() == 0) {
                            chatView.addMessage(infoMsg);
                        } else {
                            danmuContent.addDanmu(msgInfo.toSuperDanmuMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * isPaused holds the PK-running state.
     */
    public boolean isPkRunning() {
        return isPaused;
    }

    /**
     * The award list opens only after a luck bag result is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busClickLuckBag(EventClickLuckBag clickLuckBag) {
        if (luckBagResult != null) {
            LuckBagAwardListDialog dialog = new LuckBagAwardListDialog(clickLuckBag.getAnchorId(), clickLuckBag.getLuckBagId());
            dialog.show(activityRef.get().getSupportFragmentManager(), "awardList");
        }
    }

    /**
     * Opens the clicked red bag through the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busClickRedBag(EventClickRedBag clickRedBag) {
        activityRef.get().mViewModel.openRedBag(clickRedBag.getHbId(), 0, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busGameSize(WebGameSizeEvent webGameSizeEvent) {
        float size = webGameSizeEvent.getSize();
        int flag = size < 0.0F ? -1 : (size == 0.0F ? 0 : 1);
    }

    /**
     * Type 0 shows the followed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busLuckBagEvent(LuckBagEvent luckBagEvent) {
        if (luckBagEvent.getType() == 0) {
            setRoomTipsVisible(true);
        }
    }

    /**
     * Tips 10, 20, 30 and 40 become follow, gift, share and chat lines with types 2, 3, 4 and 5.
     * Tip 50 opens first recharge for new user types 0 or 3 outside game rooms. Others use the
     * follow line.
     */
    @Override
    public void onTip(int tipType) {
        String tip = activityRef.get().getString(R.string.room_tip_follow);
        InfoMsg msg = new InfoMsg((byte) -2, LogicCenter.getInstance().getAllocUserId(), 0, "", "", tip);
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

        // No tip lines during game guide mode.
        if (tipType != 50 && !AppKernelManager.localUser.isGameGuide) {
            chatView.addMessage(msg);
        }
    }

    @Override
    public void onValueUpdated(int offset) {
        anchorFamilyWrap.setOffset(offset);
    }

    public void handleJniEvent(boolean success, Object data) {
        onLoginMessages(success, data);
    }

    /**
     * The pager scrolls to range and dx + dy, the room root by dy.
     */
    @Override
    public void onRangeUpdated(int range, int dx, int dy) {
        directionalViewPager.scrollTo(range, dx + dy);
        activityRef.get().getRl_look_root().scrollTo(0, dy);
    }

    /**
     * Clears the old room's contribution, memo, mic, PK, danmu filter, users, chat and effects
     * before the new anchor is applied.
     */
    @Override
    public void switchAnchor(ZhuboInfo.AnchorInfo anchorInfo) {
        anchorSwitched = true;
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
            // PK state and both scores reset; the link end is posted, not sticky.
            isPaused = false;
            pkManager.clearPk();
            lastEnterTime = 0;
            endTime = 0;
            micConnected = false;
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
        // Replaced after clearing, so the steps below use the new anchor.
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
            CircleGiftUtil.visible = false;
        }
        // The mic panel is rebuilt for the new room type.
        switchMicPanel(this.anchorInfo.isAudioRoom());
        levelUpView.pause();
        // The more-gift wrap is cleared and dropped; later calls find null.
        if (moreGiftWrap != null) {
            moreGiftWrap.clear();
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
        getUIPosChangeWrap().resetPager();
        getActLayout().setHourVisible(false);
        if (roomTipsUtil != null) {
            roomTipsUtil.startTips();
        }
        if (anchorFamilyWrap != null) {
            anchorFamilyWrap.reset();
            anchorFamilyWrap.getTuijianWrap().setProgress(0.0F);
        }
        if (chatView != null) {
            chatView.gameMode = false;
        }
        // The game mic list hides and the connect-mic margin goes back to 10dp.
        if (gameAudioRecycler != null) {
            gameAudioRecycler.setVisibility(View.GONE);
            ConstraintLayout layout = findView(R.id.cly_con_mic);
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

        // Ends with connect-mic hidden, the timer stopped and countDownActive cleared so the next
        // luck bag can pulse.
        setMicVisible(false);
        activityRef.get().mViewModel.stopTimer();
        countDownActive = false;
    }

    /**
     * Clears placeholders, unregisters from EventBus, resets the panel and frees gift helpers.
     */
    @Override
    public void close() {
        show();
        EventBus.getDefault().unregister(this);
        cusActLayout.reset();
        if (circleGiftUtil != null) {
            circleGiftUtil.hide();
        }
        if (imageDownload != null) {
            imageDownload.clearListener();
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

    private ZhiboGift mLastSendGift;//缓存发送的礼物
    private boolean mIsPkPlaying;
    private boolean hasShownGuide;
    private TextView group_manage_num;


    /**
     * The toast, mute, unmute and broadcast listeners, in that order.
     */
    public void refreshAll() {
        registerToastListener();
        registerOperatedTalkListener();
        registerOperatedBackListener();
        registerMsgBroadcastListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstRechargeDone(FirstRechargeDoneEvent firstRechargeDoneEvent) {
        firstRechargeIcon.setVisibility(View.GONE);
    }

    /**
     * Clears both placeholder avatars after a swipe.
     */
    @Override
    public void show() {
        anchorImageView2.setImageBitmap(null);
        anchorImageView1.setImageBitmap(null);
    }

    public void attachView(View bottomContainer) {
        dismissGuide(bottomContainer);
    }

    public void refreshLayout() {
        lockChat();
    }

    /**
     * Final teardown of helpers, dialogs, effects and players.
     */
    @Override
    public void dismiss() {
        WebHuoDongBannerWrap.reset();
        userAdapter.unregister();
        releaseGameView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (giftEffect != null) {
            giftEffect.release();
        }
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
        OwnerDraw.release();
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
        // The balance is read first as a decimal string; zhu_id must be positive.
        String money = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(activityRef.get(), null, false);
        if (null == zhiboGift) {
            return;
        }
        if (zhu_id <= 0) {
            LiveUIUtils.showShortToast(activityRef.get(), activityRef.get().getString(R.string.liwu_p));
            return;
        }
        // Property 61 opens the red bag send dialog instead of sending.
        if (zhiboGift.getGift_property() == 61) {
            new RedBagSendDialog().show(activityRef.get().getSupportFragmentManager(), "redbagsenddialog");
            giftDialog.dismiss();
            if (giftCountDownTimer != null) {
                giftCountDownTimer.forceFinish();
            }
            return;
        }
        //判断是否升级贵族
        if (zhiboGift.getIdentity() == 1) {
            // Identity 1 gifts require noble status; a user missing from the room map passes.
            UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());
            if (userLiveInRoom != null) {
                if (!userLiveInRoom.isGuiZu()) {
                    GoNobleDialog goNobleDialog = new GoNobleDialog();
                    goNobleDialog.show(activityRef.get().getSupportFragmentManager(), "goNobleDialog");
                    return;
                }

            }
        }
        // Backpack and property 63 gifts need enough pieces. Example: 3 pieces for a count of 5
        // fails.
        if ((zhiboGift.isProperty63() || zhiboGift.isBeibao())
                && zhiboGift.getBeibaoNum() < zhiboGift.getGiftNum()) {
            LiveUIUtils.showShortToast(activityRef.get(), activityRef.get().getString(R.string.free_gift_insufficiency));
            return;
        }
        // Paid gifts need price × count coins. Example: 100 × 10 needs 1000; a balance of 999
        // opens recharge.
        if (!zhiboGift.isBeibao() && (Long.parseLong(money) < (zhiboGift.getGift_price()) * zhiboGift.getGiftNum())) {
            GiftDialog.showRechargeOrPrompt(activityRef.get());
        } else {
            if (gson == null) {
                gson = new Gson();
            }
            // Backpack flag 1 or 0; type 2 for property 63, 1 for gesture gifts, 0 otherwise.
            // Gesture gifts add canvas size and points.
            CrsGiftBeibaoNewRQ crsGiftBeibaoNewRQ = new CrsGiftBeibaoNewRQ(AppKernelManager.localUser.getAiUserId(), zhu_id, zhiboGift.getGift_id(), zhiboGift.getGift_name(), zhiboGift.getGiftNum(), zhiboGift.isBeibao() ? 1 : 0, zhiboGift.isProperty63() ? 2 : zhiboGift.isGestureGift() ? 1 : 0, zhiboGift.getExpire_ts());
            if (zhiboGift.isGestureGift()) {
                crsGiftBeibaoNewRQ.setDIYGift(zhiboGift.getDIYCanvasWidth(), zhiboGift.getDIYCanvasHeight(), zhiboGift.getDIYDrawPoints());
            }
            String s = gson.toJson(crsGiftBeibaoNewRQ);
            UtilLog.e("rqString", s);
            LogicCenter.getInstance().getJniAdapter().sendCrsJson(5690, s);
            // A copy is kept so the countdown resends the gift as it was sent.
            this.mLastSendGift = (ZhiboGift) zhiboGift.clone();
            if (!mLastSendGift.isBeibao()) {
                // The countdown is built once; its send callback restarts it and resends, and its
                // end resets the pager.
                if (giftCountDownTimer == null) {
                    giftCountDownTimer = new GiftCountDownTimer(getHeaderView());
                    giftCountDownTimer.setSendGiftListener(new GiftCountDownTimer.OnSendGiftListener() {
                        @Override
                        public void onSendGift(ZhiboGift giftInfo, long receiverId, int giftNum) {
                            giftCountDownTimer.start();
                            sendGift(giftInfo, receiverId, giftNum);
                        }
                    });
                    giftCountDownTimer.setFinishListener(new GiftCountDownTimer.ICountLisnter() {
                        @Override
                        public void onCountdownEnd() {
                            if (uiPosChangeWrap != null) {
                                uiPosChangeWrap.resetPager();
                            }
                        }
                    });

                }
                giftCountDownTimer.bindGift(mLastSendGift, zhu_id, groupId);
                if (giftDialog != null) {
                    // With the dialog present, a check runs one second later.
                    rootView.postDelayed(new LookRoomCheckRunnable(this), 1000L);
                }
            }

            // The gift flies out of an open gift circle.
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
        // Sizes the frame first, cancels a queued start and destroys the previous game;
        // cocosHelper must exist from switchGameMode.
        applyGameScreenRatio(info.getRatio());
        if (pendingRunnable != null) {
            findView(R.id.flGame).removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        cocosHelper.destroy();
        /** 游戏接口 */
        String url = WebGameUtil.INSTANCE.buildGameUrlWithGuide(info, !anchorInfo.isAudioRoom());
        WebGameManager.INSTANCE.requestConfig(url, CocosConfigListener.INSTANCE);

        // Missing assets are downloaded; present ones start 1100 ms later, and pendingRunnable
        // lets releaseGameView and switchGameMode cancel it.
        final String assetPath = info.getAssetPath();
        /**判断游戏资源是否下载*/
        if (TextUtils.isEmpty(assetPath) || !new File(assetPath).exists()) {
            //游戏引擎 资源文件没下载好
            WebGameManager.INSTANCE.downLoadResource(info, new LookRoomDownloadListener(this));
        } else {
            pendingRunnable = new Runnable() {
                public void run() {
                    pendingRunnable = null;
                    cocosHelper.start(assetPath);
                    if (AppKernelManager.localUser.isGameGuide) {
                        //新手引导
                        GameGuideDialog gameGuideDialog = new GameGuideDialog();
                        gameGuideDialog.show(activityRef.get().getSupportFragmentManager(), "gameGuideDialog");
                    }
                }
            };
            findView(R.id.flGame).postDelayed(pendingRunnable, 1100L);
        }
    }

    /**
     * Opens the chat input through the talk entry and fills content when the panel shows.
     */
    public void sendChatText(String content) {
        if (ivRoomTipsA != null) {
            ivRoomTipsA.performClick();
            ChatViewSend liveChatRoomSend = getChatView().getChatViewSend();
            if (liveChatRoomSend != null && liveChatRoomSend.isPanelShowing()) {
                liveChatRoomSend.setInputText(content);
            }
        }
    }

    @Override
    public CusActLayout getActLayout() {
        return this.cusActLayout;
    }

    /**
     * Type 1 agent sales show the agent entry, except on channel E.
     */
    public void setAgentSale(RoomChongWebDialog.AgentSale agentSale) {
        this.agentSale = agentSale;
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

    /**
     * Binds seat taps; no listener in game guide mode.
     */
    public void setAudioAdapter(AudioRecyclerAdapter adapter) {
        this.audioAdapter = adapter;
        if (this.audioAdapter == null || AppKernelManager.localUser.isGameGuide) {
            return;
        }
        this.audioAdapter.setOnChildClickListener(new AudioRecyclerAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View v, int position) {
                // Circle closed: position 0 is the anchor. A local user on a mic gets the connect
                // dialog for their own seat and nothing for unknown users. A user not on mic
                // tapping an empty seat gets a guest prompt or the connect dialog. Other seats
                // open the user popup.
                if (!circleGiftUtil.isShowing() && !CircleGiftUtil.visible) {
                    long seatUserId;
                    if (position == 0) {
                        seatUserId = anchorInfo.id;
                    } else {
                        seatUserId = AudioMicUserList.getInstance().getUserId(position);
                    }
                    UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(seatUserId);
                    if (AudioMicUserList.getInstance().isOnMic(AppKernelManager.localUser.getAiUserId())) {
                        if (userLiveInRoom == null) {
                            return;
                        }
                        if (seatUserId == AppKernelManager.localUser.getAiUserId()) {
                            BaseLookConnectMicLogic connectMicLogic = activityRef.get().getmConnectMicLogic();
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
                            BaseLookConnectMicLogic connectMicLogic = activityRef.get().getmConnectMicLogic();
                            if (connectMicLogic instanceof AudioConnectMicLookLogic) {
                                ((AudioConnectMicLookLogic) connectMicLogic).showConnectDialog();
                            }
                            return;
                        }
                    }
                    showUserPop(seatUserId, userLiveInRoom);
                    return;
                }
                Log.d("realPosition", "realPosition=" + position + "/id=" + AudioMicUserList.getInstance().getUserId(position));
                // Circle open: a changed mode or seat shows gifts for that seat's user; an empty
                // seat (id 0 or below) closes the circle, and the local user's own seat is
                // skipped.
                int micMode = audioAdapter.getMicMode();
                boolean flag = updateWindowSize(micMode, position);
                if (flag) {
                    long i;
                    if (position == 0) {
                        i = anchorInfo.id;
                    } else {
                        i = AudioMicUserList.getInstance().getUserId(position);
                    }
                    if (i <= 0L) {
                        circleGiftUtil.hide();
                        return;
                    }
                    if (i != AppKernelManager.localUser.getAiUserId()) {
                        circleGiftUtil.show(0, i, anchorInfo.name, anchorInfo.anchorCountry);
                        circleGiftUtil.showAt(v);
                    }
                }
            }

            // The local user's seat shows the popup with the stored profile; others use a popup
            // created on first use.
            private void showUserPop(long i, UserLiveInRoom userLiveInRoom) {
                long myUserId = LogicCenter.getInstance().getAllocUserId();
                boolean isMe = i == myUserId;
                UserPopupWnd userPopupWnd = LookRoomFloatWnd.this.userPopupWnd;
                if (isMe) {
                    if (userPopupWnd != null && !AppKernelManager.localUser.isGameGuide) {
                        userPopupWnd.showWithUser(true, userInfo);
                    }
                } else {
                    if (userPopupWnd == null) {
                        userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
                        LookRoomFloatWnd.this.userPopupWnd = userPopupWnd;
                        userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
                        userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
                    }
                    if (!AppKernelManager.localUser.isGameGuide) {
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
     * Inflates lastGiftStub once, hidden; later calls return the same view.
     */
    @Override
    public View getHeaderView() {
        if (stubView == null) {
            stubView = lastGiftStub.inflate();
            stubView.setVisibility(View.GONE);
        }

        return stubView;
    }

    /**
     * Guide step relayed to onSendGiftClick.
     */
    public void prepareView(View v) {
        onSendGiftClick(v);
    }

    /**
     * Shows or hides the connect-mic entry.
     */
    public void setMicVisible(boolean visible) {
        findView(R.id.cly_con_mic).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getFooterView() {
        return rootView;
    }

    /**
     * Hidden lists keep their space (INVISIBLE); the hour list flag stays off in game rooms.
     */
    public void setListVisible(boolean visible) {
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
        // Example: 150 shows "99+", 0 hides the badge.
        int count = msg.getUnread();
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
    public LookToolBarDialog lookToolBarDialog;
    boolean showing = false;
    private Dialog currentDialog;
    private boolean loaded;
    private long lastClickMillis;

    /**
     * Example: clicks at 1000 and 1300 ms: the second is ignored; one at 1600 is accepted since
     * 600 ms passed.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        // ignore clicks within 500 ms of the previous one
        long currentClickMillis = System.currentTimeMillis();
        if (currentClickMillis - lastClickMillis < 500) {
            return;
        }
        lastClickMillis = currentClickMillis;

        UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(AppKernelManager.localUser.getAiUserId());

        DialogFragment dialogFragment;

        switch (v.getId()) {
            case R.id.rl_hour_content:
            case R.id.rl_hour_entry:
                onOpenHourList(null);
                break;
            case R.id.clLuckBag:
                activityRef.get().mViewModel.loadLuckBagInfo();
                break;
            case R.id.btn_rotate:
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            // Gift button: guests are prompted and hidden managers get a toast. Audio rooms open
            // the circle by clicking seat 0's avatar; others open the dialog.
            case R.id.iv_zhibo_liwu: //送礼
                //送礼物埋点
                TrackUtils.logAppsFlyerEvent(activityRef.get(), "send_gift", null, ChannelUtil.isChannelFeatureE(activityRef.get().getApplicationContext()));

                roomTipsUtil.cancelTip20();
                SignInOut instance0 = SignInOut.getInstance();
                if (instance0.isGuest()) {
                    EventBus.getDefault().post(new GuestTipsEvent(0));
                    break;
                }
                long host = LogicCenter.getInstance().getAllocUserId();
                if (userLiveInRoom != null && userLiveInRoom.getMiManageLevel() > 80 && !userLiveInRoom.isShow()) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_is_hide_gift_hip));
                } else {
                    if (anchorInfo != null && anchorInfo.isAudioRoom()) {
                        initGiftViewsNew();
                        CircleGiftUtil.visible = true;
                        View view = audioLayoutManager.findViewByPosition(0);
                        ViewGroup parent = (ViewGroup) view;
                        View seatAvatar = parent.findViewById(R.id.iv_audio_tou);
                        seatAvatar.performClick();
                    } else {
                        showGiftDialog(host, anchorInfo.name, 0);
                    }
                }
                break;
            // Closes open panels first, otherwise sends a like.
            case R.id.fl_zhibo_set:
                if (cusActLayout.getRightListForWeb() != null && cusActLayout.getRightListForWeb().getTabLayout() != null) {
                    cusActLayout.clearRightSelection();
                }
                if (cusActLayout != null && cusActLayout.isAnyLayoutOpen()) {
                    cusActLayout.hideOpenLayouts();
                    break;
                }

                handleLikeClick();
                break;
            // Both entries request a mic link with -1.
            case R.id.cly_con_mic:
            case R.id.iv_connect_mic:
                activityRef.get().connnectMic(-1);
                break;
            // First recharge needs the event, a usable activity, the debounce to pass and a type
            // other than 3.
            case R.id.iv_zhibo_share:
                if (newUserTypeEvent == null) {
                    return;
                }

                if (!activityRef.get().isStateEnable()) {
                    return;
                }

                if (!DebouncingUtils.isValid(firstRechargeIcon)) {
                    return;
                }

                if (newUserTypeEvent.getType() == 3) {
                    return;
                }

                dialogFragment = FirstRechargeWebFragment.newInstance(newUserTypeEvent.getType());
                dialogFragment.show(activityRef.get().getSupportFragmentManager(), "firstRechargeWebFragment");
                break;
            case R.id.iv_zhibo_msg:

                dialogFragment = new MessageListDialog();
                ((MessageListDialog) dialogFragment).setAnchorInfo(anchorInfo);
                dialogFragment.show(activityRef.get().getSupportFragmentManager(), "msgList");
                break;
            // Talk: guests are prompted, muted and hidden users get toasts; otherwise the input
            // opens with resize off and the bars hidden.
            case R.id.iv_zhibo_talk:
                roomTipsUtil.cancelTip40();
                SignInOut instance = SignInOut.getInstance();
                if (instance.isGuest()) {
                    EventBus.getDefault().post(new GuestTipsEvent(0));
                    break;
                }
                if (AppKernelManager.localUser.isGad()) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.talk_no));
                } else if (userLiveInRoom != null && userLiveInRoom.getMiManageLevel() > 80 && !userLiveInRoom.isShow()) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getString(R.string.user_is_hide_hip));
                } else {
                    activityRef.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    rootView.requestFocus();

                    if (!chatView.isInputShowing()) {
                        ViewStub viewstub_viewsend = rootView.findViewById(R.id.chatview_send_view_viewstub);
                        chatView.initInput(panelView, viewstub_viewsend, "");
                        bottomLayout2.setVisibility(View.INVISIBLE);
                        bottomLayout3.setVisibility(View.INVISIBLE);
                        closeIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ivEnterGame:
                dialogFragment = webGameDialog = new WebGameDialog();
                dialogFragment.show(activityRef.get().getSupportFragmentManager(), "webGame");
                break;
            // Toggles game visibility; selected means hidden.
            case R.id.ivGameControl:  //隐藏游戏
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
                dialogFragment.show(activityRef.get().getSupportFragmentManager(), "gameRank");
                break;
            // Follow needs a signed-in user.
            case R.id.ll_zhibo_follow:
                SignInOut instance1 = SignInOut.getInstance();
                if (instance1.isGuest()) {
                    EventBus.getDefault().post(new GuestTipsEvent(0));
                    break;
                }
                toggleFollow();
                break;
            case R.id.iv_mtou:
            case R.id.rl_zhibo_guan_title://用户列表
                if (userPopupWnd != null && !AppKernelManager.localUser.isGameGuide) {
                    userPopupWnd.showWithUser(true, userInfo);
                }
                break;
            // Contribution web page; channel E uses the overseas variant with country and language
            // codes.
            case R.id.iv_zhibo_charts_in:
                if (!UtilNet.isNetworkAvailable(activityRef.get())) {
                    LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.netword_error));
                    break;
                } else {
                    SignInOut instance4 = SignInOut.getInstance();
                    if (instance4.isGuest()) {
                        EventBus.getDefault().post(new GuestTipsEvent(0));
                        break;
                    }
                    StringBuilder builder;
                    if (ChannelUtil.isChannelFeatureE(activityRef.get())) {
                        builder = new StringBuilder();
                        builder.append("https://live.mainsite.example/active/Role/index.html?r=oversealist/contribution&user_id=");
                        builder.append(LogicCenter.getInstance().getAllocUserId());
                        builder.append("&pid=");
                        builder.append(Contants.PID);
                        builder.append("&country_code=");
                        builder.append(MultiLanguageUtil.getInstance().getCountryCode());
                        builder.append("&language_code=");
                        builder.append(MultiLanguageUtil.getInstance().getLanguageCode());
                    } else {
                        builder = new StringBuilder();
                        builder.append("https://app.mainsite.example/frontend/web/index.php?r=list/contribution&user_id=");
                        builder.append(LogicCenter.getInstance().getAllocUserId());
                    }
                    final RoomHuoDongDialog huoDongDialog = new RoomHuoDongDialog(activityRef.get(), builder.toString());
                    // The dismiss listener calls ImmersionBar.destroy for the same activity and dialog
                    // pair configured here.
                    ImmersionBar.with(activityRef.get(), huoDongDialog).titleBar(huoDongDialog.titleView).navigationBarColor(R.color.white).init();
                    // The dismiss listener releases the bars set up just above.
                    huoDongDialog.setOnDismissListener(dialogInterface -> ImmersionBar.destroy(activityRef.get(), huoDongDialog));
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
                        EventBus.getDefault().post(new GuestTipsEvent(0));
                        break;
                    }
                    //监听dialog是否消失
                    final GongxianbangDialog gongxianDialog = new GongxianbangDialog(activityRef.get(), R.style.PhotoDialog);

                    ImmersionBar.with(activityRef.get(), gongxianDialog).titleBar(gongxianDialog.toolBar).navigationBarColor(R.color.white).init();
                    gongxianDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ImmersionBar.destroy(activityRef.get(), gongxianDialog);
                        }
                    });
                    gongxianDialog.showContributionRank();
                }
                break;
            case R.id.iv_zhibo_set:
                showMicSettings();
                break;
            // Agent recharge, not on channel E: guests are prompted, and a bind prompt shows when
            // binding is required and the phone is missing, empty or "0".
            case R.id.iv_zhibo_dls:
                if (!ChannelUtil.isChannelFeatureE(activityRef.get())) {
                    if (SignInOut.getInstance().isGuest()) {
                        EventBus.getDefault().post(new GuestTipsEvent(0));
                        break;
                    }
                    //判断是否绑定了手机号
                    String bindPhone = AppKernelManager.localUser.getBindPhone();
                    if (UtilSwitch.getInstance().isBindPhoneRequired() && (bindPhone == null || bindPhone.isEmpty() || bindPhone.compareToIgnoreCase("0") == 0)) {
                        EventBus.getDefault().post(new EventBindPhone());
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
            // Guide steps: 1 leads to 2, 2 to 3 and restores the hidden UI, 3 clicks follow and
            // ends the guide.
            case R.id.iv_yindao1:
                anchorView.findViewById(R.id.rl_yindao1).setVisibility(View.GONE);
                anchorView.findViewById(R.id.rl_yindao2).setVisibility(View.VISIBLE);
                break;
            case R.id.iv_yindao2:
                anchorView.findViewById(R.id.rl_yindao2).setVisibility(View.GONE);
                anchorView.findViewById(R.id.rl_yindao3).setVisibility(View.VISIBLE);
                //新手引导三  全部显示出来
                if (!AppKernelManager.localUser.isGameGuide) {
                    getFloatIcon().setVisibility(View.VISIBLE);
                }
                chatMsgList.setVisibility(View.VISIBLE);
                getRootView().setVisibility(View.VISIBLE);
                getContainer().setVisibility(View.VISIBLE);
                if (giftDialog != null) {
                    giftDialog.resetGestureState();
                    giftDialog.dismiss();
                }
                break;
            case R.id.iv_yindao3:
                anchorView.findViewById(R.id.rl_yindao3).setVisibility(View.GONE);
                followLayout.performClick();
                AppKernelManager.localUser.setmIsNeedYindao(false);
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
                        EventBus.getDefault().post(new GuestTipsEvent(0));
                        break;
                    }
                    ZhouxingbangDialog mZhouxingbangDialog = new ZhouxingbangDialog(activityRef.get(), R.style.MyphotoDialog, 0);
                    mZhouxingbangDialog.showDialog();
                }
                break;
            case R.id.iv_task:
                if (!activityRef.get().isStateEnable()) {
                    return;
                }
                WebDialogFragment fragment = new WebDialogFragment("https://live.secondsite.example/active/MissionSystem2/index.html");
                fragment.show(activityRef.get().getSupportFragmentManager(), "WebDialogFragment");
                break;
            // Back and confirm pass the text with false or true and hide the panel.
            case R.id.tv_password_back:
                EditText editText = findView(R.id.edt_room_lock_pwd);
                activityRef.get().onInputPassword(editText.getText().toString(), false);
                findView(R.id.include_input_password).setVisibility(View.GONE);
                break;
            case R.id.tv_password_confirm:

                EditText editText1 = findView(R.id.edt_room_lock_pwd);
                activityRef.get().onInputPassword(editText1.getText().toString(), true);
                findView(R.id.include_input_password).setVisibility(View.GONE);
                break;
            case R.id.rl_yindao1:
            case R.id.rl_yindao2:
            case R.id.rl_yindao3:
                break;
            // A started user guide takes the tap; otherwise the game is destroyed and the activity
            // finishes.
            case R.id.iv_zhibo_close:
                if (userGuideWrap != null && userGuideWrap.startGuide()) {
                    return;
                }
                if (cocosHelper != null) {
                    cocosHelper.destroy();
                }
                activityRef.get().finish();
                break;
            default:
                onMicClick(v);
                break;
        }
    }

    /**
     * Room tips: 2 follows, 3 opens gifts, 5 opens talk, 10 cancels tip 30.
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

    /**
     * Logo shows when open and not hidden; closing hides the ticket panel; an optional chat line
     * follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimitingRoom(LimitingRoomEvent event) {
        if (event == null) {
            return;
        }
        ivLimitingRoom.setVisibility(event.isOpen() && !event.isHidden() ? View.VISIBLE : View.GONE);
        if (ticketGiftWrap != null && !event.isOpen()) {
            ticketGiftWrap.hide();
        }
        if (event.isShowMsg()) {
            String tips = activityRef.get().getString(event.isOpen() ? R.string.limiting_room_open_msg : R.string.limiting_room_relieve_msg);
            InfoMsg msg = new InfoMsg((byte) -2, 0L, 0L, "", "", tips);
            chatView.addMessage(msg);
        }
    }
    private ViewGroup parentView;

    /**
     * Mic users on mic get the circle through their avatar click; other receivers get the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchGiftDialog(EventSwitchGiftDialog event) {
        if (event == null) {
            return;
        }
        if (giftDialog == null || circleGiftUtil == null) {
            initGiftViewsNew();
        }
        if (event.isToMicUser()) {
            int pos = 0;
            if (AudioMicUserList.getInstance().isOnMic(event.getUserId())) {
                giftDialog.dismiss();
                AudioMicUserList.MicUser u = AudioMicUserList.getInstance().getMicUser(Long.valueOf(event.getUserId()));
                if (u != null) {
                    pos = u.getIndex();
                }
                CircleGiftUtil.visible = true;
                final ViewGroup rootTemp = (ViewGroup) audioLayoutManager.findViewByPosition(pos);
                rootTemp.findViewById(R.id.iv_audio_tou).performClick();

            }
        } else {
            circleGiftUtil.hide();
            giftDialog.setGiftParamsWithGuide(0, anchorInfo.anchorCountry, anchorInfo.isAudioRoom(), (int) event.getGuideType());
            giftDialog.setRoomInfo(event.getUserId(), event.getUserName(), event.getUserType());
            giftDialog.show();
        }
    }

    /**
     * Opens the dialog for the event's receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateGiftReceiver(EventReceiver event) {
        if (event == null) {
            return;
        }
        showGiftDialog(event.getUserId(), event.getUserName(), event.getType());
    }

    /**
     * Ends game guide mode and reports the result; type 0 leaves the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameGuideResult(GameGuideResult result) {
        if (result == null) {
            return;
        }
        AppKernelManager.localUser.isGameGuide = false;
        activityRef.get().mViewModel.sendGameGuideResult(result.getType());
        if (result.getType() == 0) {
            activityRef.get().finish();
        }
    }


    /**
     * Shows the clicked user's popup, created on first use, unless game guide mode is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftHeadClick(EventGiftNead event) {
        Map<Long, UserLiveInRoom> userListInGame = AppKernelManager.localUser.getInfoRoom().getUserLiveMap();
        UserLiveInRoom currentUser = userListInGame.get(event.getUserId());
        if (userPopupWnd == null) {
            userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
            userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
            userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
        }
        // 游戏房间引导状态不弹窗
        if (!AppKernelManager.localUser.isGameGuide) {
            userPopupWnd.showForRoomUser(activityRef.get(), currentUser, true, null, false);
        }
    }


    /**
     * Count comes from follow num for send type 1, else intercept num; the gift is sent and the
     * countdown shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftSendMore(EventGiftMore event) {
        final ZhiboGift lastItem = GiftMananger.getInstance().getGiftById(event.getGiftId());
        lastItem.setGiftNum(event.getSendType() == 1 ? lastItem.getFollowNum() : lastItem.getInterceptNum());
        sendGift(lastItem, LogicCenter.getInstance().getAllocUserId(), 0);
        if (giftCountDownTimer == null) {
            giftCountDownTimer = new GiftCountDownTimer(findView(R.id.rela_lastgift_viewstub));
            giftCountDownTimer.setSendGiftListener(new GiftCountDownTimer.OnSendGiftListener() {
                @Override
                public void onSendGift(ZhiboGift zhiboGift, long num, int flag) {
                    giftCountDownTimer.start();
                    sendGift(zhiboGift, num, flag);
                }
            });
            giftCountDownTimer.setFinishListener(new GiftCountDownTimer.ICountLisnter() {
                @Override
                public void onCountdownEnd() {
                    if (uiPosChangeWrap != null) {
                        uiPosChangeWrap.resetPager();
                    }
                }
            });
        }
        giftCountDownTimer.bindGift(lastItem, LogicCenter.getInstance().getAllocUserId(), 0);
        giftCountDownTimer.showTimer();
    }


    /**
     * Shows the user guide only when one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFamily(FamilyName event) {
        if (userGuideWrap == null) {
            return;
        }
        userGuideWrap.showGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOp(EventMicOp event) {
        if (9 == event.getOp()) {
            String mic_info_clear = activityRef.get().getString(R.string.mic_info_clear);
            new InfoMsg((byte) -2, 0, 0, "", "", mic_info_clear);
        }
    }

    /**
     * The hour list URL depends on channel E and the international flag; qid and anchor id are
     * appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHourList(EventOpenHourList event) {
        String qid = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid();
        String url;
        //国际站后管的URl不同
        if (ChannelUtil.isChannelFeatureE(activityRef.get()) && anchorInfo.isIneternational()) {
            url = "http://hour.site.example/overhourlist/index.html?language_code=" + MultiLanguageUtil.getInstance().getLocaleTag() + "&country_code=" + MultiLanguageUtil.getInstance().getCountryCode() + "&";
        } else
            url = "http://hour.site.example/hourList/index.html?";
        url = url + "qid=" + qid + "&anchor_id=" + LogicCenter.getInstance().getAllocUserId();
        RoomHuoDongDialog dialog = new RoomHuoDongDialog(activityRef.get(), url);
        ImmersionBar.with(activityRef.get(), dialog).titleBar(dialog.titleView).navigationBarColor(R.color.white).init();
        ImmersionBar.destroy(activityRef.get(), dialog);
        dialog.showFullWidth();
    }

    /**
     * 800 sets the password, 801 shows it; the user popup closes after either.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordMenuClick(EventPasswordOP event) {
        switch (event.getOpType()) {
            case 800:
                showRoomPwdDialog();
                break;
            case 801:
                showRoomPwdHint();
                break;
        }
        userPopupWnd.dismiss();
    }

    /**
     * Soft input: the luck bag entry hides while the keyboard shows; game rooms hide the top bars;
     * the overlay follows only while sFlag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftInputState(SoftinputState event) {
        if (anchorFamilyWrap != null && anchorFamilyWrap.getTuijianWrap() != null && !activityRef.get().isGameRoom()) {
            anchorFamilyWrap.getTuijianWrap().onSoftInputChanged(event.getVisible());
        }
        if (giftEffect != null) {
            giftEffect.resetState();
        }
        updateMicButton(event.getVisible());
        isFollowing = event.getVisible();
        if (connectPending && constraintRoot != null) {
            if (event.getVisible()) {
                constraintRoot.setVisibility(View.GONE);
            } else {
                constraintRoot.setVisibility(View.VISIBLE);
            }
        }

        if (activityRef.get().isGameRoom()) {
            bottomLayout.setVisibility(event.getVisible() ? View.GONE : View.VISIBLE);
            userLineTopLayout.setVisibility(event.getVisible() ? View.GONE : View.VISIBLE);
            bannerView.setVisibility(event.getVisible() ? View.GONE : View.VISIBLE);
            WebHuoDongBannerWrap.setBannerVisible(!event.getVisible());

        }

        if (!sFlag) {
            return;
        }
        if (event.getVisible()) {
            overlayView.setVisibility(View.GONE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty accounts are ignored; others go to the game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserAcount(UpdateUserAcount event) {
        if (event == null) {
            return;
        }
        String acount = event.getAccount();
        if (TextUtils.isEmpty(acount)) {
            return;
        }
        updateGameTime(Long.parseLong(acount));
    }

    /**
     * Nine-mic changes apply outside game rooms; the tool bar dialog reference is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOn9Mic(EventUserOnMic event) {
        if (activityRef.get().isGameRoom()) {//游戏房不显示9麦
            return;
        }
        if (uiPosChangeWrap == null) {
            return;
        }

        uiPosChangeWrap.onNineMicChanged(event.getOnMic());
        toolBarDialog = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPopShow(EventUserPopShow event) {
    }

    /**
     * The event is stored and its sticky copy removed; the icon shows for types 0 and 3 or in game
     * rooms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserType(NewUserTypeEvent event) {
        int newType = event.getType();
        newUserTypeEvent = event;
        EventBus.getDefault().removeStickyEvent(event);
        if (newType == 0 || newType == 3 || activityRef.get().isGameRoom()) {
            firstRechargeIcon.setVisibility(View.VISIBLE);
        }
    }

    // Whether a game is being played live in the room; shared by every look room.
    private static boolean gameLiveState;
    // True while the room pager is moving on to the next anchor.
    private boolean scrolling;
    /**
     * Panel wrappers created once per window.
     */
    private final RoomPanel roomPanel = new RoomPanel();
    private final BottomPanel bottomPanelWrap = new BottomPanel();
    private final AudioWaveView audioWaveView = new AudioWaveView();

    /**
     * Static, read by every RoomPanel.update.
     */
    public static void setGameLiveState(boolean gameLive) {
        gameLiveState = gameLive;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public RoomPanel getRoomPanel() {
        return roomPanel;
    }

    public BottomPanel getBottomPanel() {
        return bottomPanelWrap;
    }

    public AudioWaveView getAudioWaveView() {
        return audioWaveView;
    }

    /**
     * The room's game entry: shown in a game room while no game is played live.
     */
    public class RoomPanel {
        /**
         * Both flags plus the static state decide the entry's visibility.
         */
        private boolean gameRoom;
        private boolean gameLive;

        public void setGameRoom(boolean gameRoom) {
            this.gameRoom = gameRoom;
            update();
        }

        public void setIsGameLive(boolean gameLive) {
            this.gameLive = gameLive;
        }

        public void setAudioMode(boolean audioMode) {
            audioMicRecycler.setVisibility(audioMode ? View.VISIBLE : View.GONE);
        }

        /**
         * Example: game room true, gameLive false and static state false show the entry.
         */
        public void update() {
            findView(R.id.ivEnterGame).setVisibility(gameRoom && !gameLive && !gameLiveState ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The input and gift panels at the bottom of the room.
     */
    public class BottomPanel {
        /**
         * Collapsing hides the chat input.
         */
        public void setExpanded(boolean expanded) {
            if (!expanded && chatView != null) {
                chatView.hideInput();
            }
        }

        public void reset() {
            hideGiftDialog();
        }
    }

    /**
     * The audio-room backdrop: the mic seats show while the video is off.
     */
    public class AudioWaveView {
        /**
         * Shows or hides the connect-mic entry.
         */
        public void show() {
            findView(R.id.cly_con_mic).setVisibility(View.VISIBLE);
        }

        public void hide() {
            findView(R.id.cly_con_mic).setVisibility(View.GONE);
        }
    }

    @Override
    public ViewDanmuContent getDanmuView() {
        return danmuContent;
    }

    /**
     * Chat mode 1 and effects without overlay.
     */
    public void resetChatState() {
        chatView.setChatMode(1);
        giftEffect.setOverlayMode(false);
    }

    /**
     * Passes the type to the gift effect.
     */
    @Override
    public void setHidden(boolean giftType) {
        giftEffect.setGiftType(giftType);
    }

    /**
     * Relays to onRankBannerClick.
     */
    public void notifyItemChanged(Object data, final int pos) {
        onRankBannerClick(data, pos);
    }

    /**
     * Only game rooms hide the list, and only when isOn is false.
     */
    public void hideRecyclerInGame(boolean isOn) {
        if (activityRef.get().isGameRoom() && !isOn) {
            gameAudioRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Registers every native listener; it must run after construction, since the listeners use
     * views built there.
     */
    @Override
    public void refresh() {
        this.registerLikeListener();
        this.listenGiftDisplay();
        this.listenSuperDanmu();
        this.listenBigGift();
        this.listenGiftDialogRefresh();
        this.listenRoomInfo();
        this.listenRoomEvent();
        this.registerMsgListener();
        this.refreshAll();
        this.listenCoinReceive();
        this.registerResultCallback();
        this.initListeners();
        this.initPanels();
        this.registerManageCallback();
        this.registerNetCallback();
        this.listenUserUpdate();
        this.listenSystemNote();
        this.registerSystemNoteListener();

        RedPacketUtil.showRedPacketNotice(activityRef.get(), chatView);
        RedPacketUtil.showRedPacketResult(activityRef.get(), chatView);
        RedPacketUtil.showRedPacketEnd(activityRef.get());

        this.listenBeibaoResult();
        this.scheduleDelayedTask();
        this.registerPkCallbacks();
        this.registerMicListeners();
        this.registerConnectMicListener();
        this.registerPkListener();
        this.registerPkEvents();
        this.registerSuperUtilListener();
        this.registerRankListeners();
        this.registerMemoListener();
        this.registerPwdCallback();
        this.registerUserPropListener();
        this.registerFreepropListener();
        this.registerVipCardListener();
        this.registerChatMsgListener();
    }

    /**
     * 显示新人引导界面
     */
    public void showGuide() {
        // Guide pages chain: each click shows the next; guide3 places the follow bubble; skip and
        // guide5 close it.
        AppKernelManager.localUser.isShowGuide = true;
        bottomPanel = findView(R.id.guide_warp);
        bottomPanel.setVisibility(View.VISIBLE);
        View guide1 = bottomPanel.findViewById(R.id.guide1);
        View guide2 = bottomPanel.findViewById(R.id.guide2);
        View guide3 = bottomPanel.findViewById(R.id.guide3);
        View guide4 = bottomPanel.findViewById(R.id.guide4);
        View guide5 = bottomPanel.findViewById(R.id.guide5);
        View skipView = bottomPanel.findViewById(R.id.tvSkip);
        skipView.setOnClickListener(new LookRoomClickListener(this));
        guide1.setOnClickListener(new LookRoomViewClickListener(guide2));
        guide2.setOnClickListener(new LookRoomViewClickListener(guide3));
        guide3.setOnClickListener(new LookRoomArrangeViewsClickListener(this, guide4));
        guide4.setOnClickListener(new LookRoomViewClickListener(guide5));
        guide5.setOnClickListener(new LookRoomClickListener(this));
    }

    /**
     * Anchors with a family, outside game rooms, load the family recommend; others clear it.
     */
    @Override
    public void pause() {
        if (anchorInfo != null && anchorInfo.familyid != 0 && !activityRef.get().isGameRoom()) {//游戏房不用加载推荐主播
            anchorFamilyWrap.switchFamily(anchorInfo.familyid, anchorInfo.id);
            cusActLayout.setTuijianVisiable(View.VISIBLE);
            cusActLayout.setFamilyInfo(activityRef.get(), anchorInfo.familyid, true, anchorInfo.id);
        } else {
            cusActLayout.clearTuijian(0);
            cusActLayout.setTuijianVisiable(View.GONE);
            cusActLayout.setFamilyId(0);
            anchorFamilyWrap.setPendingLoad();
        }
        cusActLayout.initDuobaoAdapter(activityRef.get());
        cusActLayout.setDuobaoVisiable(View.GONE);
        if (UtilSwitch.getInstance().isActLayoutEnabled()) {
            cusActLayout.onStateUpdate(true, false);
        }
        if (!activityRef.get().isGameRoom()) {
            cusActLayout.setSmallHourView(findView(R.id.rl_hour_entry));
        } else {
            anchorFamilyWrap.getTuijianWrap().updateOffset(0.0f);
        }
    }

    /**
     * Runs on the GL thread, only in game rooms with a helper.
     */
    public void notifyCocosGameState(final boolean isStop) {
        if (activityRef.get().isGameRoom() && cocosHelper != null) {
            cocosHelper.runOnGLThread(new LookRoomVisibilityTask(isStop));
        }
    }

    public void handleViewClick(View v) {
        onFamilyClick(v);
    }

    /**
     * Mic type 11 sets mode 2, 12 sets mode 3, others mode 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAudioMicType(AudioMicTypeInfo event) {
        if (event.getMicType() == 11) {
            audioAdapter.setMicMode(2);
        } else if (event.getMicType() == 12) {
            audioAdapter.setMicMode(3);
        } else {
            audioAdapter.setMicMode(1);
        }
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Own awards vibrate (wait 100, on 10, off 100, on 1000, no repeat); the coin stub is inflated
     * once, then counts down.
     */
    @Subscribe
    public void showAwardAnim(AwardInfo info) {
        if (info.getNotify().getSrcuid() == AppKernelManager.localUser.getAiUserId()) {//自己的赠送
            Vibrator vibrator = (Vibrator) activityRef.get().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
            }
            if (coinViewStub.getParent() != null) {
                coinViewStub.inflate();
                coinLayout = (CoinLayout) findView(R.id.coin_view);
                coinLayout.setDrawableSrc(ResourcesCompat.getDrawable(coinLayout.getContext().getResources(), R.drawable.zhibo_money_s, null));
            }
            coinLayout.startCountDown(info.getAwardCount());
        }
    }

    /**
     * Profiles of other users are ignored.
     */
    @Override
    public void bindUser(UserInfo ui) {
        if (anchorInfo.id != Long.valueOf(ui.data.user_id)) {
            return;
        }
        userInfo = ui;
        if (userPopupWnd == null) {
            userPopupWnd = UserPopupWnd.newInstance(activityRef.get());
            userPopupWnd.setMicEnabled(activityRef.get().getmCurAnchordata().isAudioRoom());
            userPopupWnd.setSourceTag(anchorInfo.anchorCountry);
        }
        userPopupWnd.setup(activityRef.get(), ui,
                true,
                new UserPopupWnd.UserFollowCallBack() {
                    @Override
                    public void onFollowChanged(boolean isFollow) {
                        setRoomTipsVisible(isFollow);
                    }
                },
                false, 0);
        Drawable dra = GuizuUtil.getInstance(activityRef.get()).getIdentityDrawable(ui.data.identity);

        if (dra != null) {
            identityBadge.setVisibility(View.VISIBLE);
            identityBadge.setImageDrawable(dra);
        } else {
            identityBadge.setVisibility(View.GONE);
        }
        anchorName2 = ui.data.nick_nm;
        try {
            ((TextViewEx) findView(R.id.tv_zhibo_zhu_name)).setText(URLDecoder.decode(anchorName2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            ((TextViewEx) findView(R.id.tv_zhibo_zhu_name)).setText(ui.data.nick_nm);
        }
        anchorName = ui.data.nick_nm;
        LogicCenter.getInstance().setUserInfo(ui);
        AnchorTitleUtil.showAnchorTitle(ui.data.is_anchor == 1, anchorTitleLayout, ui.data.getAnchor_title());

        competitionBtn = ((ImageView) findView(R.id.iv_competition_btn));
        // Competition button for anchors, not on channel E, with the switch on.
        competitionBtn.setVisibility((userInfo != null && userInfo.data.is_anchor == 1 && !ChannelUtil.isChannelFeatureE(activityRef.get()) && UtilSwitch.getInstance().isCompetitionEnabled()) ? View.VISIBLE : View.GONE);
        if (ui.data.is_anchor == 1) {
            competitionBtn.setOnClickListener(this);
            ViewGroup.LayoutParams lp = competitionBtn.getLayoutParams();
            if (lp != null) {
                ((FrameLayout.LayoutParams)lp).topMargin = (AppUtils.hasNotch(activityRef.get())  ? (AppUtils.getStatusBarHeight(activityRef.get()) + Contants.dip2px(activityRef.get(), 95)) :   (AppUtils.getStatusBarHeight(activityRef.get()) + Contants.dip2px(activityRef.get(), 90)));
                competitionBtn.setLayoutParams(lp);
            }
        }
    }


    /**
     * Marks the anchor as left.
     */
    public void onRoomLeaving(UserLiveInRoom ui) {
        if (ui.isLeaving()) {
            anchorLeft = true;
        }
    }

	/**
	 * Colours and shadows the room id.
	 */
	public void applyTipTextStyle() {
		roomIdText.setTextColor(activityRef.get().getResources().getColor(R.color.gzjf_jrfj));
		roomIdText.setShadowLayer(2, 1, 1, activityRef.get().getResources().getColor(R.color.gzjf_jrfj_out));
	}

	/**
	 * Resumes effects; a rain dialog under 3 seconds left is closed.
	 */
	@Override
	public void updateUi() {
		if (cocosHelper != null) {
			cocosHelper.resume();
		}
		if (giftEffect != null) giftEffect.setPaused(false);
		cusActLayout.scheduleTuijianRefresh(cusActLayout.hasTuijianAnchor());
		if (top3EnterControl != null) top3EnterControl.startRide();
		if (diyGiftDisplay != null) diyGiftDisplay.resume();
		if (videoGiftPlayView != null) {
			videoGiftPlayView.onResume();
		}
		if (redBagRainDialog != null && redBagRainDialog.getRemainingSeconds() < 3) {
			redBagRainDialog.dismiss();
			redBagRainDialog = null;
		}
		notifyCocosGameState(true);
		IMService.getInstance().conversationUnread().refresh();
		IMService.getInstance().systemUnread().refresh();
	}

	/**
	 * Pauses effects and the game.
	 */
	@Override
	public void clearState() {
		if (giftEffect != null) giftEffect.setPaused(true);
		cusActLayout.stopTuijian();
		levelUpView.pause();
		if (top3EnterControl != null) top3EnterControl.stopRide();
		if (diyGiftDisplay != null) {
			diyGiftDisplay.suspend();
		}
		notifyCocosGameState(false);
		if (cocosHelper != null) cocosHelper.pause();
	}

	/**
	 * Read by onChatMessage.
	 */
	public void setLayoutState(int state) {
		this.layoutState = state;
	}

	/**
	 * Reapplies the page size when measured.
	 */
	@Override
	public void resetState() {
		int layout = mode;
		if (layout != 0){
			roomUserManager.setPendingCount(layout);
		}
	}

	/**
	 * 根据新手引导状态切换界面控件的显示与滑动
	 */
	public void refreshGameGuideUi() {
		// Guide mode locks swiping and hides entries; leaving it restores them.
		if (AppKernelManager.localUser.isGameGuide) {
			directionalViewPager.setScroll(false);
			closeIcon.setVisibility(View.GONE);
			panelView.setVisibility(View.GONE);
			closeButton2.setVisibility(View.GONE);
			followLayout.setVisibility(View.GONE);
			cusActPadLayout.setVisibility(View.GONE);
			if (anchorTitleLayout != null) {
				anchorTitleLayout.setVisibility(View.INVISIBLE);
			}
			viewPager.setNoScroll(false);
			if (userLineTopLayout != null) {
				userLineTopLayout.setVisibility(View.GONE);
			}
			findView(R.id.rela_circle_root).setVisibility(View.GONE);
			findView(R.id.fl_zhibo_set).setVisibility(View.GONE);
		} else {
			directionalViewPager.setScroll(true);
			closeIcon.setVisibility(View.VISIBLE);
			panelView.setVisibility(View.VISIBLE);
			closeButton2.setVisibility(View.VISIBLE);
			followLayout.setVisibility(View.VISIBLE);
			cusActPadLayout.setVisibility(View.VISIBLE);
			if (bannerView != null) {
				bannerView.setVisibility(View.VISIBLE);
			}
			viewPager.setNoScroll(true);
			if (userLineTopLayout != null) {
				userLineTopLayout.setVisibility(View.VISIBLE);
			}
			findView(R.id.rela_circle_root).setVisibility(View.VISIBLE);
			findView(R.id.fl_zhibo_set).setVisibility(View.VISIBLE);
			userAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Margin 60dp when a game audio seat is taken, else 10dp.
	 */
	public void updateMicLayout(boolean hasMic, boolean isGameMode) {
		boolean isGameAudio = activityRef.get().gameAudioMicUtil.hasOccupiedSlot();
		View conMicView = findView(R.id.cly_con_mic);
		if (isGameMode) {
			findView(R.id.iv_zhibo_set).setVisibility(hasMic?View.VISIBLE:View.GONE) ;
			if (hasMic) {
				conMicView.setVisibility(View.GONE);
			} else {
				conMicView.setVisibility(View.VISIBLE);
			}
		}
		RelativeLayout.LayoutParams lprams = (RelativeLayout.LayoutParams) conMicView.getLayoutParams();
		lprams.setMarginEnd(SizeUtils.dp2px(isGameAudio?60:10));
		conMicView.setLayoutParams(lprams);
		gameAudioRecycler.setVisibility(isGameAudio?View.VISIBLE:View.GONE);
		if (!hasMic && isGameMode && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * The local user is removed and handled apart; super managers drop robots.
	 */
	@Override
	public void setUserList(List<UserLiveInRoom> userList, boolean isNew) {
		if (isNew) {
			userAdapter.clear();
		}
		List<UserLiveInRoom> list = new ArrayList<>();
		list.addAll(userList);
		Iterator<UserLiveInRoom> iter = list.iterator();
		while (iter.hasNext()) {
			UserLiveInRoom user = iter.next();
			if (user.getUserId() == LogicCenter.getInstance().getAllocUserId()) {
				// 用户为我的处理
				iter.remove();
				// 判断是否显示光谱动画
				boolean showFcAnim = user.isLiangHao() || user.isExperiLiangHao();
				// 是 执行动画
				if (showFcAnim && activityRef.get() instanceof LookRoomActivity && !activityRef.get().isFinishing()) {
					ivBack.setVisibility(View.VISIBLE);
					ObjectAnimator anim = ObjectAnimator.ofFloat(ivBack, "rotation", 0f, 360f);
					anim.setInterpolator(new LinearInterpolator());
					anim.setDuration(6000);
					anim.setRepeatCount(ObjectAnimator.INFINITE);
					anim.start();
				} else {
					// 不显示
					ivBack.setVisibility(View.GONE);
				}

				onRoomLeaving(user);
			} else {
				if (GuizuUtil.getInstance(MyApp.application).isSuperManager()) {
					if (user.isRobot()) {
						iter.remove();
					}
				}
			}
			if (AppKernelManager.localUser.getAiUserId() == user.getUserId()) {
				AppKernelManager.localUser.setGad(user.isForbit());
				IdentityInfo identity = GuizuUtil.getInstance(activityRef.get()).findType64Identity(user.getIdentitys());
				showNobleBroadcast(identity);
			}
		}
		roomUserManager.addRoomUsers(list);
		if ((cusActLayout != null && cusActLayout.isAnyLayoutOpen()) || AppKernelManager.localUser.isGameGuide) {
			peopleRecycler.setVisibility(View.INVISIBLE);
			cusActLayout.getMlist().setVisibility(View.GONE);
		}else {
			peopleRecycler.setVisibility(View.VISIBLE);
		}
		peopleRecycler.scrollToPosition(0);
	}



	/**
	 * Enter lines for real users; the local user only updates leave state.
	 */
	@Override
	public void addUser(UserLiveInRoom user) {
		long uid = user.getUserId();
		if (AppKernelManager.localUser.getAiUserId() == user.getUserId()) {
			AppKernelManager.localUser.setGad(user.isForbit());
		} else {
			if (!user.isRobot()) {
				InfoMsg msg = new InfoMsg((byte) 0, user.getUserId(), 0, "", "", activityRef.get().getResources().getString(R.string.user_enter_room));
				msg.setIsIfEnterRoom(true);
				chatView.addMessage(msg);
			} else {
				//如果是爬虫 并且是 gm权限  退出这里
				if (GuizuUtil.getInstance(MyApp.application).isSuperManager()) {
					return;
				}
			}
		}
		if (uid == LogicCenter.getInstance().getAllocUserId()) {
			onRoomLeaving(user);
			return;
		}
		roomUserManager.addRoomUser(user);
		IdentityInfo identity = GuizuUtil.getInstance(activityRef.get()).findType64Identity(user.getIdentitys());
		if (identity != null) {
			identity.nickName = user.getUserNickName();
		}
		//是贵族  显示公屏公告

		if (!activityRef.get().isGameRoom()) showNobleBroadcast(identity);
		showEnterRoomNotice(user);
	}

	public void showRedBagResult2(RedBagOpenResult result) {
		showRedBagResult(result);
	}

	public void showRedBagOutcome(RedBagOpenResult result) {
		showRedBagDialog(result);
	}



	public void showGameResult(GameGResult result) {
		handleGameResult(result);
	}

	/*用户离开房间  涉及用户列表刷新*/
	@Override
	public void removeUser(UserLiveInRoom item) {
		// Removes the leaving user.
		roomUserManager.removeRoomUser(item);
	}

	/**
	 * Network events through deal.
	 */
	public   void registerNetCallback() {
		deal.registerEvent5662(new LookRoomFirstJniListener(this));
	}


	/**
	 * Messages through deal.
	 */
	public void registerMsgListener() {
		deal.registerEvent5555(new LookRoomJniListenerE(this));
	}


	/**
	 * Types 10, 11 and 29: toasts, manage level changes and kicks.
	 */
	public void registerManageCallback() {
		jniCallBackManager.addCrsOperatedListener(new JNICallBackManager.IJNIListner() {
			@Override
			public void onMessage(boolean success, Object object) {
				CrsOperated operated = (CrsOperated) object;
				UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(operated.getUid());
				long aiUserId = AppKernelManager.localUser.getAiUserId();
				switch (operated.getmType()) {
				case 10 :
					if (aiUserId == operated.getUid()) {
						LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.beirenming));
					}
					if (aiUserId == operated.getManagerId()) {
						LiveUIUtils.showShortResToast(MyApp.application, R.string.renming_suc);
					}
					if (user != null)	user.setMiManageLevel(80);
					break;
				case 11 :
					if (aiUserId == operated.getUid()) {
						LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.bei_un_renming));
					}
					if (aiUserId == operated.getManagerId()) {
						LiveUIUtils.showShortResToast(MyApp.application, R.string.unrenming_suc);
					}
					if (user != null)	user.removeMiManageLevel(80);
					break;
				case 29 :
					if (aiUserId == operated.getManagerId()) {
						LiveUIUtils.showShortResToast(MyApp.application, R.string.forbit_ip_suc);
					}
					if (aiUserId == operated.getUid()) {
						LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.beiti));
						activityRef.get().finish();
					}else {
						String nickName = user != null ? user.getUserNickName() : "";
						String beitiMsg = nickName + context.getResources().getString(R.string.beiti);
						InfoMsg msg = new InfoMsg((byte) -2, 0, 0, "", "", beitiMsg);
						chatView.addMessage(msg);
						chatView.removeMessagesByUser(operated.getUid());
					}

					break;

				}
			}
		});
	}

	/**
	 * Objects 1 to 3 are type, result and text; 1 means success.
	 */
	public   void registerResultCallback() {
		jniCallBackManager.addCrsResultListener(new JNICallBackManager.IJNIListner() {
			@Override
			public void onMessage(boolean success, Object object) {
				Object[] objects = (Object[])object;
				byte mMessageType = (Byte) objects[1];
				byte loginResult = (Byte) objects[2];
				String text = (String)objects[3];
				String reason;
				switch (mMessageType) {
				case 10:
					if (loginResult == 1) {
						reason = context.getResources().getString(R.string.renming_suc);
					} else {
						reason = context.getResources().getString(R.string.renming_failed) + text;
					}
					break;
				case 11:
					if (loginResult == 1) {
						reason = context.getResources().getString(R.string.unrenming_suc);
					} else {
						reason = context.getResources().getString(R.string.unrenming_failed) + text;
					}
					break;
				case 29:
					if (loginResult == 1) {
						reason = context.getResources().getString(R.string.forbit_ip_suc);
					} else {
						reason = context.getResources().getString(R.string.forbit_ip_failed) + text;
					}
					break;
				default:
					reason = "";
					break;
				}

				LiveUIUtils.showShortToast(MyApp.application, reason);
			}
		});
	}

	/**
	 * @param hidden 为 true 时直接隐藏；否则按主播身份、渠道与开关决定是否显示
	 */
	public void updateRoomIconVisibility(boolean hidden) {
		// Visible only when not hidden, anchor, not channel H and switch on.
		if (competitionBtn != null) {
			boolean isAnchorVisib = false;
			if (!hidden) {
				if (userInfo != null && userInfo.data.is_anchor == 1) {
					if (!ChannelUtil.isChannelFeatureH(activityRef.get())) {
						isAnchorVisib = UtilSwitch.getInstance().isCompetitionEnabled();
					}
				}
			}
			if (isAnchorVisib) {
				competitionBtn.setVisibility(View.VISIBLE);
			} else {
				competitionBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The panel is built once; the gifts are set on it.
	 */
	public void showLimitingGifts(List<LimitProps> limitingProps) {
		if (limitingGiftWrap == null) {
			limitingGiftWrap = new LimitingRoomGiftWrap(activityRef.get(), pagerRoot.findViewById(R.id.vs_limiting_gift),
					() -> {
						if (activityRef.get() != null) {
							activityRef.get().onEnterRoomFailed(-1, "");
						}
					});
		}
		if (limitingGiftWrap != null) {
			limitingGiftWrap.setGifts(limitingProps);
		}
	}
}
