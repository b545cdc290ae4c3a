/*
 * Receives the outcome of a user-setting edit and hands its code, message and login info to
 * SignatureActivity.onUpdateResult unchanged.
 */
package com.fenvilin.showlive.liveactivity;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

public final class SignatureEditSucListener implements UserSet.IOnEditSuc {
    public final SignatureActivity activity;

    public SignatureEditSucListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuc(int code, String message, ShowLoginInfo loginInfo) {
        activity.onUpdateResult(code, message, loginInfo);
    }
}
