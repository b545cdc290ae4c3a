/*
 * RequestOptions subclass whose overrides each call the base method and cast the result to
 * GlideOptions, so chained calls keep this type. The casts hold because the base builders return
 * this instance, and clone produces a copy of the same runtime class.
 */
package com.fenvilin.showlive.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片显示配置
 */
final public class GlideOptions extends RequestOptions implements Cloneable {

  @CheckResult
  @NonNull
  @Override
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @NonNull
  @Override
  public GlideOptions c() {
    return (GlideOptions) super.c();
  }

  /**
   * The base clone ends in Object.clone, which keeps the runtime class, so the cast to
   * GlideOptions succeeds on the copy.
   */
  @Override
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions decode(@NonNull Class<?> decodeClass) {
    return (GlideOptions) super.decode(decodeClass);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  /**
   * k, l and m pass their argument through unchanged; all of their behaviour lies in the base
   * class.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideOptions k(@DrawableRes int resourceId) {
    return (GlideOptions) super.k(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions l(@Nullable Drawable drawable) {
    return (GlideOptions) super.l(drawable);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions m(@DrawableRes int resourceId) {
    return (GlideOptions) super.m(resourceId);
  }

  @NonNull
  @Override
  public GlideOptions R() {
    return (GlideOptions) super.R();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions S() {
    return (GlideOptions) super.S();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions U() {
    return (GlideOptions) super.U();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions V() {
    return (GlideOptions) super.V();
  }

  /**
   * Both sizes go to the base call unchanged; no range check happens here.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideOptions override(int overrideWidth, int overrideHeight) {
    return (GlideOptions) super.override(overrideWidth, overrideHeight);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions d0(@DrawableRes int placeholderId) {
    return (GlideOptions) super.d0(placeholderId);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * The type parameter ties the value to the option's type, so a mismatched pair fails to compile.
   */
  @CheckResult
  @NonNull
  @Override
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  /**
   * RequestOptions rejects multipliers outside 0 to 1 with an IllegalArgumentException.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions p0(boolean skipMemoryCache) {
    return (GlideOptions) super.p0(skipMemoryCache);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideOptions q0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.q0(transformation);
  }

  /**
   * Last of the cast-through overrides. Any new base option method needs the same pattern here to
   * keep chains typed as GlideOptions.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideOptions u0(boolean isRequired) {
    return (GlideOptions) super.u0(isRequired);
  }
}
