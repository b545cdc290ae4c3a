/*
 * Builds the binding for the luck-bag win dialog. It finds nine views by id in an inflated tree
 * and passes them, cast to four ImageViews and five TextViews, to the typed parent. The layout
 * carries no variables. After construction, the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears one bit.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class LuckBagWinDialogBindingImpl extends LuckBagWinDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered from 1 because slot 0 holds the ConstraintLayout root. The order here
        // fixes which array slot feeds each constructor argument below. For example, R.id.tvHint
        // goes to slot 7, a TextView.
        sViewsWithIds.put(R.id.ivBottom, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.ivMid, 3);
        sViewsWithIds.put(R.id.ivTop, 4);
        sViewsWithIds.put(R.id.tvAward, 5);
        sViewsWithIds.put(R.id.tvAwardList, 6);
        sViewsWithIds.put(R.id.tvHint, 7);
        sViewsWithIds.put(R.id.tvSecondHint, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
    }

    private final ConstraintLayout mboundView0;

    /**
     * -1 marks all bits dirty until invalidateAll replaces it with 1 and executeBindings clears it
     * to 0.
     */
    private long mDirtyFlags = -1L;

    public LuckBagWinDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus nine ids. Any view of the tree without a mapped id is skipped by
        // mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LuckBagWinDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 must be ImageViews and 5 to 9 TextViews; a view of another type in the
        // layout throws ClassCastException here.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the marker tag that let mapBindings place the root at slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than calling it inline.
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
        // Returns false for every id because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
