/*
 * Concrete binding for item_im_conversion. mapBindings fills an eight-slot array with the
 * SlidingButtonView root at slot 0 and the seven id-tagged views at the slots sViewsWithIds
 * assigns, 1 to 7. The private constructor passes slots 1 to 7 to the base class. The layout has
 * no variables and no observed fields, so mDirtyFlags only records whether a rebind is pending,
 * and executeBindings clears it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.im.ui.SlidingButtonView;
import com.fenvilin.showlive.videochat.ui.CircleImageView;

public class ItemImConversionBindingImpl extends ItemImConversionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.friendHeadView, 2);
        sViewsWithIds.put(R.id.friendNameView, 3);
        sViewsWithIds.put(R.id.messageView, 4);
        sViewsWithIds.put(R.id.timeView, 5);
        sViewsWithIds.put(R.id.countView, 6);
        // tv_delete takes slot 7, which the constructor passes as deleteView.
        sViewsWithIds.put(R.id.tv_delete, 7);
    }

    private final SlidingButtonView mboundView0;

    /**
     * All bits are set at creation, so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemImConversionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots hold the root plus the seven ids at indices 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemImConversionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // here.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (CircleImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        this.mboundView0 = (SlidingButtonView) bindings[0];
        // Clears the root's plain tag once mapBindings has placed the view in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so one binding pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Called outside the lock; ViewDataBinding schedules the actual executeBindings call.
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
        // No layout variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate; clearing the flag under the same lock as invalidateAll
        // makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
