/*
 * Drives the ringing screen of a call, either one this user places or one arriving from the other
 * side, chosen by the "isIn" argument. onCreateView inflates the data-binding layout and hands it
 * this fragment, so the layout can reach the public command fields. onViewCreated then runs
 * initData, which reads the arguments and fills the bound user or call data, before initView,
 * which needs the flag and bean initData set. initView starts the ringtone and loads a blurred,
 * center-cropped avatar as the background. Cancel, refuse and accept go through the WebSocket
 * singleton, and accept first asks for the camera and microphone; onDestroyView stops the
 * ringtone.
 */
package com.fenvilin.showlive.videochat.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenvilin.databinding.CallingDfBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.fragment.BaseFragment;
import com.fenvilin.showlive.videochat.commond.BindingCommand;
import com.fenvilin.showlive.videochat.ui.Tip;
import com.fenvilin.showlive.glide.Transformation.BlurTransformation;
import com.fenvilin.showlive.videochat.util.VoiceAudioPlay;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.ws.lib_websocket.WebSocketUtils;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.QueryUserBean;
import com.ws.lib_websocket.utils.GsonUtil;

import java.util.List;

public class CallingDF extends BaseFragment {
    private static final String TAG = "CallingDF";
    private VoiceAudioPlay voiceAudioPlayer;
    /**
     * Set from the "isIn" argument in initData; picks which bean supplies the avatar and what the
     * bound view shows as the online state.
     */
    private boolean isIncoming=false;
    private CallingDfBinding binding;
    private CallBean callBean;
    private QueryUserBean queryUserBean;
    private Vibrator vibrator;
    /**
     * Static flag raised by cancelCall before the cancel message is sent, readable without holding
     * this fragment.
     */
    public static  Boolean callCancelled = false;
    /**
     * Cancels vibration only when a vibrator is held and the device has one; called from
     * onDestroyView.
     */
    private void stopVibrator() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }
    /**
     * Packs the call parameters into the arguments; the keys "isIn", "queryUserBean" and
     * "callBean" must match the ones initData reads.
     */
    public static CallingDF newInstance(boolean video, boolean isIn, CallBean callBean, QueryUserBean queryUserBean) {
        CallingDF chatF = new CallingDF();
        Bundle args = new Bundle();
        args.putBoolean("isVideo", video);
        args.putBoolean("isIn", isIn);
        args.putParcelable("queryUserBean", queryUserBean);
        args.putParcelable("callBean", callBean);
        chatF.setArguments(args);
        return chatF;
    }

    /**
     * Must run after initData: it reads isIncoming and dereferences queryUserBean when that flag
     * is true, otherwise the sender inside callBean.
     */
    private void initView() {
        binding.setIsOnline(isIncoming);
        //播放语音
        voiceAudioPlayer = new VoiceAudioPlay();
        // The player is kept in a field so onDestroyView can stop it.
        voiceAudioPlayer.play(getActivity(), R.raw.voip_call, true);
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new BlurTransformation(25, 3), new CenterCrop());
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multiTransformation);
        // Example: with isIncoming true the avatar URL comes from queryUserBean's data; with false
        // it comes from the sender inside callBean.
        String headImg=isIncoming ? queryUserBean.getD().getHeadImg() : callBean.getD().getFrom().getHeadImg();
        // This request targets the same view initData may already have loaded into, so in Glide
        // the later load replaces the earlier one.
        Glide.with(this)
                .load(headImg)
                .apply(requestOptions)
                .into(binding.ivBlurBg);

    }


    /**
     * Bound from the layout through setCallingDf; execute always runs cancelCall because the
     * command is built without a condition.
     */
    public BindingCommand cancelCommand = new BindingCommand(
            () -> cancelCall()
    );

    /**
     * The static flag is raised and the cancel is sent before the host activity finishes, so both
     * happen while the fragment is still attached.
     */
    private void cancelCall() {
        callCancelled = true;
        WebSocketUtils.Companion.getInstance().callCancel();
        getActivity().finish();
    }

    public BindingCommand refuseCommand = new BindingCommand(
            () -> refuseCall()
    );


    /**
     * Sends the refusal over the WebSocket, then closes the host activity.
     */
    private void refuseCall() {
        WebSocketUtils.Companion.getInstance().refuseCall();
        getActivity().finish();
    }

    /**
     * Shown by PermissionX when camera or microphone access was denied and a reason should be
     * given; confirming asks again.
     */
    private void explainPermission(ExplainScope scope, List<String> deniedList) {
        scope.showRequestReasonDialog(deniedList, getString(R.string.nead_camera_permission), getString(R.string.confirm), getString(R.string.cancel));
    }

    /**
     * Shown by PermissionX when a permission can no longer be requested in-app, offering to open
     * the app settings.
     */
    private void forwardToSettings(ForwardScope scope, List<String> deniedList) {
        scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_setting), getString(R.string.confirm), getString(R.string.cancel));
    }

    /**
     * Static because it touches no fragment state: when all permissions are granted it accepts the
     * call over the WebSocket, and any denial only shows a tip and sends nothing.
     */
    private static void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            WebSocketUtils.Companion.getInstance().acceptCall();
        } else {
            Tip.show(R.string.not_enough_power);
        }
    }

    /**
     * Accepting is gated on permissions; the call itself is accepted in onPermissionResult.
     */
    public BindingCommand acceptCommand = new BindingCommand(() -> {
        // 请求相机和录音权限
        requestPermissions();
    });

    /**
     * Asks for camera and audio recording together; the callbacks route denied lists to the
     * explain and settings dialogs and the final result to onPermissionResult.
     */
    private void requestPermissions() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((scope, deniedList) -> {
                    explainPermission(scope, deniedList);
                })
                .onForwardToSettings((scope, deniedList) -> {
                    forwardToSettings(scope, deniedList);
                })
                .request((allGranted, grantedList, deniedList) ->
                        onPermissionResult(allGranted, grantedList, deniedList)
                );
    }

    /**
     * Fills the screen from a bean passed in after creation: it stores the bean, marks the view
     * online, loads the blurred avatar and starts the call with flag 0, where initData passes 1.
     * It needs the binding, so it must be called after onCreateView.
     */
    public void showCallee(QueryUserBean queryUserBean) {
        this.queryUserBean = queryUserBean;
        binding.setIsOnline(true);
        binding.setQueryUser(queryUserBean.getD());
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new BlurTransformation(25, 3), new CenterCrop());
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multiTransformation);
        Glide.with(this)
                .load(queryUserBean.getD().getHeadImg())
                .apply(requestOptions)
                .into(binding.ivBlurBg);
        WebSocketUtils.Companion.getInstance().callTo(queryUserBean.getD().getUid(), 0);
    }

    /**
     * Missing arguments leave both beans null, and a missing "isIn" key defaults to true. The true
     * branch starts the call with flag 1 right away, while the false branch only binds the
     * incoming call data.
     */
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isIncoming = arguments.getBoolean("isIn", true);
            if (isIncoming) {//拨打者
                queryUserBean = arguments.getParcelable("queryUserBean");
                Log.i(TAG, "拨打者::" + GsonUtil.putObject(queryUserBean));
                binding.setQueryUser(queryUserBean.getD());
                WebSocketUtils.Companion.getInstance().callTo(queryUserBean.getD().getUid(), 1);
                Glide.with(this)
                        .load(queryUserBean.getD().getHeadImg())
                        .transform(new BlurTransformation(15, 50))
                        .into(binding.ivBlurBg);
            } else {
                //接听者
                callBean = arguments.getParcelable("callBean");
                Log.i(TAG, "接听者::" + GsonUtil.putObject(callBean));
                binding.setCallBean(callBean);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout variable callingDf receives this fragment so its click bindings can call the
        // command fields.
        binding = DataBindingUtil.inflate(inflater, R.layout.calling_df, container, false);
        binding.setCallingDf(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is null if initView never ran, hence the check.
        if (voiceAudioPlayer != null) {
            voiceAudioPlayer.stop();
        }
        stopVibrator();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come before initView, which depends on the flag and bean it sets.
        initData();
        initView();
    }
}
