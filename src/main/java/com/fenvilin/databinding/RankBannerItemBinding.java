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

import com.fenvilin.R;
import com.brirovio.sina.libcommon.widget.TypefaceRobotoRegularTextView;

/**
 * <p>Banner榜单Item</p>
 */
public final class RankBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView title;

  @NonNull
  public final TypefaceRobotoRegularTextView content;

  private RankBannerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout background, @NonNull TextView title,
      @NonNull TypefaceRobotoRegularTextView content) {
    this.rootView = rootView;
    this.icon = icon;
    this.background = background;
    this.title = title;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates rank_banner_item unattached and adds it to parent only when attachToParent is true.
   * Parent must be non-null in that case.
   */
  @NonNull
  public static RankBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself, which bind expects. Passing true
    // would return parent instead.
    View root = inflater.inflate(R.layout.rank_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so a break reports the first view missing from the
    // layout.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TypefaceRobotoRegularTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new RankBannerItemBinding((RelativeLayout) rootView, icon, background, title,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
