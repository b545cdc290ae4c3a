/*
 * Finds five id-tagged views of a dialog, a divider, a function row and three text views, and
 * hands them to the base binding in slot order. All five come from one walk of the view tree at
 * construction. After that, the binding keeps one dirty bit under its lock: invalidateAll sets it
 * and asks for a pass, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binds no variables, so any setVariable call is refused and each pass only clears the dirty bit.
 */
public class GameClearMicDialogBindingImpl extends GameClearMicDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root. For example, R.id.divider is slot 1 and is passed as a plain View,
        // so any view class works there.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.llFun, 2);
        // tvCancel, tvConfirm and tvTitle are all TextViews at slots 3 to 5, so a slot mix-up
        // among them switches fields silently.
        sViewsWithIds.put(R.id.tvCancel, 3);
        sViewsWithIds.put(R.id.tvConfirm, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }

    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GameClearMicDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 6 equals five ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GameClearMicDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (LinearLayout) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Lowers the all-ones mask to 1 and requests the first pass.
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
            // True until the first pass, and again after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted.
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
