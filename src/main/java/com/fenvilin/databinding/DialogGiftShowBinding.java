/*
 * Data-binding class for the dialog_gift_show layout, holding final references to a
 * NestedScrollView, a plain View, a name TextView and two parallel groups of views. The lit-on and
 * lit-un groups each pair a RecyclerView with three TextViews for a label, a number and a title.
 * Objects come only from the static inflate and bind factories, which give ViewDataBinding the
 * layout id and DataBindingUtil's default component, then cast the result to this type.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public abstract class DialogGiftShowBinding extends ViewDataBinding {

  public final View lines;

  public final NestedScrollView nestedScrollView;

  public final RecyclerView rcyLitOn;

  public final RecyclerView rcyLitUn;

  public final TextView tvLitOn;

  public final TextView tvLitOnNumber;

  public final TextView tvLitOnTitle;

  public final TextView tvLitUn;

  public final TextView tvLitUnNumber;

  public final TextView tvLitUnTitle;

  public final TextView tvName;

  /**
   * Passes component, root and field count unchanged to ViewDataBinding, then stores all eleven
   * view references in final fields, in the same order as the parameters.
   */
  protected DialogGiftShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lines, NestedScrollView nestedScrollView, RecyclerView rcyLitOn, RecyclerView rcyLitUn,
      TextView tvLitOn, TextView tvLitOnNumber, TextView tvLitOnTitle, TextView tvLitUn,
      TextView tvLitUnNumber, TextView tvLitUnTitle, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lines = lines;
    this.nestedScrollView = nestedScrollView;
    this.rcyLitOn = rcyLitOn;
    this.rcyLitUn = rcyLitUn;
    this.tvLitOn = tvLitOn;
    this.tvLitOnNumber = tvLitOnNumber;
    this.tvLitOnTitle = tvLitOnTitle;
    this.tvLitUn = tvLitUn;
    this.tvLitUnNumber = tvLitUnNumber;
    this.tvLitUnTitle = tvLitUnTitle;
    this.tvName = tvName;
  }

  public static DialogGiftShowBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned root is not attached to any view
    // group.
    return inflate(inflater, null, false);
  }

  public static DialogGiftShowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (DialogGiftShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_gift_show, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from dialog_gift_show; the cast expects that layout's binding to
   * be this type.
   */
  public static DialogGiftShowBinding bind(View view) {
    return (DialogGiftShowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_gift_show);
  }
}
