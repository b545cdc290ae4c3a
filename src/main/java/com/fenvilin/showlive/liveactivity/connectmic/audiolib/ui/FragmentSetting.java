/*
 * Shows one start or end button for the anchor's voice mic session and turns taps into
 * EventAudioMic requests. The label and the started flag change only through setStarted, driven by
 * a session notice or the sticky mic snapshot, never by the tap itself, so the button follows what
 * the events report.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConMicInfo;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.manager.EventBusManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音连麦设置: the anchor starts (6000, six seats: audio mic type 12) or ends (6012) the voice mic session.
 */
public class FragmentSetting extends Fragment implements View.OnClickListener {
    private static final int AUDIO_MIC_TYPE = 12;
    private TextView startEndButton;
    /**
     * Chooses which request a tap sends; false until an event says otherwise.
     */
    private boolean started;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_mic_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startEndButton = view.findViewById(R.id.tv_start_end);
        startEndButton.setOnClickListener(this);
        // Registered last: the sticky mic info is delivered during register and sets the button.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Keeps the flag and the label in step: started shows the end label, stopped shows the begin
     * label.
     */
    private void setStarted(boolean start) {
        started = start;
        startEndButton.setText(start ? R.string.end : R.string.begin);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_end) {
            // The tap does not flip the flag; it flips only when an EventAudioConNotify or
            // snapshot arrives.
            EventBus.getDefault().post(started ? new EventAudioMic().reportStop() : new EventAudioMic().reportOpen(AUDIO_MIC_TYPE));
        }
    }

    /**
     * Not sticky: only notices posted while this page is registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        if (notify == null) return;
        setStarted(notify.start);
    }

    /** A mic snapshot means a session is running. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioConMicInfo(EventAudioConMicInfo info) {
        if (info == null) return;
        // A snapshot whose mic list is null sets the page to stopped.
        setStarted(info.getMicInfos() != null);
    }
}
