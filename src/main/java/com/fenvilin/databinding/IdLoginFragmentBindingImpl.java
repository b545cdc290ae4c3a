/*
 * Binds the IdLogin fragment layout. mapBindings walks the tree into a thirteen-slot array: the
 * ConstraintLayout root at 0 and twelve id-mapped views at 1 to 12. The private constructor casts
 * these to a Button, two CheckBoxes, two TextInputEditText fields, two ImageViews, a LinearLayout
 * and four TextViews before handing them to IdLoginFragmentBinding. No variables are declared, so
 * the binding exposes these views and its dirty flag only records requested rebinds.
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

public class IdLoginFragmentBindingImpl extends IdLoginFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btNext, 1);
        sViewsWithIds.put(R.id.cb_terms, 2);
        sViewsWithIds.put(R.id.chkbox_eye, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.etPwd, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.ivClear, 7);
        sViewsWithIds.put(R.id.linear_bottom, 8);
        sViewsWithIds.put(R.id.tvForgetPwd, 9);
        sViewsWithIds.put(R.id.tvRegister, 10);
        sViewsWithIds.put(R.id.tvTerms, 11);
        sViewsWithIds.put(R.id.tvTitle, 12);
    }

    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public IdLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 13 is the root slot plus the twelve entries in sViewsWithIds. A smaller count
        // would leave the array too short for the higher indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private IdLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The etPhone and etPwd casts require those ids to be TextInputEditText views in the
        // layout. Likewise cb_terms and chkbox_eye must be CheckBox views, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (CheckBox) bindings[2],
                (CheckBox) bindings[3],
                (TextInputEditText) bindings[4],
                (TextInputEditText) bindings[5],
                (ImageView) bindings[6],
                (ImageView) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
            // Clearing under the lock lets hasPendingBindings report false once the pass runs;
            // there are no bound expressions, so nothing else happens.
            mDirtyFlags = 0;
        }
    }
}
