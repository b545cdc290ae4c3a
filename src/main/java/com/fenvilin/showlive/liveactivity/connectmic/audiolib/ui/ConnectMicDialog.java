package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventMicOp;

import org.greenrobot.eventbus.EventBus;

/**
 * 观众语音连麦弹窗: off the mic it offers the queue (join, or leave when already queued); on the
 * mic it offers mute or unmute and leaving the mic. Choices go out as EventMicOp (0 join queue,
 * 1 leave queue, 2 leave mic, 3 mute, 4 unmute).
 */
public class ConnectMicDialog extends Dialog implements View.OnClickListener {
    private final TextView sortView;
    private final TextView muteView;
    private final TextView stopView;
    private boolean onMic;
    private boolean canSort;
    private boolean muted;

    public ConnectMicDialog(Activity activity) {
        super(activity, R.style.dialog1);
        setContentView(R.layout.dialog_audio_connect_mic);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        sortView = findViewById(R.id.tv_sort_mic);
        muteView = findViewById(R.id.tv_mute);
        stopView = findViewById(R.id.tv_stop_mic);
        sortView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        stopView.setOnClickListener(this);
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    /** canSort: the user is neither queued nor on the mic, so the queue button joins. */
    public void showDialog(boolean canSort) {
        this.canSort = canSort;
        refresh();
        show();
    }

    /** The mute state of the local user's seat, set by opUid (the user or the anchor). */
    public void updateMuteState(boolean muted, long opUid) {
        this.muted = muted;
        refresh();
    }

    private void refresh() {
        sortView.setVisibility(onMic ? View.GONE : View.VISIBLE);
        sortView.setText(canSort ? R.string.sort_mic : R.string.cancel_sort_mic);
        muteView.setVisibility(onMic ? View.VISIBLE : View.GONE);
        muteView.setText(muted ? R.string.open_mic : R.string.close_mic);
        stopView.setVisibility(onMic ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sort_mic) {
            EventBus.getDefault().post(new EventMicOp(canSort ? 0 : 1));
        } else if (v.getId() == R.id.tv_mute) {
            EventBus.getDefault().post(new EventMicOp(muted ? 4 : 3, !muted));
        } else if (v.getId() == R.id.tv_stop_mic) {
            EventBus.getDefault().post(new EventMicOp(2));
        }
        dismiss();
    }
}
