package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.d0_2;
import b.e0_2;
import b.j_2;
import b.p_2;
import b.q_2;
import b.x_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each static factory starts from a new instance, except the six that are cached. The overrides
 * only narrow the return type to RequestOptions, so chained calls keep this type.
 */
public final class RequestOptions extends u2.g_2 implements Cloneable {
  /**
   * These hold shared instances, created on the first call to the matching factory. They are
   * public and non-final, so assigning one replaces what later calls return.
   */
  public static RequestOptions fitCenterOptions;
  public static RequestOptions centerCropOptions;
  public static RequestOptions noTransformOptions;
  public static RequestOptions noAnimationOptions;
  public static RequestOptions autoCloneOptions;
  public static RequestOptions skipCacheOptions;

  @d0_2
  @j_2
  public static RequestOptions bitmapTransform(
      @d0_2 a2.i_2<Bitmap> transformation) {
    return new RequestOptions().b(transformation);
  }

  @d0_2
  @j_2
  public static RequestOptions noTransform() {
    if (noTransformOptions == null) {
      // After the first call, every caller gets this same object. Build a fresh RequestOptions
      // instead if it will be changed.
      noTransformOptions = new RequestOptions().b().a();
    }
    return noTransformOptions;
  }

  @d0_2
  @j_2
  public static RequestOptions centerCrop() {
    if (centerCropOptions == null) {
      centerCropOptions = new RequestOptions().c().a();
    }
    return centerCropOptions;
  }

  @d0_2
  @j_2
  public static RequestOptions noAnimation() {
    if (noAnimationOptions == null) {
      noAnimationOptions = new RequestOptions().d().a();
    }
    return noAnimationOptions;
  }

  @d0_2
  @j_2
  public static RequestOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      fitCenterOptions = new RequestOptions().h().a();
    }
    return fitCenterOptions;
  }

  @d0_2
  @j_2
  public static RequestOptions skipMemoryCache() {
    if (skipCacheOptions == null) {
      skipCacheOptions = new RequestOptions().f().a();
    }
    return skipCacheOptions;
  }

  @d0_2
  @j_2
  public static RequestOptions autoClone() {
    if (autoCloneOptions == null) {
      autoCloneOptions = new RequestOptions().g().a();
    }
    return autoCloneOptions;
  }

  @d0_2
  @j_2
  public static RequestOptions timeout(@x_2(from = 0L) int value) {
    // The timeout value must be zero or more.
    return new RequestOptions().d(value);
  }

  @d0_2
  @j_2
  public static RequestOptions placeholder(@p_2 int value) {
    // The int overloads map to different setters: placeholder uses e, fallback uses b and error
    // uses f. Keep these pairings when editing.
    return new RequestOptions().e(value);
  }

  @d0_2
  @j_2
  public static RequestOptions placeholder(@e0_2 Drawable drawable) {
    return new RequestOptions().c(drawable);
  }

  @d0_2
  @j_2
  public static RequestOptions fallback(@e0_2 Drawable drawable) {
    return new RequestOptions().a(drawable);
  }

  @d0_2
  @j_2
  public static RequestOptions fallback(@p_2 int value) {
    return new RequestOptions().b(value);
  }

  @d0_2
  @j_2
  public static RequestOptions error(@x_2(from = 0L) int value) {
    // The range annotation requires a value of zero or more.
    return new RequestOptions().f(value);
  }

  @d0_2
  @j_2
  public static RequestOptions priority(@d0_2 Priority priority) {
    return new RequestOptions().a(priority);
  }

  @d0_2
  @j_2
  public static RequestOptions diskCacheStrategy(@d0_2 d2.h_2 diskCacheStrategy) {
    return new RequestOptions().a(diskCacheStrategy);
  }

  @d0_2
  @j_2
  public static RequestOptions skipMemoryCache(boolean flag) {
    // Unlike the no-argument skipMemoryCache(), this returns a new instance on every call.
    return new RequestOptions().b(flag);
  }

  @d0_2
  @j_2
  public static RequestOptions override(@x_2(from = 0L) int width, @x_2(from = 0L) int height) {
    // Width and height must each be zero or more.
    return new RequestOptions().a(width, height);
  }

  @d0_2
  @j_2
  public static RequestOptions encodeQualityof(@x_2(from = 0L, to = 100L) int value) {
    // The quality must lie between 0 and 100 inclusive, for example 90.
    return new RequestOptions().a(value);
  }

  @d0_2
  @j_2
  public static RequestOptions encodeFormatOf(@d0_2 Bitmap.CompressFormat compressFormat) {
    return new RequestOptions().a(compressFormat);
  }

  @d0_2
  @j_2
  public static RequestOptions frameOf(@x_2(from = 0L) long value) {
    // The parameter is a long, so this reaches a(long) rather than the quality overload a(int).
    // frameOf(5) still selects the frame setter.
    return new RequestOptions().a(value);
  }

  @d0_2
  @j_2
  public static RequestOptions decodeTypeOf(@d0_2 DecodeFormat decodeFormat) {
    return new RequestOptions().a(decodeFormat);
  }

  @d0_2
  @j_2
  public static RequestOptions downsampleOf(@d0_2 DownsampleStrategy downsampleStrategy) {
    return new RequestOptions().a(downsampleStrategy);
  }

  @d0_2
  @j_2
  public static RequestOptions option(@d0_2 a2.c_2 option) {
    return new RequestOptions().a(option);
  }

  @d0_2
  @j_2
  public static <T> RequestOptions option(@d0_2 a2.e_2<T> option,
      @d0_2 T value) {
    return new RequestOptions().a(option, value);
  }

  @d0_2
  @j_2
  public static RequestOptions decode(@d0_2 Class<?> type) {
    return new RequestOptions().a(type);
  }

  @d0_2
  @j_2
  public static RequestOptions scaleOf(@q_2(from = 0.0, to = 1.0) float value) {
    // The value must lie between 0.0 and 1.0, for example 0.5.
    return new RequestOptions().a(value);
  }

  @Override
  @d0_2
  public final RequestOptions M() {
    return (RequestOptions) super.M();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions N() {
    return (RequestOptions) super.N();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions O() {
    return (RequestOptions) super.O();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions P() {
    return (RequestOptions) super.P();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions Q() {
    return (RequestOptions) super.Q();
  }

  @Override
  @j_2
  public final RequestOptions clone() {
    // The cast relies on the superclass clone returning an object of this runtime class.
    return (RequestOptions) super.clone();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions f(@x_2(from = 0L) int value) {
    return (RequestOptions) super.f(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions g() {
    return (RequestOptions) super.g();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions h() {
    return (RequestOptions) super.h();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions f() {
    return (RequestOptions) super.f();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions d(boolean flag) {
    return (RequestOptions) super.d(flag);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions e(@p_2 int value) {
    return (RequestOptions) super.e(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions d(int value) {
    return (RequestOptions) super.d(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions e() {
    return (RequestOptions) super.e();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions c(boolean flag) {
    return (RequestOptions) super.c(flag);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions d() {
    return (RequestOptions) super.d();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions c(@e0_2 Drawable drawable) {
    return (RequestOptions) super.c(drawable);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions c(@p_2 int value) {
    return (RequestOptions) super.c(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions c() {
    return (RequestOptions) super.c();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions b(@e0_2 Drawable drawable) {
    return (RequestOptions) super.b(drawable);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions b(@p_2 int value) {
    return (RequestOptions) super.b(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions b(boolean flag) {
    return (RequestOptions) super.b(flag);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions b() {
    return (RequestOptions) super.b();
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@q_2(from = 0.0, to = 1.0) float value) {
    return (RequestOptions) super.a(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions b(@d0_2 a2.i_2<Bitmap> transformation) {
    return (RequestOptions) super.b(transformation);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(boolean flag) {
    return (RequestOptions) super.a(flag);
  }

  @Override
  @d0_2
  @j_2
  public final <T> RequestOptions b(@d0_2 Class<T> type, @d0_2 a2.i_2<T> transformation) {
    return (RequestOptions) super.b(type, transformation);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 d2.h_2 diskCacheStrategy) {
    return (RequestOptions) super.a(diskCacheStrategy);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 Priority priority) {
    return (RequestOptions) super.a(priority);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@e0_2 Drawable drawable) {
    return (RequestOptions) super.a(drawable);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@e0_2 Resources.Theme theme) {
    return (RequestOptions) super.a(theme);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(int width, int height) {
    return (RequestOptions) super.a(width, height);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 a2.c_2 option) {
    return (RequestOptions) super.a(option);
  }

  @Override
  @d0_2
  @j_2
  public final <T> RequestOptions a(@d0_2 a2.e_2<T> option, @d0_2 T value) {
    return (RequestOptions) super.a(option, value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 Class<?> type) {
    return (RequestOptions) super.a(type);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 Bitmap.CompressFormat compressFormat) {
    return (RequestOptions) super.a(compressFormat);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@x_2(from = 0L, to = 100L) int value) {
    // The int overload carries the 0 to 100 range. Do not confuse it with a(int, int) for width
    // and height.
    return (RequestOptions) super.a(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@x_2(from = 0L) long value) {
    return (RequestOptions) super.a(value);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 DecodeFormat decodeFormat) {
    return (RequestOptions) super.a(decodeFormat);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 DownsampleStrategy downsampleStrategy) {
    return (RequestOptions) super.a(downsampleStrategy);
  }

  @Override
  @SafeVarargs
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 a2.i_2<Bitmap>... transformations) {
    return (RequestOptions) super.a(transformations);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 a2.i_2<Bitmap> transformation) {
    return (RequestOptions) super.a(transformation);
  }

  @Override
  @d0_2
  @j_2
  public final <T> RequestOptions a(@d0_2 Class<T> type, @d0_2 a2.i_2<T> transformation) {
    return (RequestOptions) super.a(type, transformation);
  }

  @Override
  @d0_2
  @j_2
  public final RequestOptions a(@d0_2 u2.g_2 other) {
    // Takes any u2.g_2, not only a RequestOptions.
    return (RequestOptions) super.a(other);
  }

  @Override
  @d0_2
  public final RequestOptions a() {
    return (RequestOptions) super.a();
  }
}
