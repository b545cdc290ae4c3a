/*
 * Adapts a BaseBindingActivity into a click listener by passing each click and its view to the
 * static BaseBindingActivity.onContentClick.
 */
package com.brirovio.sina.libcommon.mananger;

import android.view.View;

public final class BindingActivityClickListener implements View.OnClickListener {
    public final BaseBindingActivity activity;

    public BindingActivityClickListener(BaseBindingActivity baseBindingActivity) {
        this.activity = baseBindingActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseBindingActivity.onContentClick(this.activity, view);
    }
}
