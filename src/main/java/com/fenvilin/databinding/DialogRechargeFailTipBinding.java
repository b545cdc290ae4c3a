/*
 * Exposes a CardView layout root through the ViewBinding contract; getRoot returns the private
 * rootView field as stored.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogRechargeFailTipBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
