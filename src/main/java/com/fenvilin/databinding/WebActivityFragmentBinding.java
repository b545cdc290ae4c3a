/*
 * Declares the web page layout's check box, close icon, hint row and WebView as public fields,
 * with static inflate helpers. The one-argument inflate uses the default binding component. The
 * two-argument form inflates R.layout.web_activity_fragment with no parent and without attaching,
 * so the caller must add the root view itself.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class WebActivityFragmentBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    public final ImageView ivClose;
    public final LinearLayout llHint;
    public final WebView web;

    protected WebActivityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , ImageView ivClose
        , LinearLayout llHint
        , WebView web
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.ivClose = ivClose;
        this.llHint = llHint;
        this.web = web;
    }

    public static WebActivityFragmentBinding inflate(LayoutInflater inflater) {
         return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static WebActivityFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The cast assumes that this layout maps to this binding class.
        return (WebActivityFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.web_activity_fragment, null, false, bindingComponent);
    }

}
