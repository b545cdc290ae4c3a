/*
 * Concrete binding for the gift dialog layout, whose root FrameLayout holds a SimpleDraweeView and
 * an SVGAImageView. The public constructor has mapBindings walk the inflated tree into an array,
 * the private one casts the array slots into the parent's fields, and invalidateAll then sets the
 * single dirty bit and asks for a rebind. Because executeBindings only clears that bit,
 * hasPendingBindings is true from construction until the first scheduled bind and again after
 * every later invalidateAll.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * This binding has no variables or expressions. The dirty flags track only whether the first bind
 * has run.
 */
public class DialogWebpGiftBindingImpl extends DialogWebpGiftBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout pulls in no other layouts through include tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the array slot mapBindings stores that view in; slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.iv_gift, 1);
        sViewsWithIds.put(R.id.iv_svga, 2);
    }
    // views
    private final FrameLayout mboundView0;

    public DialogWebpGiftBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the array length: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogWebpGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (SVGAImageView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
