package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Binding for R.layout.dialog_gift_show; the root must be a LinearLayout holding all eleven views
 * below.
 */
public final class DialogGiftShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View lines;

  /**
   * Filled from the id R.id.nesteds, not an id matching this field name.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rcyLitOn;

  @NonNull
  public final RecyclerView rcyLitUn;

  @NonNull
  public final TextView tvLitOn;

  @NonNull
  public final TextView tvLitOnNumber;

  @NonNull
  public final TextView tvLitOnTitle;

  @NonNull
  public final TextView tvLitUn;

  @NonNull
  public final TextView tvLitUnNumber;

  @NonNull
  public final TextView tvLitUnTitle;

  @NonNull
  public final TextView tvName;

  private DialogGiftShowBinding(@NonNull LinearLayout rootView, @NonNull View lines,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rcyLitOn,
      @NonNull RecyclerView rcyLitUn, @NonNull TextView tvLitOn, @NonNull TextView tvLitOnNumber,
      @NonNull TextView tvLitOnTitle, @NonNull TextView tvLitUn, @NonNull TextView tvLitUnNumber,
      @NonNull TextView tvLitUnTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.lines = lines;
    this.nestedScrollView = nestedScrollView;
    this.rcyLitOn = rcyLitOn;
    this.rcyLitUn = rcyLitUn;
    this.tvLitOn = tvLitOn;
    this.tvLitOnNumber = tvLitOnNumber;
    this.tvLitOnTitle = tvLitOnTitle;
    this.tvLitUn = tvLitUn;
    this.tvLitUnNumber = tvLitUnNumber;
    this.tvLitUnTitle = tvLitUnTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_gift_show, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftShowBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Views are looked up in field order. The first missing one breaks out with id still set to
    // it, so if both lists are absent, only rcy_lit_on is reported.
    missingId: {
      id = R.id.lines;
      View lines = rootView.findViewById(id);
      if (lines == null) {
        break missingId;
      }

      // The id name differs from the field name; renaming either one means updating this lookup.
      id = R.id.nesteds;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rcy_lit_on;
      RecyclerView rcyLitOn = rootView.findViewById(id);
      if (rcyLitOn == null) {
        break missingId;
      }

      id = R.id.rcy_lit_un;
      RecyclerView rcyLitUn = rootView.findViewById(id);
      if (rcyLitUn == null) {
        break missingId;
      }

      id = R.id.tv_lit_on;
      TextView tvLitOn = rootView.findViewById(id);
      if (tvLitOn == null) {
        break missingId;
      }

      id = R.id.tv_lit_on_number;
      TextView tvLitOnNumber = rootView.findViewById(id);
      if (tvLitOnNumber == null) {
        break missingId;
      }

      id = R.id.tv_lit_on_title;
      TextView tvLitOnTitle = rootView.findViewById(id);
      if (tvLitOnTitle == null) {
        break missingId;
      }

      id = R.id.tv_lit_un;
      TextView tvLitUn = rootView.findViewById(id);
      if (tvLitUn == null) {
        break missingId;
      }

      id = R.id.tv_lit_un_number;
      TextView tvLitUnNumber = rootView.findViewById(id);
      if (tvLitUnNumber == null) {
        break missingId;
      }

      id = R.id.tv_lit_un_title;
      TextView tvLitUnTitle = rootView.findViewById(id);
      if (tvLitUnTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new DialogGiftShowBinding((LinearLayout) rootView, lines, nestedScrollView, rcyLitOn,
          rcyLitUn, tvLitOn, tvLitOnNumber, tvLitOnTitle, tvLitUn, tvLitUnNumber, tvLitUnTitle,
          tvName);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in the loaded resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
