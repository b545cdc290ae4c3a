/*
 * Finds the six id-tagged text views of the test dialog layout in one walk and passes them to the
 * base binding in slot order. No values are bound to them. invalidateAll and executeBindings only
 * set and clear one dirty bit under this binding's lock, and hasPendingBindings reports whether
 * that bit is still set.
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
public class FacebodyLayoutBindingImpl extends FacebodyLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids take slots 1 to 6. For example, R.id.search_view is slot
        // 5 and becomes searchView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_face_data_view, 1);
        sViewsWithIds.put(R.id.add_face_view, 2);
        sViewsWithIds.put(R.id.create_db_view, 3);
        sViewsWithIds.put(R.id.info_view, 4);
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.start_face_view, 6);
    }
    // views
    private final LinearLayout mboundView0;

    public FacebodyLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 7 equals the six ids plus the root; it must grow with sViewsWithIds or
        // the walk has no slot for a new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FacebodyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All six slots are cast to TextView, so a view of another class under one of these ids
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root so
        // later lookups on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
            return variableSet;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
