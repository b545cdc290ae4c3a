package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.R;
import com.fenvilin.showlive.ui.WHImageView;
import com.fenvilin.showlive.widget.RedPacketRainView;

/**
 * <p>红包雨</p>
 */
public final class RedBagRainDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cash;

  @NonNull
  public final ImageView closePacket;

  @NonNull
  public final RedPacketRainView redBagRain;

  @NonNull
  public final WHImageView userHead;

  @NonNull
  public final TextView userName;

  private RedBagRainDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cash,
      @NonNull ImageView closePacket, @NonNull RedPacketRainView redBagRain,
      @NonNull WHImageView userHead, @NonNull TextView userName) {
    this.rootView = rootView;
    this.cash = cash;
    this.closePacket = closePacket;
    this.redBagRain = redBagRain;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedBagRainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the FrameLayout root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBagRainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind sees the layout root. With attachToParent true, a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.red_bag_rain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedBagRainDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the thrown message names the first view not found.
    missingId: {
      id = R.id.cash;
      TextView cash = rootView.findViewById(id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.close_packet;
      ImageView closePacket = rootView.findViewById(id);
      if (closePacket == null) {
        break missingId;
      }

      id = R.id.red_bag_rain;
      // findViewById is generic, so a view of another type under this ID fails with
      // ClassCastException at this assignment.
      RedPacketRainView redBagRain = rootView.findViewById(id);
      if (redBagRain == null) {
        break missingId;
      }

      id = R.id.user_head;
      WHImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RedBagRainDialogBinding((FrameLayout) rootView, cash, closePacket, redBagRain,
          userHead, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
