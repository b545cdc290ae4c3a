/*
 * Binds a dialog layout of two images and six text views, held in slots 1 to 8 of the array that
 * mapBindings builds. The public constructor builds that array and passes it to the private one.
 * The private constructor casts each slot to its type, gives the views to the parent, then casts
 * the root to ConstraintLayout and stores the binding on it. With no variables or observed fields,
 * each rebind just resets the dirty flag.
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

public class LuckBagPlayingDialogBindingImpl extends LuckBagPlayingDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eight views use slots 1 to 8. With the root in slot 0, the count is 9.
        sViewsWithIds.put(R.id.ivTop, 1);
        sViewsWithIds.put(R.id.ivBottom, 2);
        sViewsWithIds.put(R.id.tvAward, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.tvCountDown, 5);
        sViewsWithIds.put(R.id.tvPlaying, 6);
        sViewsWithIds.put(R.id.tvPlayCount, 7);
        sViewsWithIds.put(R.id.tvCoin, 8);
    }

    private final ConstraintLayout root;
    /**
     * Starts at -1, so a new binding reports pending bindings before its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public LuckBagPlayingDialogBindingImpl(DataBindingComponent bindingComponent,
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

    /**
     * Returns false, matching the zero local field count passed to the parent.
     */
    @Override
    protected boolean onFieldChange(int localFieldId,
                        Object object,
                        int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag is all that marks the rebind as
            // finished.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return !(this.mDirtyFlags == 0L);
        }
    }

    private LuckBagPlayingDialogBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {

        // The images are passed as ivBottom from slot 2, then ivTop from slot 1. The text views
        // follow in slot order 3 to 8.
        super(bindingComponent, root, 0,
                (ImageView)bindings[2],
                (ImageView)bindings[1],
                (TextView)bindings[3],
                (TextView)bindings[4],
                (TextView)bindings[5],
                (TextView)bindings[6],
                (TextView)bindings[7],
                (TextView)bindings[8]);
        this.root = (ConstraintLayout)bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.root.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
