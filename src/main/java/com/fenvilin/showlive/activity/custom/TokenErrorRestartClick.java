package com.fenvilin.showlive.activity.custom;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;

import java.util.Timer;

/**
 * Dialog click handler that passes the stored context and timer, plus the click flag ok, to
 * MyApp.onTokenErrorConfirm.
 */
public final class TokenErrorRestartClick implements CustomDialogUtil.CustomDlgOnClick {

    public final Context context;

    public final Timer timer;

    public TokenErrorRestartClick(Context context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    @Override
    public final void OnClick(boolean ok) {
        MyApp.onTokenErrorConfirm(this.context, this.timer, ok);
    }
}
