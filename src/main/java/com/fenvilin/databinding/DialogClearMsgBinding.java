/*
 * Abstract base that exposes the cancel and confirm text views of the clear-message dialog. Its
 * static inflate methods create the layout through the data binding runtime and cast the result to
 * this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class DialogClearMsgBinding extends ViewDataBinding {

    public final TextView tvCancel;

    public final TextView tvConfirm;

    protected DialogClearMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvCancel, TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    public static DialogClearMsgBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component set for the whole app through DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogClearMsgBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // container.
        return (DialogClearMsgBinding)inflateInternal(inflater, R.layout.dialog_clear_msg, null, false, bindingComponent);
    }
}
