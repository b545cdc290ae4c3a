/*
 * Shows a one-to-one video call. The local camera, processed by the beauty helper, draws into a GL
 * view inside the preview box, and the other side's video is rendered into a SurfaceView in the
 * remote container. onViewCreated builds the GL view and joins the channel, registering this
 * fragment for engine events. Those callbacks act on the other side's uid, pass joins and
 * departures to the host activity's listener and, on the first remote video frame, lay out the
 * remote view on the UI thread. Tapping the small box swaps it with the big one. For a robot
 * session the channel is never joined.
 */
package com.fenvilin.showlive.videochat.fragment;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.videochat.ui.ExtendConstraintLayout;
import com.zalveren.agora.AGEventHandler;
import com.zalveren.agora.faceunity.OnOppJoinSuccessListener;
import com.ws.lib_websocket.WebSocketUtils;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

import sensetime.senseme.com.effects.CallStikerFilterManager;

public class VideoCallFragment extends VideoRendererFragment implements AGEventHandler {
    private static final String TAG = "VideoRendererFragment";
    private FrameLayout remoteContainer;
    private TextView cameraCloseTip;
    private ConstraintLayout localTipLayout;
    /**
     * Static, so all instances share this field and the most recent onViewCreated sets it.
     */
    protected static ConstraintLayout previewLayout;
    private ExtendConstraintLayout containerLayout;
    private ConstraintLayout bigLayout;
    private ConstraintLayout.LayoutParams smallLayoutParams;
    private SurfaceView remoteSurface;
    private View rootView;
    /**
     * True while the local preview box holds the full-size layout parameters and the big layout
     * holds the small ones.
     */
    private boolean isSwapped = false;
    private boolean autoSubscribe = true;
    private boolean isMuted = false;
    private boolean isRemoteVisible = true;
    protected OnOppJoinSuccessListener joinListener;
    private CallStikerFilterManager stickerFilterManager;

    private int displayMode = 2;
    private String channelName;
    /**
     * Uid of the other participant; onUserJoined, onUserOffline and onUserMuteVideo act only on
     * this uid.
     */
    private int otherSideUid;
    private boolean isRobot;

    /**
     * Called by the base onDestroyView while the worker thread exists; uses the channel name saved
     * by joinChannel and unregisters this handler so it gets no further events.
     */
    @Override
    protected void leaveChannel() {
        requireWorkerThread().leaveChannel(channelName);
        getEventHandler().removeEventHandler(this);

    }

    /**
     * The argument keys here must match the ones read in joinChannel and onViewCreated.
     */
    public static VideoCallFragment newInstance(String channelId, int uid, int otherSideUid, boolean isRobot) {
        VideoCallFragment chatF = new VideoCallFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putInt("uid", uid);
        args.putInt("otherSideId", otherSideUid);
        args.putBoolean("isRobot", isRobot);
        chatF.setArguments(args);
        return chatF;
    }

    @Override
    protected int[] getPreviewSize() {
        return new int[]{1280, 720};
    }

    /**
     * Registers for engine events before joining, so callbacks from the join reach this fragment.
     * It then creates a custom video track, gives its id to the beauty helper, and sets the
     * options to publish that track and subscribe to remote audio and video.
     */
    protected void joinChannel() {
        // Robot sessions return here, so channelName stays null and no handler is registered.
        if (isRobot) return;
        getEventHandler().addEventHandler(this);
        Bundle arguments = getArguments();
        channelName = arguments.getString("channelId");
        int localUid = arguments.getInt("uid");
        otherSideUid = arguments.getInt("otherSideId");

        requireWorkerThread().configEngine(1);
        customTrackId = requireWorkerThread().getRtcEngine().createCustomVideoTrack();
        beautyHelper.setStreamId(customTrackId);
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = true;
        options.publishCustomVideoTrack = true;
        options.customVideoTrackId = customTrackId;
        requireWorkerThread().joinChannel(channelName, localUid, options);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener only if it implements the interface; otherwise
        // the callbacks below stop at their null check.
        if (context instanceof OnOppJoinSuccessListener) {
            joinListener = (OnOppJoinSuccessListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so engine callbacks arriving after detach reach no listener.
        joinListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before joinChannel, which returns early for robots.
        isRobot = getArguments().getBoolean("isRobot", false);
        rootView = view;
        cameraCloseTip = view.findViewById(R.id.remote_tv_camera_close_tip);
        localTipLayout = view.findViewById(R.id.loacl_myself_tip);
        containerLayout = view.findViewById(R.id.cl_container);
        previewLayout = view.findViewById(R.id.cl_camera_preview);
        bigLayout = view.findViewById(R.id.layout_big);
        smallLayoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        remoteContainer = view.findViewById(R.id.remote_video_view_container);

        // createGlView attaches the beauty helper that onCreate already built, so the local frames
        // have a surface before the channel is joined below.
        glView = createGlView();
        glView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Media-overlay z-order keeps the local GL surface above the remote SurfaceView while it
        // is the small box; swapViews flips this.
        glView.setZOrderMediaOverlay(true);
        // Frames are drawn only when a render is requested, not continuously.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        previewLayout.addView(glView);
        joinChannel();
        previewLayout.setOnClickListener(v -> {
            onPreviewClick(v);
        });
        bigLayout.setOnClickListener(v -> {
            onBigClick(v);
        });
    }

    /**
     * Each tap swaps only when it lands on whichever box is currently small; taps on the full-size
     * one do nothing.
     */
    private void onPreviewClick(View v) {
        if (!isSwapped) swapViews();
    }

    private void onBigClick(View v) {
        if (isSwapped) swapViews();
    }

    /**
     * Runs once: a child already in the container means the remote view exists, so repeated
     * first-frame callbacks are ignored.
     */
    private void runRenderRemote(int uid) {
        if (remoteContainer.getChildCount() > 0) {
            return;
        }
        // 调整预览大小
        float density = getResources().getDisplayMetrics().density;
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) previewLayout.getLayoutParams();
        // Shrinks the local preview to a 9:16 box 100dp wide. Example at density 3: width 300px,
        // height (int)(300 / 9 * 16) = 533, top margin 90px, right margin 30px.
        constraintParams.width = (int) (100 * density);
        constraintParams.height = (int) (constraintParams.width * 1f / 9 * 16);
        constraintParams.topMargin = (int) (30 * density);
        constraintParams.rightMargin = (int) (10 * density);
        previewLayout.setLayoutParams(constraintParams);
        // 创建远程视频视图。
        remoteSurface = new SurfaceView(getApplication2());
        remoteContainer.addView(remoteSurface); // 添加到 remoteContainer 中
        // 将远程端用户视频渲染到该视图。
        getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurface, Constants.RENDER_MODE_HIDDEN, uid));
        // 为远程视图设置 tag，也可以理解为给视图指定一个标识。
        remoteSurface.setTag(uid);
        // Sent over the WebSocket only after the remote view is set up, and only once because of
        // the early return.
        WebSocketUtils.Companion.getInstance().chatReady();
    }

    /**
     * Returns early until the remote surface exists, so no swap happens before remote video
     * starts. Each branch trades the two boxes' layout parameters, gives the surface in the box
     * that becomes small the media-overlay z-order and brings that box to the front.
     */
    protected void swapViews() {
        if (glView == null || remoteSurface == null) return;
        if (isSwapped) {
            // The other layout's parameters are read before they are replaced, so the small size
            // moves across.
            previewLayout.setLayoutParams(bigLayout.getLayoutParams());
            bigLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            glView.setZOrderMediaOverlay(true);
            remoteSurface.setZOrderMediaOverlay(false);
            previewLayout.bringToFront();
        } else {
            bigLayout.setLayoutParams(previewLayout.getLayoutParams());
            previewLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            glView.setZOrderMediaOverlay(false);
            remoteSurface.setZOrderMediaOverlay(true);
            bigLayout.bringToFront();
        }
        isSwapped = !isSwapped;
    }

    /**
     * 用户离开当前频道时触发
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        Log.i(TAG, "声网:onUserOffline::uid->" + uid);
        // Only the other side counts: its departure ends the chat over the WebSocket even when no
        // listener is attached, and then the listener's onOppJoined gets the uid and reason.
        if (uid == otherSideUid) {
            WebSocketUtils.Companion.getInstance().chatOver();
            Log.i(TAG, "声网:onUserOffline::处理");
            if (joinListener == null) return;
            joinListener.onOppJoined(uid, reason);
        }
    }

    /**
     * 用户加入到当前 APP 所在频道时触发
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.i(TAG, "声网:onUserJoined::uid->" + uid);
        // For the other side only, passes the uid to the listener's onOppLeft.
        if (uid == otherSideUid) {
            Log.i(TAG, "声网:onUserJoined::处理->");
            if (joinListener == null) return;
            joinListener.onOppLeft(uid);
        }

    }

    /**
     * 已收到首帧远程视频流。
     */
    @Override
    public void onRemoteVideoStarting(int uid) {
        Log.i(TAG, "声网:onFirstRemoteVideoDecoded");
        // Views may only be changed on the main thread, so the render is posted there; with no
        // activity attached it is dropped.
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runRenderRemote(uid);
            }
        });

    }

    /**
     * Builds the sticker panel on first use from the beauty renderer's effect handle and an
     * inflated tool layout, then shows it with the root view; later calls reuse the same panel.
     */
    public void showStickerPanel() {
        if (stickerFilterManager == null) {
            stickerFilterManager = new CallStikerFilterManager(beautyHelper.getBeautyRenderer().getEffectNative());
            View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.tool_interaction, null);
            stickerFilterManager.initView(requireContext(), contentView, true);
        }
        stickerFilterManager.show(rootView);
    }

    /**
     * Tears down in order: destroys the engine, pauses and then releases the beauty helper,
     * empties the layouts and nulls the fields. Afterwards swapViews returns early because glView
     * is null.
     */
    public void releaseViews() {
        RtcEngine.destroy();
        beautyHelper.pause();
        beautyHelper.release();
        bigLayout.removeAllViews();
        previewLayout.removeAllViews();
        containerLayout.removeAllViews();
        containerLayout = null;
        glView = null;
        bigLayout = null;
        previewLayout = null;
    }

    @Override
    public void onError(int err) {
        Log.i(TAG, "声网:onError");
    }

    /**
     * With opened true it mutes the local video stream, hides the GL view and shows the local tip;
     * false reverses all three.
     */
    public void setLocalVideoMuted(Boolean opened) {
        getRtcEngine().muteLocalVideoStream(opened);
        if (opened) {
            glView.setVisibility(View.GONE);
            localTipLayout.setVisibility(View.VISIBLE);
        } else {
            glView.setVisibility(View.VISIBLE);
            localTipLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Log.d("声网onUserMuteVideo", "" + uid + muted);
        if (uid==otherSideUid){
            Log.d("声网onUserMuteVideo处理", "" + uid + muted);
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    @Override
    public void onRemoteAudioPlaying(int uid) {
        Log.i(TAG, "声网:onRemoteAudioStateChanged");
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        Log.d("声网onUserMuteAudio", "" + uid + muted);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Log.i(TAG, "声网:onFirstRemoteAudioFrame::uid->" + uid);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.i(TAG, "声网:onJoinChannelSuccess::uid->" + uid);
    }

    @Override
    public void onRemoteVideoDecoding(int uid) {
        Log.i(TAG, "声网:onRemoteVideoDecoding::uid->" + uid);
    }

    public void setMirror(Boolean mirror) {
        beautyHelper.getMagicModule().setMirror(mirror);
    }
}
