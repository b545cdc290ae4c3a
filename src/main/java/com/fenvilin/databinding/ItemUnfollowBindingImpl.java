/*
 * Concrete binding for the row layout. The public constructor has mapBindings collect the root and
 * six views into an array, using the static id-to-slot table. The private constructor then casts
 * slots 1 to 6 into the parent's fields and slot 0 into the root FrameLayout. The binding declares
 * no variables and observes no fields, so a rebind only moves the dirty flag from set to zero.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.videochat.ui.CircleImageView;

public class ItemUnfollowBindingImpl extends ItemUnfollowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 6; slot 0 is the root, so the array size passed to
        // mapBindings is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_content, 1);
        sViewsWithIds.put(R.id.iv_friend_head, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.tv_friend_name, 4);
        sViewsWithIds.put(R.id.tv_message, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
    }

    private final FrameLayout root;
    /**
     * Any nonzero value means pending; -1 covers the time before the first rebind.
     */
    private long mDirtyFlags = -1L;
    public ItemUnfollowBindingImpl(DataBindingComponent bindingComponent,
                                View root) {

        this(bindingComponent, root, mapBindings(bindingComponent,
                root,
                7,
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

    private ItemUnfollowBindingImpl(DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {

        super(bindingComponent, root, 0,
                (ConstraintLayout)bindings[1],
                (CircleImageView)bindings[2],
                (TextView)bindings[3],
                (TextView)bindings[4],
                (TextView)bindings[5],
                (TextView)bindings[6]);
        this.root = (FrameLayout)bindings[0];
        // A root of any type other than FrameLayout fails at this cast with a ClassCastException.
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
