package com.fenvilin.showlive.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvilin.databinding.GameMicSettingBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.RankBannerAdapter;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.eventbus.AudienceSyncEvent;
import com.fenvilin.showlive.fragment.pk.PKManager;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.UIPosChangeWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.liveactivity.handler.UserGuideWrap;
import com.fenvilin.showlive.liveactivity.tuijian.AnchorFamilyWrap;
import com.fenvilin.showlive.liveactivity.viewmodel.LookRoomViewModel;
import com.fenvilin.showlive.manager.NobleEffectManager;
import com.fenvilin.showlive.model.GameInfo;
import com.fenvilin.showlive.model.RankBannerBean;
import com.fenvilin.showlive.model.result.LuckBagInfoResult;
import com.fenvilin.showlive.ui.DIYGiftDisplayWrap;
import com.fenvilin.showlive.ui.GameGuideDialog;
import com.fenvilin.showlive.ui.LevelUpLinear;
import com.fenvilin.showlive.ui.LiveChatView;
import com.fenvilin.showlive.ui.LookToolBarDialog;
import com.fenvilin.showlive.ui.LuckBagMainDialog;
import com.fenvilin.showlive.ui.LuckBagPlayingDialog;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.fenvilin.showlive.ui.ScrollerFrameLayout;
import com.fenvilin.showlive.ui.Top3EnterViewControl;
import com.fenvilin.showlive.util.StretchLayoutUtil;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsOthAnchorCoin;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.IKeyboard;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.RoomTipsUtil;
import com.brirovio.sina.libcommon.utils.TranslateUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.utils.web.IFileListner;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftEffectViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.cocos2dx.lib.CocosHelper;
import org.greenrobot.eventbus.EventBus;
import norvitec.info.UserLiveInRoom;

public class LookRoomFloatWnd extends BaseRoomFloatWnd implements View.OnClickListener, RoomTipsUtil.RoomTipsListener, UserGuideWrap.IListener, IKeyboard {
 private final WeakReference<LookRoomActivity> activityRef;
 private final Context context;
 private final ViewGroup rootView;
 private final RecyclerView audioRecycler;
 public HandlerLookRoom handlerLookRoom = null;
 private final List<Map<String, Object>> dataList = new ArrayList<>();
 private String anchorName2;
 private View bottomPanel;
 private float dragOffset;
 private GiftDialog giftDialog;
 private GiftCountDownTimer giftCountDownTimer;
 private ImageView closeButton2;
 private TextView countText, emptyText;
 private CocosHelper cocosHelper;
 private IGiftEffect giftEffect;
 private RecyclerView chatMsgList;
 private LiveChatView chatView;
 private ViewStub stubView, enterStub;
 private Top3EnterViewControl top3EnterControl;
 private LinearLayout guanIconLayout;
 private PopupWindow popupWindow;
 private String[] pageNames;
 private Banner bannerView;
 private ArrayList bannerList;
 boolean pkFlag;
 private static boolean sFlag;
 private TranslateUtil translateUtil;
 private boolean stateFlag;
 private int mode;
 private ScrollerFrameLayout scrollerLayout;
 private DIYGiftDisplayWrap diyGiftDisplay;
 private Animation animation, animOut, animFade, animSlide;
 private ImageDownload imageDownload;
 private final PKManager pkManager;
 private RankBannerAdapter rankBannerAdapter;
 private StretchLayoutUtil stretchLayoutUtil;
 private final RoomTipsUtil roomTipsUtil;
 private AudioLayoutManager audioLayoutManager;
 private CircleGiftUtil circleGiftUtil;
 private final UIPosChangeWrap uiPosChangeWrap;
 private boolean isFollowing;
 private UserInfo userInfo;
 private Dialog dialog;
 boolean isPaused = false;
 private CusActLayout cusActLayout;
 private AnchorFamilyWrap anchorFamilyWrap;
 long lastEnterTime = 0;
 long endTime = 0;
 private LevelUpLinear levelUpView;
 private final ViewGroup bottomContainer;
 private ImageView ivRoomTipsA;
 private ImageView iconView;
 private long anchorId;
 public LookToolBarDialog toolBarDialog;
 ZhuboInfo.AnchorInfo anchorInfo;
   /**
    * Plays the noble entrance video for this level. The file is downloaded only when the manager
    * has no stored path for the level; otherwise it plays at once. A failed download plays nothing
    * and stores no path, so the next call tries again.
    */
   private void loadNobleEffect(int level){
        if (TextUtils.isEmpty(NobleEffectManager.getInstance().getPath(level))) {
            String fileName = String.format("nobel_enter_%s.mp4", level);
            // File name and URL come from the level, e.g. level 3 gives nobel_enter_3.mp4.
            String url = String.format("https://media.example/bigprops/%s", fileName);
            IHttpClient.create().downloadAsync(url, NobleEffectManager.getInstance().checkRoot(activityRef.get()), fileName, new IFileListner() {
            @Override
            public void progress(float progress) {
               
            }

            @Override
            public void suc(String path) {
              // The download can finish after the room has been left, so nothing is stored or
              // played once the activity reports it is no longer usable.
              if (!activityRef.get().isStateEnable()) {
                    return;
              }
              // Storing the absolute path makes later calls for the same level skip the download.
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
   private void showSendGiftResult(LookRoomViewModel.SendGiftState state){
        if (giftDialog != null && !state.isLuck()) {
        giftDialog.setPendingGift(state.getId(), state.getCount());
        }
        if (closeButton2 != null) {
          closeButton2.performClick();
        }
   }
   /**
    * Seat numbers passed to connnectMic are one-based, so index 0 connects to seat 1.
    */
   private void connectMicIfEmpty(AudioMicAnchorInfo data, int i) {
        if(data==null){//没有人连接麦位
            activityRef.get().connnectMic(i+1);
        }
  }
  private void onHuodongDialogDismiss(RoomHuoDongDialog dialog, DialogInterface dialogInterface) {
        ImmersionBar.g(activityRef.get(),dialog);
  }
  /**
   * Priority is noble, then crown, then mount. A user with none of these gets an empty tag.
   */
  private String getEnterDanmuTag(UserLiveInRoom enterRoom ){
        UserLiveInRoom user=enterRoom;
        String tag ="";
        if(user.isNoble()){
           tag= ((LookRoomActivity)activityRef.get()).getString(R.string.pretty_number);
        }else if(user.isCrown()){
        tag = ((LookRoomActivity)activityRef.get()).getString(R.string.game_danmu_crown);
        }else if(user.isMount()){
        tag = ((LookRoomActivity)activityRef.get()).getString(R.string.game_danmu_mounts);
        }
     return tag ;
}
 /**
  * Tests each seat against the square around its circle, not the circle itself. With radius 40 and
  * centre (100, 500), the point (135, 535) counts as a hit. Any touch at or below the gift
  * gallery's Y also counts as a hit.
  */
 private boolean isTouchOnAudioSeat(float audioPanelTop, float x, float y) {
        ArrayList centroids=audioLayoutManager.getPoints();
        boolean hit = false;
        Log.d("AudioLayoutManager","AudioLayoutManager[3].size="+centroids.size()+"/"+centroids.hashCode());
        for (int i = 0; i < centroids.size(); i++) {
            AudioLayoutManager.MyPointR point = (AudioLayoutManager.MyPointR)centroids.get(i);
            float radius = point.getRadius();
            float centerX = point.getCenter().x;
            // Seat centres are relative to the audio panel, so the panel's top is added to compare
            // them with the touch coordinates.
            float centerY = point.getCenter().y + audioPanelTop;

            if (x >= centerX - radius && x <= centerX + radius &&
                    y >= centerY - radius && y <= centerY + radius) {
                hit = true;
                break;
            }
        }
        if (hit) return hit;

        // 礼物栏区域也算（底部区域直接放行）
        if (y >= circleGiftUtil.getGalleryView().getY()) hit = true;
        return hit;
    }
private void loadUserInfo2() {
        try {
            // Any exception from the load, including a missing handler, is dropped and no user
            // info is loaded.
            UserSet.instatnce().loadUserInfo(activityRef.get(), handlerLookRoom.getRoomTime(), new ConnectMicAnchorInfo(activityRef));
        } catch (Exception e) {
            // ignore
        }
}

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
            setAnimationListeners();
              scrollerLayout.setOnClickCheck(new ScrollerFrameLayout.IClickCheckListner() {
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
                      // If a side layout is open, the tap only closes it and does not count as a
                      // like.
                      if (cusActLayout != null && cusActLayout.isAnyLayoutOpen()) {                          cusActLayout.hideOpenLayouts();//点击圆圈时,如果"右转盘box和左转盘box"有一个打开就直接消失
                      } else {
                          handleLikeClick();
                      }
                      //点击音频房麦位时，礼物圈消失
                      if (anchorInfo != null && anchorInfo.isAudioRoom()) {
                          float audioPanelY = audioRecycler.getY();
                          // Touching outside the seats while the gift circle is open closes it and
                          // returns early. In that case connect-mic and chat never see the touch.
                          if (!isTouchOnAudioSeat(audioPanelY, x, y)) {
                              if (circleGiftUtil != null && circleGiftUtil.isShowing()) {
                                  circleGiftUtil.hide();
                                  // The static flag is reset together with hide() so other code
                                  // sees the circle as closed.
                                  CircleGiftUtil.visible = false;
                                  return 302;
                              }
                          }
                      }
                      // Touches reach the connect-mic logic only while isFollowing is false.
                      if (!isFollowing && activityRef.get().getmConnectMicLogic() != null) {
                          activityRef.get().getmConnectMicLogic().onTouch(x, y);
                      }

                      boolean hit = chatView.isTouchInside(x, y);
                      return hit ? 0 : 1;
                  }

                  @Override
                  public void onItemClicked(int index) {
                      // Only index 1, the value hitTestIndex returns for touches outside the chat
                      // view, triggers the chat single tap.
                      if (index == 1) {
                          chatView.onSingleTap();
                      }
                  }
              });
 }
private void showEnterRoomNotice(UserLiveInRoom room) {
        if(room==null)
            return;
        boolean isGame =activityRef.get().isGameRoom();
        // Created on first use and reused for later entries.
        if (top3EnterControl == null) {
            top3EnterControl = new Top3EnterViewControl(enterStub, context);
            top3EnterControl.initRideControl((ViewStub) findView(R.id.stub_ride_enter), findView(R.id.fl_user_enter_room));
        }
        // Set again on every entry so the queue follows the current room type. Entries are still
        // enqueued while paused.
        top3EnterControl.paused = isGame;
        top3EnterControl.enqueue(room);
        //游戏通知用到
        if (activityRef.get().isGameRoom() && room.needFilterGame()) {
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
            // The game danmu text is the nickname followed by the formatted string with the tag.
            // The tag may be empty.
            csdb.setGcontent(room.getUserNickName()+String.format(activityRef.get().getString(R.string.game_enter_danmu_content), getEnterDanmuTag(room)));
            getDanmuView().addSuperDanmu(csdb);
        }
}
 private void connectMicIfSelf(AudioMicAnchorInfo model, int i) {
        // Connects only when this seat belongs to the local user and the local mic state is on.
        if(model!=null&&model.anchorId== AppKernelManager.localUser.getAiUserId()&&AppKernelManager.localUser.isMicState())
            activityRef.get().connnectMic(i+1);
 }
  private void showEndGameUi() {

  }
 private void applyGameScreenRatio(float ratio) {

  dragOffset=ratio;
  // Height is ScreenUtils.b() divided by the ratio, e.g. 1080 / 0.75 = 1440. A ratio of 0 gives
  // Infinity, which the int cast turns into Integer.MAX_VALUE.
  int screenHeight = (int) (ScreenUtils.b() / dragOffset);
  FrameLayout gameContainer = findView(R.id.flGame);
  ViewGroup.LayoutParams gameParams = gameContainer.getLayoutParams();
  gameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
  gameParams.height = screenHeight;
  gameContainer.setLayoutParams(gameParams);

  if (chatView != null) {
    chatView.gameHeight = (int) (ScreenUtils.b() / dragOffset);
  }
  // Audio rooms keep their current video state.
  if(!anchorInfo.isAudioRoom())
       activityRef.get().changeVideo(0);
  if (chatView != null) {
    // The chat refresh runs one second after the game container is resized.
    gameContainer.postDelayed(new LookRoomRefreshRunnable(this), 1000L);
  }
}
  private void setRoomTipsVisible(boolean visible) {
        if(visible){
            // Guarded so an already stretched layout is not stretched again.
            if (!stretchLayoutUtil.isStretched()) {
                stretchLayoutUtil.startStretch();
            }
            if (roomTipsUtil != null) {
                roomTipsUtil. cancelTip10();
            }
            chatView.updateLayout();
        }else{
            // Closes only when currently stretched.
            if (stretchLayoutUtil.isStretched()) {
                stretchLayoutUtil.closeStretch();
            }
        }
    }
 @SuppressLint("SetTextI18n")
 private void updateOnlineCount(int count) {
        int onlineCount=count;
        // Counts below 1 leave the shown number unchanged and post no sync event.
        if (onlineCount >= 1) {
            emptyText.setText(ZhiboCustomUtil.formatNumber(activityRef.get(), "" + onlineCount));
            EventBus.getDefault().m(new AudienceSyncEvent(String.valueOf(onlineCount)));
        }
}
 
 /**
  * Does nothing until the popup exists. It is shown above the settings icon, and the mic toggle is
  * refreshed from the current mute state each time it opens.
  */
 private void showSettingPopup() {
         if (popupWindow == null) {
            return;
        }
        View anchorView = findView(R.id.iv_zhibo_set);
        // 获取锚点坐标等（若需要可自行调整显示位置）
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        int x = anchorView.getLeft();
        // Raised by SizeUtils.a(70.0f) above the icon's top in the window.
        int y = loc[1] - SizeUtils.a(70.0f);
        // Shifted left by half of SizeUtils.a(75.0f), using integer division.
        popupWindow.showAtLocation(findView(R.id.iv_zhibo_set), Gravity.TOP , x - SizeUtils.a(75.0f) / 2, y);
        updateMicToggle(((ConnectMicLogic) activityRef.get().getmConnectMicLogic()).isMuted());
  }

 private void startGame(GameInfo model) {
       GameInfo gameInfo=model;
       // A finishing activity never starts the game or shows the guide.
       if (activityRef.get().isFinishing()) return;
       String gameAsset=gameInfo.getAssetPath();
       cocosHelper.start(gameAsset);
       if (AppKernelManager.localUser.isGameGuide) {
        GameGuideDialog dialog = new GameGuideDialog();
        dialog.M(activityRef.get().getSupportFragmentManager(), "gameGuideDialog");
        }

 }
 private void showLuckBagDialog(LuckBagInfoResult luckBagInfoResult) {
        DialogFragment dialog;
        FragmentManager fm;
        String tag;

        // A finished participation opens the playing dialog. Otherwise the main dialog opens with
        // 1.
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

        dialog.M(fm, tag);
 }
 private void registerPkListener() {
        // Messages with an exp older than the last one handled are dropped. An equal exp still
        // passes.
        LogicCenter.getInstance().getCallBackManager().register(5612, new JNICallBackManager.IJNIListner() {

            @Override
            public void onMessage(boolean z, Object o) {
                CrsOthAnchorCoin crsTopMenuOth = (CrsOthAnchorCoin) o;
                if (crsTopMenuOth.getExp() < endTime)
                    return;
                // pkManager sees the previous endTime because endTime is updated only after this
                // call.
                pkManager.updateOtherCoin(crsTopMenuOth, pkFlag, lastEnterTime, endTime);
                endTime = crsTopMenuOth.getExp();
                UtilLog.e("pkNum", "*********  oth  ***************" + crsTopMenuOth.getExp());

            }
        });
    }
  /**
   * Only non-audio rooms with a gameId above 0 change the mic button. It is shown when not audio
   * and not yet connected.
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
  private void toggleMicSetting(GameMicSettingBinding binding,View view) {
     int close_mic_bg=R.drawable.game_mic_set_close_icon;
     ConnectMicLogic micLogic= (ConnectMicLogic) activityRef.get().getmConnectMicLogic();
     boolean selfMuted=micLogic.isMuted();
     boolean anchorMuted=micLogic.isMutedByAnchor();
     if(selfMuted && !anchorMuted){
         LiveUIUtils.showShortResToast(activityRef.get(),R.string.mute_by_anchor);
         return;
     }
     // The icon's tag holds the drawable id currently shown. With no tag the icon is treated as
     // the closed-mic icon.
     int iconRes=binding.opMicIcon.getTag()!=null?(int)binding.opMicIcon.getTag():close_mic_bg;
     // Closed icon sends op 4, any other icon sends op 3. The toast below uses the same test.
     EventBus.getDefault().m(new EventMicOp(iconRes==close_mic_bg?4:3));
     LiveUIUtils.showShortToast(activityRef.get(), iconRes==close_mic_bg?activityRef.get().getString(R.string.game_is_close_mic):activityRef.get().getString(R.string.game_is_open_mic));
     popupWindow.dismiss();
  }
  private void stopGameMic(View view) {
     EventBus.getDefault().m(new EventMicOp(2));
     LiveUIUtils.showShortToast(activityRef.get(), activityRef.get().getString(R.string.game_mic_user_stop));
     popupWindow.dismiss();
  }
  private void setAnimationListeners(){
          animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The icon row is hidden only after the slide-out finishes, so the
                        // animation stays visible.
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
  private void initRankBanner() {
        bannerView = findView(R.id.verticalBanner);
        bannerList = new ArrayList<>();
        // The banner always starts with three entries of type 0, 1 and 2. Only the first has a
        // non-empty value.
        bannerList.add(new RankBannerBean(0, "0"));
        bannerList.add(new RankBannerBean(1, ""));
        bannerList.add(new RankBannerBean(2, ""));
        RankBannerAdapter adapter = rankBannerAdapter = new RankBannerAdapter(activityRef.get(), bannerList);
        bannerView.setAdapter(adapter);
        // Swiping is disabled, so pages change only on the 10 s loop.
        bannerView.getViewPager2().setUserInputEnabled(false);
        bannerView.addBannerLifecycleObserver(activityRef.get());
        bannerView.setLoopTime(10000L);
        bannerView.setOnBannerListener(new RankBannerClickListener(this));
        // Hidden while the game guide flag is set.
        if (AppKernelManager.localUser.isGameGuide) {
            bannerView.setVisibility(View.GONE);
        }
  }
private void onAwardPropNotify(boolean success, Object data) {
        CrsAwardPropNotify notify = (CrsAwardPropNotify) data;
        long senderId = notify.getSrcuid();
        // Awards of 500 or more times use the gift effect view. Smaller ones show as a text line
        // in the level-up view.
        if (notify.getTimes() >= 500) {
            giftEffect.showAwardProp(notify);
        } else {
            String s = UtilSina.getAwardPropText(MyApp.application, notify);
            levelUpView.setData(senderId, s, false);
        }
        // Balance and gift dialog are updated only for awards sent by the local user.
        if (senderId == AppKernelManager.localUser.getAiUserId()) {
            // update balance
            UserSet.instatnce().getCurUserAcount().setTotalVirtualRemain("" + notify.getTotalBalance());
            giftDialog.refreshBalance();
        }

    }

}
