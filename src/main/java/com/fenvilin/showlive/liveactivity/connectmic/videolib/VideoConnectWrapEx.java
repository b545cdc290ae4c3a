/*
 * Drives video co-hosting in a live room on top of the Agora RTC engine. init stores the room
 * parameters, builds the mic list for the chosen layout mode, creates the engine with external
 * texture video and attaches a camera view whose processed frames are pushed into the engine. The
 * channel is joined only once the camera's EGL context exists. RTC user events from EventBus add
 * or remove per-uid surfaces in userViews and the layout's adapter, and for the host in layouts
 * below 4 rebuild the LiveTranscoding layout and publish. release undoes all of it.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.hardware.Camera;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.AgroraIDWrap;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.VideoRtcHandler;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VideoMicLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.MicPositionUtil;
import com.fenvilin.showlive.manager.EventBusManager;
import com.ixnono.magicfilter.camera.CameraEngine;
import com.ixnono.magicfilter.widget.MagicCameraViewEx;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.info.Bitrate;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoConnectWrapEx {
    private static final String TAG = VideoConnectWrapEx.class.getSimpleName();

    /**
     * Selects the layout: 1 uses the fl_self and fl_other frames, 2 and 3 the vertical
     * smallVideoAdapter list, and any other value the nine-slot micVideoAdapter grid. Many methods
     * act only when it equals 4, and release resets it to 0.
     */
    private int layoutMode;

    private View rootView;

    private MagicCameraViewEx cameraView;

    private RtcEngine rtcEngine;

    private LiveTranscoding liveTranscoding;

    private String channelName;

    /**
     * Room owner's id passed to init; isHost is true only when it equals the local user's id.
     */
    private int userId;

    private boolean isHost;

    /**
     * Compact mode skips transcoding setup and publishing and uses a preset video profile instead
     * of explicit dimensions.
     */
    private boolean isCompact;

    private String publishUrl = "";

    /**
     * Pixels subtracted from rl_main_content's height when sizing the camera view in compact
     * layouts 2 and 3, and in setFullScreen's non-full-screen case.
     */
    private int topOffset;

    /**
     * Weak so this wrapper does not keep the activity alive; get() can return null once it is
     * collected.
     */
    private WeakReference<Activity> activityRef;

    private SurfaceView surfaceView;

    /**
     * This holds a list of users in current channel
     * key is uid
     * value is SurfaceView
     */
    private final Map<Integer, UserVideoView> userViews = new HashMap<>();

    private RecyclerView recyclerView;

    private SmallVideoAdapter smallVideoAdapter;

    private SmallVideoAdapter9mic micVideoAdapter;

    private boolean isPublishing;
    /**
     * Set from the EGL context callback; guards joinChannel so it runs once per init, and release
     * resets it.
     */
    private volatile boolean eglReady = false;
    /**
     * Identity 4x4 matrix attached to every pushed frame, so no extra texture transform is
     * applied.
     */
    private final float[] transformMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Tracks only what toggleCameraFacing last requested; it starts false, so the first toggle
     * asks switchCamera for true.
     */
    private boolean isFrontCamera = false;

    /**
     * Only state 3 in layout 4 is acted on; the event's video flag becomes setSpeaking's second
     * argument.
     */
    private void handleMicStateNotify(EventRtcNotify event) {
        if (event.getState() == 3 && layoutMode == 4) {
            micVideoAdapter.setSpeaking(event.getUid(), event.isVideo());
        }
    }

    /**
     * Handles type-2 RTC events. State 1 adds a surface for a uid and republishes; state 2 drops
     * it and, unless compact, rebuilds the transcoding layout. Other states are ignored.
     */
    private void handleRtcUserEvent(EventRtcNotify event) {
        switch (event.getState()) {
            case 1:
                //大哥自动初始化麦克风状态
                rtcEngine.muteLocalAudioStream(!AudioStateManager.isAudioOpen());
                UserVideoView userView = new UserVideoView();
                int uid = event.getUid();
                userView.userId = uid;
                // An enabled event reuses the local camera view as this uid's surface instead of
                // creating a renderer. In grid layouts it goes into adapter slot 0.
                if (event.isEnabled()) {
                    userView.surface = cameraView;
                    //让cameraView在顶层显示，消除两下变化的问题；
                    userView.surface.setZOrderMediaOverlay(true);
                    if (layoutMode > 3) {//等于9宫格模式
                        userView.slot = 0;
                        addUserView(userView, uid);
                    }
                    userViews.put(userView.userId, userView);
                } else {
                    // Other uids get a fresh engine renderer view whose slot starts as the uid
                    // itself.
                    userView.surface = RtcEngine.CreateRendererView(rootView.getContext());
                    userView.surface.setZOrderMediaOverlay(true);
                    userView.slot = uid;
                    userViews.put(uid, userView);
                    if (layoutMode == 1) {
                        FrameLayout fl_other = ((FrameLayout) rootView.findViewById(R.id.fl_other));
                        // Layout 1 shows one remote video: fl_other is emptied before the new
                        // surface is added.
                        fl_other.removeAllViews();
                        fl_other.addView(userView.surface);
                        rtcEngine.setupRemoteVideo(new VideoCanvas(userView.surface,
                                VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    } else {
                        rtcEngine.setupRemoteVideo(new VideoCanvas(userView.surface,
                                VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        addUserView(userView, uid);
                    }
                }
                // Runs for both branches, but only has effect for a non-compact host in layouts
                // below 4.
                publishStream();
                break;
            case 2:
                uid = event.getUid();
                userViews.remove(uid);
                removeUserView(uid);
                // Compact mode never builds liveTranscoding, so this rebuild is skipped there.
                if (!isCompact) updateTranscodingUsers();
                break;
        }
    }

    /**
     * Clears and then drops both adapters; either may be null depending on the layout.
     */
    private void releaseAdapters() {
        if (smallVideoAdapter != null) {
            smallVideoAdapter.clearUserViews();
            smallVideoAdapter = null;
        }
        if (micVideoAdapter != null) {
            micVideoAdapter.clear();
            micVideoAdapter = null;
        }
    }

    /**
     * Layout 1 keeps no adapter, so no list entry is removed there. The null checks cover calls
     * made after releaseAdapters.
     */
    private void removeUserView(int uid) {
        if (layoutMode == 2 || layoutMode == 3) {
            if (smallVideoAdapter != null) {
                smallVideoAdapter.remove(uid);
            }
        } else if (layoutMode != 1) {
            if (micVideoAdapter != null) {
                micVideoAdapter.remove(uid);
            }
        }
    }

    /**
     * Host-only rebuild. It turns userViews into a list, lays the entries out on the transcoding
     * canvas with the local user as the main stream, and pushes the whole configuration to the
     * engine. The early return also keeps layout 4, which never creates liveTranscoding, off this
     * path.
     */
    private void updateTranscodingUsers() {
        if (shouldSkipPublish()) return;
        final ArrayList<UserVideoView> viewList = toViewList(userViews);
        final ArrayList<LiveTranscoding.TranscodingUser> users
                = buildTranscodingUsers(viewList, liveTranscoding.width, liveTranscoding.height,
                (int) AppKernelManager.localUser.getAiUserId());
        liveTranscoding.setUsers(users);
        liveTranscoding.userCount = users.size();
        rtcEngine.setLiveTranscoding(liveTranscoding);
    }

    /**
     * Builds the camera view, wires its frame and EGL callbacks to the engine, and places it for
     * the current layout. In layout 4 it also registers the local user in userViews and the grid,
     * which needs the micVideoAdapter that initVideoList creates.
     */
    private MagicCameraViewEx createCameraView(Context context) {
        //创建摄像头信息
        cameraView = new MagicCameraViewEx(context);
        cameraView.setOnFrameAvailableHandler(new MagicCameraViewEx.OnFrameAvailableListener() {
            @Override
            public void onFrameProcessed(int texture, int width, int height, EGLContext sharedContext, int timeStamp, boolean inverted) {
                // Each processed texture is wrapped as an external 2D-texture frame sharing the
                // camera's EGL context. Stride is set to the width, and the timestamp comes from
                // the wall clock rather than the callback's timeStamp.
                AgoraVideoFrame videoFrame = new AgoraVideoFrame();
                videoFrame.format = AgoraVideoFrame.FORMAT_TEXTURE_2D;
                videoFrame.timeStamp = System.currentTimeMillis();
                videoFrame.stride = width;
                videoFrame.height = height;
                videoFrame.textureID = texture;
                videoFrame.syncMode = true;
                videoFrame.eglContext11 = sharedContext;
                videoFrame.transform = transformMatrix;
                rtcEngine.pushExternalVideoFrame(videoFrame);
            }
        });
        cameraView.setOnEGLContextHandler(new MagicCameraViewEx.OnEGLContextListener() {
            @Override
            public void onEGLContextCreated(EGLContext context) {
                Log.d(TAG, "onEGLContextReady " + context + " " + eglReady);
                // Joining waits until an EGL context exists so pushed texture frames have a
                // context to share. Later callbacks do not rejoin until release clears the flag.
                if (!eglReady) {
                    joinChannel();
                    eglReady = true;
                }
            }
        });


        // Layout 1 puts the camera in fl_self. Layouts 2 and 3 add it to rl_main_content; in
        // compact mode it is sized to screen width by content height minus topOffset, for example
        // 1920 - 200 = 1720 px.
        if (layoutMode == 1) {
            ((FrameLayout) rootView.findViewById(R.id.fl_self)).addView(cameraView);
        } else if (layoutMode == 2 || layoutMode == 3) {
            //添加摄像头信息
            RelativeLayout rl_main_content = (RelativeLayout) rootView.findViewById(R.id.rl_main_content);
            if (isCompact) {
                cameraView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(),
                        rl_main_content.getHeight() - topOffset));
            }
            rl_main_content.addView(cameraView);
        } else if (layoutMode == 4) {
            // The local user is keyed by its own id, so a later state-1 RTC event for the same uid
            // replaces this entry.
            final UserVideoView userView = new UserVideoView();
            userView.userId = (int) AppKernelManager.localUser.getAiUserId();
            userView.surface = cameraView;
            //让cameraView在顶层显示，消除两下变化的问题；
            userView.surface.setZOrderOnTop(true);
            userViews.put(userView.userId, userView);
            micVideoAdapter.setVideoView(userView.userId, userView);
        }

        return cameraView;
    }

    /**
     * Enables video, requires texture encoding (otherwise it throws, and startVideo catches it),
     * switches to an external texture source, then sets the profile for the layout. In layout 1 a
     * 1080 px screen gives width 540 and height 540*16/9 = 960. Layout 4 uses 112.896, which the
     * int casts truncate to 112. Compact mode ignores these and uses preset 40.
     */
    private void configureVideoProfile() {
        rtcEngine.enableVideo();
        if (!rtcEngine.isTextureEncodeSupported()) {
            throw new RuntimeException("Can not work on device do not supporting texture" + rtcEngine.isTextureEncodeSupported());
        }
        rtcEngine.setExternalVideoSource(true, true, true);
        float height = 0;
        float width = 0;

        if (layoutMode == 1) {
            //固定宽高比
            width = (LiveUIUtils.getScreenWidth(rootView.getContext()) / 2);
            height = width * 16 / 9;
        } else if (layoutMode == 2 || layoutMode == 3) {
            //随包裹View
            width = ScreenUtils.getScreenWidth();
            height = ScreenUtils.getScreenHeight();
        } else if (layoutMode == 4) {
            width = 112.896f;
            height = 112.896f;
        }
        if (isCompact) {
            rtcEngine.setVideoProfile(40, true);
        } else {
            // Frame rate 20 and bitrate 650 for the non-compact case.
            rtcEngine.setVideoProfile((int) width, (int) height, 20, 650);
        }
    }

    /**
     * Copies the map's values in HashMap iteration order, which is neither slot nor join order.
     * buildTranscodingUsers positions users by their uid and slot fields, not by list index.
     */
    public static ArrayList<UserVideoView> toViewList(Map<Integer, UserVideoView> userViews) {
        ArrayList<UserVideoView> viewList = new ArrayList<>();
        for (Map.Entry<Integer, UserVideoView> entry : userViews.entrySet()) {
            viewList.add(entry.getValue());
        }
        return viewList;
    }

    /**
     * Sets up the list for the layout. Layouts 2 and 3 get a vertical list offset by
     * MicPositionUtil's point, with y forced to 90dp in a game room. Other layouts except 1 get
     * the nine-slot grid. Layout 1 creates no list.
     */
    private void initVideoList() {
        if (layoutMode == 2 || layoutMode == 3) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.video_view_list);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
            smallVideoAdapter = new SmallVideoAdapter(activityRef.get(), userId, layoutMode);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(smallVideoAdapter);

            //设置marginTop
            rootView.findViewById(R.id.rlRoot).setBackgroundColor(Color.parseColor("#000000"));
            Context context = recyclerView.getContext();
            // Casting the list's context to Activity requires the root view to come from an
            // activity context.
            Point point = MicPositionUtil.getMicPosition(((Activity) context), layoutMode);
            if (context instanceof PlayRoomActivity && ((PlayRoomActivity) context).isGameRoom) {
                point.y = SizeUtils.dp2px(90);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.setMargins(point.x, point.y, 0, 0);
            recyclerView.setLayoutParams(lp);
            smallVideoAdapter.notifyDataSetChanged();
        } else if (layoutMode != 1) {
            // The grid's top margin is 92 + spacing + 7 dp; with a notch and without feature H the
            // spacing is 20, giving 119dp.
            int horizontalSpacing = 0;// 麦上边的留白

            recyclerView = (RecyclerView) rootView.findViewById(R.id.video_view_list_9mic);
            if (AppUtils.hasNotch(activityRef.get()))
                horizontalSpacing += 10;
            if (!ChannelUtil.isChannelFeatureH(MyApp.application))
                horizontalSpacing += 10;
            rootView.findViewById(R.id.rlRoot).setBackgroundColor(Color.parseColor("#4535B7"));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (recyclerView.getLayoutParams());
            layoutParams.topMargin = LiveUIUtils.dipToPx(rootView.getContext(), 92 + horizontalSpacing + 7);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setHasFixedSize(true);

            VideoMicLayoutManager layoutManager = new VideoMicLayoutManager(9);
            micVideoAdapter = new SmallVideoAdapter9mic(rootView.getContext(), userId, 9);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(micVideoAdapter);
            recyclerView.setItemAnimator(null);
            micVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The engine must exist before its profile is set, and the camera view's callbacks push frames
     * into it.
     */
    private void setupRtc() {
        createRtcEngine();
        configureVideoProfile();
        createCameraView(rootView.getContext().getApplicationContext());
    }

    /**
     * Any exception from setup, including the RuntimeExceptions for an unsupported device or
     * failed engine creation, is printed and swallowed, so init does not throw.
     */
    private void startVideo() {
        try {
            setupRtc();
            rtcEngine.setLocalVideoMirrorMode(1);
            // Compact mode returns before any transcoding exists; liveTranscoding stays null, and
            // the publishing paths return early on isCompact.
            if (isCompact) {
                return;
            }
            Bitrate bitrateInfo;
            if (layoutMode == 1) {
                ensureTranscoding(432, 384, 600);
            } else {
                // Layouts 2 and 3 default to 1300 and take the configured standard bitrate when
                // one is available, ignoring errors while reading it. Layout 4 creates no
                // transcoding.
                int bitrate = 1300;
                if (layoutMode != 4) {
                    bitrateInfo = UtilSwitch.getInstance().getBitrate();
                    try {
                        if (bitrateInfo != null)
                            bitrate = bitrateInfo.getStandard().getBit();
                    } catch (Exception ignored) {
                    }
                    ensureTranscoding(432, 768, bitrate);
                }
            }
            updateTranscodingUsers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call sets canvas size, bitrate and 25 fps. Later calls keep the existing
     * object until release nulls it.
     */
    private void ensureTranscoding(int width, int height, int videoBitrate) {
        if (liveTranscoding == null) {
            liveTranscoding = new LiveTranscoding();
            liveTranscoding.width = width;
            liveTranscoding.height = height;
            liveTranscoding.videoBitrate = videoBitrate;
            liveTranscoding.videoFramerate = 25;
        }
    }

    /**
     * Creates the engine with a handler bound to the local user's id. Any creation failure is
     * logged and rethrown as a RuntimeException, so the settings below only run on a live engine.
     */
    private void createRtcEngine() {
        try {
            VideoRtcHandler videoRtcHandler = new VideoRtcHandler((int) AppKernelManager.localUser.getAiUserId());
            rtcEngine = RtcEngine.create(rootView.getContext().getApplicationContext(), AgroraIDWrap.getAppId(rootView.getContext()), videoRtcHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setAudioProfile(2, 3);
        // show volume indication
        rtcEngine.enableAudioVolumeIndication(600, 3, false);
        rtcEngine.enableAudioQualityIndication(true);
        rtcEngine.setChannelProfile(1);
    }

    /**
     * Layout 1 has no adapter; its surfaces are placed directly in fl_self and fl_other instead.
     */
    private void addUserView(UserVideoView userView, int uid) {
        if (layoutMode == 2 || layoutMode == 3) {
            smallVideoAdapter.setUserView(uid, userView);
        } else if (layoutMode != 1) {
            micVideoAdapter.setVideoView(uid, userView);
        }
    }

    /**
     * Only the host publishes, and never in layouts above 3.
     */
    private boolean shouldSkipPublish() {
        return !isHost || layoutMode > 3;
    }

    /**
     * Joins with a null token under the local user's id after setting the client role. It is
     * called only from the first EGL context callback.
     */
    private void joinChannel() {
        rtcEngine.setClientRole(1);
        rtcEngine.joinChannel(null, channelName, "", (int) AppKernelManager.localUser.getAiUserId());
    }

    /**
     * Forwarded to the camera view's lifecycle; it does nothing before createCameraView has run.
     */
    public void onPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    public void onResume() {
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    /**
     * Only the nine-slot grid shows per-user volume.
     */
    public void updateAudioVolume(int audioVolume, boolean speaking, long userId) {
        if (layoutMode == 4) {
            micVideoAdapter.setAudioState(audioVolume, speaking, userId);
        }
    }

    /**
     * setupCamera is queued onto the camera view's own event queue rather than run on the caller's
     * thread.
     */
    public void refreshCameraFrame() {
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                cameraView.setupCamera();
            }
        });
    }

    /**
     * Rebuilds the layout before adding the publish URL. It is called after each state-1 user
     * event and when a type-3 RTC event carries a non-zero code.
     */
    public void publishStream() {
        if (shouldSkipPublish()) return;
        if (isCompact) return;
        updateTranscodingUsers();
        rtcEngine.addPublishStreamUrl(publishUrl, true);
    }

    public void onExpNotify(CrsConnectMicPropexpNotify data) {
        if (layoutMode == 4) {
            // The exp value is shown as a plain decimal string.
            micVideoAdapter.setCountLabel(data.getUid(), data.getExp() + "");
        }
    }

    public void onUserInfoChanged(VUserInfo vUserInfo) {
        if (layoutMode == 4) {
            micVideoAdapter.updateUser(vUserInfo);
        }
    }

    public void onMicJoined(CrsOnMicNotify data) {
        if (layoutMode == 4) {
            // Both trailing boolean fields start false for the joined user.
            micVideoAdapter.updateUser(new VUserInfo(data.getMicIndex(),
                    data.getNickName(), data.getUid(), data.getPnum(), false,false));
        }
    }

    /**
     * Unregisters from the event bus first so no RTC or volume events reach the half-torn-down
     * state, then returns if never initialised or already released; otherwise leaves the channel,
     * destroys the engine and detaches views.
     */
    public void release() {
        EventBusManager.unregister(VideoConnectWrapEx.this);
        if (rtcEngine == null) return;
        isPublishing = false;
        if (rtcEngine != null) {
            rtcEngine.removePublishStreamUrl(publishUrl);
            rtcEngine.leaveChannel();
        }
        liveTranscoding = null;
        RtcEngine.destroy();
        // Looked up now because rootView is nulled at the end.
        RelativeLayout rl_main_content = (RelativeLayout) rootView.findViewById(R.id.rl_main_content);

        if (cameraView != null) {
            // Callbacks are detached before the camera is released, so no further frames reach the
            // destroyed engine and no join is triggered.
            cameraView.setOnFrameAvailableHandler(null);
            cameraView.setOnEGLContextHandler(null);
            cameraView.release();
        }

        releaseAdapters();
        // Layout 1 has no list. Layouts 2 and 3 also added the camera view to rl_main_content, so
        // it is removed there.
        if (layoutMode != 1) {
            if (layoutMode == 2 || layoutMode == 3) {
                rl_main_content.removeView(cameraView);
            }
            recyclerView.removeAllViews();
        }

        userViews.clear();

        eglReady = false;

        if (surfaceView != null) {
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            if (parent != null)
                parent.removeView(surfaceView);
            surfaceView = null;
        }
        FrameLayout fl_self = (FrameLayout) rootView.findViewById(R.id.fl_self);
        if (fl_self != null) {
            fl_self.removeAllViews();
        }
        FrameLayout fl_other = (FrameLayout) rootView.findViewById(R.id.fl_other);
        if (fl_other != null) {
            fl_other.removeAllViews();
        }
        // With these cleared, a second release returns at the null check, and layoutMode 0 turns
        // the layout-4 handlers into no-ops.
        rtcEngine = null;
        rootView = null;
        layoutMode = 0;
    }

    /**
     * Resizes only the first MagicCameraViewEx child of rl_main_content: to the full parent
     * height, or to the parent height minus topOffset (1920 and 200 give 1720).
     */
    public void setFullScreen(boolean isFullScreen) {
        RelativeLayout rl_main_content = (RelativeLayout) rootView.findViewById(R.id.rl_main_content);
        if (rl_main_content == null) {
            return;
        }
        for (int i = 0; i < rl_main_content.getChildCount(); i++) {
            View childAt = rl_main_content.getChildAt(i);
            if (childAt instanceof MagicCameraViewEx) {
                ViewGroup.LayoutParams lp = childAt.getLayoutParams();
                lp.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : rl_main_content.getHeight() - topOffset;
                childAt.setLayoutParams(lp);
                return;
            }
        }
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }


    /**
     * Flips the shared AudioStateManager state and the engine's local mute together, mirrors the
     * change on the local grid item in layout 4, and returns true when audio is now closed. With
     * no engine nothing changes, and the current closed state is returned.
     */
    public boolean toggleMute() {
        if (rtcEngine != null) {
            if (AudioStateManager.isAudioOpen()) {
                rtcEngine.muteLocalAudioStream(true);
                AudioStateManager.closeAudio();
            } else {
                rtcEngine.muteLocalAudioStream(false);
                AudioStateManager.openAudio();
            }
            if (layoutMode == 4) {
                micVideoAdapter.setAudioState(0, !AudioStateManager.isAudioOpen(), AppKernelManager.localUser.getAiUserId());
            }
        }
        return !AudioStateManager.isAudioOpen();
    }

    public boolean toggleCameraFacing() {
        // The flag is updated only after switchCamera returns, and the new value is returned.
        boolean facing = !isFrontCamera;
        cameraView.switchCamera(facing);
        isFrontCamera = facing;
        return isFrontCamera;
    }

    public boolean isCompactMode() {
        return isCompact;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    /**
     * Turns the camera's torch on or off; returns true when it is now on.
     */
    public boolean switchLight() {
        Camera camera = CameraEngine.getCamera();
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A null flash mode compares unequal to torch, so the torch is requested.
        boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return on;
    }

    public boolean toggleFrontCameraMirror() {
        // Flips the camera view's own front-camera mirror flag and returns the new value.
        boolean cameraMirror = !cameraView.isFrontCameraMirror();
        cameraView.setFrontCameraMirror(cameraMirror);
        return cameraMirror;
    }

    public void muteLocalAudio(boolean bMuting) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(bMuting);
        }
    }

    /**
     * 定制化TranscodingUser 的位置与内容
     *
     * @param userViews 在麦用户
     * @param width     推流宽度
     * @param height    推流高度
     * @param aiUserId  主推流用户
     * @return 合流用户列表
     */
    public ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers(
            ArrayList<UserVideoView> userViews, int width, int height, int aiUserId) {
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>(userViews.size());
        // Layout 1 splits the canvas side by side when more than one user is present. With 432x384
        // and two users, each gets 216x384, with the main user at x 0 and every other user at x
        // 216. A lone user gets the full 432.
        if (layoutMode == 1) {
            if (userViews.size() > 1) width /= 2;
            //如果有多个人在麦，将主麦放在左边
            for (UserVideoView userView : userViews) {
                LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
                user.uid = userView.userId;
                //主推流在左边
                if (aiUserId == user.uid) {
                    user.x = 0;
                } else {
                    user.x = width;
                }
                user.y = 0;
                user.width = width;
                user.height = height;
                user.zOrder = 1;
                user.audioChannel = 0;
                user.alpha = 1;
                users.add(user);
            }
        } else if (layoutMode == 2) {
            // Layout 2: the main user fills the canvas at zOrder 0. Others are 112x120 tiles at
            // zOrder 2 in a column from x = (int)(432*0.648) = 279 and y = 768*0.59145427 ≈
            // 454.24, plus 120 per slot above 1, so slot 2 lands at y 574.
            int width_big = width;
            int height_big = height;
            int ls_user_width = 112;
            int ls_user_height = 120;
            int space = 0;
            //左边大麦位
            float xPosition = height_big * 0.59145427f;
            int smallMicLeft = (int) (width_big * 0.648f);

            for (UserVideoView userView : userViews) {
                LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
                user.uid = userView.userId;
                if (aiUserId == user.uid) {//单独设置主推流位置
                    user.x = 0;
                    user.y = 0;
                    user.width = width_big;
                    user.height = height_big;
                    user.zOrder = 0;
                } else {
                    user.x = smallMicLeft;
                    user.y = (int) (xPosition + (ls_user_height + space) * (userView.slot - 1));
                    user.width = ls_user_width;
                    user.height = ls_user_height;
                    user.zOrder = 2;
                }
                user.audioChannel = 0;
                user.alpha = 1;
                users.add(user);
            }
        } else if (layoutMode == 3) {
            // Layout 3 uses 97x105 tiles starting at x = (int)(432*0.68266666) = 294 and y =
            // (int)(768*0.36956522) = 283, plus 105 per slot above 1; slot 2 gives y 388.
            int width_big = width;
            int height_big = height;
            int ls_user_width = 97;
            int ls_user_height = 105;
            int newSpacing = 0;
            //右边大麦位
            int xPosition = (int) (height_big * 0.36956522f);
            int smallMicLeft = (int) (width_big * 0.68266666f);

            for (UserVideoView userView : userViews) {
                LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
                user.uid = userView.userId;
                if (aiUserId == user.uid) {
                    user.x = 0;
                    user.y = 0;
                    user.width = width_big;
                    user.height = height_big;
                    user.zOrder = 0;
                } else {
                    user.x = smallMicLeft;
                    user.y = (ls_user_height + newSpacing) * (userView.slot - 1) + xPosition;
                    user.width = ls_user_width;
                    user.height = ls_user_height;
                    user.zOrder = 2;
                }
                user.audioChannel = 0;
                user.alpha = 1;
                users.add(user);
            }
        }

        // Any other layout yields an empty list.
        return users;
    }

    /**
     * Hit-tests the visible grid children against a touch point and returns true to consume it. A
     * child whose iv_mic_state tag holds no VUserInfo is not consumed. A child with video on is
     * consumed silently. Otherwise an EventMicClick with the slot position and user id is posted.
     */
    public boolean handleTouchOnMic(float x, float y) {
        if (layoutMode != 4 || micVideoAdapter == null) {
            return false;
        }
        for (int i = 0; i < micVideoAdapter.getItemCount(); i++) {
            View childAt = recyclerView.getChildAt(i);
            if (childAt != null && UtilWindow.isPointVisible(childAt, (int) x, (int) y)) {
                View condition = childAt.findViewById(R.id.iv_mic_state);
                VUserInfo userInfo = (VUserInfo) condition.getTag();
                if (userInfo == null) {
                    return false;
                }
                if (userInfo.isVideoOn()) {
                    return true;
                }
                EventBus.getDefault().post(new EventMicClick(userInfo.getPosition()).setUserId(userInfo.getUserId()));
                return true;
            }
        }

        return false;
    }

    public void onAllMicClosed(CrsAllMicCloseNotify notify) {
        if (layoutMode == 4) {
            micVideoAdapter.onAllMicClose(notify);
        }
    }

    public String getPublishUrl() {
        return publishUrl;
    }


    /**
     * Delivered on the main thread, so the view changes below run on the UI thread. Type 2 manages
     * user surfaces, type 3 republishes when its code is non-zero, and type 4 updates speaking
     * state; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcEvent(EventRtcNotify eventRtcNotify) {
        switch (eventRtcNotify.getType()) {
            case 2:
                handleRtcUserEvent(eventRtcNotify);
                break;
            case 3:
                if (eventRtcNotify.getCode() != 0) {
                    publishStream();
                }
                break;
            case 4:
                handleMicStateNotify(eventRtcNotify);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolume(EventAudioVolume event) {
        // Volume events are consumed only by the nine-slot grid; other layouts drop them.
        if (layoutMode == 4 && micVideoAdapter != null) {
            micVideoAdapter.onAudioVolume(event);
        }
    }

    public boolean isCameraOpened() {
        return CameraEngine.isCameraOpened();
    }

    public boolean isMicEnabled() {
        // Returns true when AudioStateManager reports audio closed, the same value toggleMute
        // returns.
        return !AudioStateManager.isAudioOpen();
    }

    public void removeUser(long userId) {
        if (layoutMode == 4) {
            // The user id is narrowed to int for the adapter.
            micVideoAdapter.remove((int) userId);
        }
    }

    /**
     * The nine-slot grid handles mic moves itself. Layouts 2 and 3 swap entries in the side list,
     * and layout 1, having no adapter, ignores the request.
     */
    public void onMicChangeRequest(CrsMicChangeRQNotify data) {
        if (layoutMode == 4) {
            micVideoAdapter.onMicChange(data);
        } else if (smallVideoAdapter != null) {
            smallVideoAdapter.swapUserView(data);
        }
    }

    public void init(Activity activity, View rootView, int layout, String channelName, String publishUrl,
                     int userId, boolean isCompact) {
        // Registers for EventBus and stores the room parameters. The list is built before video
        // starts because layout 4's camera setup writes into micVideoAdapter.
        EventBusManager.register(this);
        activityRef = new WeakReference<>(activity);
        this.channelName = channelName;
        this.publishUrl = publishUrl;
        this.rootView = rootView;
        this.userId = userId;
        this.layoutMode = layout;
        this.isCompact = isCompact;
        // The room owner publishes only when it is the local user.
        this.isHost = this.userId == AppKernelManager.localUser.getAiUserId();
        initVideoList();
        startVideo();
    }

    public void setUserSpeaking(int userId, boolean speaking) {
        if (layoutMode == 4) {
            if (micVideoAdapter != null) {
                // The speaking flag is passed on as setLocked's second argument, and only in
                // layout 4.
                micVideoAdapter.setLocked(userId, speaking);
            }
        }
    }

}
