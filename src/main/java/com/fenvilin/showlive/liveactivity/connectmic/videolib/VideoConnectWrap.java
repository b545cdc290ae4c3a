/*
 * Connects a live room's video seats to an Agora RTC engine. init stores the channel, ids and
 * layout mode and registers on the event bus. It then builds either a vertical list (layoutMode
 * below 4) or a nine-cell grid (4 and above, with no list for 5), creates and configures the
 * engine for external texture frames, and either creates a camera view or joins the channel right
 * away. The camera view pushes each processed texture to the engine and joins once its EGL context
 * exists. Event bus handlers then add and remove renderer views kept in userViews, update seat
 * audio and speaking state and volume, and mute remote streams for limited rooms; release tears
 * this down and leaves the wrapper unusable.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.LimitingRoomEvent;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.liveactivity.connectmic.AgroraIDWrap;
import com.fenvilin.showlive.liveactivity.connectmic.BaseLookConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.ConnectMicLogic;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.logic.VideoRtcHandler;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VideoMicLayoutManager;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.MicPositionUtil;
import com.fenvilin.showlive.manager.EventBusManager;
import com.ixnono.magicfilter.widget.MagicCameraViewEx;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoConnectWrap {
    private static final String TAG = "VideoConnectWrap";
    private View rootView;
    /**
     * Held weakly so the wrapper does not keep the activity alive; get() can return null, which
     * fails the instanceof checks in setupVideoList and onMicItemClick.
     */
    private WeakReference<Activity> activityRef;
    /**
     * channelName is used by both join paths; pushUrl is passed to removePublishStreamUrl in
     * release.
     */
    private String channelName, pushUrl = "";
    private RtcEngine rtcEngine;
    private SmallVideoAdapter smallVideoAdapter;
    private SmallVideoAdapter9mic adapter9mic;
    private MagicCameraViewEx cameraView;
    /**
     * Selects every branch below: below 4 uses smallVideoAdapter, 4 uses adapter9mic, and 5 builds
     * no list and only toggles audio. release sets it to -1 so that every mode-gated method does
     * nothing afterwards.
     */
    private int layoutMode;
    private RecyclerView recyclerView;
    /**
     * Views keyed by user id, except that createCameraView keys the local camera by its own
     * AiUserId cast to int; release clears the map and refreshZOrder walks it.
     */
    private final Map<Integer, UserVideoView> userViews = new HashMap<>();
    /**
     * userId is derived in init, not from the caller, and is handed to VideoRtcHandler when the
     * engine is created.
     */
    private int localUid, userId = 0;
    private SurfaceView remoteSurface;
    /**
     * Written in the camera view's EGL callback and cleared in onRtcEvent; volatile makes each
     * write visible to whichever thread reads it next.
     */
    private volatile boolean engineReady = false;
    /**
     * -1 puts the camera in the local container and joins with localUid; any other value is a seat
     * slot, which is also used as the join uid.
     */
    private int localPosition;
    private ImageView ticketCover;
    /**
     * Identity 4x4 matrix attached to every pushed frame, so the engine applies no extra texture
     * transform.
     */
    private final float[] transformMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    private boolean audioEnabled = true;
    /**
     * Subtracted from the local container's height when sizing the self view in portrait and in
     * mode 5.
     */
    private int bottomOffset = 0;

    /**
     * Acts only in layoutMode 4. State 4 updates audio state only when the event's uid equals the
     * allocated user id, and passes the event's uid field as the third argument; state 3 sets the
     * speaking flag. Other states are ignored.
     */
    private void handleMicEvent(EventRtcNotify event) {
        switch (event.getState()) {
            case 4:
                if (layoutMode == 4) {
                    if (event.getUid() == LogicCenter.getInstance().getAllocUserId()) {
                        adapter9mic.setAudioState(event.getUid(), event.isVideo(), event.uid);
                    }
                }
                break;
            case 3:
                if (layoutMode == 4) {
                    adapter9mic.setSpeaking(event.getUid(), event.isVideo());
                }
                break;
        }
    }

    /**
     * State 1 adds a view for the event's uid and state 2 removes it. When isEnabled() is false, a
     * new renderer view is created and bound with setupRemoteVideo; when it is true, the existing
     * camera view is reused.
     */
    private void handleRemoteVideoEvent(EventRtcNotify event) {
        switch (event.getState()) {
            case 1:
                UserVideoView userView = new UserVideoView();
                int uid = event.getUid();
                userView.userId = uid;
                if (!event.isEnabled()) {
                    if (layoutMode != 4) {
                        // In list modes, an event for localUid is shown full-size in the local
                        // container instead of in a list cell.
                        if (uid == localUid) {
                            showSelfRemoteView();
                        } else {
                            userView.surface = RtcEngine.CreateRendererView(rootView.getContext());
                            userView.surface.setZOrderMediaOverlay(true);
                            // The view goes into the map before it is bound, so refreshZOrder and
                            // release can reach it.
                            userViews.put(uid, userView);
                            smallVideoAdapter.setUserView(uid, userView);
                            rtcEngine.setupRemoteVideo(new VideoCanvas(userView.surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        }
                    } else {
                        userView.surface = RtcEngine.CreateRendererView(rootView.getContext());
                        userView.surface.setZOrderMediaOverlay(true);
                        userViews.put(uid, userView);
                        adapter9mic.setVideoView(uid, userView);
                        rtcEngine.setupRemoteVideo(new VideoCanvas(userView.surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    }
                } else {
                    // In mode 5 the enabled case only flips local audio and adds no view.
                    if (layoutMode == 5) {
                        toggleMute();
                        return;
                    }
                    if (layoutMode != 4) {
                        userView.surface = cameraView;
                        userView.surface.setZOrderMediaOverlay(true);
                        userViews.put(userView.userId, userView);
                        smallVideoAdapter.setUserView(uid, userView);
                    } else if (cameraView != null) {
                        userView.surface = cameraView;
                        userView.surface.setZOrderMediaOverlay(true);
                        userView.slot = localPosition;
                        userViews.put(userView.userId, userView);
                        adapter9mic.setVideoView(userView.userId, userView);
                    }
                }
                break;
            case 2:
                // Null checks are needed because setupVideoList builds at most one of the two
                // adapters.
                userViews.remove(event.getUid());
                if (adapter9mic != null) {
                    adapter9mic.remove(event.getUid());
                }
                if (smallVideoAdapter != null) {
                    smallVideoAdapter.remove(event.getUid());
                }
                break;
        }
    }

    /**
     * Both handlers are cleared before release so the view stops pushing frames and triggering
     * joins. Nulling the field makes later calls skip this block.
     */
    private void releaseCameraView() {
        if (cameraView != null) {
            cameraView.setOnFrameAvailableHandler(null);
            cameraView.setOnEGLContextHandler(null);
            cameraView.release();
            cameraView = null;
        }
    }

    /**
     * Creates the camera view, wires frame pushing and join-on-context, then places the view
     * according to localPosition. It also overwrites the cameraView field.
     */
    private MagicCameraViewEx createCameraView(Context context) {
        cameraView = new MagicCameraViewEx(context);
        cameraView.setOnFrameAvailableHandler(new MagicCameraViewEx.OnFrameAvailableListener() {
            @Override
            public void onFrameProcessed(int textureId, int width, int height, EGLContext eglContext, int filteredId, boolean isFront) {
                // Each processed texture is wrapped in a frame and pushed to the engine; this
                // relies on setExternalVideoSource having been called in configureVideoProfile.
                // Stride is set to the width, and the timestamp is wall-clock milliseconds.
                AgoraVideoFrame frame = new AgoraVideoFrame();
                frame.format = 10;
                frame.timeStamp = System.currentTimeMillis();
                frame.stride = width;
                frame.height = height;
                frame.textureID = textureId;
                frame.syncMode = true;
                frame.eglContext11 = eglContext;
                frame.transform = transformMatrix;
                boolean consumed = rtcEngine.pushExternalVideoFrame(frame);
                Log.d(TAG, "onFrameAvailable " + eglContext + " " + filteredId + " " + textureId + " " + consumed);
            }
        });
        cameraView.setOnEGLContextHandler(new MagicCameraViewEx.OnEGLContextListener() {
            @Override
            public void onEGLContextCreated(EGLContext context) {
                Log.d(TAG, "onEGLContextReady " + context + " " + engineReady);
                // Joins only on the first context creation. onRtcEvent clears engineReady for type
                // 5 state 2, so the next context creation joins again.
                if (!engineReady) {
                    joinAsBroadcaster();
                    engineReady = true;
                }
            }
        });
        cameraView.setZOrderMediaOverlay(true);
        // -1 adds the view straight into the local container. Otherwise it is wrapped as the local
        // user's seat; the grid keys it by user id, while the list is given localPosition as the
        // key.
        if (localPosition == -1) {
            ((RelativeLayout) rootView.findViewById(R.id.local_video_view_container)).addView(cameraView);
        } else {
            UserVideoView self = new UserVideoView();
            self.slot = localPosition;
            self.userId = (int) AppKernelManager.localUser.getAiUserId();
            self.surface = cameraView;
            cameraView.setZOrderMediaOverlay(true);
            userViews.put(self.userId, self);
            if (layoutMode == 4) {
                adapter9mic.setVideoView(self.userId, self);
            } else {
                smallVideoAdapter.setUserView(localPosition, self);
            }
        }
        return cameraView;
    }

    /**
     * Throws when the device cannot encode textures. initVideo catches that, so the camera view is
     * never created, no join happens and the mirror and render modes are not applied.
     */
    private void configureVideoProfile() {
        rtcEngine.enableVideo();
        if (!rtcEngine.isTextureEncodeSupported()) {
            throw new RuntimeException("Can not work on device do not supporting texture" + rtcEngine.isTextureEncodeSupported());
        }
        rtcEngine.setExternalVideoSource(true, true, true);
        // The offsets are truncated to ints: mode 3 gives 100x105 and other modes give 112x120,
        // both at 15 fps with a bitrate of 800.
        float widthOffset, heightOffset;
        if (layoutMode == 3) {
            widthOffset = 100.224F;
            heightOffset = 105.93103F;
        } else {
            widthOffset = 112.896F;
            heightOffset = 120.89955F;
        }
        rtcEngine.setVideoProfile((int) widthOffset, (int) heightOffset, 15, 800);
    }

    private void setupVideoList() {
        // Looked up before the mode 5 return, so onEventLimitingRoom can show the cover in every
        // mode.
        ticketCover = (ImageView) rootView.findViewById(R.id.iv_ticket_cover);
        if (layoutMode == 5) {
            return;
        }
        // Below 4: a vertical list placed by margins from MicPositionUtil. The cast to Activity
        // requires the list to have been inflated with an activity context.
        if (layoutMode < 4) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.video_view_list);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
            smallVideoAdapter = new SmallVideoAdapter(activityRef.get(), localUid, layoutMode);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(smallVideoAdapter);
            Point offsets = MicPositionUtil.getMicPosition((Activity) recyclerView.getContext(), layoutMode);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(offsets.x, offsets.y, 0, 0);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Mode 4 and above, except 5: a grid of nine cells with no item animator. Taps are
            // routed through VideoItemClickListener, and only LookRoomActivity also gets the
            // colored background.
            Activity activity = activityRef.get();
            if (activity instanceof LookRoomActivity) {
                recyclerView = (RecyclerView) rootView.findViewById(R.id.video_view_list_9mic);
                FrameLayout bg = (FrameLayout) rootView.findViewById(R.id.flBg);
                bg.setBackgroundColor(Color.parseColor("#4535B7"));
            } else {
                recyclerView = (RecyclerView) rootView.findViewById(R.id.video_view_list_9mic);
            }
            ChannelUtil.getChannel(MyApp.application);
            recyclerView.setHasFixedSize(true);
            VideoMicLayoutManager micLayoutManager = new VideoMicLayoutManager(9);
            adapter9mic = new SmallVideoAdapter9mic(rootView.getContext(), localUid, 9);
            recyclerView.setLayoutManager(micLayoutManager);
            recyclerView.setAdapter(adapter9mic);
            recyclerView.setItemAnimator(null);
            recyclerView.setVisibility(View.VISIBLE);
            adapter9mic.setOnItemClickListener(new VideoItemClickListener(activity));
        }
    }

    /**
     * The condition reduces to layoutMode < 4. For example, mode 3 creates the camera view and
     * defers the join to its EGL callback, while mode 4 joins at once through joinAsAudience.
     */
    private void startVideoPipeline() {
        createRtcEngine();
        configureVideoProfile();
        if (!(layoutMode >= 4 || layoutMode == 5)) {
            createCameraView(rootView.getContext().getApplicationContext());
        } else {
            joinAsAudience();
        }
    }

    private void initVideo() {
        // Any failure in the pipeline, including the rethrow from createRtcEngine, is only
        // printed, leaving rtcEngine possibly null for later calls.
        try {
            startVideoPipeline();
            rtcEngine.setLocalVideoMirrorMode(1);
            rtcEngine.setLocalRenderMode(VideoCanvas.RENDER_MODE_FIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is built with userId, so it sees the slot instead of localUid whenever
     * localPosition is not -1. Creation failures are logged and rethrown.
     */
    private void createRtcEngine() {
        try {
            VideoRtcHandler handler = new VideoRtcHandler(userId);
            rtcEngine = RtcEngine.create(rootView.getContext().getApplicationContext(), AgroraIDWrap.getAppId(rootView.getContext()), handler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setAudioProfile(2, 3);
        // Volume reports every 600 ms with smoothing 3; onVolume consumes them through
        // EventAudioVolume.
        rtcEngine.enableAudioVolumeIndication(600, 3, false);
        rtcEngine.enableAudioQualityIndication(true);
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.setChannelProfile(1);
    }

    /**
     * Sets role 1 but joins only outside mode 4, because mode 4 already joined in
     * startVideoPipeline. The join uid is localUid when localPosition is -1, otherwise the slot;
     * for example, slot 2 joins as uid 2.
     */
    private void joinAsBroadcaster() {
        rtcEngine.setClientRole(1);
        if (layoutMode != 4) {
            rtcEngine.joinChannel(null, channelName, "", localPosition == -1 ? localUid : localPosition);
        }
    }

    // Handles a tap on a seat in the nine-seat list: asks for the seat or reports the clicked user
    static void onMicItemClick(Activity activity, VUserInfo info, int position) {
        // Only LookRoomActivity is handled. An occupied cell posts EventMicClick when the connect
        // logic is ConnectMicLogic in mic mode 2; an empty cell or any other mode calls
        // connnectMic(-1).
        if (activity instanceof LookRoomActivity) {
            LookRoomActivity lookRoomActivity = (LookRoomActivity) activity;
            if (info != null && info.getUserId() != 0) {
                BaseLookConnectMicLogic logic = lookRoomActivity.getmConnectMicLogic();
                if (logic instanceof ConnectMicLogic && ((ConnectMicLogic) logic).getMicMode() == 2) {
                    EventBus.getDefault().post(new EventMicClick(position).setUserId(info.getUserId()));
                    return;
                }
            }
            lookRoomActivity.connnectMic(-1);
        }
    }

    /**
     * The try wraps the whole loop, so one failing entry silently skips the rest.
     */
    public void refreshZOrder() {
        try {
            for (Map.Entry<Integer, UserVideoView> entry : userViews.entrySet()) {
                entry.getValue().surface.setZOrderMediaOverlay(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires adapter9mic to exist in mode 4; other modes ignore the call.
     */
    public void updateMicState(int slot, boolean isLocked, long uid) {
        if (layoutMode == 4) {
            adapter9mic.setAudioState(slot, isLocked, uid);
        }
    }

    public void flushCameraQueue() {
        // Requires a camera view. setupCamera() runs through the camera view's event queue instead of the
        // calling thread.
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                cameraView.setupCamera();
            }
        });
    }

    /**
     * Shows the exp value as text on the uid's cell, in mode 4 only.
     */
    public void updateMicExp(CrsConnectMicPropexpNotify event) {
        if (layoutMode == 4) {
            adapter9mic.setCountLabel(event.getUid(), event.getExp() + "");
        }
    }

    /**
     * Builds a grid entry with both flags false; other modes ignore it.
     */
    public void addSelfUser(int slot, long uid, String name, int photoNumber) {
        if (layoutMode == 4) {
            adapter9mic.updateUser(new VUserInfo(slot, name, uid, photoNumber, false, false));
        }
    }

    public void addUser(VUserInfo user) {
        if (layoutMode == 4) {
            adapter9mic.updateUser(user);
        }
    }

    /**
     * layoutMode is reset and the bus is unregistered before the null check, so both happen even
     * if the engine was never created. After an early return, though, the camera and adapters are
     * left as they were. The channel is left before the static destroy, and methods that use
     * rootView must not be called after this.
     */
    public void release() {
        layoutMode = -1;
        EventBusManager.unregister(this);
        if (rtcEngine == null) return;
        if (rtcEngine != null) {
            rtcEngine.removePublishStreamUrl(pushUrl);
            rtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        releaseCameraView();
        if (smallVideoAdapter != null) {
            smallVideoAdapter.clearUserViews();
        }
        if (adapter9mic != null) {
            adapter9mic.clear();
        }
        userViews.clear();
        if (remoteSurface != null) {
            ViewGroup parent = (ViewGroup) remoteSurface.getParent();
            if (parent != null) {
                parent.removeView(remoteSurface);
            }
            remoteSurface = null;
        }
        rtcEngine = null;
        rootView = null;
    }

    /**
     * Read by showSelfRemoteView and resizeLocalView, so set it before those calls.
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    /**
     * Requires an engine; loc does not change the result.
     */
    public void muteLocalAudio(boolean muted, int loc) {
        rtcEngine.muteLocalAudioStream(muted);
    }

    /**
     * Maps true to role 1 and false to role 2; does nothing before the engine exists.
     */
    public void setClientRole(boolean isHost) {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(isHost ? 1 : 2);
        }
    }

    /**
     * Flips the stream mute and audioEnabled together and returns true when audio is now muted.
     * For example, the first call mutes and returns true. Without an engine nothing flips, and the
     * current muted state is returned.
     */
    public boolean toggleMute() {
        if (rtcEngine != null) {
            if (audioEnabled) {
                rtcEngine.muteLocalAudioStream(true);
                audioEnabled = false;
            } else {
                rtcEngine.muteLocalAudioStream(false);
                audioEnabled = true;
            }
        }
        return !audioEnabled;
    }

    /**
     * Requires showSelfRemoteView to have created remoteSurface. Portrait reads the container's
     * current height, so with a height of 1200 and an offset of 150 both heights become 1050.
     */
    public void resizeLocalView(boolean isLandscape) {
        RelativeLayout localContainer = (RelativeLayout) rootView.findViewById(R.id.local_video_view_container);
        android.view.ViewGroup.LayoutParams containerParams = localContainer.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        android.view.ViewGroup.LayoutParams surfaceParams = remoteSurface.getLayoutParams();
        if (isLandscape) {
            surfaceParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            surfaceParams.height = localContainer.getHeight() - bottomOffset;
            containerParams.height = localContainer.getHeight() - bottomOffset;
        }
        remoteSurface.setLayoutParams(surfaceParams);
        localContainer.setLayoutParams(containerParams);
    }

    private long lastClickTime;

    /**
     * Only accepted clicks move lastClickTime. Clicks at 1000, 1300 and 1600 ms are accepted,
     * rejected and accepted, since 1600 - 1000 = 600 is not below 500.
     */
    public boolean isClickTooFast() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The debounce runs before the mode check, so a call in any mode updates the click time. The
     * loop uses the same index for the child view and the adapter item. It returns false for a
     * video-on cell and true after posting EventMicClick for one without video.
     */
    public boolean handleMicClick(float screenX, float screenY) {
        if (isClickTooFast()) return false;
        if (layoutMode != 4) return false;
        if (adapter9mic == null) return false;
        for (int index = 0; index < adapter9mic.getItemCount(); index++) {
            View child = recyclerView.getChildAt(index);
            if (child == null) continue;
            if (UtilWindow.isPointVisible(child, (int) screenX, (int) screenY)) {
                VUserInfo clickedUser = adapter9mic.getUserAt(index);
                if (clickedUser.isVideoOn()) {
                    return false;
                } else {
                    EventBus.getDefault().post(new EventMicClick(index).setUserId(clickedUser.getUserId()));
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLimitingRoom(LimitingRoomEvent event) {
        if (event == null) return;
        if (event.isLimited() && event.isFree()) {
            return;
        } else if (event.isIgnoreLevel() || ((AppKernelManager.localUser.getUserLevelInfo().consumebase - 1) * 100 + AppKernelManager.localUser.getUserLevelInfo().consumelevle) < 50) {
            if (rtcEngine != null) {
                rtcEngine.muteAllRemoteVideoStreams(event.isLimited());
                rtcEngine.muteAllRemoteAudioStreams(event.isLimited());
                ticketCover.setVisibility(event.isLimited() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Dispatches by type; types other than 4, 2 and 5 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcEvent(EventRtcNotify event) {
        switch (event.getType()) {
            case 4:
                handleMicEvent(event);
                break;
            case 2:
                handleRemoteVideoEvent(event);
                break;
            case 5:
                if (event.getState() == 2) {
                    engineReady = false;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolume(EventAudioVolume volume) {
        if (layoutMode == 4) {
            // Reads the field once so the null check and the call use the same adapter.
            SmallVideoAdapter9mic adapter = adapter9mic;
            if (adapter != null) {
                adapter.onAudioVolume(volume);
            }
        }
    }

    /**
     * Sets role 2 and joins with the local AiUserId cast to int; it needs a created engine.
     */
    public void joinAsAudience() {
        rtcEngine.setClientRole(2);
        rtcEngine.joinChannel(null, channelName, "", (int) AppKernelManager.localUser.getAiUserId());
    }

    public void onAllMicClosed(CrsAllMicCloseNotify event) {
        if (layoutMode == 4) {
            adapter9mic.onAllMicClose(event);
        }
    }

    /**
     * localPosition must be set before createCameraView so the camera lands in the seat, not in
     * the local container. Its EGL callback then calls joinAsBroadcaster, which in mode 4 only
     * changes the role.
     */
    public void setLocalMicPosition(int slot) {
        localPosition = slot;
        addSelfUser(slot, AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getApszNickName(), AppKernelManager.localUser.getAusPhotoNumber());
        createCameraView(rootView.getContext());
    }

    public void removeUser(long uid) {
        if (layoutMode != 4) return;
        // The long uid is cast to int to match the adapter's keys.
        adapter9mic.remove((int) uid);
    }

    /**
     * Switches to role 2, clears the local seat in mode 4 and tears down the camera, so a later
     * setLocalMicPosition builds a fresh one.
     */
    public void stepDownFromMic() {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(2);
        }
        removeUser(AppKernelManager.localUser.getAiUserId());
        releaseCameraView();
    }

    public void onMicChange(CrsMicChangeRQNotify event) {
        // Both tests use ||, so each adapter is updated in its mode or whenever it exists. A move
        // of the local user also updates localPosition to the destination index for later camera
        // placement.
        if (layoutMode == 4 || adapter9mic != null) {
            adapter9mic.onMicChange(event);
        }
        if (layoutMode == 3 || smallVideoAdapter != null) {
            smallVideoAdapter.swapUserView(event);
        }
        if (event.getUid() == AppKernelManager.localUser.getAiUserId()) {
            localPosition = event.getDestIndex();
        }
    }

    /**
     * Must run before the other methods. The fields are set before setupVideoList and initVideo
     * because both read them. userId follows localPosition, so localUid 5001 with slot 3 gives
     * userId 3.
     */
    public void init(Activity activity, View root, int layoutMode, String channelName, String streamUrl, int localUid, int localPosition) {
        EventBusManager.register(this);
        activityRef = new WeakReference<Activity>(activity);
        this.channelName = channelName;
        this.pushUrl = streamUrl;
        this.rootView = root;
        this.localUid = localUid;
        this.localPosition = localPosition;
        this.layoutMode = layoutMode;
        if (localPosition == -1) {
            userId = localUid;
        } else {
            userId = localPosition;
        }
        setupVideoList();
        initVideo();
    }

    /**
     * Binds localUid's stream to a new renderer view in the local container. The container must
     * already be laid out, since getHeight() is 0 before layout. Mode 5 uses the container height
     * minus bottomOffset; other modes fill it.
     */
    public void showSelfRemoteView() {
        remoteSurface = RtcEngine.CreateRendererView(rootView.getContext());
        RelativeLayout localContainer = (RelativeLayout) rootView.findViewById(R.id.local_video_view_container);
        remoteSurface.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, localContainer.getHeight() - bottomOffset));
        RelativeLayout.LayoutParams layoutParams;
        if (layoutMode == 5) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, localContainer.getHeight() - bottomOffset);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        localContainer.addView(remoteSurface, layoutParams);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    private float videoFillRate = 1f;
    private float videoMaxZoom = 1f;

    /**
     * Stores the fill rate and maximum zoom for the local video.
     */
    public void setVideoScale(float fillRate, float maxZoom) {
        videoFillRate = fillRate;
        videoMaxZoom = maxZoom;
    }

    /**
     * Locks or unlocks the slot's cell in mode 4 when the grid adapter exists.
     */
    public void setMicMuted(int slot, boolean isMuted) {
        if (layoutMode == 4) {
            SmallVideoAdapter9mic adapter = adapter9mic;
            if (adapter != null) {
                adapter.setLocked(slot, isMuted);
            }
        }
    }

    /**
     * Requires an engine; in mode 4 the local cell's speaking flag is set to the muted value.
     */
    public void muteLocalVideo(boolean muted) {
        rtcEngine.muteLocalVideoStream(muted);
        if (layoutMode == 4) {
            adapter9mic.setSpeaking(AppKernelManager.localUser.getAiUserId(), muted);
        }
    }
}
