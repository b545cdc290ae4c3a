/*
 * Extends SmartRefreshLayout's ClassicsFooter and replaces six of its state labels with app string
 * resources right after the parent constructor, so the footer shows the app's text for those
 * states.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;

import com.fenvilin.showlive.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public class SelfFooter extends ClassicsFooter {
    public SelfFooter(Context context) {
        super(context);
        mTextPulling = getContext().getString(R.string.pull_to_refresh_footer_pull_label);
        mTextRelease = getContext().getString(R.string.release_and_load);
        mTextLoading = getContext().getString(R.string.smart_loading);
        mTextRefreshing = getContext().getString(R.string.smart_refresh);
        mTextFinish = getContext().getString(R.string.smart_done);
        mTextNothing = getContext().getString(R.string.smart_all_done);
    }
}
