package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenvilin.R;

/**
 * Holds the root LinearLayout, the sort list, a SwitchButton and two required text views.
 */
public final class GameSortMicFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sortList;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView autoText;

  @NonNull
  public final TextView clearListText;

  private GameSortMicFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView sortList, @NonNull SwitchButton switchButton,
      @NonNull TextView autoText, @NonNull TextView clearListText) {
    this.rootView = rootView;
    this.sortList = sortList;
    this.switchButton = switchButton;
    this.autoText = autoText;
    this.clearListText = clearListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSortMicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself is returned; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.game_sort_mic_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSortMicFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so only the first missing id is reported.
      id = R.id.rvSortList;
      RecyclerView sortList = rootView.findViewById(id);
      if (sortList == null) {
        break missingId;
      }

      id = R.id.sbBtn;
      SwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tvAuto;
      TextView autoText = rootView.findViewById(id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.tvClearList;
      TextView clearListText = rootView.findViewById(id);
      if (clearListText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new GameSortMicFragmentBinding((LinearLayout) rootView, sortList, switchButton,
          autoText, clearListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
