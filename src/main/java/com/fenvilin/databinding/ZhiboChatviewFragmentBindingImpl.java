/*
 * Finds the chat panel's ScrollView root and seventeen child views by id and passes the children
 * to the abstract parent; nothing is bound from variables. The video call binding includes this
 * layout, and its invalidateAll, hasPendingBindings and executeBindingsOn calls drive the methods
 * here. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only clears it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class ZhiboChatviewFragmentBindingImpl extends ZhiboChatviewFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each row container is followed by its two CheckedTextViews: 2 by 3 and 4, 5 by 6 and 7,
        // 8 by 9 and 10.
        sViewsWithIds.put(R.id.lly_danmu_control, 1);
        sViewsWithIds.put(R.id.lly_danmu_room, 2);
        sViewsWithIds.put(R.id.chktv_room, 3);
        sViewsWithIds.put(R.id.chktv_room_tip, 4);
        sViewsWithIds.put(R.id.lly_danmu_all_room, 5);
        sViewsWithIds.put(R.id.chktv_all_room, 6);
        sViewsWithIds.put(R.id.chktv_all_room_tip, 7);
        sViewsWithIds.put(R.id.lly_danmu_kintom, 8);
        sViewsWithIds.put(R.id.chktv_kintom_room, 9);
        sViewsWithIds.put(R.id.chktv_kintom_room_tip, 10);
        sViewsWithIds.put(R.id.chat_send_switch_btn, 11);
        sViewsWithIds.put(R.id.chatview_ed_content, 12);
        sViewsWithIds.put(R.id.chatview_btn_change_yuyin, 13);
        sViewsWithIds.put(R.id.chatview_iv_yuyin, 14);
        sViewsWithIds.put(R.id.chatview_btn_send, 15);
        sViewsWithIds.put(R.id.extraActionView, 16);
        sViewsWithIds.put(R.id.moreActionView, 17);
    }
    private final android.widget.ScrollView root;

    public ZhiboChatviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 = the root plus seventeen views with ids; adding an id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ZhiboChatviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 16 and 17 are passed as plain View, so any view type in the layout fits those
        // fields.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.CheckedTextView) bindings[6]
            , (android.widget.CheckedTextView) bindings[7]
            , (android.widget.CheckedTextView) bindings[9]
            , (android.widget.CheckedTextView) bindings[10]
            , (android.widget.CheckedTextView) bindings[3]
            , (android.widget.CheckedTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (View) bindings[16]
            , (View) bindings[17]
            );
        // The root is kept here because the parent has no field for it; its tag is cleared after
        // mapBindings has used it.
        this.root = (android.widget.ScrollView) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit used here, so the parent's hasPendingBindings sees this child as
                // pending until its next pass.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, since the layout has no variables.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
