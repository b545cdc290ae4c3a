/*
 * Queues big and top-rank gift effects for a live room and plays them one at a time, with all
 * scheduling done on a single Handler. play() starts the receiver and sender avatar downloads and,
 * when the gift has no effect data yet, parks the node in mNeadPlay until a download event
 * arrives. onLoadSuc or onLoadFailed then pushes the node into the Cocos2dxHelper queue and posts
 * a play message. The initialState message picks a node, shows its banner, and may start the MP4
 * view. The messageCode message hides the banner and, unless paused, asks for the next gift one
 * second later. isBigPlay blocks overlapping effects and is cleared by release() or by a
 * messageCode whose arg2 is 1.
 */
package com.fenvilin.showlive.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.CocosPlayListner;
import com.fenvilin.showlive.ui.GiftNo1Util;
import com.fenvilin.showlive.ui.GiftOtherUtil;
import com.fenvilin.showlive.widget.VideoGiftPlayView;
import com.ixnono.magicfilter.utils.MagicParams;
import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.event.UriEffectBigInfo;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.UriDownloadManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.coco2dx.Cocos2dxHelper;

public class BigGiftPlayManager implements VideoGiftPlayView.IPlayCompleton {

    private static final String TAG="BigGiftPlayManager";
    /**
     * Nodes waiting for their gift's effect download; an entry leaves only when onLoagBigGift sees
     * an event with the same gift id.
     */
    private final List<Cocos2dxHelper.PlayNode> mNeadPlay;
    private final FrameLayout mFLyBiggift;
    /**
     * Held weakly so queued messages don't keep the Activity alive; release() drops pending
     * messages.
     */
    private WeakReference<Activity> mActivity;
    private boolean isPlayRoom = false;
    VideoGiftPlayView mVideoGiftPlayView;
    /**
     * True while a banner-first node or an MP4 effect is in progress; while set, unprepared nodes
     * and MP4 nodes are left in the queue.
     */
    private boolean isBigPlay = false;
    GiftNo1Util giftNo1Util;
    GiftOtherUtil giftOtherUtil;
    //initialState：播放队列中的下一个礼物；messageCode：隐藏礼物消息后继续播放
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The queue named by arg1 is tried first, then the other one. For example, a No1
            // request with an empty No1 queue plays the head big gift, and nGiftType switches to
            // the big-gift type.
            if (msg.what == CocosPlayListner.initialState) {
                if (mActivity.get().isFinishing()) {
                    return false;
                }
                final Cocos2dxHelper.PlayNode playNode;

                int nGiftType = msg.arg1;
                final Cocos2dxHelper.PlayNode tplayNode;
                if (msg.arg1 == Cocos2dxHelper.gift_type_No1Gift) {
                    tplayNode = Cocos2dxHelper.getInstance().topNo1Gift();
                } else {
                    tplayNode = Cocos2dxHelper.getInstance().topBigGift();
                }
                if(tplayNode==null){
                    if(msg.arg1 == Cocos2dxHelper.gift_type_No1Gift){
                        playNode = Cocos2dxHelper.getInstance().topBigGift();
                        nGiftType = Cocos2dxHelper.gift_type_bigGift;
                    }else {
                        playNode = Cocos2dxHelper.getInstance().topNo1Gift();
                        nGiftType = Cocos2dxHelper.gift_type_No1Gift;
                    }
                    if(playNode==null){
                        return false;
                    }
                }else {
                    playNode = tplayNode;
                }
                // Unprepared node: show its banner now, which also removes it from the queue, and
                // mark it busy. The replay message 3 s later hides the banner, clears isBigPlay
                // and requests the next gift a second after that.
                if(!playNode.isPrepare()){
                    if(isBigPlay){
                        UtilLog.log(TAG,"!tplayNode.isPrepare()  isBigPlayL::"+playNode);
                        return false;
                    }
                    isBigPlay = true;
                    showGiftMsg(playNode);//提前弹礼物消息
                    BigGiftPlayManager.this.handler.sendMessageDelayed(getrePlayMessage(nGiftType), 3000);
                    return false;
                }

                // Only one MP4 at a time; the node stays queued and is retried on the next play
                // request.
                if (playNode.getZhiboGift().getBigGift().isMp4Gift() && isBigPlay) {
                    UtilLog.log(TAG,"!playNode.getZhiboGift().getBigGift().isMp4Gift(" + "  isBigPlayL::"+playNode);
                    return false;
                }
                // Game rooms get the banner only; nothing is played and isBigPlay is left
                // unchanged.
                if (isGameRoom) {
                    showGiftMsg(playNode);
                    return true;
                }

                // The video path is the gift folder derived from the URL MD5 plus the effect's
                // vname, and the view is tagged with the gift type through setVideoId.
                if (playNode.getZhiboGift().getBigGift().isMp4Gift()) {
                    ZhiboGift zhiboGift = playNode.getZhiboGift();
                    if (mVideoGiftPlayView == null) {
                        return false;
                    }
                    mVideoGiftPlayView.setVideoMaskIsLeft(zhiboGift.getBigGift().isLeftMask());
                    mVideoGiftPlayView.setVideoId(nGiftType).setVideoPath(GifUtil.getGiftPath(zhiboGift.getGurlMD5()) + "/" + zhiboGift.getBigGift().getVname()).start();
                    isBigPlay = true;
                    showGiftMsg(playNode);
                    UtilLog.log(TAG,playNode+"\n------------ play end 1 -----------------]]");
                    return true;
                }


                // Non-MP4 node: if the Cocos player is busy with this type, the node stays queued;
                // otherwise only its banner is shown here.
                if (Cocos2dxHelper.getInstance().isPlaying(nGiftType)) {
                    UtilLog.log(TAG,"isPlaying(nGiftType) -----------------]]"+playNode);
                    return false;
                }
                showGiftMsg(playNode);

            } else if (msg.what == CocosPlayListner.messageCode) {
                if (mActivity.get().isFinishing()) {
                    return false;
                }
                // arg2 of 1 comes from getrePlayMessage and frees isBigPlay. The banner timers
                // posted by showGiftMsg and play() use arg2 0, so they hide the banner but leave
                // isBigPlay set.
                if (msg.arg1 == Cocos2dxHelper.gift_type_No1Gift && giftNo1Util != null) {
                    giftNo1Util.hide();
                } else if (msg.arg1 == Cocos2dxHelper.gift_type_bigGift && giftOtherUtil != null) {
                    giftOtherUtil.hide();
                }
                if(msg.arg2==1){
                    isBigPlay = false;
                }
                // While paused the chain stops here; onResume posts a fresh play request.
                if (!isPause) {
                    BigGiftPlayManager.this.handler.sendMessageDelayed(getPlayMessage(msg.arg1), 1000);
                }
            }
            return false;
        }
    });
    private boolean isPause;
    private CocosPlayListner mIPlayListner;
    public boolean isGameRoom=false;

    /**
     * Registers on the event bus, so release() is needed to unregister. The CocosPlayListner gets
     * the handler only through a weak reference.
     */
    public BigGiftPlayManager(Activity activity, FrameLayout mFLyBiggift) {
        mActivity = new WeakReference<>(activity);
        MagicParams.init(activity.getApplicationContext());
        this.mFLyBiggift = mFLyBiggift;
        checkCocosListner();

        mNeadPlay = new ArrayList<>();
        EventBusManager.register(this);
    }

    private void checkCocosListner() {
        mIPlayListner = new CocosPlayListner(new WeakReference<Handler>(handler));
    }




    /**
     * Play request for gift type code; arg2 is left at 0.
     */
    private Message getPlayMessage(int code) {
        Message message = handler.obtainMessage(CocosPlayListner.initialState);
        if (message == null)
            message = new Message();
        message.arg1 = code;
        message.what = CocosPlayListner.initialState;
        return message;

    }

    /**
     * Hide-and-continue message with arg2 = 1, so handling it also clears isBigPlay.
     */
    private Message getrePlayMessage(int code) {
        Message message = handler.obtainMessage(CocosPlayListner.messageCode);
        message.arg1 = code;
        message.arg2 = 1;
        message.what = CocosPlayListner.messageCode;
        return message;
    }

    public void clear() {


    }



    /**
     * Created once and fills the container. Sound is on only when the per-user cached GIFT_SOUND
     * string parses to true; a missing value parses to false, so the view starts muted.
     */
    private void initVideoPlayView() {

        if (mVideoGiftPlayView != null) {
            return;
        }
        mVideoGiftPlayView = new VideoGiftPlayView(mActivity.get());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        boolean isVoice = Boolean.parseBoolean(ACache.get(mActivity.get()).getAsString("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId()));
        mVideoGiftPlayView.setMute(!isVoice);
        mFLyBiggift.addView(mVideoGiftPlayView, layoutParams);

        mVideoGiftPlayView.setOnCompletionListener(this);
    }


    public void playStartAnimation() {

    }

    public void initCocosPlayer(boolean isGameRoom) {

    }

    public boolean isPause() {
        return false;
    }

    /**
     * Video finished: post a replay message, so the banner is hidden, isBigPlay is cleared and the
     * next gift is requested.
     */
    @Override
    public void onEnd(int nGiftType) {
        if (handler != null) {
            handler.sendMessage(getrePlayMessage(nGiftType));
        }
    }

    /**
     * Passed straight to View.scrollTo, so leftMargin acts as the vertical scroll offset.
     */
    public void scrollTo(int realX, int leftMargin) {
        mFLyBiggift.scrollTo(realX, leftMargin);
    }


    /**
     * Runs once per avatar callback and once per effect event, so several times per node. The
     * played flag lets only the first call that finds the node prepared push it and post a play
     * request 500 ms later.
     */
    private void onLoadSuc(Cocos2dxHelper.PlayNode playNode, int bigGiftType) {
        if (playNode.isPlayed()) {
            UtilLog.log(TAG," onLoadSuc  and isplayed");
            return;
        }
        if (playNode.isPrepare()) {
            playNode.setPlayed(true);
            Cocos2dxHelper.getInstance().pushGift(playNode, bigGiftType);
            handler.sendMessageDelayed(getPlayMessage(bigGiftType),500);
        }
    }

    /**
     * A failed effect download still pushes the node, without the prepare check, unless it was
     * already pushed.
     */
    private void onLoadFailed(Cocos2dxHelper.PlayNode playNode, int bigGiftType) {
        if (playNode.isPlayed()) {
            UtilLog.log(TAG," onLoadFailed  and isplayed"+playNode.toString());
            return;
        }
        playNode.setPlayed(true);
        Cocos2dxHelper.getInstance().pushGift(playNode, bigGiftType);
        handler.sendMessageDelayed(getPlayMessage(bigGiftType),500);
    }

    //显示礼物消息，3秒后隐藏并继续播放
    private void showGiftMsg(Cocos2dxHelper.PlayNode playNode) {
        CrsBigGiftAndNo1 giftInfo = playNode.getGiftInfo();
        ZhiboGift zhiboGift = playNode.getZhiboGift();
        final InfoMsg infoMsg = new InfoMsg();
        infoMsg.setStrNickName(giftInfo.getFname());
        infoMsg.setStrNickNameTo(giftInfo.getTname());
        infoMsg.setAi64From(giftInfo.getFid());
        // The sender's photo number is narrowed to short.
        infoMsg.setPhotoId((short) giftInfo.getFpnum());
        infoMsg.setBaseLevel(giftInfo.getFpl1());
        infoMsg.setnColor(mActivity.get().getResources().getColor(R.color.gift_big_bg));
        infoMsg.setFidentity(giftInfo.getFidentity());
        infoMsg.setTidentity(giftInfo.getTidentity());
        if (zhiboGift.isNO1Gift()) {
            giftNo1Util.show(infoMsg, zhiboGift, mActivity.get());
            handler.sendMessageDelayed(handler.obtainMessage(CocosPlayListner.messageCode, 1, 0), 3000);
        } else if (zhiboGift.isBigGift()) {
            giftOtherUtil.show(infoMsg, zhiboGift, mActivity.get());
            handler.sendMessageDelayed(handler.obtainMessage(CocosPlayListner.messageCode, 0, 0), 3000);
        }
        // The node is removed from its type queue whatever its kind; a gift that is neither No1
        // nor big gets no banner and no follow-up message.
        Cocos2dxHelper.getInstance().removeNode(zhiboGift.isNO1Gift() ? Cocos2dxHelper.gift_type_No1Gift : Cocos2dxHelper.gift_type_bigGift, playNode);
    }


    /**
     * Does nothing while paused, so gifts arriving during a pause are dropped rather than queued.
     */
    public void play(final Cocos2dxHelper.PlayNode playNode, long liveId) {

        if (isPause) {
            return;
        }

        // Gifts from another room (aid differs from liveId) get only the banner, plus a
        // hide-and-continue message after 4 s.
        if (playNode.getGiftInfo().getAid() != liveId) {
            // 非当前房间礼物，不执行动画效果
            showGiftMsg(playNode);
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(CocosPlayListner.messageCode, 0, 0), 4000);
            }
            return;
        }
        // The two avatar callbacks may arrive in either order. Each stores its path and retries
        // onLoadSuc, which pushes the node only once it reports prepared.
        initVideoPlayView();
        final int nGiftType = playNode.getZhiboGift().isNO1Gift() ? Cocos2dxHelper.gift_type_No1Gift : Cocos2dxHelper.gift_type_bigGift;
        //发送 头像地址成功 时，再添加到队列
        playNode.setRDownload(getUserHead(playNode.getGiftInfo().getTid(), playNode.getGiftInfo().getTpnum(), new IGetUserHeadLisnter() {
            @Override
            public void onGetSuc(String path) {
                playNode.setrUserHeadPath(path);
                onLoadSuc(playNode, nGiftType);
            }
        }));

        playNode.setSDownload(getUserHead(playNode.getGiftInfo().getFid(), playNode.getGiftInfo().getFpnum(), new IGetUserHeadLisnter() {
            @Override
            public void onGetSuc(String path) {
                playNode.setsUserHeadPath(path);
                onLoadSuc(playNode, nGiftType);
            }
        }));
        // No effect data yet: wait for onLoagBigGift. If requestEffect returns false, a full
        // download of the gift is started.
        if (playNode.getZhiboGift().getBigGift() == null) {
            mNeadPlay.add(playNode);
            if (!UriDownloadManager.getInstance(MyApp.application).requestEffect(playNode.getZhiboGift().getGift_id())) {
                UriDownloadManager.getInstance(MyApp.application).startDownload(playNode.getZhiboGift());
            }
        }
    }

    public void play500s(CrsAwardPropNotify propNotify, int bigGiftType) {

    }

    /**
     * Clears the pause and, after 1 s, posts a play request with arg1 of 0 to restart the chain
     * that stopped while paused.
     */
    public void onResume() {
        isPause = false;
        if (mVideoGiftPlayView != null) {
            mVideoGiftPlayView.onResume();
        }
            handler.sendMessageDelayed(getPlayMessage(0), 1000);//恢复播放
    }

    public void onPause() {
        isPause = true;
        if (mVideoGiftPlayView != null) {
            mVideoGiftPlayView.onPause();
        }

    }

    /**
     * Unregisters from both buses, frees the video player and removes every pending handler
     * message.
     */
    public void release() {
        EventBusManager.unregister(this);
        isBigPlay = false;
        if (mIPlayListner != null) {
            mIPlayListner.unregisterFromBus();
        }
        if (mVideoGiftPlayView != null) {
            mVideoGiftPlayView.releasePlayer();
            mVideoGiftPlayView = null;
        }


        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    interface IGetUserHeadLisnter {
        void onGetSuc(String path);
    }

    /**
     * Forwards a downloaded path to the listener; only onSuc is handled here.
     */
    private static class SelfImageLoad implements ImageDownload.IDownloadListener {
        IGetUserHeadLisnter iGetUserHeadLisnter;

        public SelfImageLoad(IGetUserHeadLisnter iGetUserHeadLisnter) {
            this.iGetUserHeadLisnter = iGetUserHeadLisnter;
        }


        @Override
        public void onSuc(String path) {

            if (iGetUserHeadLisnter != null) {
                iGetUserHeadLisnter.onGetSuc(path);
            }
        }


    }

    /**
     * Starts the avatar download for user aiTo with picture number headNum. The ImageDownload is
     * returned so the node can hold it.
     */
    private ImageDownload getUserHead(long aiTo, int headNum, IGetUserHeadLisnter lisnter) {
        String urlpath = BitmapUtil.getAvatarUrl(aiTo, headNum);
        ImageDownload download = new ImageDownload();
        download.downloadImage(MyApp.application, urlpath, new SelfImageLoad(lisnter));
        return download;
    }


    /**
     * Matches the waiting node by gift id against getCount(). Every match is handled per event.
     * The index steps back after each removal so the loop reads the shifted list correctly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoagBigGift(UriEffectBigInfo uriEffectBigInfo) {
        // Example: with two waiting nodes of the same gift id at indexes 0 and 1, removing index 0
        // shifts the second node to 0, and i-- makes the next pass read it.
        for (int i = 0; i < mNeadPlay.size(); i++) {
            final Cocos2dxHelper.PlayNode playNode = mNeadPlay.get(i);
            if (playNode.getZhiboGift().getGift_id() == uriEffectBigInfo.getCount()) {
                // The effect is stored before onLoadSuc, so the handler's later getBigGift() calls
                // see it.
                playNode.getZhiboGift().setBigGift(uriEffectBigInfo.getGift());
                int nGiftType = playNode.getZhiboGift().isNO1Gift() ? Cocos2dxHelper.gift_type_No1Gift : Cocos2dxHelper.gift_type_bigGift;
                if (uriEffectBigInfo.isShown()) {
                    onLoadSuc(playNode, nGiftType);
                } else {
                    //资源下载失败
                    onLoadFailed(playNode, nGiftType);
                }
                mNeadPlay.remove(i);
                i--;
            }
        }
    }

    /**
     * showGiftMsg calls show() on these directly, so both must be set before any gift is played.
     */
    public void setShowUtil(GiftNo1Util gitUtil, GiftOtherUtil otherUtil) {
        this.giftNo1Util = gitUtil;
        this.giftOtherUtil = otherUtil;
    }
}
