/*
 * Implements ViewBinding where the whole layout root is a ListView, which getRoot returns from
 * rootView.
 */
package com.fenvilin.databinding;

import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListviewBinding implements ViewBinding {
  @NonNull
  private ListView rootView;

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

}
