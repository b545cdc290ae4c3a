package com.fenvilin.showlive.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide引入，图片显示器
 */
public final class GlideApp {

  /**
   * Private, so only the static methods are used.
   */
  private GlideApp() {
  }

  /**
   * Return the {@link Glide} singleton.
   *
   * @see Glide#get(android.content.Context)
   */
  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    // The same Glide instance is returned for any context.
    return Glide.get(context);
  }

  /** @see Glide#with(Context) */
  @NonNull
  public static GlideRequests withContext(@NonNull Context context) {
    // Each with-method casts Glide's manager to GlideRequests. If Glide returns another type, this
    // throws ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  /** @see Glide#with(View) */
  @NonNull
  public static GlideRequests withView(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  /** @see Glide#with(Fragment) */
  @NonNull
  public static GlideRequests withFragment(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /** @see Glide#with(FragmentActivity) */
  @NonNull
  public static GlideRequests withActivity(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
