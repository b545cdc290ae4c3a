/*
 * Finds the fifteen id-tagged views of the chat layout in one walk and hands them to the base
 * binding in slot order. The slots are filled once and never remapped. The binding state is one
 * dirty bit, guarded by this binding's lock: invalidateAll sets it and requests a pass,
 * executeBindings clears it without touching any view, and hasPendingBindings reports it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.fenvilin.showlive.im.ui.AutoHidePanelRecyclerView;

/**
 * This binding has no variables or expressions. The dirty flags track only whether the first bind
 * has run.
 */
public class FragmentMessageBindingImpl extends FragmentMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and the ids take slots 1 to 15. For example, R.id.send_button is slot
        // 13 and becomes sendButton.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.bottom_layout, 2);
        sViewsWithIds.put(R.id.call_text, 3);
        sViewsWithIds.put(R.id.close_quick_msg_button, 4);
        sViewsWithIds.put(R.id.et_text, 5);
        sViewsWithIds.put(R.id.more_quick_msg_button, 6);
        sViewsWithIds.put(R.id.more_quick_msg_layout, 7);
        sViewsWithIds.put(R.id.msg_list, 8);
        sViewsWithIds.put(R.id.quick_msg_layout, 9);
        sViewsWithIds.put(R.id.quick_msg_list, 10);
        sViewsWithIds.put(R.id.quick_msg_text0, 11);
        sViewsWithIds.put(R.id.quick_msg_text1, 12);
        sViewsWithIds.put(R.id.send_button, 13);
        sViewsWithIds.put(R.id.title_text, 14);
        sViewsWithIds.put(R.id.top_layout, 15);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 16 is fifteen ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // LinearLayouts sit at slots 2, 7, 9 and 15, and TextViews at 3 and 11 to 14. A wrong
        // index among same-typed slots compiles and only switches fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (EditText) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (AutoHidePanelRecyclerView) bindings[8]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[15]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has set all bits by now; this leaves 0x1 and requests the first
        // pass.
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
        // Stays true from construction until the first pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id although nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The same lock as invalidateAll, so a concurrent invalidate is never lost partway.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
