package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContextWrapper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.synofen.app.MApplication;
import com.synofen.app.base.YmGlideModule;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.response.BackUrlResponse;
import com.synofen.app.bean.ymresponse.GetDoMainResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import api.ConfigApi;
import api2.ApiService;
import app.net2.ApiClients;
import app.util.ActivityTracker;
import app.util.SpUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One request of each backend client through the app's own factories to a local server: the
 * content backend through ServiceFactory (BaseResponse envelope) and the live backend through
 * app.net2.ApiClients (YmBaseResponse envelope). The base URLs come from the settings the code
 * reads: SpUtils "apiNormalUrl" into ServiceFactory.PROD_BASE_URL, and ApiClients.ymApiUrl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendClientsTest {

    private HttpServer server;
    private String host;
    private final Map<String, Headers> headersByPath = new ConcurrentHashMap<>();
    private final Map<String, String> queryByPath = new ConcurrentHashMap<>();

    private String savedProdUrl;
    private String savedCurrentUrl;
    private String savedYmApiUrl;

    @Before
    public void setUp() throws Exception {
        // The factories read the application through MApplication.getInstance() (cache dir,
        // package name, assets). It gets the test's context without running the app's start-up.
        Application context = RuntimeEnvironment.getApplication();
        ActivityTracker.init(context);
        MApplication app = new MApplication();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(app, context);
        MApplication.instance = app;

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();

        savedProdUrl = ServiceFactory.PROD_BASE_URL;
        savedCurrentUrl = ServiceFactory.currentBaseUrl;
        savedYmApiUrl = ApiClients.ymApiUrl;

        // As SplashActivity.startAfterPermissions does with the stored content-backend address.
        SpUtils.getInstance().put("apiNormalUrl", host + "/app/");
        ServiceFactory.PROD_BASE_URL = SpUtils.getInstance().get("apiNormalUrl", "https://api.example:2443/app/");
        ServiceFactory.currentBaseUrl = ServiceFactory.PROD_BASE_URL;
        // As SplashActivity.requestDomain does with the live-backend address getDomainName returns.
        ApiClients.ymApiUrl = host + "/ym/api/";
    }

    @After
    public void tearDown() {
        ServiceFactory.PROD_BASE_URL = savedProdUrl;
        ServiceFactory.currentBaseUrl = savedCurrentUrl;
        ApiClients.ymApiUrl = savedYmApiUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        headersByPath.put(path, exchange.getRequestHeaders());
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            queryByPath.put(path, query);
        }
        String body;
        int status = 200;
        if (path.equals("/app/getBackUrl")) {
            body = "{\"code\":200,\"msg\":\"ok\",\"dataObj\":{\"biz_code\":200,\"apiBackUrl\":\"" + host
                    + "/app/\",\"apiUrlAvailable\":1,\"backTransferUrl\":\"" + host + "/transfer/\",\"transferUrlAvailable\":0}}";
        } else if (path.equals("/ym/api/getDomainName")) {
            body = "{\"code\":200,\"msg\":\"ok\",\"dataObj\":{\"bizCode\":300,\"apiUrl\":\"" + host + "/ym/api/\"}}";
        } else {
            status = 404;
            body = "{\"code\":404,\"msg\":\"no such path\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void contentBackendAnswersThroughServiceFactory() throws Exception {
        BaseResponse<BackUrlResponse> response = ServiceFactory.createService(ConfigApi.class)
                .getBackUrl(ServiceFactory.PROD_BASE_URL)
                .blockingFirst();

        assertEquals(BaseResponse.CODE_SUCCESS, response.code);
        assertEquals(Integer.valueOf(200), response.dataObj.biz_code);
        assertEquals(host + "/app/", response.dataObj.getApiBackUrl());
        assertEquals(1, response.dataObj.getApiUrlAvailable());
        assertEquals(host + "/transfer/", response.dataObj.getBackTransferUrl());

        // The request carried the parameter and the signed headers of the content backend.
        assertEquals("url=" + host + "/app/", URLDecoder.decode(queryByPath.get("/app/getBackUrl"), "UTF-8"));
        Headers headers = headersByPath.get("/app/getBackUrl");
        assertEquals("1", headers.getFirst("applicationId"));
        assertEquals("v20", headers.getFirst("api_version"));
        assertNotNull(headers.getFirst("sign"));
        assertEquals(32, headers.getFirst("sign").length());
        assertNull(headersByPath.get("/ym/api/getDomainName"));
    }

    @Test
    public void liveBackendAnswersThroughApiClients() {
        YmBaseResponse<GetDoMainResponse> response = ApiClients.createYmApiService(ApiService.class)
                .getDomainName()
                .blockingFirst();

        assertEquals(YmBaseResponse.CODE_SUCCESS, response.code);
        assertEquals(Integer.valueOf(YmBaseResponse.BIZ_CODE_SUCCESS), response.dataObj.bizCode);
        assertEquals(host + "/ym/api/", response.dataObj.getApiUrl());

        Headers headers = headersByPath.get("/ym/api/getDomainName");
        assertEquals("v20", headers.getFirst("apiVersion"));
        assertNotNull(headers.getFirst("sign"));
        assertEquals(32, headers.getFirst("sign").length());
        assertFalse(headersByPath.containsKey("/app/getBackUrl"));
    }

    @Test
    public void clientsRefuseAServerCertificateTheDeviceDoesNotTrust() throws Exception {
        // A local HTTPS server with a self-signed certificate for 127.0.0.1, which no trusted authority signed.
        char[] password = "password".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("untrusted-server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::answer);
        https.start();
        try {
            Request request = new Request.Builder()
                    .url("https://127.0.0.1:" + https.getAddress().getPort() + "/app/getBackUrl").build();
            OkHttpClient[] clients = {ServiceFactory.sslClient, ApiClients.refererClient,
                    app.net3.ApiClients.referClient, YmGlideModule.httpClient};
            for (int i = 0; i < clients.length; i++) {
                try {
                    clients[i].newCall(request).execute().close();
                    fail("client " + i + " accepted the untrusted certificate");
                } catch (SSLHandshakeException refused) {
                    // the handshake stops at the server's certificate
                }
            }
        } finally {
            https.stop(0);
        }
    }
}
