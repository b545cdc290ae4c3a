/*
 * Finds nine id-tagged views, including a banner, a refresh layout, a nested scroll view, two
 * lists and two titles, and passes them to the base binding in slot order. All nine come from a
 * single walk of the tree in the constructor. After that, the binding's only state is one dirty
 * bit: invalidateAll sets it and requests a pass, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * This binding has no variables or expressions. The dirty flags track only whether the first bind
 * has run.
 */
public class FragmentGameLayoutBindingImpl extends FragmentGameLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and the ids take slots 1 to 9. For example, R.id.rcy_game is slot 5.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.emptyDataImg, 2);
        sViewsWithIds.put(R.id.ll_data, 3);
        // R.id.rcy_classify_game and R.id.rcy_game are both RecyclerViews, at slots 4 and 5. The
        // same holds for the two titles at slots 8 and 9, so a slot mix-up between either pair
        // compiles and switches the fields.
        sViewsWithIds.put(R.id.rcy_classify_game, 4);
        sViewsWithIds.put(R.id.rcy_game, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.scrollview, 7);
        sViewsWithIds.put(R.id.tv_game_classify_title, 8);
        sViewsWithIds.put(R.id.tv_game_title, 9);
    }
    // views
    private final ConstraintLayout mboundView0;

    public FragmentGameLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 10 equals nine ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentGameLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout; for instance, R.id.emptyDataImg must
        // be a RelativeLayout, or this throws ClassCastException.
        super(bindingComponent, root, 0
            , (Banner) bindings[1]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[6]
            , (NestedScrollView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag and then lets setRootTag record this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Moves the mask from all ones to 0x1 and requests the first pass.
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
        // Returns true until a pass has run since the last invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views are updated; the pass only marks the binding as clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
