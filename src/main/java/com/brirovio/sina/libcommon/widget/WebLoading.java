/*
 * Owns one ProgressBar, created hidden, which can be moved into a page container, shown above its
 * siblings while the page loads, hidden, and finally removed. attach must come before show for the
 * spinner to appear, and attachTo makes the same call.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A loading spinner laid over a web page's container while the page loads.
 */
public class WebLoading {
    private final ProgressBar progressBar;

    public WebLoading(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
    }

    public void attach(ViewGroup parent) {
        // A view can have only one parent, so the spinner is taken out of any previous container
        // before being added again.
        if (progressBar.getParent() != null) ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        parent.addView(progressBar, lp);
        // Centring in a RelativeLayout needs a CENTER_IN_PARENT rule, so for that parent the frame
        // params are replaced.
        if (parent instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(rl);
        }
    }

    public void attachTo(ViewGroup parent) {
        attach(parent);
    }

    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        // bringToFront moves the spinner to the end of the child order so that it draws over the
        // page.
        progressBar.bringToFront();
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and takes it off the page.
     */
    public void dismiss() {
        hide();
        if (progressBar.getParent() != null) ((ViewGroup) progressBar.getParent()).removeView(progressBar);
    }
}
