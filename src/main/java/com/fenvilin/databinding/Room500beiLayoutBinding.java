/*
 * Implements ViewBinding with getRoot returning the rootView field typed as CoinLayout, so callers
 * need no cast.
 */
package com.fenvilin.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draromex.widget.layout.CoinLayout;

public final class Room500beiLayoutBinding implements ViewBinding {
  @NonNull
  private CoinLayout rootView;

  @Override
  @NonNull
  public CoinLayout getRoot() {
    return rootView;
  }
}
