/*
 * Bottom panel used during a mic session that lets the user stop the session or switch the camera
 * by posting EventMicOp codes on the default EventBus. showForType records which operation the
 * stop button reports and then shows the panel. The voice and video switches start from the
 * constructor flags, and updateVoiceSwitch can later resync the voice switch without firing its
 * listener.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;

import org.greenrobot.eventbus.EventBus;

public class MicOffDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    boolean videoOn;
    boolean videoSwitchable;
    /**
     * Set by showForType: 2 makes the stop button post EventMicOp(2), and any other value posts
     * EventMicOp(1).
     */
    int micOpType;
    /**
     * When true, initViews relabels the stop button with the game_end_sort_mic text.
     */
    boolean sorting;
    public MicOffDialog(@NonNull Context context, boolean videoOn, boolean videoSwitchable) {
        super(context, R.style.MyDialog2);
        this.videoOn = videoOn;
        this.videoSwitchable = videoSwitchable;
    }

    private void initViews(){
        findViewById(R.id.tv_stop_mic).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        SwitchButton ibVoice = findViewById(R.id.iv_switch_voice);
        SwitchButton ibVideo = findViewById(R.id.iv_switch_video);


        ibVoice.setOnCheckedChangeListener(this);
        ibVideo.setOnCheckedChangeListener(this);
        // With video on, the switch is enabled only if videoSwitchable is true; with video off it
        // is always enabled. For example, videoOn=false with videoSwitchable=false still gives an
        // enabled switch.
        ibVideo.setEnabled(videoOn?videoSwitchable:true);
        ibVideo.setChecked(videoOn);
        if(sorting){
            TextView tvSotp = findViewById(R.id.tv_stop_mic);
            tvSotp.setText(R.string.game_end_sort_mic);
        }
    }

    /**
     * Looks up the switch in the content view, so it must run after onCreate. The listener is
     * removed while the state is set and restored afterwards, so this change does not reach
     * onCheckedChanged. The enabled rule matches the video switch in initViews.
     */
    public void updateVoiceSwitch(boolean open,boolean videoSwitchable){
        this.videoSwitchable = videoSwitchable;
        SwitchButton ibVoice = findViewById(R.id.iv_switch_voice);
        ibVoice.setOnCheckedChangeListener(null);
        ibVoice.setEnabled(open?videoSwitchable:true);
        ibVoice.setChecked(open);
        ibVoice.setOnCheckedChangeListener(this);
    }

    public void showForType(int type){
        micOpType = type;
        show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.iv_switch_video:
                break;
            case R.id.iv_switch_voice:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_stop_mic:
                if(micOpType == 2){
                    EventBus.getDefault().post(new EventMicOp(2));
                }else{
                    EventBus.getDefault().post(new EventMicOp(1));
                }
                // Stopping closes the panel, while switching the camera below leaves it open.
                dismiss();
                break;

            case R.id.iv_switch_camera:
                EventBus.getDefault().post(new EventMicOp(5));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_off_mic);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams params = window
                .getAttributes();
        // Sets the width to the full screen width; the height stays as the layout and window
        // attributes give it.
        params.width  = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        initViews();
    }


}
