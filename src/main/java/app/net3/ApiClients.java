package app.net3;

import android.os.Build;

import java.io.File;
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
import javax.net.ssl.SSLSession;

import app.ads.StatisticLogger;

import okhttp3.logging.HttpLoggingInterceptor;

import qj.m_2;

import si.b0_2;
import si.c_2;
import si.d0_2;
import si.s_2;
import si.v_2;
import si.w_2;
import si.y_2;
import si.z_2;

import user.session.StorageConfig;

public class ApiClients {
    //主服务器
    public static String apiUrl = "https://api.site-one.example:8449/svc/api/";
    public static String tjUrl = "http://tj.site-one.example:8480/svctj/";
    public static String sslTjUrl = "https://ssltj.site-four.example:12403/";
    public static String controlUrl = "http://control.site-three.example:82/api/";
    //服务器OkHttpClient
    public static final z_2 cachedClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.okhttpCacheDir), 400 * 1024 * 1024))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(SslHelper.createTrustAllSocketFactory())
            .a(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            })
            .a(Proxy.NO_PROXY)
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
                @Override
                public d0_2 a(w_2.a chain) throws IOException {
                    b0_2 request = chain.U();
                    String token = StatisticLogger.token;
                    String did = StatisticLogger.deviceId;
                    request = request.f()
                            .a("token", token)
                            .a("applicationId", "<application-id>")
                            .a("apiVersion", "v20")
                            .a("did", did)
                            .a("appKey", "<app-key>")
                            .a("channel", StatisticLogger.channel)
                            .a("clientVersion", StatisticLogger.appVersion)
                            .a("clientName", StatisticLogger.serverUrl)
                            .a("refer", "http://mmapi.site-two.example/")
                            .a("packageName", StatisticLogger.projectName)
                            .a("mobileInfo", Build.MANUFACTURER + " " + Build.MODEL)
                            .a();
                    if (request.e().equals("GET")) {
                        request = signGetRequest(request, token, did, 0);
                    } else if (request.e().equals("POST")) {
                        request = signPostRequest(request, token, did, 0);
                    }
                    // 重新配置域名
                    v_2 httpUrl = v_2.g(apiUrl);
                    v_2 url = request.h().j()
                            .p(httpUrl.s())
                            .k(httpUrl.h())
                            .a(httpUrl.n())
                            .a();
                    request = request.f().a(url).a();
                    return chain.a(request);
                }
            }).a();
    //服务器OkHttpClient
    public static final z_2 headersClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.okhttpCacheDir), 400 * 1024 * 1024))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(SslHelper.createTrustAllSocketFactory())
            .a(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            })
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.HEADERS))
            .a(new w_2() {
                @Override
                public d0_2 a(w_2.a chain) throws IOException {
                    b0_2 request = chain.U();
                    String token = StatisticLogger.token;
                    String did = StatisticLogger.deviceId;
                    request = request.f()
                            .a("token", token)
                            .a("applicationId", "<application-id>")
                            .a("apiVersion", "v20")
                            .a("did", did)
                            .a("appKey", "<app-key>")
                            .a("channel", StatisticLogger.channel)
                            .a("clientVersion", StatisticLogger.appVersion)
                            .a("clientName", StatisticLogger.serverUrl)
                            .a("refer", "http://mmapi.site-two.example/")
                            .a("packageName", StatisticLogger.projectName)
                            .a("mobileInfo", Build.MANUFACTURER + " " + Build.MODEL)
                            .a();
                    if (request.e().equals("GET")) {
                        request = signGetRequest(request, token, did, 0);
                    } else if (request.e().equals("POST")) {
                        request = signPostRequest(request, token, did, 0);
                    }
                    // 重新配置域名
                    v_2 httpUrl = v_2.g(apiUrl);
                    v_2 url = request.h().j()
                            .p(httpUrl.s())
                            .k(httpUrl.h())
                            .a(httpUrl.n())
                            .a();
                    request = request.f().a(url).a();
                    return chain.a(request);
                }
            }).a();

    //非服务器OkHttpClient
    public static final z_2 plainCacheClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.okhttpCacheDir), 400 * 1024 * 1024))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a();

    //非服务器OkHttpClient
    public static final z_2 controlClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.okhttpCacheDir), 400 * 1024 * 1024))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
                @Override
                public d0_2 a(w_2.a chain) throws IOException {
                    b0_2 request = chain.U();
                    request = addSign(request);
                    // 重新配置域名
                    v_2 httpUrl = v_2.g(controlUrl);
                    v_2 url = request.h()
                            .j()
                            .p(httpUrl.s())
                            .k(httpUrl.h())
                            .a(httpUrl.n())
                            .a();
                    request = request.f().a(url).a();
                    return chain.a(request);
                }
            })
            .a();

    //非服务器OkHttpClient
    public static final z_2 statClient = new z_2.b_2()
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
                @Override
                public d0_2 a(w_2.a chain) throws IOException {
                    b0_2 request = chain.U();
                    request = addSign(request);
                    // 重新配置域名
                    v_2 httpUrl = v_2.g(sslTjUrl);
                    v_2 url = request.h()
                            .j()
                            .p(httpUrl.s())
                            .k(httpUrl.h())
                            .a(httpUrl.n())
                            .a();
                    request = request.f().a(url).a();
                    return chain.a(request);
                }
            })
            .a();

    //服务器OkHttpClient
    public static final z_2 referClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.okhttpCacheDir), 400 * 1024 * 1024))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(SslHelper.createTrustAllSocketFactory())
            .a(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            })
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
                @Override
                public d0_2 a(w_2.a chain) throws IOException {
                    b0_2 request = chain.U();
                    request = request.f()
                            .a("refer", "http://mmapi.site-two.example/")
                            .a();
                    return chain.a(request);
                }
            }).a();
    //非服务器OkHttpClient
    public static final z_2 signedPlainClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.okhttpCacheDir), 400 * 1024 * 1024))
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new HttpLoggingInterceptor().a(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
                @Override
                public d0_2 a(w_2.a chain) throws IOException {
                    b0_2 request = chain.U();
                    String token = StatisticLogger.token;
                    String did = StatisticLogger.deviceId;
                    request = request.f()
                            .a("token", token)
                            .a("applicationId", "<application-id>")
                            .a("apiVersion", "v20")
                            .a("did", did)
                            .a("appKey", "<app-key>")
                            .a("channel", StatisticLogger.channel)
                            .a("clientVersion", StatisticLogger.appVersion)
                            .a();
                    if (request.e().equals("GET")) {
                        request = signGetRequest(request, token, did, 1);
                    } else if (request.e().equals("POST")) {
                        request = signPostRequest(request, token, did, 1);
                    }

                    // 重新配置域名
                    v_2 httpUrl = v_2.g(tjUrl);
                    v_2 url = request.h().j()
                            .p(httpUrl.s())
                            .k(httpUrl.h())
                            .a(httpUrl.n())
                            .a();
                    request = request.f().a(url).a();
                    return chain.a(request);
                }
            }).a();

    public static <T> T createTjService(Class<T> clazz) {
        return createService(apiUrl, clazz);
    }

    public static <T> T createUnsignedService(Class<T> clazz) {
        m_2 retrofit = new m_2.b_2()
                .a(signedPlainClient)
                .a(tjUrl)
                .a(sj.a.a())
                .a(rj.g_2.a())
                .a();
        return retrofit.a(clazz);
    }

    public static <T> T createService(String url, Class<T> clazz) {
        m_2 retrofit = new m_2.b_2()
                .a(headersClient)
                .a(url)
                .a(sj.a.a())
                .a(rj.g_2.a())
                .a();
        return retrofit.a(clazz);
    }

    public static <T> T createServiceAt(String url, Class<T> clazz) {
        m_2 retrofit = new m_2.b_2()
                .a(cachedClient)
                .a(url)
                .a(sj.a.a())
                .a(rj.g_2.a())
                .a();
        return retrofit.a(clazz);
    }

    public static <T> T createPlainService(String url, Class<T> clazz) {
        m_2 retrofit = new m_2.b_2()
                .a(plainCacheClient)
                .a(url)
                .a(tj.c_2.a())
                .a(rj.g_2.a())
                .a();
        return retrofit.a(clazz);
    }

    public static <T> T createApiService(Class<T> clazz) {
        return createServiceAt(apiUrl, clazz);
    }

    public static <T> T createStatService(Class<T> clazz) {
        return new m_2.b_2()
                .a(statClient)
                .a(sslTjUrl)
                .a(tj.c_2.a())
                .a(rj.g_2.a())
                .a()
                .a(clazz);
    }

    public static <T> T createControlService(Class<T> clazz) {
        m_2 retrofit = new m_2.b_2()
                .a(controlClient)
                .a(controlUrl)
                .a(tj.c_2.a())
                .a(rj.g_2.a())
                .a();
        return retrofit.a(clazz);
    }

    public static b0_2 addSign(b0_2 request) throws UnsupportedEncodingException {
        return addSignAndToken(request);
    }

    public static b0_2 signGetRequest(b0_2 request, String token, String did, int type) {
        return signUrlParams(request, token, did, type);
    }

    public static b0_2 signPostRequest(b0_2 request, String token, String did, int type) throws UnsupportedEncodingException {
        return signFormParams(request, token, did, type);
    }

    //get
    public static b0_2 signUrlParams(b0_2 request, String token, String did, int type) {
        v_2 httpUrl = request.h().j().a();
        Set<String> paramNames = httpUrl.p();
        ArrayList<String> paramterNames = new ArrayList<>();
        paramterNames.addAll(paramNames);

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
        for (int i = 0; i < paramterNames.size(); i++) {
            params.put(paramterNames.get(i), httpUrl.c(paramterNames.get(i)) != null && httpUrl.c(paramterNames.get(i)).size() > 0 ? httpUrl.c(paramterNames.get(i)).get(0) : "");
        }
        String sign = computeApiSign("UTF-8", params);
        //添加最终参数
        request = request.f().a("sign", sign).a();
        return request;
    }


    //post
    public static b0_2 signFormParams(b0_2 request, String token, String did, int type) throws UnsupportedEncodingException {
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
        if (request.a() instanceof s_2) {
            s_2 body = (s_2) request.a();
            for (int i = 0; i < body.a(); i++) {
                params.put(body.a(i), URLDecoder.decode(body.b(i), "UTF-8"));
            }
        } else if (request.a() instanceof y_2) {
            v_2 httpUrl = request.h().j().a();
            Set<String> paramNames = httpUrl.p();
            ArrayList<String> paramterNames = new ArrayList<>();
            paramterNames.addAll(paramNames);
            for (int i = 0; i < paramterNames.size(); i++) {
                params.put(paramterNames.get(i), httpUrl.c(paramterNames.get(i)) != null && httpUrl.c(paramterNames.get(i)).size() > 0 ? httpUrl.c(paramterNames.get(i)).get(0) : "");
            }
        }
        String sign = computeApiSign("UTF-8", params);
        //添加最终参数
        request = request.f().a("sign", sign).a();
        return request;
    }

    public static b0_2 addSignAndToken(b0_2 request) throws UnsupportedEncodingException {
        SortedMap<String, String> params = new TreeMap<String, String>();
        if (request.a() instanceof s_2) {
            s_2 body = (s_2) request.a();
            for (int i = 0; i < body.a(); i++) {
                params.put(body.a(i), URLDecoder.decode(body.b(i), "UTF-8"));
            }
        } else if (request.a() instanceof y_2) {
            v_2 httpUrl = request.h().j().a();
            Set<String> paramNames = httpUrl.p();
            ArrayList<String> paramterNames = new ArrayList<>();
            paramterNames.addAll(paramNames);
            for (int i = 0; i < paramterNames.size(); i++) {
                params.put(paramterNames.get(i), httpUrl.c(paramterNames.get(i)) != null && httpUrl.c(paramterNames.get(i)).size() > 0 ? httpUrl.c(paramterNames.get(i)).get(0) : "");
            }
        }
        String sign = computeControlSign("UTF-8", params);
        //添加最终参数
        request = request.f().a("sign", sign).a("token", StatisticLogger.token).a();
        return request;
    }

    /**
     * 进行签名的算法
     *
     * @param charset 字符集
     * @param params  前端发送的所有参数
     */
    public static String computeControlSign(String charset, SortedMap<String, String> params) {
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
        String sign = SignDigest.digest(result, charset).toUpperCase();
        return sign;
    }

    /**
     * 进行签名的算法
     *
     * @param charset 字符集
     * @param params  前端发送的所有参数
     */
    public static String computeApiSign(String charset, SortedMap<String, String> params) {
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
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                sb.append(key + "=" + value + "&");
            }
        }
        //追加签名密钥
        String result = sb.append("<sign-secret-api>").toString();
        String sign = SignDigest.digest(result, charset).toUpperCase();
        return sign;
    }
}
