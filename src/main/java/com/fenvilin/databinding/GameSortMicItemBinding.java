package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;
import com.brirovio.sina.libcommon.widget.TypefaceDINTextView;

/**
 * Holds the root ConstraintLayout and eight required child views; both level fields are
 * TypefaceDINTextView instances.
 */
public final class GameSortMicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypefaceDINTextView receiveLevelImage;

  @NonNull
  public final TypefaceDINTextView sendLevelImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout receiveLevelLayout;

  @NonNull
  public final RelativeLayout sendLevelLayout;

  @NonNull
  public final TextView conMicText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView removeText;

  private GameSortMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypefaceDINTextView receiveLevelImage,
      @NonNull TypefaceDINTextView sendLevelImage, @NonNull ImageView headImage,
      @NonNull RelativeLayout receiveLevelLayout, @NonNull RelativeLayout sendLevelLayout,
      @NonNull TextView conMicText, @NonNull TextView nameText, @NonNull TextView removeText) {
    this.rootView = rootView;
    this.receiveLevelImage = receiveLevelImage;
    this.sendLevelImage = sendLevelImage;
    this.headImage = headImage;
    this.receiveLevelLayout = receiveLevelLayout;
    this.sendLevelLayout = sendLevelLayout;
    this.conMicText = conMicText;
    this.nameText = nameText;
    this.removeText = removeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSortMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself is returned; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.game_sort_mic_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSortMicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if image_level_send and ivHead are both missing, the error
      // names image_level_send.
      id = R.id.image_level_recive;
      TypefaceDINTextView receiveLevelImage = rootView.findViewById(id);
      if (receiveLevelImage == null) {
        break missingId;
      }

      id = R.id.image_level_send;
      TypefaceDINTextView sendLevelImage = rootView.findViewById(id);
      if (sendLevelImage == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.rlReceiveLevel;
      RelativeLayout receiveLevelLayout = rootView.findViewById(id);
      if (receiveLevelLayout == null) {
        break missingId;
      }

      id = R.id.rlSendLevel;
      RelativeLayout sendLevelLayout = rootView.findViewById(id);
      if (sendLevelLayout == null) {
        break missingId;
      }

      id = R.id.tvConMic;
      TextView conMicText = rootView.findViewById(id);
      if (conMicText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView removeText = rootView.findViewById(id);
      if (removeText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GameSortMicItemBinding((ConstraintLayout) rootView, receiveLevelImage,
          sendLevelImage, headImage, receiveLevelLayout, sendLevelLayout, conMicText, nameText,
          removeText);
    }
    // The message carries the full resource name of the id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
