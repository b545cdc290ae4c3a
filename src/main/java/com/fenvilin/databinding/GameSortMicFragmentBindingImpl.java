/*
 * Binds the GameSortMicFragment layout. mapBindings fills a five-slot array with the LinearLayout
 * root at 0 and rvSortList, sbBtn, tvAuto and tvClearList at 1 to 4. The private constructor casts
 * these before passing them up, with sbBtn cast to the kyleduo SwitchButton widget. With no
 * variables, the binding's only work after construction is to expose these views, and its dirty
 * flag just records pending rebind requests.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GameSortMicFragmentBindingImpl extends GameSortMicFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvSortList, 1);
        sViewsWithIds.put(R.id.sbBtn, 2);
        sViewsWithIds.put(R.id.tvAuto, 3);
        sViewsWithIds.put(R.id.tvClearList, 4);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GameSortMicFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GameSortMicFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout declares any of these ids with a class other than its cast, construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1],
                (SwitchButton) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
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
        // Returns false for every id, which tells callers that this layout declares no variables
        // to set.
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
