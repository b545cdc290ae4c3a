/*
 * Exposes a ConstraintLayout layout root through the ViewBinding contract; getRoot returns the
 * private rootView field as stored.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogTicketRoomGiftBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
