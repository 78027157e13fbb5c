package app.network;

import android.text.TextUtils;

import com.synofen.app.MApplication;

import app.core.DnsResolver;
import app.net.SslUtils;
import app.util.DensityUtils;
import app.util.Md5Util2;
import app.util.PackageUtils;
import channel.ChannelHelper;

import java.io.File;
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
import javax.net.ssl.SSLSession;

import user.session.AppPrefs;
import user.session.StorageConfig;

import okhttp3.logging.HttpLoggingInterceptor;

import qj.m_2;

import rj.g_2;

import si.b0_2;
import si.c_2;
import si.d0_2;
import si.s_2;
import si.v_2;
import si.w_2;
import si.z_2;
import si.y_2;

public class ServiceFactory {

    public static final String TAG = "ServiceFactory";

    public static String baseUrl = "https://api.example:2443/v1/";

    public static String currentUrl = "https://api.example:2443/v1/";

    public static String secondUrl = "http://second.example:88/v1/";

    public static String thirdUrl = "http://third.example:88/v1/";
    
    public static String managerUrl = "http://console.example:88/api/manager/";

    // 为 true 时请求发往 baseUrl，并使用用户 token
    public static boolean useBaseUrl = false;

    public static boolean setUseBaseUrl(boolean useBaseUrl) {
        ServiceFactory.useBaseUrl = useBaseUrl;
        return useBaseUrl;
    }

    public static final z_2 client = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.CACHE_DIR),419430400))
                    //宣告客户端請求超時時間
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new DnsResolver())
            .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    //自定義Header拦截器
            .a(new w_2() {
                @Override
                public d0_2 a(a chain) throws IOException {
                    b0_2 request = chain.U();
                    String oldHost = request.h().c();
                    if (oldHost.contains("checkVersion") || oldHost.contains("checkCodeForMobileBound") ||
                            oldHost.contains("getAdPosition") || oldHost.contains("getMemberInfo") ||
                            oldHost.contains("setSecretLock") || oldHost.contains("unBindMobile") ||
                            oldHost.contains("repairUserSecret") || oldHost.contains("sendMobileCode")) {
                        currentUrl = baseUrl;
                        setUseBaseUrl(true);
                    } else {
                        currentUrl = AppPrefs.isReviewPassed() ? baseUrl : "http://review.example:8800/v1/";
                        setUseBaseUrl(false);
                    }
                    String token;
                    if (isUseBaseUrl()) {
                        token = AppPrefs.getUserToken();
                        if (TextUtils.isEmpty(token)) {
                            token = AppPrefs.getDefaultToken();
                        }
                    } else {
                        token = AppPrefs.getToken();
                    }
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    request = request.f().a("token", token)
                            .a("applicationId", "1")
                            .a("api_version", "v20")
                            .a("did", DensityUtils.getDeviceId(MApplication.getInstance()))
                            .a("appkey", "YOUR_APP_KEY")
                            .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                            .a("client_version", PackageUtils.getVersionName())
                            //versionCode
                            .a("versionCode", PackageUtils.getVersionCode() + "")
                            //packageName
                            .a("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                            .a("timestamp", timestamp)
                            .a("refer", "http://www.example/")
                            .a("device_firm", DensityUtils.getDeviceBrand())
                            .a("device_name", DensityUtils.getDeviceModel())
                            .a();
                    // 此处签名和业务相关
                    if (request.e().equals("GET")) { // GET签名
                        request = ServiceFactory.signGet(request, token, timestamp);
                    } else if (request.e().equals("POST")) {
                        request = signPost(request, token, timestamp);
                    }
                    //建立新的HttpUrl把原来的url \ scheme \ host \ ports 替换掉
                    v_2 url = v_2.g(currentUrl);
                    v_2 newUrl = request.h().j()
                            .p(url.s())
                            .k(url.h())
                            .a(url.n())
                            .a();
                    request = request.f()
                            .a(newUrl)
                            .a();
                    return chain.a(request);
                }
            }).a();

    public static final z_2 plainClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.CACHE_DIR),419430400))
                    //宣告客户端請求超時時間
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new DnsResolver())
            .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .a();

    public static final z_2 secondClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.CACHE_DIR),419430400))
                    //宣告客户端請求超時時間
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new DnsResolver())
            .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    //自定義Header拦截器
            .a(new w_2() {
                @Override
                public d0_2 a(a chain) throws IOException {
                    b0_2 request = chain.U();
                    String token = AppPrefs.getToken();
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    request = request.f().a("token", token)
                            .a("applicationId", "1")
                            .a("api_version", "v20")
                            .a("did", DensityUtils.getDeviceId(MApplication.getInstance()))
                            .a("appkey", "YOUR_APP_KEY")
                            .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                            .a("client_version", PackageUtils.getVersionName())
                            .a("device_firm", DensityUtils.getDeviceBrand())
                            .a("device_name", DensityUtils.getDeviceModel())
                            //versionCode
                            .a("versionCode", PackageUtils.getVersionCode() + "")
                            //packageName
                            .a("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                            .a("timestamp", timestamp)
                            .a();
                    // 此处签名和业务相关
                    if (request.e().equals("GET")) { // GET签名
                        request = ServiceFactory.signGet(request, token, timestamp);
                    } else if (request.e().equals("POST")) {
                        request = signPost(request, token, timestamp);
                    }
                    //建立新的HttpUrl把原来的url \ scheme \ host \ ports 替换掉
                    v_2 url = v_2.g(secondUrl);
                    v_2 newUrl = request.h().j()
                            .p(url.s())
                            .k(url.h())
                            .a(url.n())
                            .a();
                    request = request.f()
                            .a(newUrl)
                            .a();
                    return chain.a(request);
                }
            }).a();

    public static final z_2 thirdClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.CACHE_DIR),419430400))
                    //宣告客户端請求超時時間
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new DnsResolver())
            .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    //自定義Header拦截器
            .a(new w_2() {
                @Override
                public d0_2 a(a chain) throws IOException {
                    b0_2 request = chain.U();
                    String token = AppPrefs.getToken();
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    request = request.f().a("token", token)
                            .a("applicationId", "1")
                            .a("api_version", "v20")
                            .a("did", DensityUtils.getDeviceId(MApplication.getInstance()))
                            .a("appkey", "YOUR_APP_KEY")
                            .a("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"))
                            .a("client_version", PackageUtils.getVersionName())
                            .a("device_firm", DensityUtils.getDeviceBrand())
                            .a("device_name", DensityUtils.getDeviceModel())
                            //versionCode
                            .a("versionCode", PackageUtils.getVersionCode() + "")
                            //packageName
                            .a("packageName", MApplication.getInstance().getApplicationContext().getPackageName())
                            .a("timestamp", timestamp)
                            .a();
                    // 此处签名和业务相关
                    if (request.e().equals("GET")) { // GET签名
                        request = ServiceFactory.signGet(request, token, timestamp);
                    } else if (request.e().equals("POST")) {
                        request = signPost(request, token, timestamp);
                    }
                    //建立新的HttpUrl把原来的url \ scheme \ host \ ports 替换掉
                    v_2 url = v_2.g(thirdUrl);
                    v_2 newUrl = request.h().j()
                            .p(url.s())
                            .k(url.h())
                            .a(url.n())
                            .a();
                    request = request.f()
                            .a(newUrl)
                            .a();
                    return chain.a(request);
                }
            }).a();

    public static final z_2 sslClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.CACHE_DIR), 419430400))
            .a(SslUtils.getSslSocketFactory(MApplication.getInstance()))
                    //宣告客户端請求超時時間
            .c(20, TimeUnit.SECONDS)
            .a(20, TimeUnit.SECONDS)
            .a(new DnsResolver())
            .a(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            })
            .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .a(new w_2() {
                @Override
                public d0_2 a(a chain) throws IOException {
                    b0_2 request = chain.U();
                    request = request.f()
                            .a("refer", "http://www.example/")
                            .a();
                    return chain.a(request);
                }
            })
            .a();

    public static final z_2 managerClient = new z_2.b_2()
            .a(new c_2(new File(StorageConfig.CACHE_DIR),419430400))
                    .c(20, TimeUnit.SECONDS)
                    .a(20, TimeUnit.SECONDS)
                    .a(new DnsResolver())
                    .a(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .a(new w_2() {
                        @Override
                        public d0_2 a(a chain) throws IOException {
                            b0_2 request = chain.U();
                            request = signManager(request);
                            v_2 url = v_2.g(getManagerUrl());
                            v_2 newUrl = request.h().j()
                                    .p(url.s())
                                    .k(url.h())
                                    .a(url.n())
                                    .a();
                            request = request.f()
                                    .a(newUrl)
                                    .a();
                            return chain.a(request);
                        }
            }).a();

    public static String getManagerUrl() {
        return managerUrl;
    }

    public static b0_2 signGet(b0_2 request, String token, String timestamp) {
        return addGetSign(request, token, timestamp);
    }

    /**
     * 支持GET请求
     */
    public static b0_2 addGetSign(b0_2 request, String token, String timestamp) {
        v_2 url = request.h().j().a();
        Set<String> set = url.p();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(set);

        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("token", token);
        sortedMap.put("applicationId", "1");
        sortedMap.put("api_version", "v20");
        sortedMap.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
        sortedMap.put("appkey", "YOUR_APP_KEY");
        sortedMap.put("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        sortedMap.put("client_version", PackageUtils.getVersionName());
        sortedMap.put("versionCode", PackageUtils.getVersionCode() + "");
        sortedMap.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
        sortedMap.put("timestamp", timestamp);
        for (int i = 0; i < list.size(); i++) {
            sortedMap.put(list.get(i), url.c(list.get(i)) != null && url.c(list.get(i)).size() > 0 ? url.c(list.get(i)).get(0) : "");
        }

        String sign = createSign("UTF-8", sortedMap);
        request = request.f()
                .a("sign", sign)
                .a();
        return request;
    }

    public static b0_2 signPost(b0_2 request, String token, String timestamp) throws UnsupportedEncodingException {
        return addPostSign(request, token, timestamp);
    }

    public static b0_2 addPostSign(b0_2 request, String token, String timestamp) throws UnsupportedEncodingException {
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("token", token);
        map.put("applicationId", "1");
        map.put("api_version", "v20");
        map.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
        map.put("appkey", "YOUR_APP_KEY");
        map.put("channel", ChannelHelper.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
        map.put("client_version", PackageUtils.getVersionName());
        map.put("versionCode", PackageUtils.getVersionCode() + "");
        map.put("packageName", MApplication.getInstance().getApplicationContext().getPackageName());
        map.put("timestamp", timestamp);
        String value;
        if (request.a() instanceof s_2) {
            s_2 requestBody = (s_2) request.a();
            for (int i = 0; i < requestBody.a(); i++) {
                map.put(requestBody.a(i), URLDecoder.decode(requestBody.b(i), "UTF-8"));
            }
        } else if (request.a() instanceof y_2) { // multipart 请求体：对 URL 查询参数签名
            v_2 url = request.h().j().a();
            Set<String> set = url.p();
            ArrayList<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                value = url.c(list.get(i)) != null && url.c(list.get(i)).size() > 0 ? url.c(list.get(i)).get(0) : "";
                map.put(list.get(i), value);
            }
        }
        String sign = createSign("UTF-8", map);
        request = request.f()
                .a("sign", sign)
                .a();
        return request;
    }

    public static b0_2 signManager(b0_2 request) throws UnsupportedEncodingException {
        return addManagerSign(request);
    }

    /**
     * 支持get / post 请求
     */
    public static b0_2 addManagerSign(b0_2 request) throws UnsupportedEncodingException {
        SortedMap<String, String> map = new TreeMap<String, String>();
        if (request.a() instanceof s_2) {
            s_2 requestBody = (s_2) request.a();
            for (int i = 0; i < requestBody.a(); i++) {
                map.put(requestBody.a(i), URLDecoder.decode(requestBody.b(i), "UTF-8"));
            }
        } else if (request.a() instanceof y_2) { // multipart 请求体：对 URL 查询参数签名
            v_2 url = request.h().j().a();
            Set<String> set = url.p();
            ArrayList<String> list = new ArrayList<>();
            list.addAll(set);
            for (int i = 0; i < list.size(); i++) {
                String value = url.c(list.get(i)) != null && url.c(list.get(i)).size() > 0 ? url.c(list.get(i)).get(0) : "";
                map.put(list.get(i), value);
            }
        }
        String sign = createManagerSign("UTF-8", map);
        request = request.f()
                .a("sign", sign)
                .a("token", AppPrefs.getToken())
                .a();
        return request;
    }

    public static <T> T createSslService(Class<T> service) {
        return new m_2.b_2()
                .a(sslClient)
                .a(AppPrefs.getApiUrl())
                .a(tj.c_2.a())
                .a(g_2.a())
                .a().a(service);
    }

    public static <T> T createManagerService(Class<T> service) {
        return new m_2.b_2()
                .a(managerClient)
                .a(managerUrl)
                .a(tj.c_2.a())
                .a(g_2.a())
                .a()
                .a(service);
    }

    public static <T> T createServiceAt(String host, Class<T> service) {
        return new m_2.b_2()
                .a(client)
                .a(host)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(service);
    }

    public static <T> T createService(Class<T> service) {
        return createServiceAt(currentUrl, service);
    }

    public static <T> T createPlainService(Class<T> service) {
        return new m_2.b_2()
                .a(plainClient)
                .a(AppPrefs.getApiUrl())
                .a(tj.c_2.a())
                .a(g_2.a())
                .a()
                .a(service);
    }

    public static <T> T createPlainServiceAt(String host, Class<T> service) {
        return new m_2.b_2()
                .a(plainClient)
                .a(host)
                .a(tj.c_2.a())
                .a(g_2.a())
                .a()
                .a(service);
    }

    public static <T> T createThirdService(Class<T> service) {
        return new m_2.b_2()
                .a(thirdClient)
                .a(thirdUrl)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(service);
    }

    public static <T> T createSecondService(Class<T> service) {
        return new m_2.b_2()
                .a(secondClient)
                .a(secondUrl)
                .a(sj.a.a())
                .a(g_2.a())
                .a()
                .a(service);
    }

    /**
     * 普通API签名：按键排序拼接 key=value&，加盐后取MD5并转大写
     */
    public static String createSign(String param, SortedMap<String, String> sortedMap) {
        StringBuffer buffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = sortedMap.entrySet().iterator();
        Map.Entry<String, String> entry;
        String key, value;
        while (iterator.hasNext()) {
            entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                buffer.append(key + "=" + value + "&");
            }
        }
        buffer.append("YOUR_SIGN_SALT");
        return Md5Util2.md5(buffer.toString(), param).toUpperCase();
    }

    /**
     * 管理接口签名：按键排序拼接并去掉末尾的&，加盐后取MD5并转大写
     */
    public static String createManagerSign(String param, SortedMap<String, String> sortedMap) {
        StringBuffer buffer = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = sortedMap.entrySet().iterator();
        Map.Entry<String, String> entry;
        String key, value;
        while (iterator.hasNext()) {
            entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            if (value != null && !"".equals(value) && !"sign".equals(key) && !"appkey".equals(key)) {
                buffer.append(key + "=" + value + "&");
            }
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append("YOUR_MANAGER_SIGN_SALT");
        return Md5Util2.md5(buffer.toString(), param).toUpperCase();
    }

    public static boolean isUseBaseUrl() {
        return useBaseUrl;
    }
}
