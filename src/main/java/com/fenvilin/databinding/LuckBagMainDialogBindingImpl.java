/*
 * Binds a dialog layout of twenty id-mapped views, including count-down and hint sections, a
 * divider, a RecyclerView list, several text views and an action Button. mapBindings fills an
 * array with the root at slot 0. The private constructor casts each slot to its type and hands all
 * twenty views to the parent constructor in one call. The layout declares no variables or observed
 * fields, so its bindings only track a dirty flag between invalidateAll and executeBindings.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;

public class LuckBagMainDialogBindingImpl extends LuckBagMainDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twenty views use slots 1 to 20. With the root, mapBindings needs 21.
        sViewsWithIds.put(R.id.ivTop, 1);
        sViewsWithIds.put(R.id.ivHelp, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.clCountDown, 4);
        sViewsWithIds.put(R.id.clCountDownHint, 5);
        sViewsWithIds.put(R.id.tvCountDown, 6);
        sViewsWithIds.put(R.id.tvCountHint, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.tvAward, 9);
        sViewsWithIds.put(R.id.tvHint, 10);
        sViewsWithIds.put(R.id.tvAwardHint, 11);
        sViewsWithIds.put(R.id.clPlayHint, 12);
        sViewsWithIds.put(R.id.tvPlayHint, 13);
        sViewsWithIds.put(R.id.rvList, 14);
        sViewsWithIds.put(R.id.ivFollow, 15);
        sViewsWithIds.put(R.id.tvNext, 16);
        sViewsWithIds.put(R.id.tvAction, 17);
        sViewsWithIds.put(R.id.btnAction, 18);
        sViewsWithIds.put(R.id.tvPlayCount, 19);
        sViewsWithIds.put(R.id.tvCoin, 20);
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;
    public LuckBagMainDialogBindingImpl(DataBindingComponent bindingComponent,
                                View root) {

        this(bindingComponent, root, mapBindings(bindingComponent,
                root,
                21,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is written under the same lock that hasPendingBindings and executeBindings
            // use to read and clear it, so the three methods stay consistent.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports that the variable was not set.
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

    private LuckBagMainDialogBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        // The first sixteen arguments follow the alphabetical order of their ids, from clCountDown
        // in slot 4 to tvTitle in slot 3. The last four, tvAction, btnAction, tvPlayCount and
        // tvCoin, follow in slot order 17 to 20. The divider in slot 8 is cast only to View, so
        // any view type is accepted there.
        super(bindingComponent, root, 0,
                (ConstraintLayout)bindings[4],
                (ConstraintLayout)bindings[5],
                (ConstraintLayout)bindings[12],
                (View)bindings[8],
                (ImageView)bindings[15],
                (ImageView)bindings[2],
                (ImageView)bindings[1],
                (RecyclerView)bindings[14],
                (TextView)bindings[9],
                (TextView)bindings[11],
                (TextView)bindings[6],
                (TextView)bindings[7],
                (TextView)bindings[10],
                (TextView)bindings[16],
                (TextView)bindings[13],
                (TextView)bindings[3],
                (TextView)bindings[17],
                (Button)bindings[18],
                (TextView)bindings[19],
                (TextView)bindings[20]);
        // Slot 0 is the root; a root of any type other than ConstraintLayout throws here.
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
