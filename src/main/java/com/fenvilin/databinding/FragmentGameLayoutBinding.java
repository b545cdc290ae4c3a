/*
 * Gives typed, final access to the views of the fragment_game_layout resource on top of the data
 * binding base class. Callers get an instance either by inflating that layout through one of the
 * two inflate methods or by attaching to an already inflated view with bind; both routes go
 * through ViewDataBinding with the default binding component. The constructor only stores the
 * child views it receives, so each field keeps the view it was given for the binding's lifetime.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class FragmentGameLayoutBinding extends ViewDataBinding {

  public final Banner banner;

  public final RelativeLayout emptyDataImg;

  public final LinearLayout llData;

  public final RecyclerView classifyRecycler;

  public final RecyclerView gameRecycler;

  public final SmartRefreshLayout refreshLayout;

  public final NestedScrollView scrollview;

  public final TextView classifyTitle;

  public final TextView gameTitle;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding before storing the
   * nine child views; the constructor is protected and the class abstract, so instances come from
   * a subclass reached through inflate or bind.
   */
  protected FragmentGameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RelativeLayout emptyDataImg, LinearLayout llData,
      RecyclerView classifyRecycler, RecyclerView gameRecycler, SmartRefreshLayout refreshLayout,
      NestedScrollView scrollview, TextView classifyTitle, TextView gameTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.emptyDataImg = emptyDataImg;
    this.llData = llData;
    this.classifyRecycler = classifyRecycler;
    this.gameRecycler = gameRecycler;
    this.refreshLayout = refreshLayout;
    this.scrollview = scrollview;
    this.classifyTitle = classifyTitle;
    this.gameTitle = gameTitle;
  }

  public static FragmentGameLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so inflate(inflater) behaves exactly like
    // inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  public static FragmentGameLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The cast relies on inflateInternal returning the binding for R.layout.fragment_game_layout;
    // with attachToParent true the inflated root is added to parent.
    return (FragmentGameLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_layout, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGameLayoutBinding bind(View view) {
    // Attaches to a view already inflated from fragment_game_layout instead of inflating a new
    // one; the view must come from that layout for the cast to hold.
    return (FragmentGameLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_game_layout);
  }
}
