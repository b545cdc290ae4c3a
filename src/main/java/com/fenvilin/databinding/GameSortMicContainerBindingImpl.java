/*
 * Binds the GameSortMicContainer layout. mapBindings collects eight slots: the LinearLayout root
 * at 0 and seven id-mapped views at 1 to 7. The private constructor casts them to the ivDivider1
 * and ivDivider2 images, the rlMicList and rlSortMic RelativeLayouts, the tvName1 and tvName2
 * labels and the vpGameMic ViewPager, in the order GameSortMicContainerBinding's constructor takes
 * them. No variables or observables exist, so invalidateAll, hasPendingBindings and
 * executeBindings together only track whether a rebind has been requested.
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
import androidx.viewpager.widget.ViewPager;

import com.fenvilin.R;

public class GameSortMicContainerBindingImpl extends GameSortMicContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDivider1, 1);
        sViewsWithIds.put(R.id.ivDivider2, 2);
        sViewsWithIds.put(R.id.rlMicList, 3);
        sViewsWithIds.put(R.id.rlSortMic, 4);
        sViewsWithIds.put(R.id.tvName1, 5);
        sViewsWithIds.put(R.id.tvName2, 6);
        sViewsWithIds.put(R.id.vpGameMic, 7);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GameSortMicContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GameSortMicContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameters. Swapping two slots of the
        // same type, such as tvName1 and tvName2, compiles but binds the wrong views.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (ViewPager) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first bind pass; because executeBindings only clears the flag, that pass
        // changes no view.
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
