/*
 * Keeps the comment TextView in step with the commentText variable through a two-bit dirty mask.
 * setCommentText stores the value and sets bit 0x1, invalidateAll sets 0x2, and both request a
 * rebind. executeBindings later takes and clears the flags under the lock and, if either bit was
 * set, pushes mCommentText into the view. The constructor maps a two-slot array, holding the
 * LinearLayout root and the comment view.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvilin.R;

/**
 * Writes commentText into the comment view.
 */
public class ItemAddLeaveCommentsBindingImpl extends ItemAddLeaveCommentsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment, 1);
    }

    private final LinearLayout mboundView0;

    /**
     * Starts at -1, with every bit set. The constructor's invalidateAll replaces it with 0x2, so
     * the first bind pass still writes the text.
     */
    private long mDirtyFlags = -1L;

    public ItemAddLeaveCommentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemAddLeaveCommentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public void setCommentText(@Nullable String commentText) {
        // Stores the value first, so the bind pass triggered by the flag below reads the new text.
        this.mCommentText = commentText;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. For example, flags 0x2 become 0x3, and
            // the pass still writes the text only once.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then zeroing under the lock means a setCommentText that arrives during
            // the pass sets 0x1 anew and gets its own later pass.
            mDirtyFlags = 0;
        }
        // 0x1 is commentText, 0x2 invalidate all.
        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers both bits. After setCommentText("hi") the flags are 0x1, and 0x1 &
            // 0x3 = 1, so "hi" is written; with flags 0, nothing is written.
            TextViewBindingAdapter.setText(this.comment, mCommentText);
        }
    }
}
