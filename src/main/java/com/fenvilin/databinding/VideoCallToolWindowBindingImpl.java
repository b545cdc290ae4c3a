/*
 * Locates the tool window's views by id and hands them to the abstract parent; no variables or
 * expressions are bound. The constructor maps the root and ten views with ids into an 11-slot
 * array, clears the root tag, and runs invalidateAll, which sets the single dirty bit and requests
 * a rebind. executeBindings then only clears that bit.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class VideoCallToolWindowBindingImpl extends VideoCallToolWindowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Rows take the odd slots 1 to 9, and each icon takes the even slot right after its row.
        sViewsWithIds.put(R.id.ll_mic, 1);
        sViewsWithIds.put(R.id.iv_mic, 2);
        sViewsWithIds.put(R.id.ll_reverse, 3);
        sViewsWithIds.put(R.id.iv_reverse, 4);
        sViewsWithIds.put(R.id.ll_camera, 5);
        sViewsWithIds.put(R.id.iv_camera, 6);
        sViewsWithIds.put(R.id.ll_beauty, 7);
        sViewsWithIds.put(R.id.iv_beauty, 8);
        sViewsWithIds.put(R.id.ll_mirror, 9);
        sViewsWithIds.put(R.id.iv_mirror, 10);
    }
    private final ConstraintLayout root;

    public VideoCallToolWindowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is slot 0 for the root plus the ten ids above; the size must exceed the largest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VideoCallToolWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        // The root is not one of the parent's fields, so it is kept here, and its tag is cleared
        // once mapBindings has used it.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit set here, so after construction hasPendingBindings is true
                // only between invalidateAll and the next executeBindings.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, since this binding has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
