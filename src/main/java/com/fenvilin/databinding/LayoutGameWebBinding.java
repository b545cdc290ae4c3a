/*
 * Implements ViewBinding where the whole layout root is a WebView, which getRoot returns from
 * rootView.
 */
package com.fenvilin.databinding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutGameWebBinding implements ViewBinding {
  @NonNull
  private WebView rootView;

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

}
