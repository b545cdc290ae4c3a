/*
 * Implements ViewBinding; getRoot hands back the rootView field already typed as TableRow for
 * callers.
 */
package com.fenvilin.databinding;

import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoRow1Binding implements ViewBinding {
  @NonNull
  private TableRow rootView;

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }
}
