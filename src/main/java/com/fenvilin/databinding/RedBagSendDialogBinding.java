/*
 * Binds the red_bag_send_dialog layout to typed, non-null references for its views: two EditText
 * inputs with their RelativeLayout holders, a Button, an ImageView, four TextViews, a divider and
 * two container layouts. A binding comes from inflate, which builds a new view tree, or from bind,
 * which wraps a tree already inflated from this layout. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads, which do the work through
 * ViewDataBinding.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class RedBagSendDialogBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only in the constructor, so a binding keeps pointing at the
   * same view objects for its whole life.
   */
  @NonNull
  public final Button btnRedSend;

  @NonNull
  public final ConstraintLayout clNumber;

  @NonNull
  public final EditText etRedBagNumber;

  @NonNull
  public final EditText etRedBagU;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlRedBagNumber;

  @NonNull
  public final RelativeLayout rlRedBagU;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvMinNumber;

  @NonNull
  public final TextView tvMinU;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View divider;

  /**
   * Hands the component, root and local field count to ViewDataBinding, then stores the thirteen
   * views in parameter order.
   */
  protected RedBagSendDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRedSend, ConstraintLayout clNumber, EditText etRedBagNumber, EditText etRedBagU,
      ImageView ivClose, LinearLayout llContent, RelativeLayout rlRedBagNumber,
      RelativeLayout rlRedBagU, TextView tvCost, TextView tvMinNumber, TextView tvMinU,
      TextView tvTitle, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRedSend = btnRedSend;
    this.clNumber = clNumber;
    this.etRedBagNumber = etRedBagNumber;
    this.etRedBagU = etRedBagU;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.rlRedBagNumber = rlRedBagNumber;
    this.rlRedBagU = rlRedBagU;
    this.tvCost = tvCost;
    this.tvMinNumber = tvMinNumber;
    this.tvMinU = tvMinU;
    this.tvTitle = tvTitle;
    this.divider = divider;
  }

  /**
   * The cast requires the layout's root element to be a ConstraintLayout; any other root type
   * throws ClassCastException here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  /**
   * When attachToRoot is true the new tree is added to root; when false, root only supplies layout
   * parameters and the caller attaches the result.
   */
  @NonNull
  public static RedBagSendDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagSendDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RedBagSendDialogBinding>inflateInternal(inflater, R.layout.red_bag_send_dialog, root,
        attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so the root's layout parameters stay unresolved until the caller
   * attaches it.
   */
  @NonNull
  public static RedBagSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedBagSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RedBagSendDialogBinding>inflateInternal(inflater, R.layout.red_bag_send_dialog, null, false,
        component);
  }

  /**
   * Wraps a view already inflated from red_bag_send_dialog instead of inflating a new one.
   */
  public static RedBagSendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedBagSendDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (RedBagSendDialogBinding)bind(component, view, R.layout.red_bag_send_dialog);
  }
}
