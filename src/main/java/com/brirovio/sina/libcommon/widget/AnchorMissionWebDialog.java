/*
 * Loads the anchor's mission page into the dialog each time it is shown, passing the local user's
 * id and token and the app's PID as query parameters.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * The anchor's mission page (URL_TASK) over the live room.
 */
public class AnchorMissionWebDialog extends WebPageDialog {

    public AnchorMissionWebDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The URL is rebuilt on every show, so it carries the values of the current local user.
        load(Contants.URL_TASK + "?user_id=" + AppKernelManager.localUser.getAiUserId()
                + "&token=" + AppKernelManager.localUser.getToken() + "&pid=" + Contants.PID);
        super.show();
    }
}
