package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own REST backend, which can't be had here (README: "Backend stand-in").
 * It serves HTTPS on 127.0.0.1:443 with the certificate made at build time for the host names the
 * app fixes; the run's hosts file points those names here. Every base URL (api/v3, v4, v5 and
 * Razorpay's and Branch's v1) reaches the same router: the version prefix is cut off and the rest of the path
 * names the endpoint. Data lives in memory ({@link Store}) and each area of the app registers its
 * endpoints from its own class.
 */
public final class Backend {

    /** One endpoint: what it does with a request. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static Backend running;

    private final List<String[]> patterns = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.currentTimeMillis();
    private volatile Store store = new Store();
    final Gson gson = new Gson();

    private Backend() {
        Accounts.register(this);
        Home.register(this);
        BodyWisdom.register(this);
        Recipes.register(this);
        Journeys.register(this);
        Queries.register(this);
        Events.register(this);
        Sessions.register(this);
        Shop.register(this);
        Razorpay.register(this);
        Community.register(this);
        BranchLinks.register(this);
    }

    /** Starts the stand-in once per process (later calls return the running one). */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend backend = new Backend();
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("test.server.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            running = backend;
        }
        return running;
    }

    /** Forgets every user, token and item. */
    public void reset() {
        store = new Store();
    }

    public Store store() {
        return store;
    }

    /** True when no request is being answered and none came for quietMillis. */
    public boolean quiet(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity >= quietMillis;
    }

    /** Registers an endpoint; path segments in braces ("cart/{id}") become path parameters. */
    public void on(String method, String path, Route route) {
        patterns.add((method + "/" + path).split("/"));
        routes.add(route);
    }

    private void serve(HttpExchange exchange) {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/(api/)?v\\d+/", "");
            Request request = new Request(this, exchange, path);
            Object result;
            int code = 200;
            try {
                Route route = match(exchange.getRequestMethod(), path, request);
                if (route == null) {
                    System.err.println("backend: no endpoint " + exchange.getRequestMethod() + " " + path);
                }
                result = route == null ? Request.error(404, "No such endpoint: " + path) : route.handle(request);
            } catch (Request.Refused refused) {
                result = refused.reply;
            }
            if (result instanceof Reply) {
                code = ((Reply) result).code;
                result = ((Reply) result).body;
            }
            // A byte[] (an uploaded file) goes out as it is; a 204 carries no body.
            byte[] body = result instanceof byte[] ? (byte[]) result : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(code == 204 ? new byte[0] : body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private Route match(String method, String path, Request request) {
        String[] parts = (method + "/" + path).split("/");
        for (int i = 0; i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            if (pattern.length != parts.length) {
                continue;
            }
            JsonObject params = new JsonObject();
            boolean same = true;
            for (int j = 0; j < parts.length && same; j++) {
                if (pattern[j].startsWith("{")) {
                    params.addProperty(pattern[j].substring(1, pattern[j].length() - 1), parts[j]);
                } else {
                    same = pattern[j].equals(parts[j]);
                }
            }
            if (same) {
                request.pathParams = params;
                return routes.get(i);
            }
        }
        return null;
    }

    /** A body with a status code other than 200. */
    public static final class Reply {
        final int code;
        final Object body;

        public Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }
}
