/*
 * Receives the result of a user lookup started by GongxianbangDialog.loadUserInfo. On success it
 * shows that user's popup over the dialog's activity, with gifts turned off and talking disabled.
 */
package com.fenvilin.showlive.ui;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

class GongxianbangUserCallback implements UserSet.IUserlisnter {
    final GongxianbangDialog dialog;

    GongxianbangUserCallback(GongxianbangDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateError(String msg) {
        // 用户信息加载失败，不做处理
    }

    @Override
    public void onSuc(UserInfo userInfo) {
        // The result is stored even when it is null, but the popup opens only for a non-null user.
        dialog.userInfo = userInfo;
        if (dialog.userInfo != null) {
            if (dialog.userPopupWnd == null) {
                dialog.userPopupWnd = UserPopupWnd.newInstance(dialog.activity);
            }
            dialog.userPopupWnd.setup(dialog.activity, dialog.userInfo, true,
                    FollowStateCallback.instance,
                    false, 1);
            dialog.userPopupWnd.setGiftEnabled(false);
            dialog.userPopupWnd.setTalkDisabled(true);

            dialog.userPopupWnd.showWithUser(true, dialog.userInfo);
        }
    }
}
