/*
 * Drives a live room's media area from anchor data. For video rooms it points the IjkVideoView at
 * the anchor's stream, listens to its render events and shows a loading overlay until playback
 * starts. For audio rooms it hides the video and sets up the seat list. The fields anchorInfo,
 * audioRoom, limitingRoom and loadingHidden are shared state that decide what showLoading,
 * hideLoading and the render callback do. The constructor finds the views; bindAnchor or resetRoom
 * must then supply the anchor and handler before loading or playback runs, and release is called
 * when leaving the room.
 */
package com.fenvilin.showlive.liveactivity.mediaoplayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ArrayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.adapter.FakeBannerAdapter;
import com.fenvilin.showlive.eventbus.EventSwitchAnchor;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioMicCrsControlUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.AudioRecyclerAdapter;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventVideoState;
import com.fenvilin.showlive.liveactivity.handler.HandlerLookRoom;
import com.fenvilin.showlive.widget.media.IjkVideoView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.youth.banner.Banner;

import java.net.URLDecoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 对多媒体数据进行操作
 * <p>
 * 1.切主播时扩散动画
 * <p>
 * 2.处理视频加载中动画
 */
public class MediaPlayerWrap {
    /**
     * 对话框，视频，麦，主播的一些基本信息
     */
    private ZhuboInfo.AnchorInfo anchorInfo;

    /**
     * Set by casting the context in bindAnchor; showFakeBanner uses it as the banner adapter's
     * context and as the banner's lifecycle owner.
     */
    private LookRoomActivity lookRoomActivity;
    private RelativeLayout rootLayout;
    /**
     * Set in bindAnchor; the video render callback calls sendStartPlayback on it when playback
     * should begin.
     */
    private HandlerLookRoom lookRoomHandler;
    IjkVideoView videoView;
    RecyclerView audioList;
    private AudioRecyclerAdapter audioAdapter;
    private AudioLayoutManager audioLayoutManager;
    private AudioMicCrsControlUtil micControl;
    ImageView coverImage;
    private ImageDownload imageDownloader;
    /**
     * 加载中的图片
     */
    private ImageView loadingImage;
    /**
     * 主播头像
     */
    private SimpleDraweeView headImage;
    private TextView anchorName;
    private ViewGroup loadingLayout;
    Animation loadingAnimation; //动画
    /**
     * Taken from anchor.isAudioRoom() in bindAnchor and resetRoom; decides between the seat list
     * and the video view, and whether the loading overlay is used.
     */
    boolean audioRoom;
    /**
     * When true, showLoading only hides the loading layout and returns; resetRoom sets it back to
     * false.
     */
    public boolean loadingHidden;
    /**
     * True in a ticket-limited room whose video is muted; while set, hideLoading keeps rootLayout
     * visible and the render callback hides only the loading layout.
     */
    boolean limitingRoom = false;

    //视频，音频部分是否显示
    public boolean videoLayoutShown = false;
    public boolean audioLayoutShown = false;

    public boolean playbackFlag = false;
    public void setAnchorInfo(ZhuboInfo.AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }


    /**
     * rootLayout must contain mv_main, iv_loading, head, tv_anchor_name and cl_loading. No anchor
     * exists yet, so callers follow with bindAnchor.
     */
    public MediaPlayerWrap(RelativeLayout rootLayout, IjkVideoView videoView, RecyclerView audioList) {
        this.videoView = videoView;
        this.audioList = audioList;
        this.rootLayout = rootLayout;
        coverImage = rootLayout.findViewById(R.id.mv_main);
        imageDownloader = new ImageDownload();
        findViews();
    }


    /**
     * Picks a screen corner by comparing the point with half the screen size, then returns the
     * straight-line distance to that corner, truncated to int. The corner farthest from the point is
     * used: on a 1080x1920 screen, (540, 960) gives sqrt(540² + 960²) ≈ 1101.
     */
    private int calcDistance(Activity c, int x, int y){
        int hiddenHeight = LiveUIUtils.getScreenHeight(c);
        int hiddenWidth = LiveUIUtils.getScreenWidth(c);
        // 取离 (x, y) 最远的屏幕角
        Point p = new Point();
        if (y > hiddenHeight / 2){
            if (x > hiddenWidth / 2){
                p.set(0, 0);
            }else {
                p.set(hiddenWidth, 0);
            }
        }else {
            if (x > hiddenWidth / 2) {
                p.set(0, hiddenHeight);
            }else {
                p.set(hiddenWidth, hiddenHeight);
            }
        }
        int h = Math.abs(p.x - x);
        int v = Math.abs(p.y - y);
        int dist = (int) Math.sqrt(h * h + v * v);

        return dist;
    }

    /**
     * 初始化音频控件列表
     */
    private void initAudioList(Context c, boolean isReload) {
        // Only the first call builds the adapter, layout manager and mic control and attaches
        // them; later calls reuse them. anchorInfo must already be set, because a game id above
        // zero is passed to the layout manager.
        if (audioAdapter == null) { //初次进入房间
            audioAdapter = new AudioRecyclerAdapter(c, null,
                    1,
                    false);
            // Stable ids let RecyclerView match seat items across data updates by id rather than
            // by position.
            audioAdapter.setHasStableIds(true);

            audioLayoutManager = new AudioLayoutManager(c, anchorInfo.getGameId() > 0);
            micControl = new AudioMicCrsControlUtil(audioAdapter,0, c);


            audioList.setLayoutManager(audioLayoutManager);
            audioList.setAdapter(audioAdapter);
            ((SimpleItemAnimator) audioList.getItemAnimator()).setSupportsChangeAnimations(false);
            audioList.getItemAnimator().setChangeDuration(0);

        }
        // resetRoom passes true, so a reused adapter is switched back to mic mode 1.
        if (isReload) {
            audioAdapter.setMicMode(1);
        }
        videoView.setVisibility(View.GONE);
        audioList.setVisibility(View.VISIBLE);

    }


    private void findViews() {
        // A non-null loadingImage means the lookups already ran, so repeated calls do nothing.
        if (loadingImage != null) {
            return;
        }
        loadingImage = rootLayout.findViewById(R.id.iv_loading);
        headImage = rootLayout.findViewById(R.id.head);
        anchorName = rootLayout.findViewById(R.id.tv_anchor_name);
        loadingLayout = rootLayout.findViewById(R.id.cl_loading);

    }

    private void setupVideo() {
        // Loading and buffering both bring up the overlay. On render start, a ticket-limited room
        // only stops the spinner and hides the loading layout; any other room hands off to the
        // handler.
        videoView.setOnVideoListner(new IjkVideoView.IVideoRender() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onRenderStart() {
                if (anchorInfo.isTicketAnchor() && UtilSwitch.getInstance().isTicketLimitEnabled() && limitingRoom) {
                    loadingImage.clearAnimation();
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    lookRoomHandler.sendStartPlayback();
                }
            }

            @Override
            public void onBuffering() {
                showLoading();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onVideoSizeChanged(int originWidth, int originHeight) {

            }
        });

        // A game-guide user plays the configured guide video on a loop instead of the anchor's
        // stream. A locked room gets neither a path nor a start.
        if (AppKernelManager.localUser.isGameGuide) {
            // The fourth argument is the anchor_enter string formatted with the anchor's name.
            this.videoView.setVideoPath(AppKernelManager.localUser.guid.game_config.video_url, this.anchorInfo.id, this.anchorInfo.phid, String.format(MyApp.application.getResources().getString(R.string.anchor_enter), this.anchorInfo.name));
            this.videoView.getmMediaPlayer().setLooping(true);
            this.videoView.start();
        } else if (!this.anchorInfo.isRoomLocked()) {
            String url = this.anchorInfo.getUrl();
            Log.i("main_x", url);
            this.videoView.setVideoPath(url, this.anchorInfo.id, this.anchorInfo.phid, String.format(MyApp.application.getResources().getString(R.string.anchor_enter), this.anchorInfo.name));
            this.videoView.start();
        }

        // Muting comes after start. limitingRoom is set here so that the render callback and
        // hideLoading treat the room as limited.
        if (this.anchorInfo.isTicketAnchor() && UtilSwitch.getInstance().isTicketLimitEnabled()) {
            videoView.setMute(true);
            limitingRoom = true;
            UtilLog.log("Limiting", "mVideoView.mute :");
        }

        UtilLog.log("Limiting", "playLoading");
        // The overlay stays up until onRenderStart or hideLoading clears it.
        showLoading();
    }

    public void setLimitingRoom(boolean limitingRoom) {
        // A request to turn limiting off is dropped when the root is not visible and the anchor is
        // not a ticket anchor; turning it on always goes through.
        if (!limitingRoom && (rootLayout.getVisibility() != View.VISIBLE) && !anchorInfo.isTicketAnchor()) {   //若不在门票房，已经关闭了门票房
            return;
        }
        this.limitingRoom = limitingRoom;
        UtilLog.log("Limiting", "setLimitingRoom :" + limitingRoom);
        // Turning it on mutes and forces the root visible. Turning it off unmutes and calls
        // hideLoading, which can now hide the root because limitingRoom is false.
        if (limitingRoom) {
            this.videoView.setMute(true);
            this.rootLayout.setVisibility(View.VISIBLE);
        } else {
            this.videoView.setMute(false);
            hideLoading();
        }
    }

    /**
     * blur true loads the avatar URL through ImageDownload; false loads the big photo URL through
     * the universal image loader.
     */
    public void loadCover(ZhuboInfo.AnchorInfo anchor, boolean blur) {
        if (blur) {
            this.imageDownloader.loadImage(coverImage.getContext(), BitmapUtil.getAvatarUrl(anchor.id, anchor.phid), coverImage);
        } else {
            ImageLoader.getInstance().displayImage(BitmapUtil.getBigPhotoUrl(anchor.id, anchor.phid), coverImage);
        }
    }


    /**
     * The loading layout is hidden so the banner shows in its place. The banner advances every
     * 5000 ms, swiping is disabled, and it is tied to the activity's lifecycle.
     */
    public void showFakeBanner(String[] arr) {
        videoView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        Banner b = rootLayout.findViewById(R.id.fakeBanner);

        List<String> l = ArrayUtils.asList(arr);
        b.setAdapter(new FakeBannerAdapter(lookRoomActivity, l));
        b.getViewPager2().setUserInputEnabled(false);
        b.addBannerLifecycleObserver(lookRoomActivity);
        b.setLoopTime(5000);
        b.setVisibility(View.VISIBLE);
    }


    //==========Getters==============
    public AudioRecyclerAdapter getAudioAdapter() {
        return audioAdapter;
    }


    public AudioLayoutManager getAudioLayoutManager() {
        return audioLayoutManager;
    }


    public AudioMicCrsControlUtil getMicControl() {
        return micControl;
    }

    //==========Getters End============


    public IjkVideoView getVideoView() {
        return videoView;
    }


    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public void hideFakeBanner(){
        View fakeBanner = rootLayout.findViewById(R.id.fakeBanner);
        // findViewById returns null when the id is absent from the tree, so the view is checked
        // before it is hidden.
        if (fakeBanner != null && fakeBanner.getVisibility() == View.VISIBLE) {
            fakeBanner.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        // In a limited room the root stays visible and only the spinner stops.
        if (!limitingRoom) {
            rootLayout.setVisibility(View.GONE);
            UtilLog.log("Limiting", "mRlyLoading.setVisibility(View.GONE);");
        }
        loadingImage.clearAnimation();
    }

    /**
     * Must run before playback, because setupVideo reads anchorInfo and its render callback uses
     * lookRoomHandler. An audio room leaves the root INVISIBLE, which keeps its layout space; a
     * video room starts the stream and shows the video view.
     */
    public void bindAnchor(Context c, ZhuboInfo.AnchorInfo anchor, HandlerLookRoom lookRoomHandler) {
        this.anchorInfo = anchor;
        this.lookRoomHandler = lookRoomHandler;
        audioRoom = anchor.isAudioRoom();
        if (audioRoom) {
            initAudioList(c, false);
            rootLayout.setVisibility(View.INVISIBLE);
            audioLayoutShown = true;
        } else {
            setupVideo();
            audioList.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoLayoutShown = true;
        }
        // c must be a LookRoomActivity, or the cast throws ClassCastException; the cast runs after
        // the room setup above.
        this.lookRoomActivity = (LookRoomActivity) c;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStateChange(EventVideoState event) {

    }

    public boolean isRootVisible(){
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
    }

    public void setPlaybackPaused(boolean paused) {
        // setPaused is only called for video rooms, and any exception from it is printed and
        // swallowed. pauseVideo runs whenever paused is true, whatever the room type.
        if (!audioRoom && videoView != null) {
            try {
                videoView.setPaused(paused);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (paused && videoView != null) {
            videoView.pauseVideo();
        }
    }


    public void startVideo(boolean reload) {
        // The game-guide branch never shows the loading overlay; with reload it restarts the
        // looping guide video.
        if (AppKernelManager.localUser.isGameGuide) {
            this.videoView.resetView();
            this.videoView.setVisibility(View.VISIBLE);
            if (reload) {
                this.videoView.reloadVideo();
                this.videoView.start();
            }
        } else {
            if (audioRoom) {
                videoView.setVisibility(View.GONE);
            } else {
                videoView.resetView();
                videoView.setVisibility(View.VISIBLE);
                if (reload) {
                    videoView.reloadVideo();
                    videoView.start();
                }
            }
            // The overlay applies only to video rooms.
            if (!audioRoom) {
                showLoading();
            }
        }
    }
    /**
     *
     *  播放加载中的动画
     *
     */
    public void showLoading() {
        //视频结束加载
        if (loadingHidden) {
            // loadingHidden takes precedence over every other check, even a missing anchor.
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        // Without an anchor there is no avatar or name to show, so the overlay is left as it is.
        if (anchorInfo == null) {
            return;
        }
        //为空则加载动画
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(rootLayout.getContext(), R.anim.video_loading);
        }
        loadingImage.setImageResource(R.drawable.icon_video_loading);
        loadingImage.startAnimation(loadingAnimation);
        headImage.setVisibility(View.VISIBLE);
        GlideApp.with(headImage).load(BitmapUtil.getAvatarUrl(anchorInfo.id, anchorInfo.phid)).circleCrop().error(R.mipmap.default_cover_cir).placeholder(R.mipmap.default_cover_cir).into(headImage);
        // The name arrives URL-encoded; the one-argument decode uses the platform default charset,
        // so "A%20B+C" becomes "A B C".
        String n = URLDecoder.decode(anchorInfo.name);
        anchorName.setText(n);
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void animateSwitchAnchor(Activity c, EventSwitchAnchor eventSwitchAnchor, ZhuboInfo.AnchorInfo an) {
        // createCircularReveal needs API 21; without an event there is no start point.
        if (Build.VERSION.SDK_INT < 21 || eventSwitchAnchor == null) {
            return;
        }
        //画动画
        int x = eventSwitchAnchor.getFromPos() + eventSwitchAnchor.getMode() / 2;
        int y = eventSwitchAnchor.getToPos() + eventSwitchAnchor.getMode() / 2;
        //excute animation
        //从表的控件相对屏幕的位置判断，得到对应的扩散动画坐标x,y
        int dist = calcDistance(c, x, y);
        // The end radius reaches the farthest screen corner, so the finished circle covers the
        // whole screen within 300 ms.
        Animator va = ViewAnimationUtils.createCircularReveal(coverImage, x, y, eventSwitchAnchor.getMode() / 2, dist);
        va.setDuration(300);
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                // The root is shown as the reveal starts so that the growing cover is visible.
                rootLayout.setVisibility(View.VISIBLE);
                UtilLog.log("Limiting", "onAnimationStart :");
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        va.start();

    }

    /**
     * 退出房间
     */
    public void release() {
        // Unregisters the mic control from the bus and drops it, so getMicControl returns null
        // afterwards.
        if (micControl != null) {
            micControl.unregisterBus();
            micControl = null;
        }
        coverImage.setImageDrawable(null);
        if (loadingImage !=null) {
            loadingImage.setImageDrawable(null);
        }
        // Cancelling the shared animation stops the spinner if it is still running.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            UtilLog.log("answer", "end play");
        }
        // Clears the downloader's listener and drops the reference.
        if (imageDownloader != null) {
            imageDownloader.clearListener();
            imageDownloader = null;
        }

    }

    /**
     *切换到另一房间时重置房间数据信息
     */
    public void resetRoom(ZhuboInfo.AnchorInfo an, boolean isThisRoomWatching) {
        // Anchor state and the loading flags are reset before the overlay is shown, so showLoading
        // draws the new anchor's avatar and name.
        this.anchorInfo = an;
        audioRoom = anchorInfo.isAudioRoom();
        loadingHidden = false;
        loadingLayout.setVisibility(View.VISIBLE);
        UtilLog.log("Limiting", "reset :" + isThisRoomWatching);
        rootLayout.setVisibility(anchorInfo.isAudioRoom() ? View.GONE : View.VISIBLE);
        hideFakeBanner();
        showLoading();
        // The old stream is stopped when this room is not the one being watched or is an audio
        // room. A watched video room keeps its view and gets the new path below.
        if (!isThisRoomWatching || audioRoom) {
            videoView.stopVideo();
            videoView.resetView();
        }
        if (audioRoom) {
            initAudioList(audioList.getContext(), true);
        } else {
            audioList.setVisibility(View.GONE);
            // Only the watched room starts the stream. Unlike setupVideo, a room that is not
            // ticket-limited also clears limitingRoom and unmutes, so nothing carries over from
            // the previous room.
            if (isThisRoomWatching) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(anchorInfo.getUrl(), anchorInfo.id, anchorInfo.phid, String.format(MyApp.application.getResources().getString(R.string.anchor_enter), anchorInfo.name));
                videoView.start();
                if (anchorInfo.isTicketAnchor() && UtilSwitch.getInstance().isTicketLimitEnabled()) {
                    videoView.setMute(true);
                    limitingRoom = true;
                    UtilLog.log("Limiting", "mVideoView.mute :");
                } else {
                    limitingRoom = false;
                    videoView.setMute(false);
                }
            }
        }
    }

    /**
     * Setting true hides the loading layout at once; false only changes what later showLoading
     * calls do.
     */
    public void setLoadingHidden(boolean loadingHidden) {
        this.loadingHidden = loadingHidden;
        if (loadingHidden) {
            loadingLayout.setVisibility(View.GONE);
        }

    }
}
