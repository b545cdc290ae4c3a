/*
 * Fills the tool-window binding from a view array built by mapBindings, using a static id-to-slot
 * table in which each row comes just before its image, for example llGame in slot 1 and ivGame in
 * slot 2. The root is a ConstraintLayout cast from slot 0. With no variables or observed fields,
 * the binding only tracks whether a rebind is pending.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class LookRoomToolWindowBindingImpl extends LookRoomToolWindowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots pair each row with its icon: game takes 1 and 2, task 3 and 4, box 5 and 6.
        sViewsWithIds.put(R.id.llGame, 1);
        sViewsWithIds.put(R.id.ivGame, 2);
        sViewsWithIds.put(R.id.llTask, 3);
        sViewsWithIds.put(R.id.ivTask, 4);
        sViewsWithIds.put(R.id.llBox, 5);
        sViewsWithIds.put(R.id.ivBox, 6);
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;
    public LookRoomToolWindowBindingImpl(DataBindingComponent bindingComponent,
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

    private LookRoomToolWindowBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        // Slots are reordered to match the parent constructor's images-then-rows parameters: ivBox
        // comes from slot 6, ivGame from 2 and ivTask from 4, then llBox from 5, llGame from 1 and
        // llTask from 3.
        super(bindingComponent, root, 0,
                (ImageView)bindings[6],
                (ImageView)bindings[2],
                (ImageView)bindings[4],
                (LinearLayout)bindings[5],
                (LinearLayout)bindings[1],
                (LinearLayout)bindings[3]);
        this.root = (ConstraintLayout)bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

}
