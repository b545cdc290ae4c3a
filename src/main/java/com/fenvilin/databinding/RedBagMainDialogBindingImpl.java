/*
 * Concrete binding whose root is passed on as one of the superclass's views. Slot 0, a
 * ConstraintLayout, goes to RedBagMainDialogBinding together with bg, iv_light, tv_name and
 * btn_open, so no separate root field is kept here. Construction clears the tag on the inherited
 * layout view, records the binding on the root and requests a rebind. That rebind only resets the
 * dirty flag.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class RedBagMainDialogBindingImpl extends RedBagMainDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root, which is handed on as the first
        // constructor argument.
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.iv_light, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.btn_open, 4);
    }

    private long mDirtyFlags = -1L;

    public RedBagMainDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RedBagMainDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (View) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (Button) bindings[4]);
        // The tag is cleared through the inherited layout field, since this class has no
        // mboundView0.
        this.layout.setTag(null);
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
