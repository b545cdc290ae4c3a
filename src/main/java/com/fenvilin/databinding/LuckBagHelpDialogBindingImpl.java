/*
 * Binds a help dialog with three id-mapped views: a title, a close icon and a content text. Each
 * view's slot comes from the static table, and the private constructor passes the slots to the
 * parent in alphabetical id order: ivClose from slot 2, tvContent from 3, tvTitle from 1. The
 * binding defines no variables, so executeBindings only marks the bindings as done.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class LuckBagHelpDialogBindingImpl extends LuckBagHelpDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;
    public LuckBagHelpDialogBindingImpl(DataBindingComponent bindingComponent,
                                View root) {

        // Four slots: three views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent,
                root,
                4,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // The flag is set before requestRebind, so hasPendingBindings already reports true while
        // the rebind waits.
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

    private LuckBagHelpDialogBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        super(bindingComponent, root, 0,
                (ImageView)bindings[2],
                (TextView)bindings[3],
                (TextView)bindings[1]);
        // The root must be a ConstraintLayout, or this cast throws.
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);

        setRootTag(root);

        // A new binding starts dirty, and invalidateAll schedules the first executeBindings
        // through requestRebind.
        invalidateAll();
    }
}
