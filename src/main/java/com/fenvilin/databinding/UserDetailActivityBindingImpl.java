/*
 * Finds the 22 views that the parent binding exposes by looking up their ids in one pass over the
 * inflated view tree. The static table numbers the ids 1 to 22, and mapBindings stores each found
 * view at its number in a 23-slot array, with the root LinearLayout at 0. The constructor casts
 * the slots by position into the parent constructor. There are no variables or observed fields, so
 * the binding cycle reduces to setting and clearing mDirtyFlags.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.youth.banner.Banner;

public class UserDetailActivityBindingImpl extends UserDetailActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers here are positions in the super call. For example, backImage at 1 is the
        // first view argument and callText at 22 is the last, so an id moved in one list must move
        // in the other.
        sViewsWithIds.put(R.id.backImage, 1);
        sViewsWithIds.put(R.id.messageImage, 2);
        sViewsWithIds.put(R.id.bannerHead, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.tvPhotoCount, 5);
        sViewsWithIds.put(R.id.avatarImage, 6);
        sViewsWithIds.put(R.id.nameText, 7);
        sViewsWithIds.put(R.id.guizuImage, 8);
        sViewsWithIds.put(R.id.lianghaoImage, 9);
        sViewsWithIds.put(R.id.idText, 10);
        sViewsWithIds.put(R.id.sendLevelLayout, 11);
        sViewsWithIds.put(R.id.sendLevelText, 12);
        sViewsWithIds.put(R.id.receiveLevelLayout, 13);
        sViewsWithIds.put(R.id.receiveLevelText, 14);
        sViewsWithIds.put(R.id.followImage, 15);
        sViewsWithIds.put(R.id.introduceText, 16);
        sViewsWithIds.put(R.id.answerRateText, 17);
        sViewsWithIds.put(R.id.albumText, 18);
        sViewsWithIds.put(R.id.albumRecyclerView, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
        sViewsWithIds.put(R.id.callLayout, 21);
        sViewsWithIds.put(R.id.callText, 22);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public UserDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 covers slot 0 and the highest id slot, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private UserDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run in slot order. A view whose class does not match its slot, such as
        // anything but a Banner at slot 4, throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (Banner) bindings[4],
                (TextView) bindings[5],
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (TextView) bindings[10],
                (RelativeLayout) bindings[11],
                (TextView) bindings[12],
                (RelativeLayout) bindings[13],
                (TextView) bindings[14],
                (ImageView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (RecyclerView) bindings[19],
                (RecyclerView) bindings[20],
                (LinearLayout) bindings[21],
                (TextView) bindings[22]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field is assigned.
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
            // Resets the flag that invalidateAll set; nothing else is bound.
            mDirtyFlags = 0;
        }
    }
}
