package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * <p> 领取红包界面 </p>
 */
public final class RedBagMainDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvName;

  private RedBagMainDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull Button btnOpen, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivLight,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnOpen = btnOpen;
    this.clRoot = clRoot;
    this.ivLight = ivLight;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedBagMainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the dialog root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBagMainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. Parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.red_bag_main_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedBagMainDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the exception names the first absent view.
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_open;
      Button btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      // clRoot is the root itself, not a looked-up child, so it needs no null check and is the
      // same object getRoot returns. This cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new RedBagMainDialogBinding((ConstraintLayout) rootView, bg, btnOpen, clRoot, ivLight,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
