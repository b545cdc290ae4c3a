/*
 * Bridges the custom dialog's click callback to GameCentreFragment.onNotificationPermissionResult,
 * passing the held fragment and the dialog's boolean flag through unchanged.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

public final class GameCentreDlgClickListener implements CustomDialogUtil.CustomDlgOnClick {
    public final GameCentreFragment fragment;

    public GameCentreDlgClickListener(GameCentreFragment f) {
        this.fragment = f;
    }

    @Override
    public final void OnClick(boolean cancelled) {
        GameCentreFragment.onNotificationPermissionResult(this.fragment, cancelled);
    }
}
