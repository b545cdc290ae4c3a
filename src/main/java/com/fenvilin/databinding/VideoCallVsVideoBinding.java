/*
 * Holds the single IjkVideoView of the video stub layout so code can reach it directly; the
 * subclass finds the view and passes it in.
 */
package com.fenvilin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvilin.showlive.widget.media.IjkVideoView;

public abstract class VideoCallVsVideoBinding extends ViewDataBinding {

    public final IjkVideoView videoView;

    protected VideoCallVsVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IjkVideoView videoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
    }

}
