/*
 * Finds the fifteen identified views of luck_bag_send_dialog in an inflated tree and passes them
 * to the typed parent class. The layout has no variables or expressions, so the rebind cycle only
 * clears a dirty flag. Construction maps the tree into an array once, clears the root's layout
 * tag, registers the binding on the root and marks everything dirty, in that order. After that,
 * requestRebind and executeBindings do nothing but reset state.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class LuckBagSendDialogBindingImpl extends LuckBagSendDialogBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.tvCost goes to slot
     * 10, which the private constructor casts to TextView and passes as tvCost. Slot 0 is kept for
     * the root, so the numbering starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnHelp, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.spinnerBagCount, 3);
        sViewsWithIds.put(R.id.spinnerCountDown, 4);
        sViewsWithIds.put(R.id.spinnerJob, 5);
        sViewsWithIds.put(R.id.layoutGift, 6);
        sViewsWithIds.put(R.id.spinnerProp, 7);
        sViewsWithIds.put(R.id.spinnerPropNum, 8);
        sViewsWithIds.put(R.id.etAmount, 9);
        sViewsWithIds.put(R.id.tvCost, 10);
        sViewsWithIds.put(R.id.tvBalance, 11);
        sViewsWithIds.put(R.id.btnRecharge, 12);
        sViewsWithIds.put(R.id.layoutPassword, 13);
        sViewsWithIds.put(R.id.etPassword, 14);
        sViewsWithIds.put(R.id.btnSend, 15);
    }

    /**
     * The root LinearLayout, found at slot 0.
     */
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 so that every bit reads dirty before the first bind.
     */
    private long mDirtyFlags = -1L;

    public LuckBagSendDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots means the root plus the fifteen mapped ids. Adding an id to the map without
        // raising this count would put its slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private LuckBagSendDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (Spinner) bindings[3],
                (Spinner) bindings[4],
                (Spinner) bindings[5],
                (LinearLayout) bindings[6],
                (Spinner) bindings[7],
                (Spinner) bindings[8],
                (EditText) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (Button) bindings[12],
                (LinearLayout) bindings[13],
                (EditText) bindings[14],
                (Button) bindings[15]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marks the root for mapBindings, once the root has been found.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that view returns it.
        setRootTag(root);
        // Requests a first pass even though nothing is bound, which keeps hasPendingBindings true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because the layout has no variables to track one by one.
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
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag. There are no expressions to evaluate and no views to update.
            mDirtyFlags = 0;
        }
    }
}
