package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Holds the root and four child views of game_audio_mic_item. Every field is non-null once bind
 * returns.
 */
public final class GameAudioMicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView aniImage;

  @NonNull
  public final TextView nameText;

  private GameAudioMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeLayout, @NonNull ImageView addImage, @NonNull ImageView aniImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.closeLayout = closeLayout;
    this.addImage = addImage;
    this.aniImage = aniImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameAudioMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself, so bind always gets the item root.
    // Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.game_audio_mic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameAudioMicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.flClose;
      FrameLayout closeLayout = rootView.findViewById(id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.ivAni;
      ImageView aniImage = rootView.findViewById(id);
      if (aniImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The item root must be a ConstraintLayout, or this cast throws after all lookups pass.
      return new GameAudioMicItemBinding((ConstraintLayout) rootView, closeLayout, addImage,
          aniImage, nameText);
    }
    // Builds the error from the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
