/*
 * Binds one GameSortMicItem layout. mapBindings fills a nine-slot array with the ConstraintLayout
 * root at 0 and eight id-mapped views at 1 to 8. The private constructor casts these and passes
 * them to GameSortMicItemBinding. Slots 1 and 2 are TypefaceDINTextView from the libcommon widget
 * package, and the rest are standard views. No variables are bound, so the dirty-flag methods only
 * track whether a rebind is pending.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirovio.sina.libcommon.widget.TypefaceDINTextView;
import com.fenvilin.R;

public class GameSortMicItemBindingImpl extends GameSortMicItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices the private constructor casts. A new id needs
        // an entry here, a cast there and a larger count passed to mapBindings.
        sViewsWithIds.put(R.id.image_level_recive, 1);
        sViewsWithIds.put(R.id.image_level_send, 2);
        sViewsWithIds.put(R.id.ivHead, 3);
        sViewsWithIds.put(R.id.rlReceiveLevel, 4);
        sViewsWithIds.put(R.id.rlSendLevel, 5);
        sViewsWithIds.put(R.id.tvConMic, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvRemove, 8);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GameSortMicItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GameSortMicItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TypefaceDINTextView) bindings[1],
                (TypefaceDINTextView) bindings[2],
                (ImageView) bindings[3],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules a bind pass rather than running executeBindings at once, so the
        // flag set above can still be pending when the constructor returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
}
