/*
 * Host settings panel for a multi-user mic session: seat-count type (2, 3 or 4, matching 1, 3 or 8
 * seats in the list fragment), connect mode (1 for the select radio, 2 for the automatic one), and
 * start or end. The start/end button text is the state actually read: it reads begin while no
 * session runs. Before a session runs, type and mode changes are only stored. While one runs, each
 * change is confirmed in a dialog and then posted on the event bus. Incoming notifies set the
 * button text and radios, and the start action posts the stored type and mode.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.EventAudioConNotify;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiUserFragmentSetting extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private TextView startEndButton;
    private boolean started;
    private RadioGroup modelGroup;
    private RadioGroup connectTypeGroup;
    private int micType = 3;
    /**
     * Views shown only when ChannelUtil.isChannelFeatureE returns true and set to GONE otherwise:
     * the eight-seat radio and the connect type controls.
     */
    private static int[] micIdViews = new int[]{
            R.id.rb_mic_eight,
            R.id.tv_mic_connect_type,
            R.id.rg_mic_connect_type,
            R.id.tv_connect_info
    };
    private int micMode = 1;
    private RadioButton singleMicRadio;
    private RadioButton multiMicRadio;
    private RadioButton eightMicRadio;
    private RadioButton selectConnectRadio;
    private RadioButton automaticConnectRadio;

    private void setViewsVisible(View rootView) {
        // An id missing from rootView would make findViewById return null and the call throw.
        int visible = ChannelUtil.isChannelFeatureE(getContext()) ? View.VISIBLE: View.GONE;
        for (int id : micIdViews) {
            rootView.findViewById(id).setVisibility(visible);
        }
    }

    public static MultiUserFragmentSetting newInstance() {
        return new MultiUserFragmentSetting();
    }

    private MultiUserMicAnchorSettingDialog settingDialog;

    private void dismissSettingDialog() {
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
    }

    private void toggleStartEnd() {
        // Decides by the label, compared ignoring case, not by the started field. Starting stores
        // begin_vc=1, which the list fragment checks before mute-all, then posts the held request
        // with micType and the mode request with micMode and the local user id. Ending stores 0
        // and posts stop. The label is not changed here; it changes through setStarted when a
        // notify arrives.
        if (startEndButton.getText().toString().compareToIgnoreCase(getString(R.string.begin)) == 0) {
            MMKV.defaultMMKV().encode("begin_vc", 1);
            EventBus.getDefault().post(new EventAudioMic().reportHeld().setRole(micType));
            EventBus.getDefault().post(new CrsSet9MicModeRQNotify(micMode, AppKernelManager.localUser.getAiUserId()));
        } else {
            MMKV.defaultMMKV().encode("begin_vc", 0);
            EventBus.getDefault().post(new EventAudioMic().reportStop());
        }
        dismissSettingDialog();
    }

    /**
     * Enables the model group only on start and never disables it. requestMicTypeChange disables
     * it after a type change is accepted.
     */
    private void setStarted(boolean start) {
        if (start) {
            modelGroup.setEnabled(true);
        }
        this.started = start;
        startEndButton.setText(start ? R.string.end : R.string.begin);
    }

    private void requestMicTypeChange(final int mt) {
        // Example: the session runs and the eight-seat radio is picked, so mt is 4 and the message
        // is swtich_mic_count_8. With isRight false, 4 is stored, the model group is disabled and
        // held is posted with 4. With isRight true, the radio for the old micType is checked
        // again. An mt outside 2 to 4 keeps the audio_switch_mic_model message.
        if (mt == micType) return;
        if (startEndButton.getText().toString().compareToIgnoreCase(getString(R.string.end)) == 0) {
            final int type = mt;
            int stringId = R.string.audio_switch_mic_model;
            switch (mt) {
                case 2:
                    stringId = R.string.swtich_mic_count_1;
                    break;
                case 3:
                    stringId = R.string.swtich_mic_count_3;
                    break;
                case 4:
                    stringId = R.string.swtich_mic_count_8;
                    break;
            }
            CustomDialogUtil.showDialog(getContext(),
                    getContext().getResources().getString(R.string.tishi),
                    getContext().getResources().getString(stringId),
                    getContext().getResources().getString(R.string.confirm),
                    getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean isRight) {
                            if (!isRight) {
                                micType = type;
                                modelGroup.setEnabled(false);
                                EventBus.getDefault().post(new EventAudioMic().reportHeld().setRole(type));
                            } else {
                                updateMicTypeRadio();
                            }
                        }
                    }, false);
        } else {
            micType = mt;
        }
    }

    private void requestMicModeChange(final int mode) {
        if (mode == micMode) return;
        if (startEndButton.getText().toString().compareToIgnoreCase(getString(R.string.end)) == 0) {
            int msgId;
            // Mode 1 shows the switch-to-select message and any other mode the switch-to-free one.
            msgId = mode == 1 ? R.string.mode_to_select : R.string.mode_to_free;
            CustomDialogUtil.showDialog(getContext(),
                    getContext().getResources().getString(R.string.tishi),
                    getContext().getResources().getString(msgId),
                    getContext().getResources().getString(R.string.confirm),
                    getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean isRight) {
                            // isRight false stores and posts the new mode; isRight true checks the
                            // old mode's radio again.
                            if (!isRight) {
                                micMode = mode;
                                EventBus.getDefault().post(new CrsSet9MicModeRQNotify(micMode, AppKernelManager.localUser.getAiUserId()));
                            } else {
                                updateMicModeRadio();
                            }
                        }}, false);
        } else {
            micMode = mode;
        }
    }

    private void updateMicModeRadio() {
        // A value outside the known cases leaves every radio unchanged.
        switch (micMode) {
            case 1:
                selectConnectRadio.setChecked(true);
                break;
            case 2:
                automaticConnectRadio.setChecked(true);
                break;
        }
    }

    private void updateMicTypeRadio() {
        switch (micType) {
            case 2:
                singleMicRadio.setChecked(true);
                break;
            case 3:
                multiMicRadio.setChecked(true);
                break;
            case 4:
                eightMicRadio.setChecked(true);
                break;
        }
    }

    public void setSettingDialog(MultiUserMicAnchorSettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mt = 2;
        switch (buttonView.getId()) {
            case R.id.rb_mic_single:
                if (isChecked) {
                    multiMicRadio.setChecked(false);
                    eightMicRadio.setChecked(false);
                    mt = 2;
                } else {
                    return;
                }
                break;
            case R.id.rb_mic_multi:
                if (isChecked) {
                    singleMicRadio.setChecked(false);
                    eightMicRadio.setChecked(false);
                    mt = 3;
                } else {
                    return;
                }
                break;
            case R.id.rb_mic_eight:
                if (isChecked) {
                    singleMicRadio.setChecked(false);
                    multiMicRadio.setChecked(false);
                    mt = 4;
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        requestMicTypeChange(mt);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int mt;
        switch (group.getId()) {
            case R.id.rg_mic_model:
                if (checkedId == R.id.rb_mic_multi) {
                    mt = 3;
                    requestMicTypeChange(mt);
                }
                break;
            case R.id.rg_mic_connect_type:
                mt = 1;
                switch (checkedId) {
                    case R.id.rb_mic_connect_automatic:
                        mt = 2;
                        break;
                }
                requestMicModeChange(mt);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                dismissSettingDialog();
                break;
            case R.id.tv_start_end:
                toggleStartEnd();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_connect_multi_mic_setting, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioConMicInfo(CrsConnectMicInfoNotify connectInfo) {
        if (connectInfo == null) {
            return;
        }
        // The model group listener is detached while its radios are set from the notify. Each
        // radio's own listener still fires, but micType is assigned first, so requestMicTypeChange
        // returns at once because the values are equal.
        modelGroup.setOnCheckedChangeListener(null);
        setStarted(connectInfo.isConnectMic());
        micType = connectInfo.getMicType();
        if (micType == 2) singleMicRadio.setChecked(true);
        else if (micType == 3) multiMicRadio.setChecked(true);
        else if (micType == 4) eightMicRadio.setChecked(true);
        modelGroup.setOnCheckedChangeListener(MultiUserFragmentSetting.this);
        // micMode is assigned before updateMicModeRadio for the same reason: the connect group
        // callback then sees an equal mode and returns.
        micMode = connectInfo.getMicMode();
        updateMicModeRadio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify notify) {
        if (notify == null) {
            return;
        }
        setStarted(notify.start);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        startEndButton = view.findViewById(R.id.tv_start_end);
        startEndButton.setOnClickListener(this);
        modelGroup = view.findViewById(R.id.rg_mic_model);
        modelGroup.setOnCheckedChangeListener(this);
        connectTypeGroup = view.findViewById(R.id.rg_mic_connect_type);
        connectTypeGroup.setOnCheckedChangeListener(this);

        selectConnectRadio = view.findViewById(R.id.rb_mic_connect_select);
        automaticConnectRadio = view.findViewById(R.id.rb_mic_connect_automatic);
        singleMicRadio = view.findViewById(R.id.rb_mic_single);
        multiMicRadio = view.findViewById(R.id.rb_mic_multi);
        eightMicRadio = view.findViewById(R.id.rb_mic_eight);
        singleMicRadio.setOnCheckedChangeListener(this);
        multiMicRadio.setOnCheckedChangeListener(this);
        eightMicRadio.setOnCheckedChangeListener(this);
        setViewsVisible(view);
        EventBusManager.register(this);
    }
}
