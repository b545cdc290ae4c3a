package com.fenvilin.showlive.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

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
  public static RequestManager withContext(@NonNull Context context) {
    // No annotation processor generates a GlideRequests manager here, so the with-methods hand out
    // Glide's own RequestManager; its builders carry the same options.
    return Glide.with(context);
  }

  /** @see Glide#with(View) */
  @NonNull
  public static RequestManager withView(@NonNull View view) {
    return Glide.with(view);
  }

  /** @see Glide#with(Fragment) */
  @NonNull
  public static RequestManager withFragment(@NonNull Fragment fragment) {
    return Glide.with(fragment);
  }

  /** @see Glide#with(FragmentActivity) */
  @NonNull
  public static RequestManager withActivity(@NonNull FragmentActivity activity) {
    return Glide.with(activity);
  }

  /** Same as {@link #getGlide(Context)}. */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /** @see Glide#with(Context) */
  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }

  /** @see Glide#with(Activity) */
  @NonNull
  public static RequestManager with(@NonNull Activity activity) {
    return Glide.with(activity);
  }

  /** @see Glide#with(FragmentActivity) */
  @NonNull
  public static RequestManager with(@NonNull FragmentActivity activity) {
    return Glide.with(activity);
  }

  /** @see Glide#with(Fragment) */
  @NonNull
  public static RequestManager with(@NonNull Fragment fragment) {
    return Glide.with(fragment);
  }

  /** @see Glide#with(View) */
  @NonNull
  public static RequestManager with(@NonNull View view) {
    return Glide.with(view);
  }
}
