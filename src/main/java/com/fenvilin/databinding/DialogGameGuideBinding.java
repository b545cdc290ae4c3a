/*
 * Data-binding class for the dialog_game_guide layout, keeping final references to a
 * ConstraintLayout and three TextViews for a button, a message and a title. Objects are obtained
 * only through the static inflate and bind factories, which hand the layout id and
 * DataBindingUtil's default component to ViewDataBinding and cast what comes back.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class DialogGameGuideBinding extends ViewDataBinding {

  public final ConstraintLayout constraint;

  public final TextView tvButton;

  public final TextView tvMsg;

  public final TextView tvTitle;

  /**
   * Hands component, root and field count to ViewDataBinding unchanged, then keeps each view in a
   * final field set once here.
   */
  protected DialogGameGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraint, TextView tvButton, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.tvButton = tvButton;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  public static DialogGameGuideBinding inflate(LayoutInflater inflater) {
    // A null parent and attachToParent false leave the returned root unattached.
    return inflate(inflater, null, false);
  }

  public static DialogGameGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (DialogGameGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_game_guide, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from dialog_game_guide; the cast relies on that layout producing
   * this binding type.
   */
  public static DialogGameGuideBinding bind(View view) {
    return (DialogGameGuideBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_game_guide);
  }
}
