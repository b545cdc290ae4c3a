/*
 * Data-binding class for the block_list_fragment layout that keeps its RecyclerView list,
 * SmartRefreshLayout wrapper and ToolBar. The inflate overloads build that layout's view tree,
 * optionally under a parent, and bind wraps a view that already exists. Each goes through
 * ViewDataBinding with the default binding component and casts the result to this abstract type,
 * so callers reach the three views as plain fields.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.draromex.widget.toolBar.ToolBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BlockListFragmentBinding extends ViewDataBinding {

  public final RecyclerView rcyList;

  public final SmartRefreshLayout refreshLayout;

  public final ToolBar toolBar;

  protected BlockListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcyList, SmartRefreshLayout refreshLayout, ToolBar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcyList = rcyList;
    this.refreshLayout = refreshLayout;
    this.toolBar = toolBar;
  }

  public static BlockListFragmentBinding inflate(LayoutInflater inflater) {
    // Uses a null parent without attaching, so the fragment must return or add the resulting root
    // view itself.
    return inflate(inflater, null, false);
  }

  public static BlockListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (BlockListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.block_list_fragment, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static BlockListFragmentBinding bind(View view) {
    return (BlockListFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.block_list_fragment);
  }
}
