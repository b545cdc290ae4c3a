/*
 * Binds an activity layout whose only id-mapped view is the mContainer frame, held in slot 1 with
 * the root in slot 0. The private constructor hands that frame to the parent constructor, keeps
 * the root as a FrameLayout and stores the binding on the root view before invalidating it. There
 * are no variables or observed fields, so a rebind only resets the dirty flag.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class LoginNewActivityBindingImpl extends LoginNewActivityBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mContainer, 1);
    }

    private final FrameLayout root;
    private long mDirtyFlags = -1L;
    public LoginNewActivityBindingImpl(DataBindingComponent bindingComponent,
                                View root) {

        this(bindingComponent, root, mapBindings(bindingComponent,
                root,
                2,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                        Object object,
                        int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(this.mDirtyFlags == 0L);
        }
    }

    private LoginNewActivityBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        super(bindingComponent, root, 0,
                (FrameLayout)bindings[1]
        );
        // The root must be a FrameLayout; any other root type fails here with a
        // ClassCastException.
        this.root = (FrameLayout)bindings[0];
        this.root.setTag(null);

        setRootTag(root);

        // Marks the binding dirty and requests a rebind, so the flag stays set until
        // executeBindings runs.
        invalidateAll();
    }
}
