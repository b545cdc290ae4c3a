/*
 * Adapts a BaseActivity into a click listener by forwarding each click, with its view, to the
 * static BaseActivity.onContentClick.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.onContentClick(this.activity, view);
    }
}
