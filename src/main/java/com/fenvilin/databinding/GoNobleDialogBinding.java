package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Holds the root LinearLayout and the tvCancel and tvGoNoble text views, both required.
 */
public final class GoNobleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView goNobleText;

  private GoNobleDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView goNobleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.goNobleText = goNobleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoNobleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout_ attributes on the layout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoNobleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself is returned; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.go_noble_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoNobleDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvGoNoble;
      TextView goNobleText = rootView.findViewById(id);
      if (goNobleText == null) {
        break missingId;
      }

      return new GoNobleDialogBinding((LinearLayout) rootView, cancelText, goNobleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
