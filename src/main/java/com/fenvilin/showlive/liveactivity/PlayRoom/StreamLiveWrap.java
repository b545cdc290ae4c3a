/*
 * Drives the broadcaster's KSYStreamer: it builds a GLSurfaceView preview inside the camera
 * container, sets frame rate and bitrate from the UtilSwitch config, and applies either the beauty
 * filter or a sticker filter. For eight seconds after setup a watchdog on the shared handler
 * checks preview fps and lowers the beauty level when frames stall. startStream may swap the RTMP
 * host for an IP from HttpDsnWrap before publishing, and the error listener set by bindListeners
 * restarts the stream after three seconds for most errors. Callers must call bindListeners after
 * construction; release clears the streamer and the handler, and a later startStream rebuilds the
 * streamer, its listeners and the preview. The mute state lives in the global AudioStateManager,
 * so a rebuilt streamer keeps it.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.valratia.patch.KsyPatch;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.VideoConnectWrapEx;
import com.fenvilin.showlive.liveactivity.handler.NGBRunnable;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.widget.media.RoundConerFrameLayout;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.brirovio.compatlibrary.utils.TrackUtils;
import com.brirovio.sina.libcommon.crs.GameRoomVersionRQ;
import com.brirovio.sina.libcommon.info.Bitrate;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播推流的封装，包括镜像、美颜、连麦、静音等操作
 */

public class StreamLiveWrap {

    /**
     * Null when the container was missing at construction, and again after release; startStream
     * rebuilds it when it is null.
     */
    KSYStreamer streamer;
    private Handler handler;
    /**
     * Index into filterLevels; it starts at the top entry and downgradeFilter only moves it down,
     * never below 0.
     */
    int filterLevel = 2;
    /**
     * Filter ids passed to setFilter; entry 0 is the same id that setBeautyEnabled(false) uses, so
     * the lowest level turns beauty off.
     */
    int [] filterLevels = new int[] { 0, 16, 23 };

    private boolean streamStarted;
    private boolean beautyEnabled;
    private boolean torchOn;
    private boolean frontFacing;
    private boolean frontMirror;
    /**
     * When set, getPlayUrl returns this instead of streamUrl.
     */
    private String customUrl; //定制化地址
    private final boolean stickerEnabled;
    private ImgStickerFilter stickerFilter;
    private ImgFaceunityFilter faceunityFilter;
    /**
     * When false, a still image is streamed in place of the camera, and pauseLive/resumeLive leave
     * the camera preview alone.
     */
    private boolean cameraPreviewOn = true;

    private FrameLayout container;
    private String coverUrl,streamUrl;
    private int connectType;
    private final WeakReference<BaseActivity> activityRef;
    private final View contentView;


    private boolean active = false;
    /**
     * Host part of a URL, parsed by setHost; startStream appends it as vhost after swapping the
     * hostname for an IP.
     */
    private String host;
    /**
     * IP list from the last HttpDsnWrap lookup in startStream; only its first entry is used.
     */
    private List<String> dnsIps;
    /**
     * Built once here; startAudioConnect releases and re-initialises it rather than replacing it.
     */
    private final VideoConnectWrapEx videoConnect;
    private RoundConerFrameLayout roundLayout;

    /**
     * root must be a RoundConerFrameLayout holding fl_cameraView, otherwise the cast fails or no
     * streamer is built; listeners are not bound here, so bindListeners must follow before errors
     * can trigger reconnect.
     */
    public StreamLiveWrap(View root, Handler handler, boolean enableSticker, BaseActivity activity, View contentView) {
        this.handler = handler;
        // Facing is read from the static CameraEngine.cameraFacing, which switchCamera writes
        // back, so a new instance keeps the last chosen camera.
        frontFacing = CameraEngine.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        torchOn = false;
        frontMirror = true;
        videoConnect = new VideoConnectWrapEx();
        activityRef = new WeakReference<>(activity);

        this.contentView = contentView;
        roundLayout = (RoundConerFrameLayout) root;
        container = (FrameLayout) root.findViewById(R.id.fl_cameraView);
        this.stickerEnabled = enableSticker;
        initStreamer();
        HttpDsnWrap.getInstance().init();

        EventBusManager.register(this);

    }

    /**
     * 降档
     */
    private void downgradeFilter() {
        // Decrement first: from 2 it applies id 16, from 1 it applies id 0, and later calls clamp
        // at 0 and return without touching the filter.
        filterLevel--;
        if (filterLevel < 0) {
            filterLevel = 0;
            return;
        }
        // With beauty off the level still drops, so turning beauty on later uses the lower level.
        if (beautyEnabled) {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), filterLevels[filterLevel]);
        } else {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
        }
    }

    /**
     * The sticker filter is built once per streamer and reused; release sets it to null so the
     * next streamer gets a new one bound to its own GL render.
     */
    private void applySticker() {
        if (stickerFilter == null) {
            stickerFilter = new ImgStickerFilter(container.getContext(), streamer.getGLRender());
        }

        streamer.getImgTexFilterMgt().setExtraFilter(stickerFilter);
    }

    /**
     * Does nothing when the container is null, leaving streamer null.
     */
    private void initStreamer() {
        if (container == null) {
            return;
        }

        streamer = new KSYStreamer(container.getContext());
        // Clears any earlier preview view so that a rebuild after release does not stack two
        // surfaces.
        container.removeAllViews();
        GLSurfaceView preview = new GLSurfaceView(container.getContext());
        preview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(preview);
        streamer.setDisplayPreview(preview);
        streamer.setPreviewResolution(480, 0);
        streamer.setTargetResolution(432, 0);

        // Defaults used when there is no Bitrate config or reading it throws; fields read before
        // the exception keep their config values, e.g. if getMinimum() returns null, fps and
        // standard bitrate come from config while minimum and highest stay 800 and 1200.
        int standardBit  = 1000,standardFrame = 15,minimumBit = 800,highestBit = 1200;
        Bitrate bitrate =  UtilSwitch.getInstance().getBitrate();
        if(bitrate !=null) {
            try {
                standardFrame = bitrate.getStandard().getFrames();
                standardBit = bitrate.getStandard().getBit();
                minimumBit = bitrate.getMinimum().getBit();
                highestBit = bitrate.getHighest().getBit();
            } catch (Exception e) {
            }
        }

        // A negative standard bitrate from config replaces all four values with the fallback set
        // 800/600/1100 kbps at 15 fps.
        if (standardBit < 0){
            standardBit = 800;minimumBit = 600;highestBit = 1100;standardFrame = 15;
        }
        streamer.setPreviewFps(standardFrame);
        streamer.setTargetFps(standardFrame);  //编码输出帧率（fps）- 配置项

        // Arguments are initial, maximum and minimum video bitrate in kbps, so the stream starts
        // at standardBit and adapts between minimumBit and highestBit.
        streamer.setVideoKBitrate(standardBit,highestBit, minimumBit);
        streamer.setAudioSampleRate(44100);           //音频采样率
        streamer.setAudioKBitrate(48);                //音频编码码率
        streamer.setAudioEncodeProfile(1);
        streamer.setFrontCameraMirror(frontMirror);
        streamer.setEncodeMethod(3);
        streamer.setRotateDegrees(0);
        streamer.setCameraFacing(CameraEngine.cameraFacing);
        streamer.setIFrameInterval(2);
        // Mute comes from the global audio state so that a rebuilt streamer matches the current
        // mute toggle.
        streamer.setMuteAudio(!AudioStateManager.isAudioEnabled());

        // In sticker mode setBeautyEnabled is skipped, so beautyEnabled stays false and no main
        // filter is set here.
        if (stickerEnabled) {
            applySticker();
        } else {
            setBeautyEnabled(true);
        }

        KsyPatch.getInstance().refresh(true);
        // Watchdog that runs once a second for eight runs; each run with preview fps under 14 adds
        // to stallCount, and five slow runs in a row lower the filter one level. Example: runs 1
        // to 5 slow trigger a downgrade at run 5, and runs 6 to 8 can reach a count of only 3, so
        // each setup downgrades at most once.
        handler.postDelayed(new Runnable() {

            int stallCount = 0;
            int tickCount = 0;

            @Override
            public void run() {
                if (streamer.getCurrentPreviewFps() < 14) {
                    stallCount++;
                } else {
                    stallCount = 0;
                }

                if (stallCount > 4) {
                    downgradeFilter();
                    stallCount = 0;
                }
                tickCount++;
                // release clears the handler's callbacks, which also ends this loop early.
                if (handler != null && tickCount < 8) {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void startNgbTask(String host) {

        // The lookup runs on a new thread, so startStream goes on with the URL unchanged.
        new Thread(new NGBRunnable(host,this)).start();
    }

    public void setFrontMirror(boolean mirror) {

        // With no streamer the flag is not saved either, so a later initStreamer uses the previous
        // frontMirror.
        if (streamer == null) {
            return;
        }
        frontMirror = mirror;
        streamer.setFrontCameraMirror(mirror);
    }

    public void setConnectType(int type) {
        this.connectType = type;
        videoConnect.setTopOffset(connectType);
    }
    public void setCustomUrl(String url) {
        customUrl = url;
    }

    /**
     * isConnecting is true on the reconnect path, which skips host resolution because streamUrl
     * already holds the rewritten URL.
     */
    public void startStream(String url,boolean isConnecting) {
        if(!isConnecting) {
            if(url.contains("streamhost.example")) {
                startNgbTask(url);
            }else {

                String dnsUrl =  url.substring(7, url.indexOf("/", 8));
                dnsIps = HttpDsnWrap.getInstance().getIpList(dnsUrl);

                if (dnsIps != null && !dnsIps.isEmpty()) {
                    // Every occurrence of the hostname becomes the first IP, and the host from the
                    // last setHost call is appended as vhost.
                    url = url.replace(dnsUrl,dnsIps.get(0));
                    url+="&vhost="+getHost();
                }
            }
        }

        container.setVisibility(View.VISIBLE);

        // Only ever set here, so it stays true after stopStream.
        streamStarted = true;
        UtilLog.log("stream rtmp:", url);
        // The stored URL is the rewritten one, which reconnect reuses.
        streamUrl = url;

        // Rebuild after release: new streamer and preview, listeners bound again, then camera and
        // audio resumed before publishing.
        if (streamer == null && container!=null) {
            initStreamer();
            bindListeners(container.getContext().getApplicationContext());
            resumeLive();
        }

        if (streamer != null) {
            streamer.setUrl(url);
            streamer.startStream();
            NetLoggerUtil.logMessage("开始推流");
        }
    }

    /**
     * Posts an audio-connect event for the channel and token, restarts the video connection with
     * the current activity (the weak reference may return null if it was collected), then sends a
     * GameRoomVersionRQ for the local user as JSON through the JNI adapter.
     */
    public void startAudioConnect(String audioCid, String audioToken){
        EventAudioConNotify eventAudio = new EventAudioConNotify(true, AppKernelManager.localUser.getAiUserId(), 3, audioToken, 3);
        eventAudio.setChannelId(audioCid);
        EventBus.getDefault().post(eventAudio);

        if (videoConnect != null) {
            videoConnect.release();
        }
        videoConnect.init(activityRef.get(), contentView, 2, audioCid, audioToken,  (int) AppKernelManager.localUser.getAiUserId(), true);

        GameRoomVersionRQ gameRoomVersionRQ = new GameRoomVersionRQ(AppKernelManager.localUser.getAiUserId(), 0L);
        LogicCenter.getInstance().getJniAdapter().sendCrsJson(5804, GsonTools.toJson(gameRoomVersionRQ, GameRoomVersionRQ.class));
    }

    public void stopStream() {
        if (streamer == null) {
            return;
        }
        streamer.stopStream();
    }

    /**
     * Reads the state before toggling: when audio is on, the streamer and the connection are muted
     * and the global flag flips to off, and the reverse. It always returns true.
     */
    public boolean toggleMute() {
        boolean enabled = AudioStateManager.isAudioEnabled();
        if (streamer != null) {
            streamer.setMuteAudio(enabled);
        }
        if(videoConnect!=null) {
            videoConnect.muteLocalAudio(enabled);
        }
        AudioStateManager.toggle();
        return true;
    }

    /**
     * Flips the local flag, switches the streamer's camera and writes the new facing back to
     * CameraEngine; it always returns false.
     */
    public boolean switchCamera() {

        frontFacing = !frontFacing;
        streamer.switchCamera();
        CameraEngine.cameraFacing = frontFacing?Camera.CameraInfo.CAMERA_FACING_FRONT:Camera.CameraInfo.CAMERA_FACING_BACK;
        return false;

    }

    public void toggleBeauty() {
        setBeautyEnabled(!beautyEnabled);
    }

    /**
     * Without a faceunity filter beauty is applied through setFilter with the current level's id,
     * or id 0 to turn it off; with one, beauty mode 0 turns it on and -1 turns it off.
     */
    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
         if (enabled) {
                if (faceunityFilter == null) {
                    streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), filterLevels[filterLevel]);
                    List<ImgFilterBase> filters = streamer.getImgTexFilterMgt().getFilter();
                    // Grind and whiten ratios are raised only at the top level; after a downgrade
                    // the filter's own values stay.
                    if (filterLevel == 2 && filters != null && !filters.isEmpty()) {
                        filters.get(0).setGrindRatio(0.99f);
                        filters.get(0).setWhitenRatio(0.99f);
                    }
                } else {
                    faceunityFilter.setBeautyMode(0);
                }
            } else {
                if (faceunityFilter == null) {
                    streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
                } else {
                    faceunityFilter.setBeautyMode(-1);
                }
            }
    }

    /**
     * Flips the flag and passes the new state to the streamer; it always returns false.
     */
    public boolean toggleTorch() {
        torchOn = !torchOn;
        streamer.toggleTorch(torchOn);
        return false;

    }

    /**
     * Turning the camera off loads coverUrl asynchronously and keeps the camera running until
     * loading ends; the loaded bitmap, or the default image path on failure, is then streamed as a
     * still image, and a cancelled load leaves the camera on.
     */
    public void setCameraPreviewOn(boolean on) {
        cameraPreviewOn = on;
        if (!on) {
            ImageLoader.getInstance().loadImage(coverUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    Context applicationContext = getRoundLayout().getContext().getApplicationContext();
                    String defImage = GifUtil.getDefaultImagePath(applicationContext);
                    // The streamer may have been released while the image was loading.
                    if (streamer != null) {
                        streamer.stopCameraPreview();
                        streamer.startImageCapture(defImage);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (streamer != null) {
                        streamer.stopCameraPreview();
                        streamer.startImageCapture(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        } else {
            // Order matters: the still image is stopped before the camera preview resumes.
            if (streamer != null) {
                streamer.stopImageCapture();
                streamer.startCameraPreview();
            }
        }

    }

    public RoundConerFrameLayout getRoundLayout(){
        return roundLayout;
    }

    public VideoConnectWrapEx getVideoConnect() {
        return videoConnect;
    }

    public String getHost(){
        return host;
    }

    public List<String> getDnsIps() {
        return dnsIps;
    }

    /**
     * A custom URL set through setCustomUrl takes precedence over the published stream URL.
     */
    public String getPlayUrl() {

        return customUrl != null ? customUrl : streamUrl;

    }

    public String getStreamUrl(){
        return streamUrl;
    }

    /**
     * Needs a non-null streamer; installs the info and error listeners on it and always returns
     * true.
     */
    public boolean bindListeners(final Context context) {
        context.getApplicationContext();

        streamer.setOnInfoListener(new KSYStreamer.OnInfoListener() {

            @Override
            public void onInfo(int what, int msg1, int msg2) {
                String info = null;
                switch (what) {
                    case 0:
                        info = "KSY_STREAMER_OPEN_STREAM_SUCCESS";
                        break;
                    // Camera ready: the sticker filter gets the camera's vertical view angle, and
                    // the real preview size is copied to CameraEngine's static fields; any
                    // exception is ignored, and the return skips the shared log line.
                    case 1000:

                        Log.d("StreamLiveWrap","KSY_STREAMER_CAMERA_INIT_DONE");
                        try {
                            if(stickerFilter !=null) {
                                Camera.CameraInfo info1 = new Camera.CameraInfo();
                                Camera.getCameraInfo(streamer.getCameraCapture().getCameraFacing(), info1);
                                stickerFilter.setStickerParam(streamer.getCameraCapture().getCameraParameters().getVerticalViewAngle(), 180);
                            }
                            Camera.Size previewSize = streamer.getCameraCapture().getCameraParameters().getPreviewSize();
                            CameraEngine.previewHeight = previewSize.height;
                            CameraEngine.previewWidth = previewSize.width;

                            Log.d("StreamLiveWrap","preViewSize="+previewSize.width+":"+previewSize.height+"  \n tPreview="+streamer.getPreviewWidth()+":"+streamer.getPreviewHeight()+"\n target = "+streamer.getTargetWidth()+" :"+streamer.getTargetHeight());
                        }catch (Exception e){

                        }

                        return;
                    // Slow frame sends are logged with their delay in msg1 milliseconds and sent
                    // to the network log.
                    case 3001:
                        Log.d("StreamLiveWrap", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                        NetLoggerUtil.logMessage("网络弱，丢帧");
                        return;
                    case 3002:
                        // Integer division, so msg1 of 1500999 is shown as 1500.
                        info = "BW raise to " + msg1 / 1000 + "kbps";
                        break;
                    case 3003:
                        info = "BW drop to " + msg1 / 1000 + "kpbs";
                        break;
                    default:
                        info = "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2;
                }
                Log.d("StreamLiveWrap", info);
            }
        });

        streamer.setOnErrorListener(new KSYStreamer.OnErrorListener() {
            @Override
            public void onError(int what, int msg1, int msg2) {

                // Each error is logged and tracked under "pull_stream" with its three codes and
                // the user id before it is classified.
                String errlog = "推流失败：" + what;
                NetLoggerUtil.logMessage(errlog);

                String info = "";

                Map<String,String> params = new HashMap<>(4);
                params.put("error_what", "" + what);
                params.put("error_msg1", "" + msg1);
                params.put("error_msg2", "" + msg2);
                params.put("id", "" + AppKernelManager.localUser.getAiUserId());
                MyApp application = MyApp.application;
                TrackUtils.trackEvent(application, "pull_stream", params, ChannelUtil.getChannel(application));

                switch (what) {
                    case -1003:
                        info = "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN";
                        break;
                    case -1004:
                        info = "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED";
                        break;
                    case -1011:
                        info = "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN";
                        break;
                    case -1008:
                        info = "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED";
                        break;
                    case -2001:
                        info = "KSY_STREAMER_CAMERA_ERROR_UNKNOWN";
                        break;
                    case -2002:
                        info = "KSY_STREAMER_CAMERA_ERROR_START_FAILED";
                        break;
                    case -2006:
                        info = "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED";
                        break;
                    case -1009:
                        info = "KSY_STREAMER_ERROR_DNS_PARSE_FAILED";
                        break;
                    case -1006:
                        info = "KSY_STREAMER_ERROR_CONNECT_FAILED";
                        break;
                    case -1010:
                        info = "KSY_STREAMER_ERROR_PUBLISH_FAILED";
                        break;
                    case -1007:
                        info = "KSY_STREAMER_ERROR_CONNECT_BREAKED";
                        break;
                    case -2004:
                        info = "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms";
                        break;
                    case -2003:
                        info = "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED";
                        break;
                    case -2005:
                        info = "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN";
                        break;
                    default:
                        info = "what=" + what + " msg1=" + msg1 + " msg2=" + msg2;
                }
                Log.d("StreamLiveWrap", info);


                // -2006 restarts the camera preview after 3 s; the other camera and audio-recorder
                // errors listed get no recovery; every other code, including encoder and network
                // errors, calls reconnect with streamUrl.
                switch (what) {
                    case -2006:
                        // 相机服务异常时重启预览
                        streamer.stopCameraPreview();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the field when the task runs; release removes pending
                                // tasks before the streamer is cleared.
                                streamer.startCameraPreview();
                            }
                        }, 3000);
                        break;
                    case -2002:
                        break;
                    case -2001:
                        break;
                    case -2003:
                        break;
                    case -2005:
                        break;
                    default:
                        reconnect(streamUrl);
                }
            }
        });

        return true;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public boolean isFrontMirror() {
        return frontMirror;
    }

    public boolean isAudioOn() {
        return !AudioStateManager.isAudioEnabled();
    }

    public boolean isStreamStarted() {
        return streamStarted;
    }

    /**
     * The video connection is paused even when no streamer exists; the camera is stopped only in
     * camera mode, since in image mode it is already off.
     */
    public void pauseLive() {
        if (videoConnect != null) {
            videoConnect.onPause();
        }

        if (streamer == null) {
            return;
        }
        streamer.onPause();
        if (cameraPreviewOn) {
            streamer.stopCameraPreview();
        }
        // Audio moves to dummy capture while paused; resumeLive turns it back off.
        streamer.setUseDummyAudioCapture(true);
    }

    public void resumeLive() {
        if (videoConnect != null) {
            videoConnect.onResume();
        }

        if (streamer == null) {
            return;
        }
        // The mirror of pauseLive: the camera restarts before the streamer resumes.
        if (cameraPreviewOn) {
            streamer.startCameraPreview();
        }
        streamer.onResume();
        streamer.setUseDummyAudioCapture(false);
    }

    /**
     * The video connection is released first, even when there is no streamer; with no streamer the
     * handler is not cleared.
     */
    public void release() {
        if (videoConnect != null) {
            videoConnect.release();
        }

        if (streamer == null) {
            return;
        }

        // Listeners are detached before release so that errors raised while shutting down cannot
        // trigger reconnect.
        streamer.setOnInfoListener(null);
        streamer.setOnErrorListener(null);
        try {
            streamer.release();
        } catch (Exception e) {
        }

        container.removeAllViews();
        stickerFilter = null;
        streamer = null;

        // Removes every pending task on the shared handler, including the fps watchdog, the camera
        // restart and any reconnect still waiting.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Does nothing without a network or with an empty URL; otherwise it stops the stream and after
     * 3 s restarts it with isConnecting true, so the host is not resolved again.
     */
    public void reconnect(final String url) {

        if (!SNetworkInfo.getInstance().checkNetworkAvailable(MyApp.application)) {
            return;
        }

        if (TextUtils.isEmpty(url)){
            return;
        }

        streamUrl = url;

        stopStream();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startStream(url,true);
            }
        }, 3000);
    }
    public void setHost(String url){
        host = url.substring(7, url.indexOf("/", 8));
    }
}
