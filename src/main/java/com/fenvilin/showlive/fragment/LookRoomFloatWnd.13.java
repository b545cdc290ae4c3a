package com.fenvilin.showlive.fragment;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvinor.im.IMService;
import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RoomUserManager;
import com.fenvilin.showlive.adapter.UserRecyclerAdapter;
import com.fenvilin.showlive.anim.FengCaiAni;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.MicClickViewWrap;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.model.result.GameGResult;
import com.fenvilin.showlive.model.result.RedBagOpenResult;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.FollowTipPopupWin;
import com.fenvilin.showlive.ui.LevelUpLinear;
import com.fenvilin.showlive.ui.LimitingRoomGiftWrap;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.RedBagRainDialog;
import com.fenvilin.showlive.ui.Top3EnterViewControl;
import com.fenvilin.showlive.ui.UserPopupWnd;
import com.fenvilin.showlive.widget.DirectionalViewPager;
import com.fenvilin.showlive.widget.NoScrollViewPager;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.LimitProps;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.cocos2dx.lib.CocosHelper;
import norvitec.info.UserLiveInRoom;

/**
 * 直播间：观看直播  逻辑处理
 */
public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {
	private static boolean sFlag;

	private final WeakReference<LookRoomActivity> activityRef;
	private final UIPosChangeWrap uiPosChangeWrap;//ui变换wrap
	private UserInfo userInfo;

	private LinearLayout followLayout;
	private LinearLayout anchorTitleLayout;


	private RecyclerView peopleRecycler;
	private UserRecyclerAdapter userAdapter;

	private RelativeLayout cusActPadLayout;
	private CusActLayout cusActLayout;

	private UserPopupWnd userPopupWnd;
	private FollowTipPopupWin followTipPopup;
	private IGiftEffect giftEffect;
	private DIYGiftDisplayWrap diyGiftDisplay;
	private LevelUpLinear levelUpView;
	private Top3EnterViewControl top3EnterControl;
	private VideoGiftPlayView videoGiftPlayView;
	private FengCaiAni fengCaiAnim;
	private LiveChatView chatView;
	boolean flagI;

	private boolean flagA1;

	private RoomUserManager roomUserManager;

	private ImageView ivBack;
	public TextView roomIdText;

	private AnchorFamilyWrap anchorFamilyWrap;
	private MicClickViewWrap micClickWrap;

	private PopupWindow popupWindow;
	ZhuboInfo.AnchorInfo anchorInfo;

	public void applyTipTextStyle() {
		roomIdText.setTextColor(activityRef.get().getResources().getColor(R.color.gzjf_jrfj));
		roomIdText.setShadowLayer(2, 1, 1, activityRef.get().getResources().getColor(R.color.gzjf_jrfj_out));
	}

	@Override
	public void updateUi() {
		// Cocos resumes first here and is paused last in clearState, so each method undoes the
		// other in mirror order.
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
		// A red-bag rain dialog with fewer than 3 seconds left on resume is released and dropped
		// instead of resumed, so a later rain has to build a new dialog.
		if (redBagRainDialog != null && redBagRainDialog.getRemainingSeconds() < 3) {
			redBagRainDialog.release();
			redBagRainDialog = null;
		}
		notifyCocosGameState(true);
		IMService.Z().X().a();
		IMService.Z().a0().a();
	}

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



	private int mode;

	public void setLayoutState(int state) {
		this.layoutState = state;
	}

	@Override
	public void resetState() {
		// A mode of 0 leaves the pending count alone. Any other value is passed on as it is.
		int layout = mode;
		if (layout != 0){
			roomUserManager.setPendingCount(layout);
		}
	}

	/**
	 * 根据新手引导状态切换界面控件的显示与滑动
	 */
	public void refreshGameGuideUi() {
		if (AppKernelManager.kernel.isGameGuide) {
			// While the guide runs, swiping is turned off on the directional pager and setNoScroll
			// gets false. Normal mode sets both the other way.
			directionalViewPager.setScroll(false);
			closeIcon.setVisibility(View.GONE);
			panelView.setVisibility(View.GONE);
			closeIcon1.setVisibility(View.GONE);
			followLayout.setVisibility(View.GONE);
			cusActPadLayout.setVisibility(View.GONE);
			if (anchorTitleLayout != null) {
				anchorTitleLayout.setVisibility(View.INVISIBLE);
			}
			viewPager.setNoScroll(false);
			if (bottomLayout4 != null) {
				bottomLayout4.setVisibility(View.GONE);
			}
			findView(R.id.rela_circle_root).setVisibility(View.GONE);
			findView(R.id.fl_zhibo_set).setVisibility(View.GONE);
		} else {
			directionalViewPager.setScroll(true);
			closeIcon.setVisibility(View.VISIBLE);
			panelView.setVisibility(View.VISIBLE);
			closeIcon1.setVisibility(View.VISIBLE);
			followLayout.setVisibility(View.VISIBLE);
			cusActPadLayout.setVisibility(View.VISIBLE);
			if (bannerView != null) {
				bannerView.setVisibility(View.VISIBLE);
			}
			viewPager.setNoScroll(true);
			if (bottomLayout4 != null) {
				bottomLayout4.setVisibility(View.VISIBLE);
			}
			findView(R.id.rela_circle_root).setVisibility(View.VISIBLE);
			findView(R.id.fl_zhibo_set).setVisibility(View.VISIBLE);
			// The user list is redrawn once the controls come back.
			userAdapter.notifyDataSetChanged();
		}
	}

	public void updateMicLayout(boolean hasMic, boolean isGameMode) {
		boolean isGameAudio = activityRef.get().gameAudioMicUtil.isOpen();
		View conMicView = findView(R.id.cly_con_mic);
		if (isGameMode) {
			// In game mode the settings icon and the connect-mic view are shown one at a time.
			// Outside game mode both are left as they are.
			findView(R.id.iv_zhibo_set).setVisibility(hasMic?View.VISIBLE:View.GONE) ;
			if (hasMic) {
				conMicView.setVisibility(View.GONE);
			} else {
				conMicView.setVisibility(View.VISIBLE);
			}
		}
		RelativeLayout.LayoutParams lprams = (RelativeLayout.LayoutParams) conMicView.getLayoutParams();
		// The end margin is 60 while game audio is open and 10 otherwise. It switches together
		// with gameAudioRecycler's visibility.
		lprams.setMarginEnd(SizeUtils.a(isGameAudio?60:10));
		conMicView.setLayoutParams(lprams);
		gameAudioRecycler.setVisibility(isGameAudio?View.VISIBLE:View.GONE);
		// Losing the mic in game mode also closes an open popup.
		if (!hasMic && isGameMode && popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void setUserList(List<UserLiveInRoom> userList, boolean isNew) {
		if (isNew) {
			userAdapter.clear();
		}
		// Removals work on a copy, so the caller's list is never changed.
		List<UserLiveInRoom> list = new ArrayList<>();
		list.addAll(userList);
		Iterator<UserLiveInRoom> iter = list.iterator();
		while (iter.hasNext()) {
			UserLiveInRoom user = iter.next();
			// The signed-in user is taken out of the shown list and handed to onRoomLeaving. The
			// loop goes on, so the AI-user check below still runs for that entry.
			if (user.getUserId() == LogicCenter.getInstance().getAllocUserId()) {
				// 用户为我的处理
				iter.remove();
				// 判断是否显示光谱动画
				boolean showFcAnim = user.isLiangHao() || user.isExperiLiangHao();
				// 是 执行动画
				if (showFcAnim && activityRef.get() instanceof LookRoomActivity && !activityRef.get().isFinishing()) {
					ivBack.setVisibility(View.VISIBLE);
					// One full turn every 6000 ms at a steady speed (60 degrees a second),
					// repeating until the view is dropped.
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
				// Robots are hidden from the list only for a super manager. Everyone else still
				// sees them.
				if (GuizuUtil.getInstance(MyApp.application).isSuperManager()) {
					if (user.isRobot()) {
						iter.remove();
					}
				}
			}
			if (AppKernelManager.kernel.getAiUserId() == user.getUserId()) {
				AppKernelManager.kernel.setGad(user.isForbit());
				IdentityInfo identity = GuizuUtil.getInstance(activityRef.get()).findType64Identity(user.getIdentitys());
				showNobleBroadcast(identity);
			}
		}
		roomUserManager.addRoomUsers(list);
		// INVISIBLE rather than GONE keeps the list's space while a panel is open or the game
		// guide runs.
		if ((cusActLayout != null && cusActLayout.isAnyLayoutOpen()) || AppKernelManager.kernel.isGameGuide) {
			peopleRecycler.setVisibility(View.INVISIBLE);
			cusActLayout.getMlist().setVisibility(View.GONE);
		}else {
			peopleRecycler.setVisibility(View.VISIBLE);
		}
		// Every refresh jumps back to the first entry, even when the list is only appended to.
		peopleRecycler.scrollToPosition(0);
	}



	@Override
	public void addUser(UserLiveInRoom user) {
		long uid = user.getUserId();
		// For the AI user the forbid flag is updated and no entry message is posted. Other
		// non-robot users get a chat entry line before any other check.
		if (AppKernelManager.kernel.getAiUserId() == user.getUserId()) {
			AppKernelManager.kernel.setGad(user.isForbit());
		} else {
			if (!user.isRobot()) {
				InfoMsg msg = new InfoMsg((byte) 0, user.getUserId(), 0, "", "", activityRef.get().getResources().getString(R.string.user_enter_room));
				msg.setIsIfEnterRoom(true);
				chatView.addMessage(msg);
			} else {
				//如果是爬虫 并且是 gm权限  退出这里
				if (GuizuUtil.getInstance(MyApp.application).isSuperManager()) {
					// A robot seen by a super manager is never added to the room list and gets no
					// notice.
					return;
				}
			}
		}
		// The signed-in user is routed to onRoomLeaving and never added to the list. This check
		// comes after the chat message, so that message may already be posted.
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
		roomUserManager.removeRoomUser(item);
	}

	public   void registerNetCallback() {
		callbackManager.addNetListener(new LookRoomJniListenerT(this));
	}


	public void registerMsgListener() {
		callbackManager.addRoomMsgListener(new LookRoomJniListenerE(this));
	}


	public void registerManageCallback() {
		callbackManager.addCrsOperatedListener(new JNICallBackManager.IJNIListner() {
			@Override
			public void onMessage(boolean success, Object object) {
				CrsOperated operated = (CrsOperated) object;
				// The user may not be in the room map. Each branch guards against null, and the
				// kick message then uses an empty name.
				UserLiveInRoom user = AppKernelManager.kernel.getInfoRoom().getUserLiveMap().get(operated.getUid());
				long aiUserId = AppKernelManager.kernel.getAiUserId();
				// These type codes match the ones in registerResultCallback. The target and the
				// manager are toasted by separate checks, so one user can get both toasts.
				switch (operated.getmType()) {
				case 10 :
					if (aiUserId == operated.getUid()) {
						LiveUIUtils.showToast(MyApp.application, context.getResources().getString(R.string.beirenming));
					}
					if (aiUserId == operated.getManagerId()) {
						LiveUIUtils.showToastRes(MyApp.application, R.string.renming_suc);
					}
					// Manage level 80 is added here and removed by the next case.
					if (user != null)	user.setMiManageLevel(80);
					break;
				case 11 :
					if (aiUserId == operated.getUid()) {
						LiveUIUtils.showToast(MyApp.application, context.getResources().getString(R.string.bei_un_renming));
					}
					if (aiUserId == operated.getManagerId()) {
						LiveUIUtils.showToastRes(MyApp.application, R.string.unrenming_suc);
					}
					if (user != null)	user.removeMiManageLevel(80);
					break;
				case 29 :
					if (aiUserId == operated.getManagerId()) {
						LiveUIUtils.showToastRes(MyApp.application, R.string.forbit_ip_suc);
					}
					// When the signed-in user is the target, the activity finishes and no chat
					// line is written.
					if (aiUserId == operated.getUid()) {
						LiveUIUtils.showToast(MyApp.application, context.getResources().getString(R.string.beiti));
						((LookRoomActivity)activityRef.get()).finish();
					}else {
						String nickName = user != null ? user.getUserNickName() : "";
						String beitiMsg = nickName + context.getResources().getString(R.string.beiti);
						InfoMsg msg = new InfoMsg((byte) -2, 0, 0, "", "", beitiMsg);
						chatView.addMessage(msg);
						chatView.onUserKicked(operated.getUid());
					}

					break;

				}
			}
		});
	}

	public   void registerResultCallback() {
		callbackManager.addCrsResultListener(new JNICallBackManager.IJNIListner() {
			@Override
			public void onMessage(boolean success, Object object) {
				// The payload is an array with the type at index 1, the result at index 2 and the
				// text at index 3. Any other layout fails the casts.
				Object[] objects = (Object[])object;
				byte mMessageType = (Byte) objects[1];
				byte loginResult = (Byte) objects[2];
				String text = (String)objects[3];
				String reason;
				switch (mMessageType) {
				case 10:
					// Only 1 counts as success. Any other value adds the returned text to the
					// failure string.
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

				LiveUIUtils.showToast(MyApp.application, reason);
			}
		});
	}


	/**
	 * Holds the window weakly. Exceptions are swallowed, so a collected window or activity makes
	 * these callbacks do nothing.
	 */
	static class FollowLinster implements com.fenvilin.showlive.ui.FollowTipPopupWin.OnDismissListener{
		WeakReference<LookRoomFloatWnd> activityRef;

		public FollowLinster(WeakReference<LookRoomFloatWnd> activityRef) {
			this.activityRef = activityRef;
		}

		@Override
		public void onFollow() {
			try {
				activityRef.get().toggleFollow();
			}catch (Exception e){

			}
		}

		@Override
		public void onDismiss() {
			try {
				((LookRoomActivity)activityRef.get().activityRef.get()).setFollowTip(true);
			}catch (Exception e){

			}
		}
	}

	private static class UserIsFollowedCallBack implements Contants.ICallBack{
		WeakReference<LookRoomFloatWnd> activityRef;
		ZhuboInfo.AnchorInfo anchor;

		public UserIsFollowedCallBack(WeakReference<LookRoomFloatWnd> activityRef, ZhuboInfo.AnchorInfo anchor) {
			this.activityRef = activityRef;
			this.anchor = anchor;
		}

		@Override
		public void OnCallback(Object obj) {
			// Drops the reply if the window is gone or the anchor changed since the request was
			// made.
			if (activityRef.get() == null || anchor.id != activityRef.get().anchorInfo.id) {
				return;
			}
			activityRef.get().handleFollowTip((Object[]) obj,anchor);
		}
	}

	private View anchorView;

	private DirectionalViewPager directionalViewPager;
	private View panelView;
	private final NoScrollViewPager viewPager;
	private final ViewGroup bottomContainer;

	private View overlayView;
	private ViewStub viewStub;
	private ImageView closeIcon;
	private View closeButton;
	private ImageView closeButton2;
	private RelativeLayout bottomLayout4;
	private final ViewPager.OnPageChangeListener pageChangeListener;
	private final PagerAdapter pagerAdapter;
	private final Context context;
	private Banner bannerView;
	private int layoutState;

	private RecyclerView gameAudioRecycler;

	private LimitingRoomGiftWrap limitingGiftWrap;

	private RedBagRainDialog redBagRainDialog;
	private ImageView closeIcon1;
	private ImageView competitionBtn;

	/**
	 * @param hidden 为 true 时直接隐藏；否则按主播身份、渠道与开关决定是否显示
	 */
	public void updateRoomIconVisibility(boolean hidden) {
		if (competitionBtn != null) {
			boolean isAnchorVisib = false;
			if (!hidden) {
				if (userInfo != null && userInfo.data.is_anchor == 1) {
					if (!ChannelUtil.isSpecialChannel(activityRef.get())) {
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

	public void showLimitingGifts(List<LimitProps> limitingProps) {
		// Created once on first use and reused after that. The failure callback reports enter-room
		// failure with code -1 only while the activity is still reachable.
		if (limitingGiftWrap == null) {
			limitingGiftWrap = new LimitingRoomGiftWrap(activityRef.get(), bottomContainer.findViewById(R.id.vs_limiting_gift),
					() -> {
						if (activityRef.get() != null) {
							((LookRoomActivity) activityRef.get()).onEnterRoomFailed(-1, "");
						}
					});
		}
		if (limitingGiftWrap != null) {
			limitingGiftWrap.setGifts(limitingProps);
		}
	}

	private CocosHelper cocosHelper;
}
