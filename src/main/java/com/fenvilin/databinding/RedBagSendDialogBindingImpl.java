/*
 * Gives typed access to the views of a dialog layout that holds two EditText fields among its
 * thirteen id-bearing views. mapBindings walks the root view and files each view whose id is in
 * the static table under its slot, 1 to 13, with the root ConstraintLayout in slot 0. The private
 * constructor then casts those slots in order for the parent constructor. No data is bound, so the
 * dirty flag only records a pending rebind: invalidateAll sets it and executeBindings clears it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class RedBagSendDialogBindingImpl extends RedBagSendDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow the parameter order of the super call. For example,
        // R.id.et_red_bag_u in slot 4 becomes the second EditText argument, so reordering only one
        // side swaps the two EditText fields or breaks a cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_red_send, 1);
        sViewsWithIds.put(R.id.cl_number, 2);
        sViewsWithIds.put(R.id.et_red_bag_number, 3);
        sViewsWithIds.put(R.id.et_red_bag_u, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.rl_red_bag_number, 7);
        sViewsWithIds.put(R.id.rl_red_bag_u, 8);
        sViewsWithIds.put(R.id.tv_cost, 9);
        sViewsWithIds.put(R.id.tv_min_number, 10);
        sViewsWithIds.put(R.id.tv_min_u, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.view, 13);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public RedBagSendDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root at 0 plus the thirteen ids, so the highest slot, 13, stays in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RedBagSendDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (ConstraintLayout) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4],
                (ImageView) bindings[5],
                (LinearLayout) bindings[6],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (View) bindings[13]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: this binding takes no variables, so any id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
