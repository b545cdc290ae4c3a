/*
 * Resolves a toolbar, a refresh layout and a list from the inflated layout by id and passes them
 * to the superclass as typed fields, with no variables bound. The constructor stores the root in
 * mboundView0, clears its tag, records the binding on the root, and invalidates. The resulting
 * rebind only resets the dirty mask.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.draromex.widget.toolBar.ToolBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlockListFragmentBindingImpl extends BlockListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rcy_list, 3);
    }
    // views
    private final RelativeLayout mboundView0;

    public BlockListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers the root at slot 0 plus toolbar, refresh and rcy_list at slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BlockListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in reverse slot order to match the superclass parameters; a layout view of
        // another class, for example a plain RecyclerView where SmartRefreshLayout is expected,
        // fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            , (ToolBar) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single invalidate bit, so
                // hasPendingBindings stays true until executeBindings clears it.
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
        // With no variables declared, any id is accepted without effect.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the mask; this layout binds no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
