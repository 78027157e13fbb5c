// Stand-in for the app's backends, which cannot be reached here: the content backend ("MM",
// envelope {code, msg, dataObj{biz_code, ...}}), the live backend ("YM", envelope {code, msg,
// dataObj{bizCode, ...}}), and the stats and control hosts (plain text). One JDK HTTP server on
// 127.0.0.1 at a free port; the first path segment names the backend (mm/, ym/, stats/, control/),
// a route is the endpoint at the end of the path (".../v1/getInitData" answers route
// "getInitData"), and the answers come from the in-memory Store. res/ serves generated pictures
// for the URL prefixes the init data hands out, and res/anim/ the store's SVGA animations. Every
// request is logged with the prefix [server].
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** The hosts the app talks to; each has its own first path segment here. */
    public enum Backend {
        MM("mm"), YM("ym"), STATS("stats"), CONTROL("control");

        final String segment;

        Backend(String segment) {
            this.segment = segment;
        }
    }

    /** Answers one request: a map of dataObj fields (MM, YM) or the body text (stats, control). */
    interface Route {
        Object answer(Req req);
    }

    /** A business failure: answered inside the envelope with this biz_code / bizCode and message. */
    static final class BizError extends RuntimeException {
        final int code;

        BizError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the routes see it: query and form parameters merged, headers, raw body. */
    static final class Req {
        final String method;
        final String path;
        final String endpoint;
        final Map<String, String> params;
        final Headers headers;
        final byte[] body;

        Req(String method, String path, String endpoint, Map<String, String> params, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.endpoint = endpoint;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int intParam(String name, int fallback) {
            String v = param(name);
            if (v == null) {
                return fallback;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new BizError(400, "参数错误: " + name);
            }
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    static final int MM_OK = 200;
    static final int YM_OK = 300;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<Backend, Map<String, Route>> routes = new EnumMap<>(Backend.class);
    final Store store;
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer(Store store) {
        this.store = store;
        for (Backend b : Backend.values()) {
            routes.put(b, new HashMap<String, Route>());
        }
    }

    /** Starts a server seeded from store.json on 127.0.0.1 at a free port. */
    public static BackendServer start() {
        BackendServer server = new BackendServer(Store.load());
        StartRoutes.install(server);
        AccountRoutes.install(server);
        ContentRoutes.install(server);
        ImRoutes.install(server);
        MeRoutes.install(server);
        LibraryRoutes.install(server);
        AnchorRoutes.install(server);
        PartyRoutes.install(server);
        Party2Routes.install(server);
        MoneyRoutes.install(server);
        server.listen();
        server.store.publishImProfiles(server.avatarUrl());
        log("listening at " + server.baseUrl());
        return server;
    }

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the stand-in server", e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    // ---- addresses handed to the app ----

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Base of the content backend (ServiceFactory). */
    public String mmUrl() {
        return baseUrl() + "mm/v1/";
    }

    /** Base of the live backend (app.net2.ApiClients). */
    public String ymUrl() {
        return baseUrl() + "ym/api/";
    }

    /** Base of the stats host (the api/ma/... and api/point/... paths, StatisticLogger's uploads). */
    public String statsUrl() {
        return baseUrl() + "stats/";
    }

    /** Base of the control host (Uploadlog, reportEvent). */
    public String controlUrl() {
        return baseUrl() + "control/api/";
    }

    /** Base of the manager paths of the control host (MiscApi). */
    public String managerUrl() {
        return baseUrl() + "control/api/manager/";
    }

    /** Root of the pictures and files the URL prefixes point at. */
    public String resUrl() {
        return baseUrl() + "res/";
    }

    /** Prefix of the live backend's avatars and backgrounds. */
    public String avatarUrl() {
        return resUrl() + "ym/";
    }

    /** Root of the web pages named in the init data. */
    public String h5Url() {
        return baseUrl() + "h5/";
    }

    // ---- what tests may read or do ----

    /** The SMS code last sent to a number (it is also printed to the log), or null. */
    public String smsCode(String mobile) {
        synchronized (store.lock) {
            Store.SmsCode sent = store.smsCodes.get(mobile);
            return sent == null ? null : sent.code;
        }
    }

    /** The account an MM or YM auth token issued here belongs to, or null. */
    public Store.User userByToken(String token) {
        synchronized (store.lock) {
            Store.User u = store.mmTokens.get(token);
            return u != null ? u : store.ymTokens.get(token);
        }
    }

    public Store.User user(int uid) {
        synchronized (store.lock) {
            return store.user(uid);
        }
    }

    /** The comments and replies of a content (1 picture set, 2 video), oldest first. */
    public List<Store.Comment> comments(int contentType, int contentId) {
        synchronized (store.lock) {
            List<Store.Comment> found = new ArrayList<>();
            for (Store.Comment c : store.data.comments) {
                if (c.contentType == contentType && c.contentId == contentId) {
                    found.add(c);
                }
            }
            return found;
        }
    }

    /** How often the app reported an app start (userOpenApp), by anyone. */
    public int appOpens() {
        synchronized (store.lock) {
            return store.appOpens;
        }
    }

    /** The device and ad events the app reported to the control host, oldest first: "route {params}". */
    public List<String> adEvents() {
        synchronized (store.lock) {
            return new ArrayList<>(store.adEvents);
        }
    }

    public List<Store.StatUpload> statUploads() {
        synchronized (store.lock) {
            return new ArrayList<>(store.statUploads);
        }
    }

    /** The feedback thread of an account, oldest first: its messages (type 1) and the replies (type 0). */
    public List<Store.Feedback> feedbacks(int uid) {
        synchronized (store.lock) {
            List<Store.Feedback> thread = new ArrayList<>();
            for (Store.Feedback f : store.feedbacks) {
                if (f.uid == uid) {
                    thread.add(f);
                }
            }
            return thread;
        }
    }

    /** Customer service answers an account's feedback thread: only a test calls this. */
    public Store.Feedback replyFeedback(int uid, String text) {
        synchronized (store.lock) {
            Store.Feedback f = new Store.Feedback();
            f.id = store.feedbacks.size() + 1;
            f.uid = uid;
            f.reply = text;
            f.created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
            f.unread = true;
            store.feedbacks.add(f);
            log("feedback reply " + f.id + " to " + uid + ": " + text);
            return f;
        }
    }

    /** A minute of the running video calls passes (AnchorRoutes charges them): only a test calls this. */
    public void callMinutePasses() {
        synchronized (store.lock) {
            AnchorRoutes.minutePasses(this);
        }
    }

    /** A payment arrives: only a test calls this. Returns false for an unknown order. */
    public boolean markPaid(String orderNo) {
        synchronized (store.lock) {
            Store.Order order = store.orders.get(orderNo);
            if (order == null) {
                return false;
            }
            if (!order.paid) {
                MoneyRoutes.deliver(store, order);
            }
            order.paid = true;
            log("order " + orderNo + " marked paid");
            return true;
        }
    }

    /** Hosts that are down: each request to them fails with HTTP 503 until they are back. */
    private final java.util.Set<Backend> down = java.util.EnumSet.noneOf(Backend.class);

    /** A backend's host goes down (or comes back): only a test calls this. */
    public void outage(Backend backend, boolean isDown) {
        synchronized (store.lock) {
            if (isDown) {
                down.add(backend);
            } else {
                down.remove(backend);
            }
            log(backend + (isDown ? " is down" : " is back"));
        }
    }

    // ---- routing ----

    void route(Backend backend, String endpoint, Route route) {
        routes.get(backend).put(endpoint, route);
    }

    /** The route installed for an endpoint so far, or null (a later route may hand other requests to it). */
    Route routeOf(Backend backend, String endpoint) {
        return routes.get(backend).get(endpoint);
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            List<String> segments = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(decode(s));
                }
            }
            if (!segments.isEmpty() && segments.get(0).equals("dl")) {
                serveDownload(ex, String.join("/", segments.subList(1, segments.size())));
                return;
            }
            if (segments.size() > 2 && segments.get(0).equals("res") && segments.get(1).equals("anim")) {
                serveAnimation(ex, String.join("/", segments.subList(2, segments.size())));
                return;
            }
            if (!segments.isEmpty() && segments.get(0).equals("res")) {
                servePicture(ex, path);
                return;
            }
            if (!segments.isEmpty() && segments.get(0).equals("h5")) {
                servePage(ex, String.join("/", segments.subList(1, segments.size())));
                return;
            }
            Backend backend = backendOf(segments, ex.getRequestHeaders());
            if (backend == null) {
                log(ex.getRequestMethod() + " " + path + " -> no backend");
                send(ex, 404, "text/plain", "no backend");
                return;
            }
            synchronized (store.lock) {
                if (down.contains(backend)) {
                    log(ex.getRequestMethod() + " " + path + " -> " + backend + " is down");
                    send(ex, 503, "text/plain", "service unavailable");
                    return;
                }
            }
            if (!segments.isEmpty() && segments.get(0).equals(backend.segment)) {
                segments.remove(0);
            }
            // The longest tail of the path that names a route wins: "api/ma/newStatApi" before "newStatApi".
            Route route = null;
            String endpoint = null;
            Map<String, Route> table = routes.get(backend);
            for (int i = 0; i < segments.size() && route == null; i++) {
                endpoint = String.join("/", segments.subList(i, segments.size()));
                route = table.get(endpoint);
            }
            if (route == null) {
                log(ex.getRequestMethod() + " " + path + " -> " + backend + " has no route");
                send(ex, 404, "text/plain", "no route");
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Req req = new Req(ex.getRequestMethod(), path, endpoint, params, ex.getRequestHeaders(), body);
            answer(ex, backend, route, req);
        } catch (RuntimeException e) {
            log("failure on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The path's first segment names the backend; a request without one is told by its headers. */
    private static Backend backendOf(List<String> segments, Headers headers) {
        if (!segments.isEmpty()) {
            for (Backend b : Backend.values()) {
                if (b.segment.equals(segments.get(0))) {
                    return b;
                }
            }
        }
        if (headers.containsKey("apiVersion")) {
            return Backend.YM;
        }
        if (headers.containsKey("api_version")) {
            return Backend.MM;
        }
        return null;
    }

    private void answer(HttpExchange ex, Backend backend, Route route, Req req) throws IOException {
        boolean envelope = backend == Backend.MM || backend == Backend.YM;
        String bizKey = backend == Backend.MM ? "biz_code" : "bizCode";
        int okCode = backend == Backend.MM ? MM_OK : YM_OK;
        Object result;
        int biz;
        String bizMsg;
        synchronized (store.lock) {
            try {
                result = route.answer(req);
                biz = okCode;
                bizMsg = "success";
            } catch (BizError e) {
                result = null;
                biz = e.code;
                bizMsg = e.getMessage();
            }
        }
        log(req.method + " " + req.path + paramsForLog(req.params) + " -> " + backend + " " + req.endpoint
                + (envelope ? " " + bizKey + "=" + biz + (biz == okCode ? "" : " (" + bizMsg + ")") : ""));
        if (!envelope) {
            send(ex, 200, "text/plain; charset=utf-8", result == null ? bizMsg : String.valueOf(result));
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(bizKey, biz);
        data.put("msg", bizMsg);
        if (result instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet()) {
                data.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        Map<String, Object> envelopeMap = new LinkedHashMap<>();
        envelopeMap.put("code", 200);
        envelopeMap.put("msg", "success");
        envelopeMap.put("dataObj", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelopeMap));
    }

    private static String paramsForLog(Map<String, String> params) {
        return params.isEmpty() ? "" : " " + params;
    }

    /** Files the routes publish for download (release APKs), by their path under dl/. */
    final Map<String, byte[]> downloads = new HashMap<>();

    /** Root of the published downloads. */
    public String downloadUrl() {
        return baseUrl() + "dl/";
    }

    /** A published file, or null: what the app downloaded can be compared with it. */
    public byte[] download(String name) {
        synchronized (store.lock) {
            return downloads.get(name);
        }
    }

    private void serveDownload(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (store.lock) {
            bytes = downloads.get(name);
        }
        log(ex.getRequestMethod() + " dl/" + name + (bytes == null ? " -> not published" : " -> " + bytes.length + " bytes"));
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The web pages under h5/, by their path there: each answers the page's HTML (routes files add them). */
    final Map<String, Route> pages = new HashMap<>();

    private void servePage(HttpExchange ex, String name) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String html = null;
        synchronized (store.lock) {
            Route page = pages.get(name);
            if (page != null) {
                html = String.valueOf(page.answer(new Req(ex.getRequestMethod(), "h5/" + name, name, params,
                        ex.getRequestHeaders(), readAll(ex.getRequestBody()))));
            }
        }
        log(ex.getRequestMethod() + " h5/" + name + paramsForLog(params) + (html == null ? " -> no page" : " -> page"));
        if (html == null) {
            send(ex, 404, "text/plain", "no page");
        } else {
            send(ex, 200, "text/html; charset=utf-8", html);
        }
    }

    /** A picture for any res/ path: a flat colour taken from the path, so each file looks its own. */
    private void servePicture(HttpExchange ex, String path) throws IOException {
        int hash = path.hashCode();
        BufferedImage image = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(96 + (hash & 0x7f), 96 + ((hash >> 8) & 0x7f), 96 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * An animation under res/anim/ (the live backend's animation prefix): an SVGA 2.x file, the
     * zlib-compressed MovieEntity (1 version, 2 MovieParams: 1 view box width, 2 height, 3 fps,
     * 4 frames) of the store's shape for its folder; a file of no such folder is not there.
     */
    private void serveAnimation(HttpExchange ex, String name) throws IOException {
        Store.Animation shape = null;
        synchronized (store.lock) {
            for (Store.Animation a : store.data.animations) {
                if (name.startsWith(a.folder) && name.endsWith(".svga")) {
                    shape = a;
                }
            }
        }
        log(ex.getRequestMethod() + " res/anim/" + name + (shape == null ? " -> no animation"
                : " -> " + shape.width + "x" + shape.height + ", " + shape.frames + " frames at " + shape.fps + " fps"));
        if (shape == null) {
            send(ex, 404, "text/plain", "no animation");
            return;
        }
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        params.write(0x0d);
        fixed32(params, Float.floatToIntBits(shape.width));
        params.write(0x15);
        fixed32(params, Float.floatToIntBits(shape.height));
        params.write(0x18);
        varint(params, shape.fps);
        params.write(0x20);
        varint(params, shape.frames);
        ByteArrayOutputStream movie = new ByteArrayOutputStream();
        byte[] version = "2.0".getBytes(StandardCharsets.UTF_8);
        movie.write(0x0a);
        varint(movie, version.length);
        movie.write(version);
        movie.write(0x12);
        varint(movie, params.size());
        params.writeTo(movie);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream zlib = new java.util.zip.DeflaterOutputStream(file)) {
            movie.writeTo(zlib);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, file.size());
        try (OutputStream out = ex.getResponseBody()) {
            file.writeTo(out);
        }
    }

    private static void varint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static void fixed32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >>> (8 * i));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
