/*
 * Binds the gift display dialog layout: a LinearLayout root plus eleven views found by id, among
 * them a divider View, a NestedScrollView, two RecyclerViews and seven text views. It declares no
 * variables. Its one dirty bit only marks that the initial rebind is due, and executeBindings
 * clears the bit without writing to any view.
 */
package com.fenvilin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class DialogGiftShowBindingImpl extends DialogGiftShowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The eleven ids take slots 1 to 11 and the root takes slot 0, giving the 12 slots requested
     * below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_lit_on, 2);
        sViewsWithIds.put(R.id.tv_lit_un, 3);
        sViewsWithIds.put(R.id.lines, 4);
        sViewsWithIds.put(R.id.nesteds, 5);
        sViewsWithIds.put(R.id.tv_lit_on_title, 6);
        sViewsWithIds.put(R.id.tv_lit_on_number, 7);
        sViewsWithIds.put(R.id.rcy_lit_on, 8);
        sViewsWithIds.put(R.id.tv_lit_un_title, 9);
        sViewsWithIds.put(R.id.tv_lit_un_number, 10);
        sViewsWithIds.put(R.id.rcy_lit_un, 11);
    }
    private final android.widget.LinearLayout mboundView0;

    public DialogGiftShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogGiftShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is cast only to View, so any view type with that id passes; each other cast
        // throws ClassCastException if the view at its slot has a different type.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

@Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the single invalidate bit.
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
        // Any id returns true because no variables exist to set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the entire pass; no view is written.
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
