package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Holds the root LinearLayout and six required child views: two icons, two constraint layouts and
 * two texts.
 */
public final class GameMicSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView offMicIcon;

  @NonNull
  public final ImageView opMicIcon;

  @NonNull
  public final ConstraintLayout closeMicLayout;

  @NonNull
  public final ConstraintLayout offMicLayout;

  @NonNull
  public final TextView offMicText;

  @NonNull
  public final TextView opMicText;

  private GameMicSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView offMicIcon,
      @NonNull ImageView opMicIcon, @NonNull ConstraintLayout closeMicLayout,
      @NonNull ConstraintLayout offMicLayout, @NonNull TextView offMicText,
      @NonNull TextView opMicText) {
    this.rootView = rootView;
    this.offMicIcon = offMicIcon;
    this.opMicIcon = opMicIcon;
    this.closeMicLayout = closeMicLayout;
    this.offMicLayout = offMicLayout;
    this.offMicText = offMicText;
    this.opMicText = opMicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameMicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout_ attributes on the layout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameMicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself is returned; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.game_mic_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameMicSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so only the first missing id is reported.
      id = R.id.ivOffMic;
      ImageView offMicIcon = rootView.findViewById(id);
      if (offMicIcon == null) {
        break missingId;
      }

      id = R.id.ivOpMic;
      ImageView opMicIcon = rootView.findViewById(id);
      if (opMicIcon == null) {
        break missingId;
      }

      id = R.id.rlCloseMic;
      ConstraintLayout closeMicLayout = rootView.findViewById(id);
      if (closeMicLayout == null) {
        break missingId;
      }

      id = R.id.rlOffMic;
      ConstraintLayout offMicLayout = rootView.findViewById(id);
      if (offMicLayout == null) {
        break missingId;
      }

      id = R.id.tvOffMic;
      TextView offMicText = rootView.findViewById(id);
      if (offMicText == null) {
        break missingId;
      }

      id = R.id.tvOpMic;
      TextView opMicText = rootView.findViewById(id);
      if (opMicText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new GameMicSettingBinding((LinearLayout) rootView, offMicIcon, opMicIcon,
          closeMicLayout, offMicLayout, offMicText, opMicText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
