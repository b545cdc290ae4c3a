/*
 * Wraps an inflated dialog layout so its views can be reached as typed fields. The static table
 * gives nine view ids the slots 1 to 9 of the array that mapBindings fills by walking the root
 * view, and slot 0 holds the root ConstraintLayout. The private constructor casts each slot into
 * the parameter order the parent class expects. Nothing is bound from data, so mDirtyFlags only
 * tracks whether a rebind is outstanding: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.fenvilin.R;

public class RedBagResultDialogBindingImpl extends RedBagResultDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each slot number has to match the position of the same view in the super call below. If
        // the two disagree, a view lands in the wrong field or the cast throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_know, 1);
        sViewsWithIds.put(R.id.cl_head, 2);
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.ll_u_coin, 4);
        sViewsWithIds.put(R.id.rcy_list, 5);
        sViewsWithIds.put(R.id.tv_coin, 6);
        sViewsWithIds.put(R.id.tv_grad, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.view_line, 9);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 1. A value of
     * 0 means no binding is pending.
     */
    private long mDirtyFlags = -1L;

    public RedBagResultDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 10 is the array length: one root slot plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RedBagResultDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (ConstraintLayout) bindings[2],
                (RoundImageView) bindings[3],
                (LinearLayout) bindings[4],
                (RecyclerView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (View) bindings[9]);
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
