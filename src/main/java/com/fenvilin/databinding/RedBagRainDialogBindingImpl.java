/*
 * Concrete binding with a FrameLayout root and five mapped views. Two are app widgets: a
 * RedPacketRainView at slot 1 and a WHImageView at slot 2. They are followed by two text views and
 * an image (close_packet). mapBindings collects the views by id, and the constructor casts them
 * and forwards them to RedBagRainDialogBinding. invalidateAll then schedules a rebind that does
 * nothing beyond clearing mDirtyFlags.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.ui.WHImageView;
import com.fenvilin.showlive.widget.RedPacketRainView;

public class RedBagRainDialogBindingImpl extends RedBagRainDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.red_bag_rain, 1);
        sViewsWithIds.put(R.id.user_head, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.cash, 4);
        sViewsWithIds.put(R.id.close_packet, 5);
    }

    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public RedBagRainDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root and five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RedBagRainDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts to RedPacketRainView and WHImageView require those classes or subclasses at
        // red_bag_rain and user_head; otherwise construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (RedPacketRainView) bindings[1],
                (WHImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (ImageView) bindings[5]);
        this.mboundView0 = (FrameLayout) bindings[0];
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
            // Read under the lock shared with invalidateAll and executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; the caller sees false for each.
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
