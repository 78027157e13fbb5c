/*
 * Builds the OkHttp clients and Retrofit services the app uses to call its backends, adding shared
 * device and app headers and an MD5 `sign` header. A request made through a signing client passes
 * through that client's interceptor. The interceptor picks a target base URL and sets headers such
 * as `token` and `timestamp`. It then computes `sign` from a key-sorted map of those fields plus
 * query or form parameters. Last, it replaces the scheme, host and port with the target's while
 * keeping the path and query. The main client also writes its chosen base URL and mode into the
 * static `currentBaseUrl` and `useBaseUrl` fields, which `createService` and `isUseBaseUrl` read
 * later; every client uses the same `ApiClients.httpCache`.
 */
package app.network;

import android.text.TextUtils;

import com.synofen.app.MApplication;

import app.core.DnsResolver;
import app.net2.ApiClients;
import app.net.SslUtils;
import app.util.DensityUtils;
import com.synofen.app.nim.common.util.update.Md5Util;
import app.util.PackageUtils;
import app.util.ChannelUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import user.session.AppPrefs;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;

/**
 * Holds only static members. Loading the class builds every client, including `sslClient`'s socket
 * factory from `MApplication.getInstance()`, so the application instance must already exist when
 * this class is first touched.
 */
public class ServiceFactory {

    public static final String TAG = "ServiceFactory";

    /**
     * Production base URL. The main client's interceptor reads it on every request, so reassigning
     * it redirects later requests even for services already built. `createHostnameService` and
     * `createUserService` read it only when they build a service.
     */
    public static String PROD_BASE_URL = "https://api.example:2443/v1/";

    /**
     * Overwritten by the main client's interceptor on each request and read by `createService`
     * only at build time. Because the interceptor replaces scheme, host and port anyway, this
     * value mainly fixes the path prefix, which is `/v1/` for both possible targets.
     */
    public static String currentBaseUrl = "https://api.example:2443/v1/";

    /**
     * Target of `secondClient`. Its interceptor reads this on every request and sends the call to
     * this scheme, host and port; `createHttpsService` also uses it as the Retrofit base.
     */
    public static String zzzBaseUrl = "http://second.example:88/v1/";

    /**
     * Target of `thirdClient`, read per request by its interceptor and used as the Retrofit base
     * by `createTokenService`.
     */
    public static String thirdUrl = "http://third.example:88/v1/";
    
    /**
     * Read through `getManagerUrl` on every `managerClient` request, so a new value also moves
     * calls made by services built earlier.
     */
    public static String managerUrl = "http://console.example:88/api/manager/";

    /**
     * Target of the main client for paths outside the fixed endpoint list while the secret-state
     * preference is false.
     */
    public static String reviewBaseUrl = "http://review.example:8800/v1/";

    // 为 true 时请求发往 PROD_BASE_URL，并使用用户 token
    public static boolean useBaseUrl = false;

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setUseBaseUrl(boolean useBaseUrl) {
        ServiceFactory.useBaseUrl = useBaseUrl;
        return useBaseUrl;
    }

    /**
     * Main signing client behind `createServiceAt` and `createService`. The logging interceptor
     * runs first but logs nothing at `Level.NONE`. The interceptor below then routes, signs and
     * rewrites each request, in that order.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .cache(ApiClients.httpCache)
                    //宣告客户端請求超時時間
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .dns(new DnsResolver())
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    //自定義Header拦截器
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Holds the encoded URL path, not a host. The routing check below matches
                    // endpoint names as substrings of this path, so a path such as
                    // `/v1/getMemberInfoList` also matches `getMemberInfo`.
                    String oldHost = request.url().encodedPath();
                    String baseUrl;
                    boolean useProd;
                    // Paths containing any of these endpoint names always go to `PROD_BASE_URL`
                    // with the user or visitor token. Every other path follows the secret-state
                    // preference.
                    if (oldHost.contains("checkVersion") || oldHost.contains("checkCodeForMobileBound") ||
                            oldHost.contains("getAdPosition") || oldHost.contains("getMemberInfo") ||
                            oldHost.contains("setSecretLock") || oldHost.contains("unBindMobile") ||
                            oldHost.contains("repairUserSecret") || oldHost.contains("sendMobileCode")) {
                        baseUrl = PROD_BASE_URL;
                        useProd = true;
                    } else {
                        // For example, with the preference false, a request for `/v1/foo` leaves
                        // over http to `review.example` on port 8800 and carries the auth token.
                        baseUrl = AppPrefs.isPrefInputSecretState() ? PROD_BASE_URL : reviewBaseUrl;
                        useProd = false;
                    }
                    // Publishes this request's choice to the static fields read by `createService`
                    // and `isUseBaseUrl`. Whichever request passed through here last, on any
                    // thread, decides their values.
                    currentBaseUrl = baseUrl;
                    setUseBaseUrl(useProd);
                    String token;
                    // Production routing prefers the logged-in user token and falls back to the
                    // visitor token when that is null or empty. Review routing uses the auth
                    // token.
                    if (useProd) {
                        token = AppPrefs.getUserToken();
                        if (TextUtils.isEmpty(token)) {
                            token = AppPrefs.getVisitorToken();
                        }
                    } else {
                        token = AppPrefs.getAuthToken();
                    }
                    // The same timestamp string goes into both the header and the signed map, so
                    // the signed string matches what the request carries.
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // `header()` replaces any header of the same name set by the caller, so these
                    // values override the caller's. `signGet` and `signPost` rebuild the same
                    // fields for the signature.
                    request = request.newBuilder().header("token", token)
                            .header("applicationId", "1")
                            .header("api_version", "v20")
                            .header("did", DensityUtils.getDeviceId(MApplication.getInstance()))
                            .header("appkey", "YOUR_APP_KEY")
                            .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                            .header("client_version", PackageUtils.getVersionName())
                            //versionCode
                            .header("versionCode", PackageUtils.getVersionCode() + "")
                            //packageName
                            .header("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                            .header("timestamp", timestamp)
                            .header("refer", "http://www.example/")
                            .header("device_firm", DensityUtils.getDeviceBrand())
                            .header("device_name", DensityUtils.getDeviceModel())
                            .build();
                    // 此处签名和业务相关
                    if (request.method().equals("GET")) { // GET签名
                        // Only GET and POST receive a `sign` header. Requests with other methods,
                        // such as PUT or DELETE, go out with these headers alone.
                        request = ServiceFactory.signGet(request, token, timestamp);
                    } else if (request.method().equals("POST")) {
                        request = signPost(request, token, timestamp);
                    }
                    //建立新的HttpUrl把原来的url \ scheme \ host \ ports 替换掉
                    HttpUrl url = HttpUrl.get(baseUrl);
                    // Signing runs before this rewrite and covers parameters and header fields,
                    // not the host, so swapping scheme, host and port leaves the sign unchanged.
                    // The path and query from the Retrofit base URL stay as they were.
                    HttpUrl newUrl = request.url().newBuilder()
                            .scheme(url.scheme())
                            .host(url.host())
                            .port(url.port())
                            .build();
                    request = request.newBuilder()
                            .url(newUrl)
                            .build();
                    return chain.proceed(request);
                }
            }).build();

    /**
     * Unsigned client with only the shared cache, 20-second timeouts and the custom DNS resolver.
     * Requests go to whatever base URL the Retrofit service was built with.
     */
    public static final OkHttpClient plainClient = new OkHttpClient.Builder()
            .cache(ApiClients.httpCache)
                    //宣告客户端請求超時時間
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .dns(new DnsResolver())
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .build();

    /**
     * Signs like the main client, but always uses the auth token, sends no `refer` header and
     * always rewrites to `zzzBaseUrl`.
     */
    public static final OkHttpClient secondClient = new OkHttpClient.Builder()
            .cache(ApiClients.httpCache)
                    //宣告客户端請求超時時間
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .dns(new DnsResolver())
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    //自定義Header拦截器
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = AppPrefs.getAuthToken();
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    // The header set is the main client's without `refer`. The signed map in
                    // `signGet` and `signPost` still lists the same ten fields, so header and
                    // signature agree.
                    request = request.newBuilder().header("token", token)
                            .header("applicationId", "1")
                            .header("api_version", "v20")
                            .header("did", DensityUtils.getDeviceId(MApplication.getInstance()))
                            .header("appkey", "YOUR_APP_KEY")
                            .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                            .header("client_version", PackageUtils.getVersionName())
                            .header("device_firm", DensityUtils.getDeviceBrand())
                            .header("device_name", DensityUtils.getDeviceModel())
                            //versionCode
                            .header("versionCode", PackageUtils.getVersionCode() + "")
                            //packageName
                            .header("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                            .header("timestamp", timestamp)
                            .build();
                    // 此处签名和业务相关
                    if (request.method().equals("GET")) { // GET签名
                        request = ServiceFactory.signGet(request, token, timestamp);
                    } else if (request.method().equals("POST")) {
                        request = signPost(request, token, timestamp);
                    }
                    //建立新的HttpUrl把原来的url \ scheme \ host \ ports 替换掉
                    HttpUrl url = HttpUrl.get(zzzBaseUrl);
                    // Only scheme, host and port come from `zzzBaseUrl`. A different path in it
                    // would be ignored here, leaving the Retrofit base path in place.
                    HttpUrl newUrl = request.url().newBuilder()
                            .scheme(url.scheme())
                            .host(url.host())
                            .port(url.port())
                            .build();
                    request = request.newBuilder()
                            .url(newUrl)
                            .build();
                    return chain.proceed(request);
                }
            }).build();

    /**
     * Built the same way as `secondClient` except that its interceptor rewrites every request to
     * `thirdUrl`.
     */
    public static final OkHttpClient thirdClient = new OkHttpClient.Builder()
            .cache(ApiClients.httpCache)
                    //宣告客户端請求超時時間
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .dns(new DnsResolver())
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    //自定義Header拦截器
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = AppPrefs.getAuthToken();
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    request = request.newBuilder().header("token", token)
                            .header("applicationId", "1")
                            .header("api_version", "v20")
                            .header("did", DensityUtils.getDeviceId(MApplication.getInstance()))
                            .header("appkey", "YOUR_APP_KEY")
                            .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                            .header("client_version", PackageUtils.getVersionName())
                            .header("device_firm", DensityUtils.getDeviceBrand())
                            .header("device_name", DensityUtils.getDeviceModel())
                            //versionCode
                            .header("versionCode", PackageUtils.getVersionCode() + "")
                            //packageName
                            .header("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                            .header("timestamp", timestamp)
                            .build();
                    // 此处签名和业务相关
                    if (request.method().equals("GET")) { // GET签名
                        request = ServiceFactory.signGet(request, token, timestamp);
                    } else if (request.method().equals("POST")) {
                        request = signPost(request, token, timestamp);
                    }
                    //建立新的HttpUrl把原来的url \ scheme \ host \ ports 替换掉
                    HttpUrl url = HttpUrl.get(thirdUrl);
                    HttpUrl newUrl = request.url().newBuilder()
                            .scheme(url.scheme())
                            .host(url.host())
                            .port(url.port())
                            .build();
                    request = request.newBuilder()
                            .url(newUrl)
                            .build();
                    return chain.proceed(request);
                }
            }).build();

    /**
     * Unsigned client whose TLS sockets come from `SslUtils`, built from the application context
     * and paired with `SslUtils.defaultTrustManager`. Its only added header is `refer`.
     */
    public static final OkHttpClient sslClient = new OkHttpClient.Builder()
            .cache(ApiClients.httpCache)
            .sslSocketFactory(SslUtils.getSslSocketFactory(MApplication.getInstance()), SslUtils.defaultTrustManager)
                    //宣告客户端請求超時時間
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .dns(new DnsResolver())
            .hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Delegates to the platform's default hostname verifier, so host names are
                    // checked as they would be for `HttpsURLConnection`.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            })
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // `header()` replaces any `refer` value the service method set, so every
                    // request from this client carries this one.
                    Request request = chain.request();
                    request = request.newBuilder()
                            .header("refer", "http://www.example/")
                            .build();
                    return chain.proceed(request);
                }
            })
            .build();

    /**
     * Client for the manager API. Each request is signed by `signManager`, which also sets the
     * `token` header, and then sent to the scheme, host and port from `getManagerUrl()`.
     */
    public static final OkHttpClient managerClient = new OkHttpClient.Builder()
            .cache(ApiClients.httpCache)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .dns(new DnsResolver())
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            // The manager sign covers only body or query parameters, so rewriting
                            // the host afterwards does not change it.
                            request = signManager(request);
                            HttpUrl url = HttpUrl.get(getManagerUrl());
                            HttpUrl newUrl = request.url().newBuilder()
                                    .scheme(url.scheme())
                                    .host(url.host())
                                    .port(url.port())
                                    .build();
                            request = request.newBuilder()
                                    .url(newUrl)
                                    .build();
                            return chain.proceed(request);
                        }
            }).build();

    public static String getManagerUrl() {
        return managerUrl;
    }

    /**
     * Returns `addGetSign`'s result unchanged; both interceptors reach GET signing through this
     * entry point.
     */
    public static Request signGet(Request request, String token, String timestamp) {
        return addGetSign(request, token, timestamp);
    }

    /**
     * 支持GET请求
     */
    public static Request addGetSign(Request request, String token, String timestamp) {
        // Collects the fixed header fields and then the first value of each query parameter into a
        // `TreeMap`. Because query parameters go in after the fixed fields, a query parameter
        // named `token` or `timestamp` replaces the header value in the signed string.
        HttpUrl url = request.url().newBuilder().build();
        Set<String> set = url.queryParameterNames();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(set);

        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("token", token);
        sortedMap.put("applicationId", "1");
        sortedMap.put("api_version", "v20");
        sortedMap.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
        sortedMap.put("appkey", "YOUR_APP_KEY");
        sortedMap.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        sortedMap.put("client_version", PackageUtils.getVersionName());
        sortedMap.put("versionCode", PackageUtils.getVersionCode() + "");
        sortedMap.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
        sortedMap.put("timestamp", timestamp);
        for (int i = 0; i < list.size(); i++) {
            // Repeated parameters contribute only their first value, so `?page=2&page=3` signs as
            // `page=2`. A parameter without a value yields an empty or null entry, and
            // `createSign` skips both.
            sortedMap.put(list.get(i), url.queryParameterValues(list.get(i)) != null && url.queryParameterValues(list.get(i)).size() > 0 ? url.queryParameterValues(list.get(i)).get(0) : "");
        }

        // `TreeMap` orders keys by `String.compareTo`, which is case-sensitive. The fixed keys
        // come out as `api_version`, `appkey`, `applicationId`, `channel`, `client_version`,
        // `did`, `packageName`, `timestamp`, `token`, `versionCode`.
        String sign = createSign("UTF-8", sortedMap);
        request = request.newBuilder()
                .header("sign", sign)
                .build();
        return request;
    }

    /**
     * Returns `addPostSign`'s result. The checked exception comes from `URLDecoder.decode` on form
     * values.
     */
    public static Request signPost(Request request, String token, String timestamp) throws UnsupportedEncodingException {
        return addPostSign(request, token, timestamp);
    }

    public static Request addPostSign(Request request, String token, String timestamp) throws UnsupportedEncodingException {
        // Starts from the same ten fixed fields as `addGetSign`. Form fields or query parameters
        // added afterwards override any fixed key with the same name.
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("token", token);
        map.put("applicationId", "1");
        map.put("api_version", "v20");
        map.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
        map.put("appkey", "YOUR_APP_KEY");
        map.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        map.put("client_version", PackageUtils.getVersionName());
        map.put("versionCode", PackageUtils.getVersionCode() + "");
        map.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
        map.put("timestamp", timestamp);
        String value;
        // Form fields are signed with the name still percent-encoded and the value decoded.
        // `URLDecoder` also turns `+` into a space, so an encoded value `a+b` is signed as `a b`.
        if (request.body() instanceof FormBody) {
            FormBody requestBody = (FormBody) request.body();
            for (int i = 0; i < requestBody.size(); i++) {
                map.put(requestBody.encodedName(i), URLDecoder.decode(requestBody.encodedValue(i), "UTF-8"));
            }
        } else if (request.body() instanceof MultipartBody) { // multipart 请求体：对 URL 查询参数签名
            // For multipart bodies the parts themselves are not signed; only the URL query
            // parameters are added, one value each. Any other body type, such as a JSON body, is
            // signed with the fixed fields alone.
            HttpUrl url = request.url().newBuilder().build();
            Set<String> set = url.queryParameterNames();
            ArrayList<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                value = url.queryParameterValues(list.get(i)) != null && url.queryParameterValues(list.get(i)).size() > 0 ? url.queryParameterValues(list.get(i)).get(0) : "";
                map.put(list.get(i), value);
            }
        }
        String sign = createSign("UTF-8", map);
        request = request.newBuilder()
                .header("sign", sign)
                .build();
        return request;
    }

    /**
     * Returns `addManagerSign`'s result. The checked exception comes from decoding form values.
     */
    public static Request signManager(Request request) throws UnsupportedEncodingException {
        return addManagerSign(request);
    }

    /**
     * 支持get / post 请求
     */
    public static Request addManagerSign(Request request) throws UnsupportedEncodingException {
        // Unlike the other signers, this map starts empty, so no device or app fields enter the
        // manager signature.
        SortedMap<String, String> map = new TreeMap<String, String>();
        // A GET has no body, so neither branch runs and its query parameters are not added. The
        // sign then covers only the manager salt.
        if (request.body() instanceof FormBody) {
            FormBody requestBody = (FormBody) request.body();
            for (int i = 0; i < requestBody.size(); i++) {
                map.put(requestBody.encodedName(i), URLDecoder.decode(requestBody.encodedValue(i), "UTF-8"));
            }
        } else if (request.body() instanceof MultipartBody) { // multipart 请求体：对 URL 查询参数签名
            HttpUrl url = request.url().newBuilder().build();
            Set<String> set = url.queryParameterNames();
            ArrayList<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                String value = url.queryParameterValues(list.get(i)) != null && url.queryParameterValues(list.get(i)).size() > 0 ? url.queryParameterValues(list.get(i)).get(0) : "";
                map.put(list.get(i), value);
            }
        }
        String sign = createManagerSign("UTF-8", map);
        // `token` is set here rather than in the interceptor, so `managerClient` requests gain
        // only `sign` and `token` on top of the caller's headers.
        request = request.newBuilder()
                .header("sign", sign)
                .header("token", AppPrefs.getAuthToken())
                .build();
        return request;
    }

    /**
     * Wraps `sslClient` with `PROD_BASE_URL` as it is at this call. The Scalars converter means
     * service methods exchange `String` or primitive bodies rather than Gson-mapped objects.
     */
    public static <T> T createHostnameService(Class<T> service) {
        return new Retrofit.Builder()
                .client(sslClient)
                .baseUrl(PROD_BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    /**
     * Wraps `managerClient`. The base URL is read now, but the interceptor replaces scheme, host
     * and port per request from `getManagerUrl()`.
     */
    public static <T> T createManageService(Class<T> service) {
        return new Retrofit.Builder()
                .client(managerClient)
                .baseUrl(managerUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Wraps the main signing client with Gson conversion. The given host sets the path prefix,
     * while scheme, host and port are decided per request by the interceptor's routing.
     */
    public static <T> T createServiceAt(String host, Class<T> service) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Uses `currentBaseUrl` as it stands at this call. Before any request has gone through the
     * main client, that is the same string as the initial production URL.
     */
    public static <T> T createService(Class<T> service) {
        return createServiceAt(currentBaseUrl, service);
    }

    /**
     * Unsigned, Scalars-converting service at `PROD_BASE_URL`. Requests carry no token, timestamp
     * or sign headers.
     */
    public static <T> T createUserService(Class<T> service) {
        return new Retrofit.Builder()
                .client(plainClient)
                .baseUrl(PROD_BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Same as `createUserService` but at the given host, which is used as-is because `plainClient`
     * rewrites nothing.
     */
    public static <T> T createPlainServiceAt(String host, Class<T> service) {
        return new Retrofit.Builder()
                .client(plainClient)
                .baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Gson service on `thirdClient`, so every call carries the auth token and a sign and is sent
     * to `thirdUrl`.
     */
    public static <T> T createTokenService(Class<T> service) {
        return new Retrofit.Builder()
                .client(thirdClient)
                .baseUrl(thirdUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Gson service on `secondClient`, so every call carries the auth token and a sign and is sent
     * to `zzzBaseUrl`.
     */
    public static <T> T createHttpsService(Class<T> service) {
        return new Retrofit.Builder()
                .client(secondClient)
                .baseUrl(zzzBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * 普通API签名：按键排序拼接 key=value&，加盐后取MD5并转大写
     */
    public static String createSign(String param, SortedMap<String, String> sortedMap) {
        // Builds the string in key order. For example, `{a=1, b="", c=3, sign=x}` becomes
        // `a=1&c=3&` before the salt. Values are appended raw, so an `&` or `=` inside a value is
        // not escaped.
        StringBuffer buffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = sortedMap.entrySet().iterator();
        Map.Entry<String, String> entry;
        String key, value;
        while (iterator.hasNext()) {
            entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            // Null or empty values are dropped together with their keys. Keys named `sign` or
            // `key` are always left out.
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                buffer.append(key + "=" + value + "&");
            }
        }
        // The trailing `&` is kept before the salt. If every entry was skipped, only the salt is
        // hashed.
        buffer.append("YOUR_SIGN_SALT");
        // The `Md5Util` output is upper-cased, so the server must compare against the upper-case
        // form.
        return Md5Util.encode(buffer.toString()).toUpperCase();
    }

    /**
     * 管理接口签名：按键排序拼接并去掉末尾的&，加盐后取MD5并转大写
     */
    public static String createManagerSign(String param, SortedMap<String, String> sortedMap) {
        // Same scheme as `createSign`, with two differences: it skips `appkey` instead of `key`,
        // and it drops the final `&` before adding its own salt.
        StringBuffer buffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = sortedMap.entrySet().iterator();
        Map.Entry<String, String> entry;
        String key, value;
        while (iterator.hasNext()) {
            entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            // Because `key` is not excluded here, a parameter named `key` is part of the manager
            // signature.
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"appkey".equals(key)) {
                buffer.append(key + "=" + value + "&");
            }
        }
        // `{a=1, c=3}` becomes `a=1&c=3` before the salt. The length check avoids
        // `deleteCharAt(-1)`, which would throw when every value was skipped.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append("YOUR_MANAGER_SIGN_SALT");
        return Md5Util.encode(buffer.toString()).toUpperCase();
    }

    /**
     * Reports the mode chosen by the main client's most recent request; false until the first
     * request.
     */
    public static boolean isUseBaseUrl() {
        return useBaseUrl;
    }
}
