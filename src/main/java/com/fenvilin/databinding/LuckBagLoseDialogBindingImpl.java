/*
 * Binds a dialog layout of three images (top, close, bottom) and three text views (title, hint,
 * award list). The static table maps each id to a slot, mapBindings fills a seven-entry array with
 * the root at 0, and the private constructor casts the slots and passes them to the parent. The
 * layout has no variables, so the binding only tracks a dirty flag that invalidateAll sets and
 * executeBindings clears.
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

public class LuckBagLoseDialogBindingImpl extends LuckBagLoseDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTop, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.ivBottom, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvHint, 5);
        sViewsWithIds.put(R.id.tvAwardList, 6);
    }

    private final ConstraintLayout root;
    /**
     * Nonzero means a rebind is pending; -1 covers the time before the first rebind.
     */
    private long mDirtyFlags = -1L;
    public LuckBagLoseDialogBindingImpl(DataBindingComponent bindingComponent,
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

        // Returns false because no observable field is registered; the parent was given a local
        // field count of 0.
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

    private LuckBagLoseDialogBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        // Images come first, then text views, each group in alphabetical id order: ivBottom from
        // slot 3, ivClose from 2, ivTop from 1, then tvAwardList from 6, tvHint from 5, tvTitle
        // from 4.
        super(bindingComponent, root, 0,
                (ImageView)bindings[3],
                (ImageView)bindings[2],
                (ImageView)bindings[1],
                (TextView)bindings[6],
                (TextView)bindings[5],
                (TextView)bindings[4]);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
