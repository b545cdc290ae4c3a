/*
 * Adapts a CustomDialogUtil dialog's boolean click result into a call to
 * PrivacySettingActivity.onSwitchChanged for the activity it holds.
 */
package com.fenvilin.showlive.setting;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

public final class PrivacyDialogListener implements CustomDialogUtil.CustomDlgOnClick {
    public final PrivacySettingActivity activity;

    public PrivacyDialogListener(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnClick(boolean b) {
        PrivacySettingActivity.onSwitchChanged(activity, b);
    }
}
