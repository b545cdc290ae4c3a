/*
 * Fills the item binding from the view array that mapBindings builds. A static table gives each of
 * the six id-mapped views its slot in that array, and the private constructor casts the slots into
 * the parent's fields. The layout has no variables or observed fields, so executeBindings writes
 * nothing to the views and only clears the dirty flag. A binding stays pending from construction,
 * through invalidateAll and requestRebind, until executeBindings runs.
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

public class ItemServerBindingImpl extends ItemServerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 holds the root, so the views take slots 1 to 6 and the array needs 7 entries.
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
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public ItemServerBindingImpl(DataBindingComponent bindingComponent,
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
        // Returning false tells the caller that this layout handles no variable id.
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

    private ItemServerBindingImpl(DataBindingComponent bindingComponent,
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
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
