/*
 * Builds seven preconfigured OkHttp clients once, in the static initializer, and hands out
 * Retrofit service proxies bound to them. All but refererClient run an interceptor that adds a
 * "sign" header, an MD5 over a sorted parameter map built by the signGet, signPost or signControl
 * helpers. That interceptor then rewrites the request's scheme, host and port to one of the
 * base-URL fields. Those fields are read on every request, so reassigning one redirects traffic
 * from clients and services that already exist. The path prefix still comes from the base URL a
 * service was created with.
 */
package app.net2;

import com.synofen.app.MApplication;

import app.util.ChannelUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import user.session.AppPrefs;
import user.session.StorageConfig;

import app.core.DnsResolver;

import app.net.SslUtils;

import okhttp3.logging.HttpLoggingInterceptor;

import app.util.PackageUtils;
import app.util.EmulatorUtils;
import app.util.DensityUtils;
import com.synofen.app.nim.common.util.update.Md5Util;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

/**
 * 各服务的 OkHttp 客户端、Retrofit 接口创建与请求签名。
 */
public class ApiClients {
    /**
     * Read per request by the apiClient, shortTimeoutClient and headersClient interceptors, which
     * take only its scheme, host and port. It is also the Retrofit base URL for
     * createYmApiService, createCheckService and create, captured when each service is built.
     */
    public static String ymApiUrl = "https://api.example:8449/ym/api/";
    /**
     * Target of controlClient's host rewrite and the base URL of createControlService.
     */
    public static String controlApiUrl = "http://control.example:82/api/";
    /**
     * Target of backupApiClient's host rewrite and the base URL of createDomainService.
     */
    public static String backupApiUrl = "https://backup.example/ym/api/";
    /**
     * Target of sslClient's host rewrite and the base URL of createSslService.
     */
    public static String sslTjUrl = "https://stats.example:12403/";
    /**
     * 20 s timeouts, full identity headers, signed with appType 0 and rerouted to ymApiUrl.
     */
    public static OkHttpClient apiClient;
    /**
     * Sends a shorter header set (no clientName, packageName or mobileInfo) and signs with appType
     * 2, so those two values also stay out of its signature.
     */
    public static OkHttpClient backupApiClient;
    /**
     * Same interceptor as apiClient but with 2 s connect and read timeouts, for quick checks that
     * should fail fast.
     */
    public static OkHttpClient shortTimeoutClient;
    /**
     * Signs through signControl instead of signGet/signPost and sets no custom socket factory, so
     * OkHttp's default TLS setup applies.
     */
    public static OkHttpClient controlClient;
    /**
     * Same flow as controlClient, only rerouted to sslTjUrl.
     */
    public static OkHttpClient sslClient;
    /**
     * Adds only the refer header; it neither signs nor rewrites the host, so requests go wherever
     * the service's base URL points.
     */
    public static OkHttpClient refererClient;
    /**
     * Same headers and signing as apiClient, but its logger prints request and response headers.
     */
    public static OkHttpClient headersClient;
    /** The one cache on okhttpCacheDir: every OkHttp client of the app shares it. */
    public static final Cache httpCache = new Cache(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400);

    static {
        // A separate builder per client keeps timeouts, interceptors and TLS settings from leaking
        // between clients; only the cache instance is passed to all of them.
        OkHttpClient.Builder apiClientBuilder = new OkHttpClient.Builder();
        OkHttpClient.Builder backupApiClientBuilder = new OkHttpClient.Builder();
        OkHttpClient.Builder shortTimeoutClientBuilder = new OkHttpClient.Builder();
        OkHttpClient.Builder controlClientBuilder = new OkHttpClient.Builder();
        OkHttpClient.Builder sslClientBuilder = new OkHttpClient.Builder();
        OkHttpClient.Builder refererClientBuilder = new OkHttpClient.Builder();
        OkHttpClient.Builder headersClientBuilder = new OkHttpClient.Builder();
        // NO_PROXY makes OkHttp connect directly and ignore any proxy configured on the device.
        apiClientBuilder.proxy(Proxy.NO_PROXY);
        backupApiClientBuilder.proxy(Proxy.NO_PROXY);
        shortTimeoutClientBuilder.proxy(Proxy.NO_PROXY);
        controlClientBuilder.proxy(Proxy.NO_PROXY);
        sslClientBuilder.proxy(Proxy.NO_PROXY);
        refererClientBuilder.proxy(Proxy.NO_PROXY);
        headersClientBuilder.proxy(Proxy.NO_PROXY);
        // Interceptors run in the order added: the logger sees the request as Retrofit built it,
        // then the next interceptor adds headers, signs and reroutes it.
        apiClient = apiClientBuilder.cache(httpCache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.defaultTrustManager).
                        hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                // The verifier runs against the host actually connected to, which
                                // is the rewritten host from the interceptor, not the one in the
                                // Retrofit base URL.
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        // Token and device id are fetched on every request, so a new login applies
                        // at once, and the same two values feed both the headers and the signature
                        // so they cannot disagree.
                        String token = AppPrefs.getLoginToken();
                        String did = DensityUtils.getDeviceId();
                        // header() replaces any header of the same name that a service method
                        // declared. OkHttp rejects a null header value, so token and did must not
                        // be null here.
                        Request newRequest = oldRequest.newBuilder()
                                .header("token", token)
                                .header("applicationId", "YOUR_APPLICATION_ID")
                                .header("apiVersion", "v20")
                                .header("did", did)
                                .header("appKey", "YOUR_APP_KEY")
                                .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .header("clientVersion", PackageUtils.getVersionCode() + "")
                                .header("clientName", PackageUtils.getAppName())
                                .header("refer", "http://referer.example/")
                                .header("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                                .header("mobileInfo", DensityUtils.getMobileInfo())
                                .header("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .build();
                        // Only GET and POST get a sign header; other methods leave with identity
                        // headers but unsigned.
                        if (newRequest.method().equals("GET")) {
                            // appType 0 adds packageName and mobileInfo to the signed map,
                            // matching the headers this client sends.
                            newRequest = signGet(newRequest, token, did, 0);
                        } else if (newRequest.method().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 0);
                        }
                        // Parsing the field on each call is what lets a reassigned ymApiUrl take
                        // effect without rebuilding the client. An invalid URL here throws
                        // IllegalArgumentException and fails the request.
                        HttpUrl url = HttpUrl.get(ymApiUrl);
                        HttpUrl httpUrl = newRequest.url().newBuilder()
                                .scheme(url.scheme())
                                .host(url.host())
                                .port(url.port()).build();
                        // Signing happens before the rewrite. The signature covers parameters and
                        // identity values but not the host, so the reroute does not change it.
                        return chain.proceed(newRequest.newBuilder().url(httpUrl).build());
                    }
                }).build();
        backupApiClient = backupApiClientBuilder.cache(httpCache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.defaultTrustManager).
                        hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        String token = AppPrefs.getLoginToken();
                        String did = DensityUtils.getDeviceId();
                        // The header set omits clientName, packageName and mobileInfo compared
                        // with apiClient.
                        Request newRequest = oldRequest.newBuilder()
                                .header("token", token)
                                .header("applicationId", "YOUR_APPLICATION_ID")
                                .header("apiVersion", "v20")
                                .header("did", did)
                                .header("appKey", "YOUR_APP_KEY")
                                .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .header("clientVersion", PackageUtils.getVersionCode() + "")
                                .header("refer", "http://referer.example/")
                                .header("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .build();
                        if (newRequest.method().equals("GET")) {
                            // Any appType other than 0 leaves packageName and mobileInfo out of
                            // the signed map, keeping it in line with the headers omitted above.
                            newRequest = signGet(newRequest, token, did, 2);
                        } else if (newRequest.method().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 2);
                        }
                        // Reroutes to backupApiUrl's scheme, host and port.
                        HttpUrl url = HttpUrl.get(backupApiUrl);
                        HttpUrl httpUrl = newRequest.url().newBuilder()
                                .scheme(url.scheme())
                                .host(url.host())
                                .port(url.port()).build();
                        return chain.proceed(newRequest.newBuilder().url(httpUrl).build());
                    }
                }).build();
        // Apart from the 2 s timeouts and the explicit retry flag, this interceptor matches
        // apiClient's: same headers, appType 0, reroute to ymApiUrl.
        shortTimeoutClient = shortTimeoutClientBuilder.cache(httpCache)
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new DnsResolver())
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.defaultTrustManager).
                        hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        String token = AppPrefs.getLoginToken();
                        String did = DensityUtils.getDeviceId();
                        Request newRequest = oldRequest.newBuilder()
                                .header("token", token)
                                .header("applicationId", "YOUR_APPLICATION_ID")
                                .header("apiVersion", "v20")
                                .header("did", did)
                                .header("appKey", "YOUR_APP_KEY")
                                .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .header("clientVersion", PackageUtils.getVersionCode() + "")
                                .header("clientName", PackageUtils.getAppName())
                                .header("refer", "http://referer.example/")
                                .header("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                                .header("mobileInfo", DensityUtils.getMobileInfo())
                                .header("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .build();
                        if (newRequest.method().equals("GET")) {
                            newRequest = signGet(newRequest, token, did, 0);
                        } else if (newRequest.method().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 0);
                        }
                        HttpUrl url = HttpUrl.get(ymApiUrl);
                        HttpUrl httpUrl = newRequest.url().newBuilder()
                                .scheme(url.scheme())
                                .host(url.host())
                                .port(url.port()).build();
                        return chain.proceed(newRequest.newBuilder().url(httpUrl).build());
                    }
                }).build();
        // No identity headers are added on this client; the control signer sets only sign and
        // token.
        controlClient = controlClientBuilder.cache(httpCache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        // signControl builds its map from the form body or query string alone, so
                        // an empty body yields a sign over the salt only.
                        Request newRequest = signControl(oldRequest);
                        HttpUrl url = HttpUrl.get(controlApiUrl);
                        HttpUrl httpUrl = newRequest.url().newBuilder()
                                .scheme(url.scheme())
                                .host(url.host())
                                .port(url.port()).build();
                        // Reroutes to controlApiUrl's scheme, host and port after signing.
                        return chain.proceed(newRequest.newBuilder().url(httpUrl).build());
                    }
                }).build();
        // Shares the control signer with controlClient; only the rewrite target differs.
        sslClient = sslClientBuilder.cache(httpCache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        Request newRequest = signControl(oldRequest);
                        // Reroutes to sslTjUrl's scheme, host and port.
                        HttpUrl url = HttpUrl.get(sslTjUrl);
                        HttpUrl httpUrl = newRequest.url().newBuilder()
                                .scheme(url.scheme())
                                .host(url.host())
                                .port(url.port()).build();
                        return chain.proceed(newRequest.newBuilder().url(httpUrl).build());
                    }
                }).build();
        // Without a host rewrite, the destination is the base URL createRefererService read from
        // AppPrefs when the service was built.
        refererClient = refererClientBuilder.cache(httpCache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.defaultTrustManager).
                        hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        // header() replaces an existing refer header rather than adding a second
                        // one.
                        Request newRequest = oldRequest.newBuilder()
                                .header("refer", "http://referer.example/")
                                .build();
                        return chain.proceed(newRequest);
                    }
                }).build();
        // Identical request handling to apiClient; only the logging level differs.
        headersClient = headersClientBuilder.cache(httpCache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .dns(new DnsResolver())
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.defaultTrustManager).
                        hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request oldRequest = chain.request();
                        String token = AppPrefs.getLoginToken();
                        String did = DensityUtils.getDeviceId();
                        Request newRequest = oldRequest.newBuilder()
                                .header("token", token)
                                .header("applicationId", "YOUR_APPLICATION_ID")
                                .header("apiVersion", "v20")
                                .header("did", did)
                                .header("appKey", "YOUR_APP_KEY")
                                .header("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .header("clientVersion", PackageUtils.getVersionCode() + "")
                                .header("clientName", PackageUtils.getAppName())
                                .header("refer", "http://referer.example/")
                                .header("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                                .header("mobileInfo", DensityUtils.getMobileInfo())
                                .header("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .build();
                        if (newRequest.method().equals("GET")) {
                            newRequest = signGet(newRequest, token, did, 0);
                        } else if (newRequest.method().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 0);
                        }
                        HttpUrl url = HttpUrl.get(ymApiUrl);
                        HttpUrl httpUrl = newRequest.url().newBuilder()
                                .scheme(url.scheme())
                                .host(url.host())
                                .port(url.port()).build();
                        return chain.proceed(newRequest.newBuilder().url(httpUrl).build());
                    }
                }).build();
    }

    /**
     * Builds a new Retrofit instance on every call. Gson parses bodies into model types, and
     * RxJava2 adapters let methods return Observable-style types. Retrofit requires the base URL
     * to end in "/", which ymApiUrl does.
     */
    public static <T> T createYmApiService(Class<T> cls) {
        return new Retrofit.Builder()
                .client(apiClient)
                .baseUrl(ymApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Backup-host variant: requests use backupApiClient's shorter header set and appType 2
     * signing.
     */
    public static <T> T createDomainService(Class<T> cls) {
        return new Retrofit.Builder()
                .client(backupApiClient)
                .baseUrl(backupApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Uses ymApiUrl but the 2 s client, so a slow or unreachable server fails quickly instead of
     * after 20 s.
     */
    public static <T> T createCheckService(Class<T> cls) {
        return new Retrofit.Builder()
                .client(shortTimeoutClient)
                .baseUrl(ymApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Only the scalars converter is registered, so methods must use String or primitive bodies; no
     * JSON mapping happens.
     */
    public static <T> T createControlService(Class<T> cls) {
        return new Retrofit.Builder()
                .client(controlClient)
                .baseUrl(controlApiUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Same converters as createControlService, bound to sslClient and sslTjUrl.
     */
    public static <T> T createSslService(Class<T> cls) {
        return new Retrofit.Builder()
                .client(sslClient)
                .baseUrl(sslTjUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Shortcut for createHeadersApi(ymApiUrl, cls).
     */
    public static <T> T create(Class<T> cls) {
        return createHeadersApi(ymApiUrl, cls);
    }

    /**
     * The base URL is read from AppPrefs once, here; a later change in prefs needs a new service
     * instance. It must end in "/" or Retrofit throws.
     */
    public static <T> T createRefererService(Class<T> cls) {
        return new Retrofit.Builder()
                .client(refererClient)
                .baseUrl(AppPrefs.getYmBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    public static <T> T createHeadersApi(String url, Class<T> cls) {
        return new Retrofit.Builder()
                .client(headersClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Thin entry point that delegates to doSignGet with the same arguments.
     */
    public static Request signGet(Request request, String token, String did, int appType) {
        return doSignGet(request, token, did, appType);
    }

    public static Request doSignGet(Request request, String token, String did, int appType) {
        // Works on a copy of the URL so the original request stays untouched until the sign header
        // is attached.
        HttpUrl httpUrl = request.url().newBuilder().build();
        Set<String> set = httpUrl.queryParameterNames();
        List<String> list = new ArrayList<>();
        list.addAll(set);
        // TreeMap orders keys by natural String order, so the signed string does not depend on
        // parameter order in the URL.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("applicationId", "YOUR_APPLICATION_ID");
        params.put("apiVersion", "v20");
        params.put("did", did);
        params.put("appKey", "YOUR_APP_KEY");
        params.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        params.put("clientVersion", PackageUtils.getVersionCode() + "");
        // Only appType 0 signs packageName and mobileInfo; 2 and any other value skip them.
        if (appType == 0) {
            params.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
            params.put("mobileInfo", DensityUtils.getMobileInfo());
        }
        // Query parameters are added after the identity values, so a query parameter named like
        // one of them, such as token, replaces that value in the signature. Only the first of
        // repeated values is signed: ?a=1&a=2 signs a=1.
        for (int i = 0; i < list.size(); i++) {
            // A parameter with no value or an empty one ends up null or "", and createSign then
            // skips it.
            params.put(list.get(i), httpUrl.queryParameterValues(list.get(i)) != null && httpUrl.queryParameterValues(list.get(i)).size() > 0 ? httpUrl.queryParameterValues(list.get(i)).get(0) : "");
        }
        String xSign = createSign("UTF-8", params);
        // The sign header replaces any existing one; the URL and body are passed on as they were.
        return request.newBuilder().header("sign", xSign).build();
    }

    /**
     * Thin entry point that delegates to doSignControl.
     */
    public static Request signControl(Request request) throws UnsupportedEncodingException {
        return doSignControl(request);
    }

    public static Request doSignControl(Request request) throws UnsupportedEncodingException {
        SortedMap<String, String> params = new TreeMap<>();
        // Only form and multipart bodies contribute parameters. Any other body, or none, leaves
        // the map empty.
        if (request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            for (int i = 0; i < oldBody.size(); i++) {
                // The comparison uses the decoded name while the key stored is the encoded name;
                // detail_id alone keeps its value URL-encoded in the signature.
                if (oldBody.name(i).equals("detail_id")) {
                    params.put(oldBody.encodedName(i), oldBody.encodedValue(i));
                } else {
                    // URLDecoder turns + into a space and %XX into characters, so the signature
                    // covers the values as typed rather than as sent.
                    params.put(oldBody.encodedName(i), URLDecoder.decode(oldBody.encodedValue(i), "UTF-8"));
                }
            }
        } else if (request.body() instanceof MultipartBody) {
            // 取查询参数参与签名
            HttpUrl httpUrl = request.url().newBuilder().build();
            // For multipart uploads only the query string is signed; the parts themselves never
            // enter the signature.
            Set<String> set = httpUrl.queryParameterNames();
            List<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                // First value per name; empty or valueless parameters are dropped later by
                // createControlSign.
                params.put(list.get(i), httpUrl.queryParameterValues(list.get(i)) != null && httpUrl.queryParameterValues(list.get(i)).size() > 0 ? httpUrl.queryParameterValues(list.get(i)).get(0) : "");
            }
        }
        String xSign = createControlSign("UTF-8", params);
        // The token header is taken from AppPrefs here, because the control clients do not add one
        // elsewhere.
        return request.newBuilder().header("sign", xSign).header("token", AppPrefs.getLoginToken()).build();
    }

    /**
     * Thin entry point that delegates to doSignPost.
     */
    public static Request signPost(Request request, String token, String did, int appType) throws UnsupportedEncodingException {
        return doSignPost(request, token, did, appType);
    }

    public static Request doSignPost(Request request, String token, String did, int appType) throws UnsupportedEncodingException {
        // The identity values match doSignGet's, so GET and POST signatures share the same base
        // keys.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("applicationId", "YOUR_APPLICATION_ID");
        params.put("apiVersion", "v20");
        params.put("did", did);
        params.put("appKey", "YOUR_APP_KEY");
        params.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        params.put("clientVersion", PackageUtils.getVersionCode() + "");
        if (appType == 0) {
            params.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
            params.put("mobileInfo", DensityUtils.getMobileInfo());
        }
        // Form fields are added after the identity values and override any with the same key.
        if (request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            for (int i = 0; i < oldBody.size(); i++) {
                // Names keep their encoded form while values are decoded; unlike the control
                // signer, every field is decoded, detail_id included.
                params.put(oldBody.encodedName(i), URLDecoder.decode(oldBody.encodedValue(i), "UTF-8"));
            }
        } else if (request.body() instanceof MultipartBody) {
            // 取查询参数参与签名
            HttpUrl httpUrl = request.url().newBuilder().build();
            Set<String> set = httpUrl.queryParameterNames();
            List<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                params.put(list.get(i), httpUrl.queryParameterValues(list.get(i)) != null && httpUrl.queryParameterValues(list.get(i)).size() > 0 ? httpUrl.queryParameterValues(list.get(i)).get(0) : "");
            }
        }
        // Uses the same sign routine as GET, so GET and POST differ only in where the request
        // parameters come from.
        String xSign = createSign("UTF-8", params);
        return request.newBuilder().header("sign", xSign).build();
    }

    // 按键名顺序拼接非空参数，加盐后取 MD5 大写
    public static String createSign(String encode, SortedMap<String, String> parms) {
        // Entries arrive in key order from the SortedMap. Example: {a=1, b="", c=3} gives
        // "a=1&c=3&" followed by the salt, trailing & included.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> item : parms.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            // The sign and key entries are skipped by exact, case-sensitive match, so a parameter
            // named "Key" is still signed.
            if (value == null || "".equals(value) || "sign".equals(key) || "key".equals(key)) {
                continue;
            }
            sb.append(key + "=" + value + "&");
        }
        // The salt is appended after the trailing &, so even an empty map yields a hash of the
        // salt alone.
        sb.append("YOUR_SIGN_SALT");
        String sign = Md5Util.encode(sb.toString());
        // Uppercasing makes the hex digest's letters A–F, the form sent in the sign header.
        return sign.toUpperCase();
    }

    public static String createControlSign(String encode, SortedMap<String, String> parms) {
        // Same walk as createSign, except "appkey" in lower case is skipped instead of "key", and
        // the trailing & is removed.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> item : parms.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (value == null || "".equals(value) || "sign".equals(key) || "appkey".equals(key)) {
                continue;
            }
            sb.append(key + "=" + value + "&");
        }
        // Guards the empty map: with nothing appended there is no & to remove. Example: {a=1, c=3}
        // gives "a=1&c=3" followed by the salt.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // A different salt from createSign, so control signatures cannot be produced with the main
        // API routine.
        sb.append("YOUR_CONTROL_SIGN_SALT");
        // Hashes the joined string, and the next line uppercases the hex digest so its letters are
        // A–F, the same form createSign returns.
        String sign = Md5Util.encode(sb.toString());
        return sign.toUpperCase();
    }
}
