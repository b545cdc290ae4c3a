package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;

/**
 * Binding for dialog_live_start_choose. All four child views are required, and a missing one fails
 * in bind rather than at first use.
 */
public final class DialogLiveStartChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancelLive;

  @NonNull
  public final LinearLayout llAudioLive;

  @NonNull
  public final LinearLayout llLiveGame;

  @NonNull
  public final LinearLayout llLiveVedio;

  private DialogLiveStartChooseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancelLive, @NonNull LinearLayout llAudioLive,
      @NonNull LinearLayout llLiveGame, @NonNull LinearLayout llLiveVedio) {
    this.rootView = rootView;
    this.ivCancelLive = ivCancelLive;
    this.llAudioLive = llAudioLive;
    this.llLiveGame = llLiveGame;
    this.llLiveVedio = llLiveVedio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveStartChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned and takes the parent's layout
    // params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_live_start_choose, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveStartChooseBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error below names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_cancle_live;
      ImageView ivCancelLive = (ImageView) rootView.findViewById(id);
      if (ivCancelLive == null) {
        break missingId;
      }

      id = R.id.ll_audio_live;
      LinearLayout llAudioLive = (LinearLayout) rootView.findViewById(id);
      if (llAudioLive == null) {
        break missingId;
      }

      id = R.id.ll_live_game;
      LinearLayout llLiveGame = (LinearLayout) rootView.findViewById(id);
      if (llLiveGame == null) {
        break missingId;
      }

      id = R.id.ll_live_vedio;
      LinearLayout llLiveVedio = (LinearLayout) rootView.findViewById(id);
      if (llLiveVedio == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a LinearLayout.
      return new DialogLiveStartChooseBinding((LinearLayout) rootView, ivCancelLive, llAudioLive,
          llLiveGame, llLiveVedio);
    }
    // Reached only through a break. Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
