/*
 * Meets the ViewBinding contract by returning its private WebView field from getRoot as the root
 * view.
 */
package com.fenvilin.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GameWebBinding implements ViewBinding {
  @NonNull
  private WebView rootView;

  @NonNull
  @Override
  public WebView getRoot() {
    return rootView;
  }
}
