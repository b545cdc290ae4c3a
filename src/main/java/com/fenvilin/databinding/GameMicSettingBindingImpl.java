/*
 * Binds the GameMicSetting layout. mapBindings fills a seven-slot array from the inflated tree,
 * keeping slot 0 for the LinearLayout root. The private constructor casts slots 1 to 6 to two
 * ImageViews, two ConstraintLayout rows and two TextViews, in the order the parent constructor
 * expects. No variables are accepted, so executeBindings writes nothing to the views and only
 * clears the pending flag.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class GameMicSettingBindingImpl extends GameMicSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivOffMic, 1);
        sViewsWithIds.put(R.id.ivOpMic, 2);
        sViewsWithIds.put(R.id.rlCloseMic, 3);
        sViewsWithIds.put(R.id.rlOffMic, 4);
        sViewsWithIds.put(R.id.tvOffMic, 5);
        sViewsWithIds.put(R.id.tvOpMic, 6);
    }

    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public GameMicSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 7 is slot 0 for the root plus the six ids in sViewsWithIds. A new id needs an
        // entry there, a cast in the private constructor and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GameMicSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6]);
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
