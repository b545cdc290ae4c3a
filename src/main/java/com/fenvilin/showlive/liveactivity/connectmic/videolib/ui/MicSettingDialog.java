/*
 * Full-height bottom dialog that previews the camera with a sticker panel. Its main button posts
 * EventMicOp carrying micPosition, with code 0 when starting is true and 1 otherwise. When
 * starting is true the button begins disabled, and 1200 ms after the dialog shows, a MicHandler
 * message checks whether the camera opened. That check enables the button or shows a no-permission
 * toast. Dismissal releases the camera view and drops any pending handler message.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;
import com.ixnono.magicfilter.widget.MagicCameraViewEx;
import sensetime.senseme.com.effects.ShangTangWrap;
import com.ixnono.magicfilter.widget.ThirdBeautyWrap;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import sensetime.senseme.com.effects.StikerFilterManager;

public class MicSettingDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener {
    /**
     * Sets both the button and the posted code. True gives the start_sort_mic label, a disabled
     * button and code 0; false gives cancel_sort_mic, an enabled button and code 1.
     */
    boolean starting;
    int micPosition;
    MagicCameraViewEx cameraView;
    private StikerFilterManager stickerManager;
    private MicHandler handler;

    public MicSettingDialog(@NonNull Context context,boolean starting,int micPosition) {
        super(context, R.style.MicSetDialog);
        this.starting = starting;
        this.micPosition = micPosition;
    }


    private void initViews() {
        // The shared beauty wrapper is cast to ShangTangWrap so the sticker manager can use that
        // wrapper's effect handle.
        ShangTangWrap fragment = (ShangTangWrap) ThirdBeautyWrap.getInstance(getContext());
        stickerManager = new StikerFilterManager(fragment.getEffectHandle());
        stickerManager.init(getContext(), findViewById(R.id.stiker_root), false);
        findViewById(R.id.tv_start_sort).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvStart = findViewById(R.id.tv_start_sort);
        tvStart.setText(starting ? R.string.start_sort_mic : R.string.cancel_sort_mic);
        tvStart.setEnabled(!starting);
        cameraView = (MagicCameraViewEx) findViewById(R.id.cameraView);
        // The listeners are registered after the views above have been found, so onShow and
        // onDismiss can use them.
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * Enables the main button when the camera has opened and otherwise shows a toast. It returns
     * true only when cameraView is null, such as after onDismiss released it; both other branches
     * return false.
     */
    public boolean checkCameraPermission() {
        if (cameraView == null) return true;
        if (cameraView.isCameraOpened()) {
            findViewById(R.id.tv_start_sort).setEnabled(true);
        } else {
            LiveUIUtils.showResToast(getContext(), R.string.no_camear_permission);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_sort:
                // There is no break here, so after posting, control falls through to iv_close and
                // the dialog closes once the event is sent.
                EventBus.getDefault().post(new EventMicOp(starting ? 0 : 1).setExtra(micPosition));
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_switch_camera:
                if (cameraView != null) {

                    cameraView.switchCamera();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mic_setting);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Unlike MicOffDialog, this window fills the full height as well as the width.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The camera is released and nulled, so a later checkCameraPermission returns early.
        // Pending check messages are removed so none runs after dismissal.
        if (cameraView != null) {
            cameraView.release();
            cameraView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Resets the sticker selection every time the dialog is shown.
        stickerManager.setSelectedSticker(null);
        if (starting) {
            handler = new MicHandler(new WeakReference<>(this));
            // Only when starting is true, the camera check is queued, so isCameraOpened is read
            // 1200 ms after the dialog appears rather than at once.
            handler.sendEmptyMessageDelayed(1, 1200);
        }
    }

    /**
     * Holds the dialog only through a weak reference, so a queued message does not keep a closed
     * dialog reachable. It uses the looper of the thread that creates it, here the one running
     * onShow. Any exception thrown by the check is swallowed.
     */
    private static class MicHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                if (msg.what == 1 && dialogRef.get() != null) {
                    dialogRef.get().checkCameraPermission();
                }
            }catch(Exception ignored){}

        }

        WeakReference<MicSettingDialog> dialogRef;

        public MicHandler(WeakReference<MicSettingDialog> ref) {
            dialogRef = ref;
        }
    }
}
