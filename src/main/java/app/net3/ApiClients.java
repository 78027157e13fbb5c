/*
 * Builds the app's shared OkHttp clients, and the Retrofit factories that use them, and computes
 * the MD5 request signatures those clients send. Most clients add an interceptor that sets app and
 * device headers from StatisticLogger, adds a sign header, and then swaps the scheme, host and
 * port for those of one of the static base URLs. Each create method picks a client, a base URL and
 * a Gson or scalars converter, and builds a new Retrofit instance on every call. Signing gathers
 * parameters into a TreeMap, so both sign methods walk the keys in sorted order.
 */
package app.net3;

import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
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

import app.ads.StatisticLogger;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import app.net.SslUtils;
import com.synofen.app.nim.common.util.update.Md5Util;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClients {
    //主服务器
    public static String apiUrl = "https://api.site-one.example:8449/svc/api/";
    /**
     * The interceptors read these base URLs again on every request, so changing one sends later
     * calls from already-built clients elsewhere. Retrofit needs base URLs to end in '/', which
     * all four do. HttpUrl.get throws IllegalArgumentException on a malformed one.
     */
    public static String tjUrl = "http://tj.site-one.example:8480/svctj/";
    public static String sslTjUrl = "https://ssltj.site-four.example:12403/";
    public static String controlUrl = "http://control.site-three.example:82/api/";
    //服务器OkHttpClient
    public static final OkHttpClient cachedClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .sslSocketFactory(SslHelper.createDefaultSocketFactory(), SslUtils.defaultTrustManager)
            .hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // Passes the check to the platform's default verifier, so the server
                    // certificate must still match the host name.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            })
            .proxy(Proxy.NO_PROXY)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Token and device id are read once, so the headers and the signed parameters
                    // below carry the same values taken at call time.
                    String token = StatisticLogger.token;
                    String did = StatisticLogger.deviceId;
                    // header() replaces any header of the same name already on the request, so
                    // these values win over ones set by a Retrofit @Header annotation.
                    request = request.newBuilder()
                            .header("token", token)
                            .header("applicationId", "<application-id>")
                            .header("apiVersion", "v20")
                            .header("did", did)
                            .header("appKey", "<app-key>")
                            .header("channel", StatisticLogger.channel)
                            .header("clientVersion", StatisticLogger.appVersion)
                            .header("clientName", StatisticLogger.serverUrl)
                            .header("refer", "http://mmapi.site-two.example/")
                            .header("packageName", StatisticLogger.projectName)
                            .header("mobileInfo", Build.MANUFACTURER + " " + Build.MODEL)
                            .build();
                    // Only GET and POST get a sign header; other methods go out with the headers
                    // alone. Type 0 adds packageName and mobileInfo to the signed set, to match
                    // the two extra headers this client sends.
                    if (request.method().equals("GET")) {
                        request = signGetRequest(request, token, did, 0);
                    } else if (request.method().equals("POST")) {
                        request = signPostRequest(request, token, did, 0);
                    }
                    // 重新配置域名
                    HttpUrl httpUrl = HttpUrl.get(apiUrl);
                    // Only the scheme, host and port change; the path and query that Retrofit
                    // resolved against the service's base URL stay. For example, a call to
                    // /svc/api/user?id=3 keeps that path and query but goes over https to apiUrl's
                    // host on port 8449. The signature covers only parameters, so this rewrite
                    // does not change it.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(httpUrl.scheme())
                            .host(httpUrl.host())
                            .port(httpUrl.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                    // The cache, timeouts and NO_PROXY from the builder apply here, so this client
                    // ignores any system proxy.
                    return chain.proceed(request);
                }
            }).build();
    //服务器OkHttpClient
    public static final OkHttpClient headersClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .sslSocketFactory(SslHelper.createDefaultSocketFactory(), SslUtils.defaultTrustManager)
            .hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            })
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // This interceptor takes the same steps as cachedClient's. This client differs
                    // only in its HEADERS-level logging and in having no NO_PROXY setting. The
                    // logging interceptor is added first, so it logs each request as it arrives,
                    // before these headers, the sign header and the host rewrite are applied.
                    Request request = chain.request();
                    String token = StatisticLogger.token;
                    String did = StatisticLogger.deviceId;
                    request = request.newBuilder()
                            .header("token", token)
                            .header("applicationId", "<application-id>")
                            .header("apiVersion", "v20")
                            .header("did", did)
                            .header("appKey", "<app-key>")
                            .header("channel", StatisticLogger.channel)
                            .header("clientVersion", StatisticLogger.appVersion)
                            .header("clientName", StatisticLogger.serverUrl)
                            .header("refer", "http://mmapi.site-two.example/")
                            .header("packageName", StatisticLogger.projectName)
                            .header("mobileInfo", Build.MANUFACTURER + " " + Build.MODEL)
                            .build();
                    // Same signing choice as cachedClient: type 0, and only GET and POST are
                    // signed.
                    if (request.method().equals("GET")) {
                        request = signGetRequest(request, token, did, 0);
                    } else if (request.method().equals("POST")) {
                        request = signPostRequest(request, token, did, 0);
                    }
                    // 重新配置域名
                    HttpUrl httpUrl = HttpUrl.get(apiUrl);
                    // Host, scheme and port come from apiUrl, whatever base URL the Retrofit
                    // service was built with.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(httpUrl.scheme())
                            .host(httpUrl.host())
                            .port(httpUrl.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                    return chain.proceed(request);
                }
            }).build();

    //非服务器OkHttpClient
    public static final OkHttpClient plainCacheClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .build();

    //非服务器OkHttpClient
    public static final OkHttpClient controlClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // addSign signs only form fields, or the URL query for multipart bodies, with
                    // the control secret, and adds the sign and token headers. None of the device
                    // headers used by the api clients are added.
                    request = addSign(request);
                    // 重新配置域名
                    HttpUrl httpUrl = HttpUrl.get(controlUrl);
                    HttpUrl url = request.url()
                            .newBuilder()
                            .scheme(httpUrl.scheme())
                            .host(httpUrl.host())
                            .port(httpUrl.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                    return chain.proceed(request);
                }
            })
            .build();

    //非服务器OkHttpClient
    public static final OkHttpClient statClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Signs the same way as controlClient but goes to sslTjUrl. This is the only
                    // client built without the shared cache.
                    request = addSign(request);
                    // 重新配置域名
                    HttpUrl httpUrl = HttpUrl.get(sslTjUrl);
                    HttpUrl url = request.url()
                            .newBuilder()
                            .scheme(httpUrl.scheme())
                            .host(httpUrl.host())
                            .port(httpUrl.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                    return chain.proceed(request);
                }
            })
            .build();

    //服务器OkHttpClient
    public static final OkHttpClient referClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .sslSocketFactory(SslHelper.createDefaultSocketFactory(), SslUtils.defaultTrustManager)
            .hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            })
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // Adds only the refer header. There is no signing and no host rewrite, so
                    // requests go to the URL they were built with.
                    request = request.newBuilder()
                            .header("refer", "http://mmapi.site-two.example/")
                            .build();
                    return chain.proceed(request);
                }
            }).build();
    //非服务器OkHttpClient
    public static final OkHttpClient signedPlainClient = new OkHttpClient.Builder()
            .cache(app.net2.ApiClients.httpCache)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = StatisticLogger.token;
                    String did = StatisticLogger.deviceId;
                    // Sends seven of the eleven headers the api clients send. It leaves out
                    // clientName, refer, packageName and mobileInfo.
                    request = request.newBuilder()
                            .header("token", token)
                            .header("applicationId", "<application-id>")
                            .header("apiVersion", "v20")
                            .header("did", did)
                            .header("appKey", "<app-key>")
                            .header("channel", StatisticLogger.channel)
                            .header("clientVersion", StatisticLogger.appVersion)
                            .build();
                    // Type 1 keeps packageName and mobileInfo out of the signed set, to match the
                    // headers above.
                    if (request.method().equals("GET")) {
                        request = signGetRequest(request, token, did, 1);
                    } else if (request.method().equals("POST")) {
                        request = signPostRequest(request, token, did, 1);
                    }

                    // 重新配置域名
                    HttpUrl httpUrl = HttpUrl.get(tjUrl);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(httpUrl.scheme())
                            .host(httpUrl.host())
                            .port(httpUrl.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                    return chain.proceed(request);
                }
            }).build();

    /**
     * Builds on apiUrl through createService, so calls use headersClient and Gson conversion.
     */
    public static <T> T createTjService(Class<T> clazz) {
        return createService(apiUrl, clazz);
    }

    /**
     * Uses signedPlainClient, so calls are signed with type 1, sent to tjUrl's host and converted
     * with Gson.
     */
    public static <T> T createUnsignedService(Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(signedPlainClient)
                .baseUrl(tjUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * The url only sets the base path Retrofit resolves against. headersClient then replaces the
     * scheme, host and port with apiUrl's on every request, so only this url's path takes effect.
     */
    public static <T> T createService(String url, Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(headersClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Same as createService but on cachedClient, which logs nothing and bypasses the system proxy.
     */
    public static <T> T createServiceAt(String url, Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(cachedClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * The url is used as given, with nothing added or signed. The scalars converter handles only
     * String and primitive bodies, so service methods must declare those types.
     */
    public static <T> T createPlainService(String url, Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(plainCacheClient)
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    /**
     * Gives the apiUrl base to createServiceAt.
     */
    public static <T> T createApiService(Class<T> clazz) {
        return createServiceAt(apiUrl, clazz);
    }

    /**
     * Calls are signed with the control secret and sent to sslTjUrl's host. The scalars-only
     * converter matches LogApi's Observable<String> methods.
     */
    public static <T> T createStatService(Class<T> clazz) {
        return new Retrofit.Builder()
                .client(statClient)
                .baseUrl(sslTjUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    /**
     * Calls get the control signature and token header and go to controlUrl's host, with responses
     * as raw strings.
     */
    public static <T> T createControlService(Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(controlClient)
                .baseUrl(controlUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    public static Request addSign(Request request) throws UnsupportedEncodingException {
        // The control and stat interceptors come in here; addSignAndToken does the work.
        return addSignAndToken(request);
    }

    public static Request signGetRequest(Request request, String token, String did, int type) {
        // GET requests are signed from their URL query only.
        return signUrlParams(request, token, did, type);
    }

    public static Request signPostRequest(Request request, String token, String did, int type) throws UnsupportedEncodingException {
        // POST requests are signed from their form body, or from the URL query when the body is
        // multipart.
        return signFormParams(request, token, did, type);
    }

    //get
    public static Request signUrlParams(Request request, String token, String did, int type) {
        // Only the query parameters of this copy are read; the request body plays no part.
        HttpUrl httpUrl = request.url().newBuilder().build();
        Set<String> paramNames = httpUrl.queryParameterNames();
        ArrayList<String> paramterNames = new ArrayList<>();
        paramterNames.addAll(paramNames);

        // The TreeMap keeps keys in String.compareTo order, which sorts upper case before lower,
        // so appKey comes before applicationId.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("token", token);
        params.put("applicationId", "<application-id>");
        params.put("apiVersion", "v20");
        params.put("did", did);
        params.put("appKey", "<app-key>");
        params.put("channel", StatisticLogger.channel);
        params.put("clientVersion", StatisticLogger.appVersion);
        if (type == 0) {
            params.put("packageName", StatisticLogger.projectName);
            params.put("mobileInfo", Build.MANUFACTURER + " " + Build.MODEL);
        }
        // Query parameters go in after the fixed fields, so one with the same name, such as token,
        // replaces the fixed value. For repeated names only the first value is signed. A parameter
        // with no value is stored as null or empty and is then skipped by computeApiSign.
        for (int i = 0; i < paramterNames.size(); i++) {
            params.put(paramterNames.get(i), httpUrl.queryParameterValues(paramterNames.get(i)) != null && httpUrl.queryParameterValues(paramterNames.get(i)).size() > 0 ? httpUrl.queryParameterValues(paramterNames.get(i)).get(0) : "");
        }
        // Example: a GET with ?page=2 and type 0 signs apiVersion, appKey, applicationId, channel,
        // clientVersion, did, mobileInfo, packageName, page and token in that order. Only the sign
        // header is added; the fixed fields are not put into the URL.
        String sign = computeApiSign("UTF-8", params);
        //添加最终参数
        request = request.newBuilder().header("sign", sign).build();
        return request;
    }


    //post
    public static Request signFormParams(Request request, String token, String did, int type) throws UnsupportedEncodingException {
        // The fixed fields match signUrlParams, including the type 0 extras.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("token", token);
        params.put("applicationId", "<application-id>");
        params.put("apiVersion", "v20");
        params.put("did", did);
        params.put("appKey", "<app-key>");
        params.put("channel", StatisticLogger.channel);
        params.put("clientVersion", StatisticLogger.appVersion);
        if (type == 0) {
            params.put("packageName", StatisticLogger.projectName);
            params.put("mobileInfo", Build.MANUFACTURER + " " + Build.MODEL);
        }
        // Form field names stay percent-encoded while their values are decoded; for example, a
        // field sent as q=a%20b is signed as q=a b. A multipart request signs its URL query
        // parameters, not its parts. Any other body, or no body at all, signs only the fixed
        // fields.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                params.put(body.encodedName(i), URLDecoder.decode(body.encodedValue(i), "UTF-8"));
            }
        } else if (request.body() instanceof MultipartBody) {
            HttpUrl httpUrl = request.url().newBuilder().build();
            Set<String> paramNames = httpUrl.queryParameterNames();
            ArrayList<String> paramterNames = new ArrayList<>();
            paramterNames.addAll(paramNames);
            for (int i = 0; i < paramterNames.size(); i++) {
                params.put(paramterNames.get(i), httpUrl.queryParameterValues(paramterNames.get(i)) != null && httpUrl.queryParameterValues(paramterNames.get(i)).size() > 0 ? httpUrl.queryParameterValues(paramterNames.get(i)).get(0) : "");
            }
        }
        // Body fields with the same name as a fixed field have already replaced it, just as query
        // parameters do in signUrlParams.
        String sign = computeApiSign("UTF-8", params);
        //添加最终参数
        request = request.newBuilder().header("sign", sign).build();
        return request;
    }

    public static Request addSignAndToken(Request request) throws UnsupportedEncodingException {
        // No fixed fields are added. A request with neither a form body nor a multipart body, such
        // as a GET, signs an empty map, so its sign depends only on the secret.
        SortedMap<String, String> params = new TreeMap<String, String>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                params.put(body.encodedName(i), URLDecoder.decode(body.encodedValue(i), "UTF-8"));
            }
        } else if (request.body() instanceof MultipartBody) {
            HttpUrl httpUrl = request.url().newBuilder().build();
            Set<String> paramNames = httpUrl.queryParameterNames();
            ArrayList<String> paramterNames = new ArrayList<>();
            paramterNames.addAll(paramNames);
            for (int i = 0; i < paramterNames.size(); i++) {
                params.put(paramterNames.get(i), httpUrl.queryParameterValues(paramterNames.get(i)) != null && httpUrl.queryParameterValues(paramterNames.get(i)).size() > 0 ? httpUrl.queryParameterValues(paramterNames.get(i)).get(0) : "");
            }
        }
        String sign = computeControlSign("UTF-8", params);
        //添加最终参数
        request = request.newBuilder().header("sign", sign).header("token", StatisticLogger.token).build();
        return request;
    }

    /**
     * 进行签名的算法
     *
     * @param charset 字符集
     * @param params  前端发送的所有参数
     */
    public static String computeControlSign(String charset, SortedMap<String, String> params) {
        // Builds key=value pairs joined by '&', appends the control secret, and returns the
        // upper-cased Md5Util result.
        StringBuffer sb = new StringBuffer();
        /**
         * 用 TreeMap 后不用排序,Map已经帮你排好序了
         */
        Set es = params.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Null and empty values are dropped, as are the keys sign and appkey. The match is
            // exact and case-sensitive, so a key spelled appKey would still be signed.
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"appkey".equals(key)) {
                sb.append(key + "=" + value + "&");
            }
        }
        //去除最后一个 & 符号
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        //追加签名密钥
        String result = sb.append("<sign-secret-control>").toString();
        // Example: {a=1, b=2, c=} becomes a=1&b=2 followed by the secret. An empty map leaves just
        // the secret, since nothing is deleted when the buffer is empty.
        return Md5Util.encode(result).toUpperCase();
    }

    /**
     * 进行签名的算法
     *
     * @param charset 字符集
     * @param params  前端发送的所有参数
     */
    public static String computeApiSign(String charset, SortedMap<String, String> params) {
        // Same walk as computeControlSign, but with a different excluded key, a different secret,
        // and no trimming of the last '&'.
        StringBuffer sb = new StringBuffer();
        /**
         * 用 TreeMap 后不用排序,Map已经帮你排好序了
         */
        Set es = params.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // The keys sign and key are dropped. The fixed field appKey does not equal key, so it
            // is signed.
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                sb.append(key + "=" + value + "&");
            }
        }
        //追加签名密钥
        String result = sb.append("<sign-secret-api>").toString();
        // Example: {a=1, b=2} hashes a=1&b=2& followed by the api secret, keeping the final '&'.
        return Md5Util.encode(result).toUpperCase();
    }
}
