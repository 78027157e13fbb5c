/*
 * Glide RequestOptions subclass whose overrides call the parent method and cast the result back to
 * this type, so chained calls keep returning app.core.RequestOptions. The casts hold because Glide
 * returns either this object or a clone of it, and clone keeps the runtime class. Static factories
 * either build a fresh instance per call or, for the shape transforms, no-transform and
 * no-animation, lazily build one shared instance with autoClone, so a caller who modifies it gets
 * a copy and the shared one is left unchanged.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

public final class RequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
  /**
   * Cached by fitCenterTransform; stays null until the first call.
   */
  public static RequestOptions fitCenterOptions;
  public static RequestOptions centerCropOptions;
  public static RequestOptions noTransformOptions;
  public static RequestOptions noAnimationOptions;
  /**
   * Holds the shared circle-crop options built by circleCropTransform.
   */
  public static RequestOptions autoCloneOptions;
  /**
   * Holds the shared center-inside options built by centerInsideTransform.
   */
  public static RequestOptions skipCacheOptions;

  @NonNull
  @CheckResult
  public static RequestOptions bitmapTransform(
      @NonNull Transformation<Bitmap> transformation) {
    // Builds a new instance on every call because the result depends on the argument.
    return new RequestOptions().transform(transformation);
  }

  @NonNull
  @CheckResult
  public static RequestOptions noTransformation() {
    if (noTransformOptions == null) {
      // autoClone makes a later change to the shared instance return a modified copy, so the
      // cached one stays as built.
      noTransformOptions = new RequestOptions().dontTransform().autoClone();
    }
    return noTransformOptions;
  }

  @NonNull
  @CheckResult
  public static RequestOptions centerCropTransform() {
    if (centerCropOptions == null) {
      centerCropOptions = new RequestOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  @NonNull
  @CheckResult
  public static RequestOptions noAnimation() {
    if (noAnimationOptions == null) {
      noAnimationOptions = new RequestOptions().dontAnimate().autoClone();
    }
    return noAnimationOptions;
  }

  @NonNull
  @CheckResult
  public static RequestOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      fitCenterOptions = new RequestOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  @NonNull
  @CheckResult
  public static RequestOptions centerInsideTransform() {
    if (skipCacheOptions == null) {
      skipCacheOptions = new RequestOptions().centerInside().autoClone();
    }
    return skipCacheOptions;
  }

  @NonNull
  @CheckResult
  public static RequestOptions circleCropTransform() {
    if (autoCloneOptions == null) {
      autoCloneOptions = new RequestOptions().circleCrop().autoClone();
    }
    return autoCloneOptions;
  }

  @NonNull
  @CheckResult
  public static RequestOptions overrideOf(@IntRange(from = 0L) int value) {
    // Glide's override(int) uses the same value for width and height, so overrideOf(200) targets
    // 200 by 200 pixels.
    return new RequestOptions().override(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions placeholderOf(@DrawableRes int value) {
    return new RequestOptions().placeholder(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions placeholderOf(@Nullable Drawable drawable) {
    return new RequestOptions().placeholder(drawable);
  }

  @NonNull
  @CheckResult
  public static RequestOptions errorOf(@Nullable Drawable drawable) {
    return new RequestOptions().error(drawable);
  }

  @NonNull
  @CheckResult
  public static RequestOptions errorOf(@DrawableRes int value) {
    return new RequestOptions().error(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions timeoutOf(@IntRange(from = 0L) int value) {
    return new RequestOptions().timeout(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions priorityOf(@NonNull Priority priority) {
    return new RequestOptions().priority(priority);
  }

  @NonNull
  @CheckResult
  public static RequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  public static RequestOptions skipMemoryCacheOf(boolean flag) {
    // Unlike the cached factories above, this returns a new instance on every call.
    return new RequestOptions().skipMemoryCache(flag);
  }

  @NonNull
  @CheckResult
  public static RequestOptions overrideOf(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
    return new RequestOptions().override(width, height);
  }

  @NonNull
  @CheckResult
  public static RequestOptions encodeQualityof(@IntRange(from = 0L, to = 100L) int value) {
    return new RequestOptions().encodeQuality(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
    return new RequestOptions().encodeFormat(compressFormat);
  }

  @NonNull
  @CheckResult
  public static RequestOptions frameOf(@IntRange(from = 0L) long value) {
    // The parameter is a long, so this reaches frame(long) rather than encodeQuality(int).
    // frameOf(5) still selects the frame setter.
    return new RequestOptions().frame(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions decodeTypeOf(@NonNull DecodeFormat decodeFormat) {
    return new RequestOptions().format(decodeFormat);
  }

  @NonNull
  @CheckResult
  public static RequestOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
    return new RequestOptions().downsample(downsampleStrategy);
  }

  @NonNull
  @CheckResult
  public static RequestOptions option(@NonNull Key option) {
    // Despite the method name, this sets the signature key, which Glide adds to the cache key, so
    // a changed signature forces a fresh load.
    return new RequestOptions().signature(option);
  }

  @NonNull
  @CheckResult
  public static <T> RequestOptions option(@NonNull Option<T> option,
      @NonNull T value) {
    // Sets one typed Option value; the generic T ties the value type to the option.
    return new RequestOptions().set(option, value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions decodeTypeOf(@NonNull Class<?> type) {
    // Chooses the resource class to decode to, unlike decodeTypeOf(DecodeFormat), which sets the
    // bitmap pixel format.
    return new RequestOptions().decode(type);
  }

  @NonNull
  @CheckResult
  public static RequestOptions scaleOf(@FloatRange(from = 0.0, to = 1.0) float value) {
    // Scales the target size, and Glide rejects values outside 0 to 1. Example: 0.5 on a 400 by
    // 300 target loads at 200 by 150.
    return new RequestOptions().sizeMultiplier(value);
  }

  @Override
  @NonNull
  public final RequestOptions optionalCenterCrop() {
    // The optional variants apply the transformation only to resource types that support it and
    // skip the rest instead of failing.
    return (RequestOptions) super.optionalCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions optionalFitCenter() {
    return (RequestOptions) super.optionalFitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions optionalCenterInside() {
    return (RequestOptions) super.optionalCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions optionalCircleCrop() {
    return (RequestOptions) super.optionalCircleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions disallowHardwareConfig() {
    // Stops Glide from decoding into hardware bitmaps, for code that needs to read or draw the
    // pixels in software.
    return (RequestOptions) super.disallowHardwareConfig();
  }

  @Override
  @CheckResult
  public final RequestOptions clone() {
    // The copy is unlocked, so it can be changed even when this instance was locked.
    return (RequestOptions) super.clone();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions timeout(@IntRange(from = 0L) int value) {
    return (RequestOptions) super.timeout(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions circleCrop() {
    return (RequestOptions) super.circleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions fitCenter() {
    return (RequestOptions) super.fitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions centerInside() {
    return (RequestOptions) super.centerInside();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions onlyRetrieveFromCache(boolean flag) {
    // When true, a load that misses the cache fails instead of fetching from the source.
    return (RequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions placeholder(@DrawableRes int value) {
    return (RequestOptions) super.placeholder(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions override(int value) {
    return (RequestOptions) super.override(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions lock() {
    // After lock, changing this instance throws IllegalStateException; autoClone is the variant
    // that copies instead of throwing.
    return (RequestOptions) super.lock();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions useAnimationPool(boolean flag) {
    return (RequestOptions) super.useAnimationPool(flag);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions dontAnimate() {
    return (RequestOptions) super.dontAnimate();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions placeholder(@Nullable Drawable drawable) {
    return (RequestOptions) super.placeholder(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions fallback(@DrawableRes int value) {
    // The fallback drawable shows when the model is null, which is separate from placeholder
    // (shown while loading) and error (shown on failure).
    return (RequestOptions) super.fallback(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions centerCrop() {
    return (RequestOptions) super.centerCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions fallback(@Nullable Drawable drawable) {
    return (RequestOptions) super.fallback(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions error(@DrawableRes int value) {
    return (RequestOptions) super.error(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions skipMemoryCache(boolean flag) {
    // When true, the result is neither read from nor written to the memory cache; the disk cache
    // is unaffected.
    return (RequestOptions) super.skipMemoryCache(flag);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions dontTransform() {
    // Removes any transformation set so far, including one Glide would pick from the view's scale
    // type.
    return (RequestOptions) super.dontTransform();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float value) {
    return (RequestOptions) super.sizeMultiplier(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // Replaces the earlier transformation instead of adding to it; transforms applies several in
    // order.
    return (RequestOptions) super.transform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (RequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @NonNull
  @CheckResult
  public final <T> RequestOptions transform(@NonNull Class<T> type, @NonNull Transformation<T> transformation) {
    // Registers the transformation for one resource class, keyed by that class, so a later call
    // for the same class replaces it.
    return (RequestOptions) super.transform(type, transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    // Sets which forms of the resource are written to and read from the disk cache.
    return (RequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions priority(@NonNull Priority priority) {
    // Orders this load against others waiting in Glide's queue.
    return (RequestOptions) super.priority(priority);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions error(@Nullable Drawable drawable) {
    return (RequestOptions) super.error(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions theme(@Nullable Resources.Theme theme) {
    // The theme is used when resolving drawable resource ids such as placeholders.
    return (RequestOptions) super.theme(theme);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions override(int width, int height) {
    // Sets an exact target size in pixels, which overrides the size Glide would measure from the
    // view.
    return (RequestOptions) super.override(width, height);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions signature(@NonNull Key option) {
    return (RequestOptions) super.signature(option);
  }

  @Override
  @NonNull
  @CheckResult
  public final <T> RequestOptions set(@NonNull Option<T> option, @NonNull T value) {
    return (RequestOptions) super.set(option, value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions decode(@NonNull Class<?> type) {
    return (RequestOptions) super.decode(type);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
    // Sets the format used when transformed bitmaps are written to the disk cache.
    return (RequestOptions) super.encodeFormat(compressFormat);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int value) {
    // The int overload carries the 0 to 100 range. Do not confuse it with override(int, int) for width
    // and height.
    return (RequestOptions) super.encodeQuality(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions frame(@IntRange(from = 0L) long value) {
    // For video sources, selects the frame at this time, in microseconds, to decode as a still
    // image.
    return (RequestOptions) super.frame(value);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions format(@NonNull DecodeFormat decodeFormat) {
    // Sets the bitmap decode format, such as ARGB_8888 or RGB_565.
    return (RequestOptions) super.format(decodeFormat);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
    // Controls how the source is scaled down toward the target size while decoding.
    return (RequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  @SafeVarargs
  @NonNull
  @CheckResult
  public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Combines the transformations into one that applies them in the given order.
    return (RequestOptions) super.transforms(transformations);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (RequestOptions) super.optionalTransform(transformation);
  }

  @Override
  @NonNull
  @CheckResult
  public final <T> RequestOptions optionalTransform(@NonNull Class<T> type, @NonNull Transformation<T> transformation) {
    return (RequestOptions) super.optionalTransform(type, transformation);
  }

  /**
   * Values that other has set overwrite the ones here, and values it leaves unset keep this
   * instance's settings.
   */
  @Override
  @NonNull
  @CheckResult
  public final RequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
    // Takes any BaseRequestOptions, not only a RequestOptions.
    return (RequestOptions) super.apply(other);
  }

  @Override
  @NonNull
  public final RequestOptions autoClone() {
    // Works like lock, but a later change returns a modified clone instead of throwing, which is
    // why the shared factory instances are built with it.
    return (RequestOptions) super.autoClone();
  }
}
