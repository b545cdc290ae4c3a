package com.fenvilin.showlive.liveactivity.connectmic.videolib.multi_user;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

/**
 * 保存回调所需的参数，点击时交给 MultiUserFragmentMicList 处理。
 */
final public class MicConfirmCallback implements CustomDialogUtil.CustomDlgOnClick {
    public final long uid;
    public final int position;

    public MicConfirmCallback(long uid, int position) {
        this.uid = uid;
        this.position = position;
    }

    /**
     * Hands the stored uid and position, with the dialog's flag, on to MultiUserFragmentMicList.
     */
    @Override
    public final void OnClick(boolean b) {
        MultiUserFragmentMicList.access$3300(this.uid, this.position, b);
    }
}
