/*
 * Copies page-load progress onto HourListDialog's progress bar, hiding the bar at 100 and
 * otherwise showing the current value, e.g. 60.
 */
package com.fenvilin.showlive.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HourListWebChromeClient extends WebChromeClient {
    /**
     * Must be set before the first progress callback, which reads it without a check.
     */
    HourListDialog dialog;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            // 加载完成，隐藏进度条
            dialog.progressBar.setVisibility(View.GONE);
        } else {
            // 加载中，显示进度条并更新进度
            dialog.progressBar.setVisibility(View.VISIBLE);
            dialog.progressBar.setProgress(newProgress);
        }
    }
}
