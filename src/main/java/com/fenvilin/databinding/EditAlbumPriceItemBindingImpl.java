/*
 * Concrete binding for a price row: a LinearLayout root with one TextView, found by id into a
 * two-slot array and handed to the parent constructor. It declares no variables, so its whole
 * state is the dirty flag word, set to 1 by invalidateAll and back to 0 by executeBindings, which
 * hasPendingBindings reports as nonzero or not.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * This binding has no variables or expressions. The dirty flags track only whether the first bind
 * has run.
 */
public class EditAlbumPriceItemBindingImpl extends EditAlbumPriceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_price, 1);
    }
    // views
    private final LinearLayout mboundView0;

    public EditAlbumPriceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at index 0 and the price text at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditAlbumPriceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag changes happen under this object's lock, the same one hasPendingBindings and
        // executeBindings take, so the 64-bit value is read and written whole and seen across
        // threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs in the pass requestRebind scheduled; with no expressions to evaluate, it only
        // clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
