/*
 * Implements ViewBinding with a CardView root, and getRoot returns the private rootView field
 * typed as CardView.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemRechargeI18nBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
