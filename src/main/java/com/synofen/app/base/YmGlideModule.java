/*
 * Configures Glide for the whole app. A single OkHttpClient, built in the static initializer,
 * fetches every GlideUrl stream and shares its HTTP cache and SSL setup with the app's API client.
 * applyOptions reads the device's memory class to choose the decode format and the memory cache
 * size. The disk cache size is the same for both choices. Manifest parsing is turned off, so this
 * module is Glide's only configuration source.
 */
package com.synofen.app.base;

import android.app.ActivityManager;
import android.content.Context;

import app.net.SslUtils;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.synofen.app.MApplication;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.logging.HttpLoggingInterceptor;

import com.bumptech.glide.module.AppGlideModule;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.bumptech.glide.GlideBuilder;

import android.support.annotation.NonNull;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

public final class YmGlideModule  extends AppGlideModule  {

  public static final OkHttpClient httpClient;

  static {
    // Built once when the class loads; reads and connects each time out after 20 seconds.
    httpClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .sslSocketFactory(SslUtils.getSslSocketFactory(MApplication.getInstance()), SslUtils.defaultTrustManager)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .hostnameVerifier(new HostnameVerifier() {
              @Override
              public boolean verify(String s, SSLSession sslSession) {
                // Passes each check to the platform's default verifier, so host names are checked
                // the same way as for HttpsURLConnection.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
              }
            })
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
              // header() replaces any existing header of the same name rather than adding a second
              // one.
              @Override
              public Response intercept(Interceptor.Chain chain) throws IOException {
                // adds the "refer" header to every image request
                return chain.proceed(chain.request().newBuilder().header("refer", "http://api.example/").build());
              }
            })
            .build();
  }

  /**
   * 1024 * 1024 * 250 = 262,144,000 bytes, which still fits in an int; it is passed to both disk
   * cache branches.
   */
  public int diskCacheSize = 1024 * 1024 * 250;// 250 MB

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // The memory class is the app's heap limit in megabytes.
    int memoryClass = activityManager.getMemoryClass();

    // Above 96 the ARGB_8888 format is used (4 bytes per pixel), otherwise RGB_565 (2 bytes). Both
    // branches pass a quarter of memoryClass in bytes, for example 128 becomes 32 MB.
    if (memoryClass > 96) {
      // The 1024L factors keep the byte count in long arithmetic, which LruResourceCache accepts.
      builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
          .setMemoryCache(new LruResourceCache(memoryClass * 1024L * 1024L / 4))
          .setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    } else {
      builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
          .setMemoryCache(new LruResourceCache( memoryClass * 1024L * 1024L / 4 ))
          .setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    }

  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Returning false tells Glide not to look for modules declared in AndroidManifest.xml.
    return false;
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // Hands the shared httpClient to the loader registered for GlideUrl, so those streams use its
    // cache, timeouts and added header.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(httpClient));
    super.registerComponents(context, glide, registry);
  }
}
