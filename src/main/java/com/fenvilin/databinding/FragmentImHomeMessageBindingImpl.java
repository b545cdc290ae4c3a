/*
 * Builds the message home binding from one walk that also creates the bindings of the three
 * included rows, then ties those rows to itself. Invalidation, the pending check, the lifecycle
 * owner and every pass are passed on to each row binding. This binding's own dirty bit only
 * records whether a pass is due.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the message home page. The three rows are included layouts with bindings of their own,
 * which this binding runs along with its own pass. The click listener is only kept: no view of this
 * layout binds it.
 */
public class FragmentImHomeMessageBindingImpl extends FragmentImHomeMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included rows are children of the root (slot 0) and take slots 3 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"item_server", "item_online_user", "item_unfollow"},
            new int[] {3, 4, 5},
            new int[] {R.layout.item_server, R.layout.item_online_user, R.layout.item_unfollow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.message_list, 2);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentImHomeMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the app bar, 2 the list and 3 to 5 the rows, for six in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentImHomeMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the row bindings as online user, server, unfollow, which is
        // not slot order. So bindings[4] is the online user row and goes first, then slot 3 for
        // the server row.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (ItemOnlineUserBinding) bindings[4]
            , (ItemServerBinding) bindings[3]
            , (ItemUnfollowBinding) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This runs before invalidateAll below, so when the children request a rebind, the runtime
        // routes the request to this binding instead of scheduling them on their own.
        setContainedBinding(this.onlineUserBinding);
        setContainedBinding(this.serverBinding);
        setContainedBinding(this.unfollowBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The own mask is set first, then each row binding is invalidated, so the next
                // pass here also runs all three rows.
                mDirtyFlags = 0x1L;
        }
        serverBinding.invalidateAll();
        onlineUserBinding.invalidateAll();
        unfollowBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own bit is checked under the lock; if it is clear, the rows are asked in turn,
        // stopping at the first with pending work.
        return serverBinding.hasPendingBindings() || onlineUserBinding.hasPendingBindings()
            || unfollowBinding.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No variable is accepted by id; the listener is set only through setClickListener.
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // No dirty bit is set and no rebind is requested, so a new listener changes no view.
        this.mClickListener = clickListener;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each row gets the same owner as this binding, so their observers follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        serverBinding.setLifecycleOwner(lifecycleOwner);
        onlineUserBinding.setLifecycleOwner(lifecycleOwner);
        unfollowBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the rows run, which happens in server, online user,
            // unfollow order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(serverBinding);
        executeBindingsOn(onlineUserBinding);
        executeBindingsOn(unfollowBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
