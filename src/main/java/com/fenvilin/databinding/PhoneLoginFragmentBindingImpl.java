/*
 * Locates the sixteen identified views of the phone login screen layout and hands them, cast, to
 * the typed parent PhoneLoginFragmentBinding. The views include a button, two check boxes, two
 * TextInputEditText fields, five ImageViews, a LinearLayout and five TextViews. The static id map
 * fixes which array slot holds which view, and the private constructor reads slots in the same
 * order. Because the layout binds no variables, the remaining overrides only manage a dirty flag
 * that starts set, is set again by invalidateAll and is cleared by executeBindings.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.google.android.material.textfield.TextInputEditText;

public class PhoneLoginFragmentBindingImpl extends PhoneLoginFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids mix snake_case and camelCase, such as cb_terms and tvForgetPwd. They are used
        // exactly as the layout declares them, and each gets one slot from 1 to 16.
        sViewsWithIds.put(R.id.btNext, 1);
        sViewsWithIds.put(R.id.cb_terms, 2);
        sViewsWithIds.put(R.id.chkbox_eye, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.etPwd, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.ivClear, 7);
        sViewsWithIds.put(R.id.ivFaceBook, 8);
        sViewsWithIds.put(R.id.ivGoogle, 9);
        sViewsWithIds.put(R.id.ivId, 10);
        sViewsWithIds.put(R.id.linear_bottom, 11);
        sViewsWithIds.put(R.id.tv_area_code, 12);
        sViewsWithIds.put(R.id.tvForgetPwd, 13);
        sViewsWithIds.put(R.id.tvRegister, 14);
        sViewsWithIds.put(R.id.tvTerms, 15);
        sViewsWithIds.put(R.id.tvTitle, 16);
    }

    /**
     * The ConstraintLayout root, taken from slot 0.
     */
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PhoneLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: index 0 for the root plus one for each of the sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PhoneLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the slot numbers. For example, slot 4 (etPhone) and slot 5
        // (etPwd) are both TextInputEditText, so swapping them in the map would compile yet bind
        // each field to the other's view.
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (CheckBox) bindings[2],
                (CheckBox) bindings[3],
                (TextInputEditText) bindings[4],
                (TextInputEditText) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's binding marker once it has been resolved.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil can return it from that view
        // later.
        setRootTag(root);
        // Runs last, after all fields are assigned, so any rebind it schedules sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Guarded by this object's lock, as are all reads and writes of mDirtyFlags, so a
            // rebind request from another thread and executeBindings do not race.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, then false until the next
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, because no observables are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind step for this layout.
            mDirtyFlags = 0;
        }
    }
}
