/*
 * Subclasses Glide's RequestBuilder so that every call in a chain keeps this subtype and its extra
 * set... methods. Each setter follows one pattern. If this builder is also the package's
 * RequestOptions type, it sets the option through that cast. Otherwise a new RequestOptions copies
 * the builder's current options via apply(this), takes the option, and is applied back. Either way
 * the setter returns this. Overridden Glide methods call the superclass and cast the result to
 * this subtype. Options stay on the builder, so an option set later replaces the same option set
 * earlier.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Every setter tests and casts this value, so the check is against the builder's own runtime
     * type, not a separate options holder.
     */
    private BaseRequestOptions<?> getRequestOptions() { return this; } // 4.9: the options live on the builder

    /**
     * Builds a new builder from another one's state under a different transcode class;
     * getDownloadOnlyRequest uses it to get a File-typed copy.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skipMemoryCache) {
        // The else branch seeds the new options with apply(this) so options already set on the
        // builder are not lost when the copy is applied back.
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).skipMemoryCache(skipMemoryCache));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .skipMemoryCache(skipMemoryCache));
        }
        // The value returned by apply is not used; the chain continues on this same object.
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        if (getRequestOptions() instanceof RequestOptions) {
            // With true, the load uses only cached data and fails rather than fetching from the
            // source when nothing is cached.
            apply(((RequestOptions) getRequestOptions()).onlyRetrieveFromCache(
                    onlyRetrieveFromCache));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .onlyRetrieveFromCache(onlyRetrieveFromCache));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholderResource(@DrawableRes int placeholderId) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Shown while the load runs; setPlaceholderDrawable sets the same option from a
            // Drawable instead of a resource id.
            apply(((RequestOptions) getRequestOptions()).placeholder(placeholderId));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .placeholder(placeholderId));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTimeoutMillis(@IntRange(from = 0) int timeout) {
        // The @IntRange marks 0 as the lower bound in milliseconds; the value is passed on without
        // a check here.
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).timeout(timeout));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .timeout(timeout));
        }
        return this;
    }

    /**
     * Used by GlideRequests.as to create a fresh builder bound to the given Glide instance and
     * request manager.
     */
    public GlideRequestBuilder(
            @NonNull Glide imageLoader,
            @NonNull RequestManager glideRequests,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(imageLoader, glideRequests, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setThumbnailMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Despite the name, this sets the size multiplier of this request itself rather than
        // adding a thumbnail. For example, 0.5 on a 400x300 target loads for 200x150.
        // thumbnail(float) is the method that adds a separate scaled request.
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).sizeMultiplier(sizeMultiplier));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .sizeMultiplier(sizeMultiplier));
        }
        return this;
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // The superclass returns the base type; cloning keeps the runtime class, so the cast back
        // to this subtype holds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholderDrawable(@Nullable Drawable drawable) {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).placeholder(drawable));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .placeholder(drawable));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setErrorDrawable(@Nullable Drawable drawable) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Shown when the load fails; unlike error(RequestBuilder), it does not start a second
            // request.
            apply(((RequestOptions) getRequestOptions()).error(drawable));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .error(drawable));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {

        if (getRequestOptions() instanceof RequestOptions) {
            // Fixes the requested size in pixels instead of measuring the target;
            // setOverrideSize(100, 100) asks for a 100x100 resource whatever the view's size.
            apply(((RequestOptions) getRequestOptions()).override(width, height));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .override(width, height));
        }
        return this;

    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool() {
        if (getRequestOptions() instanceof RequestOptions) {
            // Always passes true; no method in this class turns the flag back off.
            apply(((RequestOptions) getRequestOptions()).useUnlimitedSourceGeneratorsPool(true));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .useUnlimitedSourceGeneratorsPool(true));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFallbackDrawable(@Nullable Drawable drawable) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Glide shows the fallback when the model passed to load is null, while the error
            // drawable covers loads that fail.
            apply(((RequestOptions) getRequestOptions()).fallback(drawable));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .fallback(drawable));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFallbackResource(@DrawableRes int fallbackId) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Resource id form of setFallbackDrawable.
            apply(((RequestOptions) getRequestOptions()).fallback(fallbackId));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .fallback(fallbackId));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setErrorResource(int errorId) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Resource id form of setErrorDrawable.
            apply(((RequestOptions) getRequestOptions()).error(errorId));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .error(errorId));
        }
        return this;
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        if (getRequestOptions() instanceof RequestOptions) {
            // A required transform: unlike the optional... methods, Glide fails the load if the
            // decoded resource type has no matching transformation.
            apply(((RequestOptions) getRequestOptions()).centerCrop());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .centerCrop());
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).fitCenter());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .fitCenter());
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside() {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).centerInside());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .centerInside());
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).circleCrop());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .circleCrop());
        }
        return this;
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        if (getRequestOptions() instanceof RequestOptions) {
            // Optional form: applied when the resource type supports it and skipped otherwise,
            // instead of failing the load.
            apply(((RequestOptions) getRequestOptions()).optionalCenterInside());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .optionalCenterInside());
        }
        return this;
    }


    /**
     * Uses a single id as both the placeholder and the fallback.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholderFallbackResource(@DrawableRes int placeholder) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Both options are set on the same object in one chain. The id then shows during
            // loading and also when the model is null.
            apply(((RequestOptions) getRequestOptions()).placeholder(placeholder).fallback(placeholder));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .placeholder(placeholder)
                    .fallback(placeholder));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setIsCacheable(boolean isCacheable) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Inverts the flag: setIsCacheable(true) calls skipMemoryCache(false), which is the
            // same as setSkipMemoryCache(false).
            apply(((RequestOptions) getRequestOptions()).skipMemoryCache(!isCacheable));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .skipMemoryCache(!isCacheable));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setBitmapTransformation(@NonNull Transformation<Bitmap> bitmapTransformation) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Uses optionalTransform, so resource types the transformation cannot handle skip it
            // instead of failing; setTransformation(Transformation) is the required form.
            apply(((RequestOptions) getRequestOptions()).optionalTransform(bitmapTransformation));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .optionalTransform(bitmapTransformation));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).optionalCenterCrop());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .optionalCenterCrop());
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        if (getRequestOptions() instanceof RequestOptions) {
            // Turns off the transition animation when the loaded resource is shown.
            apply(((RequestOptions) getRequestOptions()).dontAnimate());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .dontAnimate());
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        if (getRequestOptions() instanceof RequestOptions) {
            // Clears transformations set earlier on this builder, including those from centerCrop
            // or setTransformation, so call it before any transform you want to keep.
            apply(((RequestOptions) getRequestOptions()).dontTransform());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .dontTransform());
        }
        return this;
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).optionalFitCenter());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .optionalFitCenter());
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        if (getRequestOptions() instanceof RequestOptions) {
            apply(((RequestOptions) getRequestOptions()).optionalCircleCrop());
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .optionalCircleCrop());
        }
        return this;
    }


    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setTransformation(@NonNull Class<T> type, @NonNull Transformation<T> bitmapTransformation) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Despite matching the required setters' naming, this uses optionalTransform for the
            // given class; setTransformationForType is the required per-type form.
            apply(((RequestOptions) getRequestOptions()).optionalTransform(type, bitmapTransformation));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .optionalTransform(type, bitmapTransformation));
        }

        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // addListener adds to the listeners already set, while listener below replaces them with
        // the one given.
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }


    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> thumbRequestBuilder) {
        // The given request runs alongside this one, and its result shows until the main request
        // completes.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbRequestBuilder);
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequestBuilder<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // Declared final because Java allows @SafeVarargs on an instance method only when that
        // method cannot be overridden.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads this same model again at a fraction of the target size as a thumbnail; for
        // example, 0.1 on a 1000-pixel target gives 100 pixels.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // The given request starts only if this one fails.
        return (GlideRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions requestOptions) {
        // Every set... method ends here; the raw BaseRequestOptions parameter accepts any options
        // subtype, including the copies built in the else branches.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets the transition used when the result is displayed; dontAnimate removes it.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // The copy constructor keeps this builder's model and options, then Glide's download-only
        // options are applied on top for a File result.
        return new GlideRequestBuilder<>(File.class, this)
                .apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setUseAnimation(boolean useAnimation) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Despite the name, this chooses whether decoding runs on Glide's animation executor
            // pool, not whether a transition shows; dontAnimate controls that.
            apply(((RequestOptions) getRequestOptions()).useAnimationPool(useAnimation));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .useAnimationPool(useAnimation));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Chooses which forms of the data, original or decoded, are written to and read from
            // the disk cache.
            apply(((RequestOptions) getRequestOptions()).diskCacheStrategy(diskCacheStrategy));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .diskCacheStrategy(diskCacheStrategy));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Orders this request among queued ones; it does not cancel other requests.
            apply(((RequestOptions) getRequestOptions()).priority(priority));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .priority(priority));
        }
        return this;
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Theme used when Glide resolves drawables from resource ids for this request.
            apply(((RequestOptions) getRequestOptions()).theme(theme));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .theme(theme));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOption(@NonNull Key option) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Despite the name, this sets the request's signature key. Glide mixes it into cache
            // keys, so changing it makes earlier cached results miss.
            apply(((RequestOptions) getRequestOptions()).signature(option));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .signature(option));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setOptionValue(
            @NonNull Option<T> key,
            @NonNull T value) {
        if (getRequestOptions() instanceof RequestOptions) {
            // The shared type parameter T ties the value to its key, so a value of the wrong type
            // does not compile.
            apply(((RequestOptions) getRequestOptions()).set(key, value));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .set(key, value));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Sets the resource class the decoder must produce, via decode, rather than a generic
            // option.
            apply(((RequestOptions) getRequestOptions()).decode(resourceClass));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .decode(resourceClass));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setCompressFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Format used when Glide encodes transformed bitmaps for the disk cache.
            apply(((RequestOptions) getRequestOptions()).encodeFormat(compressFormat));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .encodeFormat(compressFormat));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setQuality(
            @IntRange(from = 0, to = 100) int value) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Compression quality from 0 to 100 for that encoding; Bitmap.compress ignores it for
            // lossless PNG.
            apply(((RequestOptions) getRequestOptions()).encodeQuality(value));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .encodeQuality(value));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFrameTimeUs(@IntRange(from = 0) long frameTimeMicros) {
        if (getRequestOptions() instanceof RequestOptions) {
            // For video models, picks the frame at this time in microseconds; 2,000,000 selects
            // the frame at two seconds.
            apply(((RequestOptions) getRequestOptions()).frame(frameTimeMicros));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .frame(frameTimeMicros));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Preferred bitmap config for decoding.
            apply(((RequestOptions) getRequestOptions()).format(decodeFormat));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .format(decodeFormat));
        }
        return this;
    }


    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Controls how the source is scaled down to the requested size while decoding.
            apply(((RequestOptions) getRequestOptions()).downsample(strategy));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .downsample(strategy));
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTransformations(@NonNull Transformation<Bitmap>... transformations) {
        if (getRequestOptions() instanceof RequestOptions) {
            // All given transformations are applied in the order passed, as one combined required
            // transformation.
            apply(((RequestOptions) getRequestOptions()).transforms(transformations));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .transforms(transformations));
        }

        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTransformation(@NonNull Transformation<Bitmap> bitmapTransformation) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Required single bitmap transformation; it replaces transformations set earlier
            // rather than adding to them.
            apply(((RequestOptions) getRequestOptions()).transform(bitmapTransformation));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .transform(bitmapTransformation));
        }
        return this;
    }


    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setTransformationForType(@NonNull Class<T> resourceType, @NonNull Transformation<T> bitmapTransformation) {
        if (getRequestOptions() instanceof RequestOptions) {
            // Required transformation registered only for the given resource class.
            apply(((RequestOptions) getRequestOptions()).transform(resourceType, bitmapTransformation));
        } else {
            apply(new RequestOptions()
                    .apply(this)
                    .transform(resourceType, bitmapTransformation));
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The load overloads only store the model and narrow the return type; nothing is fetched
        // until the request is started with into or submit.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(
            @Nullable @RawRes @DrawableRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

}
