/*
 * RequestBuilder subclass that narrows the builder's return type: each method calls the base
 * RequestBuilder method and casts the result back to GlideRequest, so loads, options and listeners
 * can be chained without losing the subtype. The casts work because the base methods return this
 * builder or a clone of it, and cloning keeps the runtime class. copyRequest and the two transform
 * methods wrap base methods under new public names rather than overriding them.
 */
package com.fenvilin.showlive.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Glide请求类
 *
 * @param <TranscodeType> transcodeType
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so only classes in this package create requests; all four arguments go
   * straight to RequestBuilder.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> v0(@Nullable RequestListener<TranscodeType> requestListener) {
    // The casts here and below are to the raw GlideRequest type, which the compiler accepts
    // through an unchecked conversion to GlideRequest<TranscodeType>.
    return (GlideRequest) super.v0(requestListener);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    return (GlideRequest) super.apply(requestOptions);
  }

  /**
   * Returns whatever the base e() returns, cast. It is a new method, not an override, so it can
   * only be reached through GlideRequest.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> copyRequest() {
    return (GlideRequest) super.e();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
    return (GlideRequest) super.decode(decodeClass);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> k(@DrawableRes int titleResourceId) {
    return (GlideRequest) super.k(titleResourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> l(@Nullable Drawable undrawable) {
    return (GlideRequest) super.l(undrawable);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> m(@DrawableRes int resourceId) {
    return (GlideRequest) super.m(resourceId);
  }

  /**
   * K0 takes a listener just as v0 does; both pass it to the base unchanged, including null, which
   * the parameter allows.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> K0(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest) super.K0(requestListener);
  }

  /**
   * Each load overload binds to the matching base overload at compile time; a null model is
   * allowed by the annotations and is passed on as is.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest) super.load(bitmap);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  /**
   * The Object overload is the catch-all; a String or Integer argument binds to its own overload
   * instead.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest) super.load(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> R() {
    return (GlideRequest) super.R();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> S() {
    return (GlideRequest) super.S();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> U() {
    return (GlideRequest) super.U();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> V() {
    return (GlideRequest) super.V();
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest) super.Y(transformation);
  }

  /**
   * The resource class and the transformation share type Y, so a transformation for a different
   * resource type won't compile.
   */
  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public <Y> GlideRequest<TranscodeType> transformAs(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (GlideRequest) super.a0(resourceClass, transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (GlideRequest) super.override(overrideWidth, overrideHeight);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> d0(@DrawableRes int placeholderId) {
    return (GlideRequest) super.d0(placeholderId);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest) super.priority(priority);
  }

  /**
   * Y binds option and value to one type, as in GlideOptions.set.
   */
  @CheckResult
  @NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequest) super.signature(signature);
  }

  /**
   * RequestOptions rejects multipliers outside 0 to 1 with an IllegalArgumentException, which
   * surfaces from this call.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> p0(boolean skipMemoryCache) {
    return (GlideRequest) super.p0(skipMemoryCache);
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> q0(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest) super.q0(transformation);
  }

  /**
   * Last cast-through method. A new base method left without an override would return the plain
   * base type and break GlideRequest chains at that point.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> u0(boolean isTransitionEnabled) {
    return (GlideRequest) super.u0(isTransitionEnabled);
  }
}
