/*
 * Looks up the thirteen views of the call push dialog layout by id and passes them, typed, to the
 * superclass, keeping the root in mboundView0. No variables or expressions are bound, so the
 * rebind scheduled by invalidateAll in the constructor only clears the dirty mask. From then on
 * hasPendingBindings returns false until invalidateAll runs again. The slot numbers in
 * sViewsWithIds and the casts in the private constructor must agree, or the wrong view reaches a
 * field or a cast fails.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.widget.media.IjkVideoViewRound;
import com.brirovio.sina.libcommon.widget.TypefaceDINTextView;

public class CallPushDialogBindingImpl extends CallPushDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id bg maps to slot 1, which the constructor passes as ivCover; the field name does not
        // match the id.
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.ivAgree, 12);
        sViewsWithIds.put(R.id.ivRefuse, 11);
        sViewsWithIds.put(R.id.image_level_send, 7);
        sViewsWithIds.put(R.id.rela_level_send, 6);
        sViewsWithIds.put(R.id.ivHead, 3);
        sViewsWithIds.put(R.id.tvFreeTimes, 13);
        sViewsWithIds.put(R.id.tvHint, 8);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvOld, 5);
        sViewsWithIds.put(R.id.tvPrice, 9);
        sViewsWithIds.put(R.id.tvPriceHint, 10);
        sViewsWithIds.put(R.id.videoView, 2);
    }
    // views
    private final ConstraintLayout mboundView0;

    public CallPushDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 14 covers slots 0 to 13, where 13 (tvFreeTimes) is the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CallPushDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, the second
        // argument is slot 7 as a TypefaceDINTextView for imageLevelSend.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TypefaceDINTextView) bindings[7]
            , (ImageView) bindings[12]
            , (ImageView) bindings[3]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (IjkVideoViewRound) bindings[2]
            );
        // Slot 0 is the root; it has no public field, so it is kept here and its tag is cleared
        // before setRootTag records this binding on it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the only tracked bit, which clears the all-ones starting value.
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
        // No variables exist, so every call returns true and ignores the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the mask is the whole rebind, since nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
