/*
 * Acts as the image-loader callback that reveals its dialog's ad image once loading finishes,
 * while the start and failure hooks only pass through to the base class.
 */
package com.fenvilin.showlive.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdImageLoadingListener extends SimpleImageLoadingListener {

    ADManagerDialog dialog;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The dialog field must be set before completion, and a failed load never changes the
        // image's visibility.
        ADManagerDialog.getAdImage(dialog).setVisibility(View.VISIBLE);
    }
}
