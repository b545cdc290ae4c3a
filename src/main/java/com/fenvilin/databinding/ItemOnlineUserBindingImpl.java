/*
 * Concrete binding for item_online_user. The id map is empty, so mapBindings returns a one-slot
 * array holding only the LinearLayout root, which the private constructor keeps. The layout has no
 * variables and no observed fields, so mDirtyFlags only records whether a rebind is pending, and
 * executeBindings clears it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class ItemOnlineUserBindingImpl extends ItemOnlineUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Left empty, since no child view of this layout is mapped.
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemOnlineUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot is enough because only the root at index 0 is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemOnlineUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has placed the view in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests one rebind after construction, even though that pass only clears the flag.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing else to evaluate; the lock matches invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
}
