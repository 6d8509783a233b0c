// Replacement for the app's own backend (navinfo_web_service / navinfo_gis_service), which can't be had:
// one in-memory HTTP server on the loopback address, port 8011, for every host name the app's URLs carry; the API host
// (api.accessmap.example) is served over TLS on 127.0.0.2, port 8011, with the self-signed certificate in tls.p12.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs two servers on the same port, both handing every request to handle: plain HTTP on the
 * loopback address and HTTPS on 127.0.0.2. A path found in the route table, which Accounts and
 * Places fill, gets a JSON reply with status, message and result, or status false with the
 * Refusal's message. Other paths are tried in turn as uploads, images, the news page and
 * user-manual resources, and fall back to a 404; a RuntimeException becomes a 500. The running
 * servers are stored in the system properties under one key, which ensureStarted checks and stop
 * removes, so stop followed by ensureStarted starts fresh servers.
 */
public final class StubServer {
    public static final int PORT = 8011;
    /** The TLS key store (also the test JVM's trust store) and its password. */
    static final String TLS_STORE = "/tls.p12", TLS_PASSWORD = "stubserver";
    static final String W = "/navinfo_web_service/";
    static final String G = "/navinfo_gis_service/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // Kept in the system properties so that a second class loader (another Robolectric sandbox) sees the running server.
    private static final String KEY = "stubserver.http";

    interface Route {
        Object answer(Req q);
    }

    /** A refusal: answered as {"status":false,"message":...}. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        Accounts.routes(ROUTES);
        Places.routes(ROUTES);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("stub server listening on port " + PORT);
        Thread.currentThread().join();
    }

    /** Starts the server unless it already runs in this JVM. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) != null) {
                return;
            }
            try {
                HttpsServer tls = HttpsServer.create();
                tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                HttpServer[] servers = {bind(HttpServer.create(), InetAddress.getLoopbackAddress()),
                        bind(tls, InetAddress.getByName("127.0.0.2"))};
                for (HttpServer server : servers) {
                    server.createContext("/", StubServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
                System.getProperties().put(KEY, servers);
            } catch (IOException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException("stub server could not start on port " + PORT, e);
            }
        }
    }

    private static SSLContext tlsContext() throws IOException, java.security.GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream(TLS_STORE)) {
            store.load(in, TLS_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, TLS_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        // Made now, so that the engine's classes are set up with the providers of this moment
        // (a Robolectric test installs Conscrypt, which can't set up the JDK's binary-field curves).
        context.createSSLEngine();
        return context;
    }

    /** Binds the port; while another test JVM of this machine holds it, waits for it (at most 10 minutes). */
    private static HttpServer bind(HttpServer server, InetAddress address) throws IOException {
        for (int i = 0; ; i++) {
            try {
                server.bind(new InetSocketAddress(address, PORT), 0);
                return server;
            } catch (java.net.BindException e) {
                // Gives up after 601 failed binds, one second apart, and rethrows the last
                // BindException; an interrupt rethrows it at once.
                if (i >= 600) throw e;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    /** Stops the server, so that requests fail as with the backend down; ensureStarted starts it again. */
    public static void stop() {
        synchronized (System.getProperties()) {
            Object servers = System.getProperties().remove(KEY);
            if (servers != null) {
                for (HttpServer server : (HttpServer[]) servers) {
                    server.stop(0);
                }
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = ROUTES.get(path);
            if (route != null) {
                Req q = new Req(ex);
                Map<String, Object> reply = new LinkedHashMap<>();
                // Route answers and the file lookups below share the class lock, so requests from
                // both servers' thread pools run them one at a time.
                synchronized (StubServer.class) {
                    try {
                        Object result = route.answer(q);
                        reply.put("status", true);
                        reply.put("message", "成功");
                        reply.put("result", result);
                    } catch (Refusal r) {
                        reply.put("status", false);
                        reply.put("message", r.getMessage());
                    }
                }
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] bytes;
            String type = "image/png";
            synchronized (StubServer.class) {
                bytes = Accounts.upload(path);
                if (bytes == null) {
                    bytes = Places.image(path);
                }
                if (bytes == null && path.equals(W + "news/detail")) {
                    bytes = Places.newsPage(ex.getRequestURI().getQuery());
                    type = "text/html; charset=UTF-8";
                }
                if (bytes == null && path.startsWith("/imgserver/UserManual/")) {
                    bytes = readResource(path.substring("/imgserver".length()));
                    type = "text/html; charset=UTF-8";
                }
            }
            if (bytes == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] readResource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static JsonElement json(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** One request: its JSON body (or multipart bytes), headers and host; numbers are read from numbers or strings. */
    static final class Req {
        final HttpExchange ex;
        final byte[] raw;
        final JsonObject body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject o = null;
            if (type == null || !type.startsWith("multipart/")) {
                try {
                    JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                    o = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException ignored) {
                    // not JSON: treated as an empty body
                }
            }
            body = o == null ? new JsonObject() : o;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        double num(String key, double def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int integer(String key, int def) {
            return (int) num(key, def);
        }

        /** A header, else the body key of the same name. */
        String token(String name) {
            String h = ex.getRequestHeaders().getFirst(name);
            return h != null && !h.isEmpty() ? h : str(name);
        }

        String base() {
            String host = ex.getRequestHeaders().getFirst("Host");
            return (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "localhost:" + PORT : host);
        }
    }
}
