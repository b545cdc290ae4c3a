package com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioMic;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存回调所需的参数，确认时发出下麦请求。
 */
final public class MicConfirmCallback implements CustomDialogUtil.CustomDlgOnClick {
    public final long uid;
    public final int position;

    public MicConfirmCallback(long uid, int position) {
        this.uid = uid;
        this.position = position;
    }

    /**
     * Posts the off-mic request for the stored user and seat when the dialog is confirmed. A
     * false cancelled is the branch that acts; the setting fragment follows the same convention.
     */
    @Override
    public final void OnClick(boolean cancelled) {
        if (!cancelled) {
            EventBus.getDefault().post(new EventAudioMic().reportVolume(uid, position));
        }
    }
}
