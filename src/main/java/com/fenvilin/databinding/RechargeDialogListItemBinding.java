package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

public final class RechargeDialogListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView cost;

  private RechargeDialogListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull TextView cost) {
    this.rootView = rootView;
    this.amount = amount;
    this.cost = cost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the item root are not applied.
   */
  @NonNull
  public static RechargeDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item root. With attachToParent true, parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.recharge_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the missing view's ID in id, which the exception message uses.
    missingId: {
      id = R.id.tvAmount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new RechargeDialogListItemBinding((ConstraintLayout) rootView, amount, cost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
