// Stand-in for the app's own server (it can't be had): a small working replacement on the JDK's HTTP server,
// listening on 127.0.0.1 at a free port, with an in-memory store seeded from stubserver/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The app's API paths sit under this prefix of the server URL; routes are registered relative to it. */
    public static final String API_PREFIX = "api/v1/";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts a server on 127.0.0.1 at a free port, with the store loaded from the seed file. */
    public static StubServer start() throws IOException {
        Store store;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            store = Store.fromSeed(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(http, store);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        AccountEndpoints.register(server);
        HomeEndpoints.register(server);
        PatientEndpoints.register(server);
        FormEndpoints.register(server);
        PlanEndpoints.register(server);
        CallEndpoints.register(server);
        StatsEndpoints.register(server);
        SpeechEndpoints.register(server);
        CoreEndpoints.register(server);
        http.start();
        return server;
    }

    /** The server's URL, "http://127.0.0.1:port/": the app's saved server setting points at it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** A route that needs a valid access-token. */
    public void on(String path, Handler handler) {
        routes.put(key(path), new Route(handler, true));
    }

    /** A route that anyone may call. */
    public void onPublic(String path, Handler handler) {
        routes.put(key(path), new Route(handler, false));
    }

    private static String key(String path) {
        return path.startsWith("/") ? path.substring(1) : API_PREFIX + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Route route = routes.get(path.substring(1));
        Object body;
        int httpStatus = 200;
        if (route == null) {
            httpStatus = 404;
            body = error(404, "Not found: " + path);
        } else {
            try {
                Req req = Req.parse(ex, store);
                if (route.needsToken && req.user() == null) {
                    throw new ApiError(401, "Your login has expired, please log in again");
                }
                Object data;
                synchronized (store) {
                    data = route.handler.handle(req);
                }
                body = data instanceof Raw ? data : ok(data);
            } catch (ApiError e) {
                body = error(e.status, e.getMessage());
            } catch (Exception e) {
                body = error(500, String.valueOf(e));
            }
        }
        byte[] bytes;
        String type;
        if (body instanceof Raw) {
            bytes = ((Raw) body).bytes;
            type = ((Raw) body).contentType;
        } else {
            bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (body instanceof Raw && ((Raw) body).fileName != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + ((Raw) body).fileName + "\"");
        }
        ex.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = envelope();
        m.put("data", data);
        return m;
    }

    /** The fields of an OK answer, for the few answers that put their lists beside them rather than under "data". */
    static Map<String, Object> envelope() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "true");
        m.put("ok", "1");
        m.put("status", 200);
        m.put("code", 200);
        m.put("message", "OK");
        return m;
    }

    /** A plain web page (the pages the app opens in a WebView). */
    static Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    private static Map<String, Object> error(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "false");
        m.put("status", status);
        m.put("code", status);
        m.put("message", message);
        return m;
    }

    /** Answers one request: the value returned becomes the envelope's "data". */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A body sent as it is, without the envelope (downloads, scripts); with a file name, as an attachment. */
    public static final class Raw {
        final byte[] bytes;
        final String contentType;
        final String fileName;

        public Raw(byte[] bytes, String contentType) {
            this(bytes, contentType, null);
        }

        public Raw(byte[] bytes, String contentType, String fileName) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.fileName = fileName;
        }
    }

    private static final class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }
}
