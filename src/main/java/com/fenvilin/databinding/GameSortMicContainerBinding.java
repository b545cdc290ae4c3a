package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvilin.R;

/**
 * Holds the root LinearLayout and seven required child views, including the ViewPager bound to
 * vpGameMic.
 */
public final class GameSortMicContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divider1;

  @NonNull
  public final ImageView divider2;

  @NonNull
  public final RelativeLayout micListLayout;

  @NonNull
  public final RelativeLayout sortMicLayout;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final ViewPager micPager;

  private GameSortMicContainerBinding(@NonNull LinearLayout rootView, @NonNull ImageView divider1,
      @NonNull ImageView divider2, @NonNull RelativeLayout micListLayout,
      @NonNull RelativeLayout sortMicLayout, @NonNull TextView name1, @NonNull TextView name2,
      @NonNull ViewPager micPager) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.micListLayout = micListLayout;
    this.sortMicLayout = sortMicLayout;
    this.name1 = name1;
    this.name2 = name2;
    this.micPager = micPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSortMicContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout_ attributes on the layout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSortMicContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself is returned; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.game_sort_mic_container, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSortMicContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order; when several ids are missing, only the first one is named.
      id = R.id.ivDivider1;
      ImageView divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.ivDivider2;
      ImageView divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.rlMicList;
      RelativeLayout micListLayout = rootView.findViewById(id);
      if (micListLayout == null) {
        break missingId;
      }

      id = R.id.rlSortMic;
      RelativeLayout sortMicLayout = rootView.findViewById(id);
      if (sortMicLayout == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView name2 = rootView.findViewById(id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.vpGameMic;
      ViewPager micPager = rootView.findViewById(id);
      if (micPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new GameSortMicContainerBinding((LinearLayout) rootView, divider1, divider2,
          micListLayout, sortMicLayout, name1, name2, micPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception rather than returning null, naming the id by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
