package com.synofen.app.base;

import android.app.ActivityManager;
import android.content.Context;

import app.net.SslUtils;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.synofen.app.MApplication;

import f2.f_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.logging.HttpLoggingInterceptor;

import s2.a;

import si.c_2;
import si.d0_2;
import si.w_2;
import si.z_2;

import t1.g_2;

import user.session.StorageConfig;

public final class YmGlideModule  extends a  {

  /**
   * Built once when the class loads, and it reads MApplication.getInstance(). The application
   * instance must exist before this class is first used.
   */
  public static final z_2 httpClient;

  static {
    File cacheDirectory = new File(StorageConfig.okhttpCacheDir);
    // 400 * 1024 * 1024 = 419,430,400 bytes still fits in an int before it is widened to long.
    long cacheSize = 400 * 1024 * 1024;
    httpClient = new z_2.b_2()
            .a(new c_2(cacheDirectory, cacheSize))
            .a(SslUtils.createClientSocketFactory(MApplication.getInstance()))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new HostnameVerifier() {
              @Override
              public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
              }
            })
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
              @Override
              public d0_2 a(a chain) throws IOException {
                // adds the "refer" header to every image request
                return chain.a(chain.U().f().a("refer", "http://api.example/").a());
              }
            })
            .a();
  }

  /**
   * 1024 * 1024 * 250 = 262,144,000 bytes. Both branches use it for the internal disk cache.
   */
  public int diskCacheSize = 1024 * 1024 * 250;// 250 MB

  @Override
  public void a(@b.d0_2 Context context, @b.d0_2 g_2 builder) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    int memoryClass = activityManager.getMemoryClass();

    // Above 96 the ARGB_8888 format is used (4 bytes per pixel), otherwise RGB_565 (2 bytes). Both
    // branches pass a quarter of memoryClass, for example 128 becomes 32.
    if (memoryClass > 96) {
      builder.a(new u2.g_2().a(DecodeFormat.PREFER_ARGB_8888))
          .a(new f_2(memoryClass / 4))
          .a(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    } else {
      builder.a(new u2.g_2().a(DecodeFormat.PREFER_RGB_565))
          .a(new f_2( memoryClass / 4 ))
          .a(new InternalCacheDiskCacheFactory(context, diskCacheSize));
    }

  }

  @Override
  public boolean a() {
    return false;
  }

  @Override
  public void a(@b.d0_2 Context context, @b.d0_2 t1.f_2 glide, @b.d0_2 Registry registry) {
    // Hands the shared httpClient to the loader registered for i2.g_2, so those streams use its
    // cache, timeouts and added header.
    registry.c(i2.g_2.class, InputStream.class, new z1.c_2.a(httpClient));
    super.a(context, glide, registry);
  }
}
