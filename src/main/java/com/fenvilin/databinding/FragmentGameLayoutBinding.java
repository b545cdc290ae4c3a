package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the root and nine child views of fragment_game_layout. Every field is non-null once bind
 * returns.
 */
public final class FragmentGameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout emptyDataLayout;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final RecyclerView classifyRecycler;

  @NonNull
  public final RecyclerView gameRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView classifyTitle;

  @NonNull
  public final TextView gameTitle;

  private FragmentGameLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull RelativeLayout emptyDataLayout, @NonNull LinearLayout dataLayout,
      @NonNull RecyclerView classifyRecycler, @NonNull RecyclerView gameRecycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView classifyTitle, @NonNull TextView gameTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.emptyDataLayout = emptyDataLayout;
    this.dataLayout = dataLayout;
    this.classifyRecycler = classifyRecycler;
    this.gameRecycler = gameRecycler;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.classifyTitle = classifyTitle;
    this.gameTitle = gameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself, so bind gets the layout root,
    // not the parent. Parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this order, so the reported id is the first missing one in this list, not
      // necessarily the only one.
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // The emptyDataImg id is bound to a RelativeLayout field, so the view with that id must be a
      // RelativeLayout or the assignment throws ClassCastException.
      id = R.id.emptyDataImg;
      RelativeLayout emptyDataLayout = rootView.findViewById(id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout dataLayout = rootView.findViewById(id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.rcy_classify_game;
      RecyclerView classifyRecycler = rootView.findViewById(id);
      if (classifyRecycler == null) {
        break missingId;
      }

      id = R.id.rcy_game;
      RecyclerView gameRecycler = rootView.findViewById(id);
      if (gameRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_game_classify_title;
      TextView classifyTitle = rootView.findViewById(id);
      if (classifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView gameTitle = rootView.findViewById(id);
      if (gameTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException, even
      // after all lookups succeed.
      return new FragmentGameLayoutBinding((ConstraintLayout) rootView, banner, emptyDataLayout,
          dataLayout, classifyRecycler, gameRecycler, refreshLayout, scrollView, classifyTitle,
          gameTitle);
    }
    // Turns the numeric id into its full resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
