/*
 * Exposes a single TextView root through ViewBinding, which getRoot returns from the rootView
 * field.
 */
package com.fenvilin.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecylerMsgFloatBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
