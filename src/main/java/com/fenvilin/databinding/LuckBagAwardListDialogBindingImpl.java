/*
 * Binds a dialog layout of eight id-mapped views: a top image, a title, a close icon, a
 * RecyclerView list, and a section with a head image, a nickname and a detail text. mapBindings
 * fills a nine-slot array with the root at slot 0, and the private constructor casts each slot to
 * its view type for the parent constructor. The layout has no variables or observed fields, so a
 * rebind has no values to write.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

public class LuckBagAwardListDialogBindingImpl extends LuckBagAwardListDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views use slots 1 to 8; with the root at 0, the array passed to mapBindings has 9
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTop, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.rvList, 4);
        sViewsWithIds.put(R.id.clMe, 5);
        sViewsWithIds.put(R.id.ivHead, 6);
        sViewsWithIds.put(R.id.tvNickName, 7);
        sViewsWithIds.put(R.id.tvDetail, 8);
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;
    public LuckBagAwardListDialogBindingImpl(DataBindingComponent bindingComponent,
                                View root) {

        this(bindingComponent, root, mapBindings(bindingComponent,
                root,
                9,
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

    private LuckBagAwardListDialogBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        // Arguments follow the alphabetical order of the view ids, not the slot order: clMe from
        // slot 5 comes first and tvTitle from slot 2 comes last. A wrong index throws a
        // ClassCastException only where the types differ; two swapped TextView slots would bind to
        // the wrong fields without any error.
        super(bindingComponent, root, 0,
                (ConstraintLayout)bindings[5],
                (ImageView)bindings[3],
                (ImageView)bindings[6],
                (ImageView)bindings[1],
                (RecyclerView)bindings[4],
                (TextView)bindings[8],
                (TextView)bindings[7],
                (TextView)bindings[2]);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
