/*
 * Implements ViewBinding for a layout whose root is a CardView, which getRoot returns straight
 * from rootView.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogConnectMicHelpBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}
