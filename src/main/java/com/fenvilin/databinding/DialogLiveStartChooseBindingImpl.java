/*
 * Binds the live-start choice dialog layout: a LinearLayout root, four option LinearLayouts and a
 * close ImageView, all found by id. It declares no variables. The single dirty bit only marks that
 * the initial rebind is due, and executeBindings clears it without touching any view.
 */
package com.fenvilin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class DialogLiveStartChooseBindingImpl extends DialogLiveStartChooseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The five ids take slots 1 to 5 and the root takes slot 0, matching the 6 slots requested in
     * the public constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_live_vedio, 1);
        sViewsWithIds.put(R.id.ll_live_game, 2);
        sViewsWithIds.put(R.id.ll_audio_live, 3);
        sViewsWithIds.put(R.id.ll_1v1_live, 4);
        sViewsWithIds.put(R.id.iv_cancle_live, 5);
    }
    private final android.widget.LinearLayout mboundView0;

    public DialogLiveStartChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogLiveStartChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

@Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with the single invalidate bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // With no variables declared, every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this reset, hasPendingBindings returns false until invalidateAll is called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
