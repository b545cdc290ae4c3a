/*
 * Holds the tool window's ten views as public final fields: five row layouts, each with one icon,
 * for mic, camera, beauty, mirror and reverse. The concrete subclass locates the views and passes
 * them in, and this class only forwards the component, root and observed-field count to
 * ViewDataBinding, then stores the references.
 */
package com.fenvilin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class VideoCallToolWindowBinding extends ViewDataBinding {

    public final ImageView ivBeauty;
    public final ImageView ivCamera;
    public final ImageView ivMic;
    public final ImageView ivMirror;
    public final ImageView ivReverse;
    public final LinearLayout llBeauty;
    public final LinearLayout llCamera;
    public final LinearLayout llMic;
    public final LinearLayout llMirror;
    public final LinearLayout llReverse;

    /**
     * Views arrive in alphabetical field order, not layout order, so a subclass must pass each
     * view in the parameter that matches its name.
     */
    protected VideoCallToolWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBeauty
        , ImageView ivCamera
        , ImageView ivMic
        , ImageView ivMirror
        , ImageView ivReverse
        , LinearLayout llBeauty
        , LinearLayout llCamera
        , LinearLayout llMic
        , LinearLayout llMirror
        , LinearLayout llReverse
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBeauty = ivBeauty;
        this.ivCamera = ivCamera;
        this.ivMic = ivMic;
        this.ivMirror = ivMirror;
        this.ivReverse = ivReverse;
        this.llBeauty = llBeauty;
        this.llCamera = llCamera;
        this.llMic = llMic;
        this.llMirror = llMirror;
        this.llReverse = llReverse;
    }

}
