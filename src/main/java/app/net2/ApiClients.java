package app.net2;

import com.synofen.app.MApplication;

import app.channel.ChannelHelper;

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
import app.util.Md5Util2;

import qj.m_2;

import rj.g_2;

import si.b0_2;
import si.c_2;
import si.d0_2;
import si.s_2;
import si.v_2;
import si.w_2;
import si.y_2;
import si.z_2;

/**
 * 各服务的 OkHttp 客户端、Retrofit 接口创建与请求签名。
 */
public class ApiClients {
    public static String mainApiUrl = "https://api.example:8449/ym/api/";
    public static String controlApiUrl = "http://control.example:82/api/";
    public static String backupApiUrl = "https://backup.example/ym/api/";
    public static String sslTjUrl = "https://stats.example:12403/";
    public static z_2 apiClient;
    public static z_2 backupApiClient;
    public static z_2 shortTimeoutClient;
    public static z_2 controlClient;
    public static z_2 sslClient;
    public static z_2 refererClient;
    public static z_2 headersClient;

    static {
        z_2.b_2 builder1 = new z_2.b_2();
        z_2.b_2 builder2 = new z_2.b_2();
        z_2.b_2 builder3 = new z_2.b_2();
        z_2.b_2 builder4 = new z_2.b_2();
        z_2.b_2 builder5 = new z_2.b_2();
        z_2.b_2 builder6 = new z_2.b_2();
        z_2.b_2 builder7 = new z_2.b_2();
        builder1.a(Proxy.NO_PROXY);
        builder2.a(Proxy.NO_PROXY);
        builder3.a(Proxy.NO_PROXY);
        builder4.a(Proxy.NO_PROXY);
        builder5.a(Proxy.NO_PROXY);
        builder6.a(Proxy.NO_PROXY);
        builder7.a(Proxy.NO_PROXY);
        apiClient = builder1.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .a(new DnsResolver())
                .a(SslUtils.getSslSocketFactory()).
                        a(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        String token = AppPrefs.getToken();
                        String did = DensityUtils.getDeviceId();
                        b0_2 newRequest = oldRequest.f()
                                .a("token", token)
                                .a("applicationId", "YOUR_APPLICATION_ID")
                                .a("apiVersion", "v20")
                                .a("did", did)
                                .a("appKey", "YOUR_APP_KEY")
                                .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .a("clientVersion", PackageUtils.getVersionCode() + "")
                                .a("clientName", PackageUtils.getAppName())
                                .a("refer", "http://referer.example/")
                                .a("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                                .a("mobileInfo", DensityUtils.getMobileInfo())
                                .a("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .a();
                        if (newRequest.e().equals("GET")) {
                            newRequest = signGet(newRequest, token, did, 0);
                        } else if (newRequest.e().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 0);
                        }
                        v_2 url = v_2.g(mainApiUrl);
                        v_2 httpUrl = newRequest.h().j()
                                .p(url.s())
                                .k(url.h())
                                .a(url.n()).a();
                        return chain.a(newRequest.f().a(httpUrl).a());
                    }
                }).a();
        backupApiClient = builder2.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .a(new DnsResolver())
                .a(SslUtils.getSslSocketFactory()).
                        a(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        String token = AppPrefs.getToken();
                        String did = DensityUtils.getDeviceId();
                        b0_2 newRequest = oldRequest.f()
                                .a("token", token)
                                .a("applicationId", "YOUR_APPLICATION_ID")
                                .a("apiVersion", "v20")
                                .a("did", did)
                                .a("appKey", "YOUR_APP_KEY")
                                .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .a("clientVersion", PackageUtils.getVersionCode() + "")
                                .a("refer", "http://referer.example/")
                                .a("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .a();
                        if (newRequest.e().equals("GET")) {
                            newRequest = signGet(newRequest, token, did, 2);
                        } else if (newRequest.e().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 2);
                        }
                        v_2 url = v_2.g(backupApiUrl);
                        v_2 httpUrl = newRequest.h().j()
                                .p(url.s())
                                .k(url.h())
                                .a(url.n()).a();
                        return chain.a(newRequest.f().a(httpUrl).a());
                    }
                }).a();
        shortTimeoutClient = builder3.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(2, TimeUnit.SECONDS)
                .a(2, TimeUnit.SECONDS)
                .c(true)
                .a(new DnsResolver())
                .a(SslUtils.getSslSocketFactory()).
                        a(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        String token = AppPrefs.getToken();
                        String did = DensityUtils.getDeviceId();
                        b0_2 newRequest = oldRequest.f()
                                .a("token", token)
                                .a("applicationId", "YOUR_APPLICATION_ID")
                                .a("apiVersion", "v20")
                                .a("did", did)
                                .a("appKey", "YOUR_APP_KEY")
                                .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .a("clientVersion", PackageUtils.getVersionCode() + "")
                                .a("clientName", PackageUtils.getAppName())
                                .a("refer", "http://referer.example/")
                                .a("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                                .a("mobileInfo", DensityUtils.getMobileInfo())
                                .a("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .a();
                        if (newRequest.e().equals("GET")) {
                            newRequest = signGet(newRequest, token, did, 0);
                        } else if (newRequest.e().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 0);
                        }
                        v_2 url = v_2.g(mainApiUrl);
                        v_2 httpUrl = newRequest.h().j()
                                .p(url.s())
                                .k(url.h())
                                .a(url.n()).a();
                        return chain.a(newRequest.f().a(httpUrl).a());
                    }
                }).a();
        controlClient = builder4.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .a(new DnsResolver())
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        b0_2 newRequest = signControl(oldRequest);
                        v_2 url = v_2.g(controlApiUrl);
                        v_2 httpUrl = newRequest.h().j()
                                .p(url.s())
                                .k(url.h())
                                .a(url.n()).a();
                        return chain.a(newRequest.f().a(httpUrl).a());
                    }
                }).a();
        sslClient = builder5.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .a(new DnsResolver())
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        b0_2 newRequest = signControl(oldRequest);
                        v_2 url = v_2.g(sslTjUrl);
                        v_2 httpUrl = newRequest.h().j()
                                .p(url.s())
                                .k(url.h())
                                .a(url.n()).a();
                        return chain.a(newRequest.f().a(httpUrl).a());
                    }
                }).a();
        refererClient = builder6.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .a(new DnsResolver())
                .a(SslUtils.getSslSocketFactory()).
                        a(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        b0_2 newRequest = oldRequest.f()
                                .a("refer", "http://referer.example/")
                                .a();
                        return chain.a(newRequest);
                    }
                }).a();
        headersClient = builder7.a(new c_2(new File(StorageConfig.okhttpCacheDir), 1024 * 1024 * 400))
                .c(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .a(new DnsResolver())
                .a(SslUtils.getSslSocketFactory()).
                        a(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                            }
                        })//使用系统默认的主机名校验
                .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .a(new w_2() {
                    @Override
                    public d0_2 a(w_2.a chain) throws IOException {
                        b0_2 oldRequest = chain.U();
                        String token = AppPrefs.getAltToken();
                        String did = DensityUtils.getDeviceId();
                        b0_2 newRequest = oldRequest.f()
                                .a("token", token)
                                .a("applicationId", "YOUR_APPLICATION_ID")
                                .a("apiVersion", "v20")
                                .a("did", did)
                                .a("appKey", "YOUR_APP_KEY")
                                .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                                .a("clientVersion", PackageUtils.getVersionCode() + "")
                                .a("clientName", PackageUtils.getAppName())
                                .a("refer", "http://referer.example/")
                                .a("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                                .a("mobileInfo", DensityUtils.getMobileInfo())
                                .a("isEmulator", EmulatorUtils.isEmulator() ? "1" : "0")
                                .a();
                        if (newRequest.e().equals("GET")) {
                            newRequest = signGet(newRequest, token, did, 0);
                        } else if (newRequest.e().equals("POST")) {
                            newRequest = signPost(newRequest, token, did, 0);
                        }
                        v_2 url = v_2.g(mainApiUrl);
                        v_2 httpUrl = newRequest.h().j()
                                .p(url.s())
                                .k(url.h())
                                .a(url.n()).a();
                        return chain.a(newRequest.f().a(httpUrl).a());
                    }
                }).a();
    }

    public static <T> T createApi(Class<T> cls) {
        return new m_2.b_2()
                .a(apiClient)
                .a(mainApiUrl)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static <T> T createBackupApi(Class<T> cls) {
        return new m_2.b_2()
                .a(backupApiClient)
                .a(backupApiUrl)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static <T> T createShortTimeoutApi(Class<T> cls) {
        return new m_2.b_2()
                .a(shortTimeoutClient)
                .a(mainApiUrl)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static <T> T createControlApi(Class<T> cls) {
        return new m_2.b_2()
                .a(controlClient)
                .a(controlApiUrl)
                .a(tj.c_2.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static <T> T createSslApi(Class<T> cls) {
        return new m_2.b_2()
                .a(sslClient)
                .a(sslTjUrl)
                .a(tj.c_2.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static <T> T createDefaultHeadersApi(Class<T> cls) {
        return createHeadersApi(mainApiUrl, cls);
    }

    public static <T> T createRefererApi(Class<T> cls) {
        return new m_2.b_2()
                .a(refererClient)
                .a(AppPrefs.getBaseUrl())
                .a(tj.c_2.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static <T> T createHeadersApi(String url, Class<T> cls) {
        return new m_2.b_2()
                .a(headersClient)
                .a(url)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(cls);
    }

    public static b0_2 signGet(b0_2 request, String token, String did, int appType) {
        return doSignGet(request, token, did, appType);
    }

    public static b0_2 doSignGet(b0_2 request, String token, String did, int appType) {
        v_2 httpUrl = request.h().j().a();
        Set<String> set = httpUrl.p();
        List<String> list = new ArrayList<>();
        list.addAll(set);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("applicationId", "YOUR_APPLICATION_ID");
        params.put("apiVersion", "v20");
        params.put("did", did);
        params.put("appKey", "YOUR_APP_KEY");
        params.put("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        params.put("clientVersion", PackageUtils.getVersionCode() + "");
        if (appType == 0) {
            params.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
            params.put("mobileInfo", DensityUtils.getMobileInfo());
        }
        for (int i = 0; i < list.size(); i++) {
            params.put(list.get(i), httpUrl.c(list.get(i)) != null && httpUrl.c(list.get(i)).size() > 0 ? httpUrl.c(list.get(i)).get(0) : "");
        }
        String xSign = createSign("UTF-8", params);
        return request.f().a("sign", xSign).a();
    }

    public static b0_2 signControl(b0_2 request) throws UnsupportedEncodingException {
        return doSignControl(request);
    }

    public static b0_2 doSignControl(b0_2 request) throws UnsupportedEncodingException {
        SortedMap<String, String> params = new TreeMap<>();
        if (request.a() instanceof s_2) {
            s_2 oldBody = (s_2) request.a();
            for (int i = 0; i < oldBody.a(); i++) {
                if (oldBody.c(i).equals("detail_id")) {
                    params.put(oldBody.a(i), oldBody.b(i));
                } else {
                    params.put(oldBody.a(i), URLDecoder.decode(oldBody.b(i), "UTF-8"));
                }
            }
        } else if (request.a() instanceof y_2) {
            // 取查询参数参与签名
            v_2 httpUrl = request.h().j().a();
            Set<String> set = httpUrl.p();
            List<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                params.put(list.get(i), httpUrl.c(list.get(i)) != null && httpUrl.c(list.get(i)).size() > 0 ? httpUrl.c(list.get(i)).get(0) : "");
            }
        }
        String xSign = createControlSign("UTF-8", params);
        return request.f().a("sign", xSign).a("token", AppPrefs.getToken()).a();
    }

    public static b0_2 signPost(b0_2 request, String token, String did, int appType) throws UnsupportedEncodingException {
        return doSignPost(request, token, did, appType);
    }

    public static b0_2 doSignPost(b0_2 request, String token, String did, int appType) throws UnsupportedEncodingException {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("token", token);
        params.put("applicationId", "YOUR_APPLICATION_ID");
        params.put("apiVersion", "v20");
        params.put("did", did);
        params.put("appKey", "YOUR_APP_KEY");
        params.put("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        params.put("clientVersion", PackageUtils.getVersionCode() + "");
        if (appType == 0) {
            params.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
            params.put("mobileInfo", DensityUtils.getMobileInfo());
        }
        if (request.a() instanceof s_2) {
            s_2 oldBody = (s_2) request.a();
            for (int i = 0; i < oldBody.a(); i++) {
                params.put(oldBody.a(i), URLDecoder.decode(oldBody.b(i), "UTF-8"));
            }
        } else if (request.a() instanceof y_2) {
            // 取查询参数参与签名
            v_2 httpUrl = request.h().j().a();
            Set<String> set = httpUrl.p();
            List<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                params.put(list.get(i), httpUrl.c(list.get(i)) != null && httpUrl.c(list.get(i)).size() > 0 ? httpUrl.c(list.get(i)).get(0) : "");
            }
        }
        String xSign = createSign("UTF-8", params);
        return request.f().a("sign", xSign).a();
    }

    // 按键名顺序拼接非空参数，加盐后取 MD5 大写
    public static String createSign(String encode, SortedMap<String, String> parms) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> item : parms.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (value == null || "".equals(value) || "sign".equals(key) || "key".equals(key)) {
                continue;
            }
            sb.append(key + "=" + value + "&");
        }
        sb.append("YOUR_SIGN_SALT");
        String sign = Md5Util2.md5(sb.toString(), encode);
        return sign.toUpperCase();
    }

    public static String createControlSign(String encode, SortedMap<String, String> parms) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> item : parms.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (value == null || "".equals(value) || "sign".equals(key) || "appkey".equals(key)) {
                continue;
            }
            sb.append(key + "=" + value + "&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("YOUR_CONTROL_SIGN_SALT");
        String sign = Md5Util2.md5(sb.toString(), encode);
        return sign.toUpperCase();
    }
}
