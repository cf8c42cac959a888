// Stand-in for the WhatsOn app's REST server (api/ApiService.java), which can't be had here:
// a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) serving every endpoint of
// ApiService from the state in StubStore, seeded from /stubserver/seed.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubStore.ApiError;
import stubserver.StubStore.User;

/**
 * Usage from tests: {@code StubServer s = StubServer.start(8089); ... s.reset(); ... s.stop();}.
 * Answers are {"data": ...}; errors are {"response": [message]} with 401 (no/unknown token, wrong
 * password), 404, 422 (validation) or 400 (malformed request).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Gson OUT = new GsonBuilder().serializeNulls().create();
    /** Running servers by port, so starting twice on one port in a JVM returns the running one. */
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubStore store;
    private final List<Route> routes = new ArrayList<>();

    /** Runs the server on 127.0.0.1 at args[0] (default 8089) until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("WhatsOn stub server listening on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), or returns the one already running there. */
    public static synchronized StubServer start(int port) {
        StubServer running = RUNNING.get(port);
        if (running != null) return running;
        StubServer server = new StubServer(port);
        RUNNING.put(server.port(), server);
        return server;
    }

    /** Stops this server and frees its port; the port can be started again afterwards. */
    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port(), this);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Resets all state to the seed; sessions are dropped too, so log in again afterwards. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** A new session token for an existing user, e.g. "test@example.com", for tests that skip logging in. */
    public String tokenFor(String email) {
        synchronized (store) {
            User u = store.byEmail(email);
            if (u == null) throw new IllegalArgumentException("No user " + email);
            return store.issueToken(u);
        }
    }

    /** The stored record of a user (devices, follows, location, ...), for checking what clients changed. */
    public JsonObject user(String email) {
        synchronized (store) {
            return StubStore.GSON.toJsonTree(store.byEmail(email)).getAsJsonObject();
        }
    }

    /** The stored record of a promotion (trending counts its views and redemptions). */
    public JsonObject promotion(long id) {
        synchronized (store) {
            return StubStore.GSON.toJsonTree(store.promotion(id)).getAsJsonObject();
        }
    }

    /** Adds copies of a promotion with new ids, titled "<title> #1".."#n", e.g. to fill more than one page. */
    public void copyPromotion(long id, int copies) {
        synchronized (store) {
            store.copyPromotion(id, copies);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8089/", as the app's ApiClient expects it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private StubServer(int port) {
        store = new StubStore(loadSeed());
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot bind 127.0.0.1:" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        defineRoutes();
        http.start();
    }

    private static String loadSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Path file = Paths.get("stubs/stubserver/seed.json"); // running from the project folder
            if (Files.exists(file)) return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("/stubserver/seed.json is not on the class path");
    }

    // ---- routes: method and path exactly as in api/ApiService.java ----
    private void defineRoutes() {
        StubStore s = store;
        route("POST", "api/sessions", false, c -> s.logIn(c.body));
        route("POST", "api/sessions/facebook", false, c -> s.facebook(c.body));
        route("POST", "api/registrations", false, c -> s.register(c.body));
        route("GET", "api/passwords/reset", false, c -> s.passwordReset(c.q("email")));
        route("GET", "api/profile", true, c -> s.profile(c.user));
        route("PUT", "api/profile", true, c -> s.updateProfile(c.user, c.body));
        route("POST", "api/profile/deactivate", true, c -> s.deactivate(c.user));
        route("PUT", "api/profile/password", true, c -> s.changePassword(c.user, StubStore.str(c.body, "current_password"), StubStore.str(c.body, "new_password")));
        route("GET", "api/profile/following", true, c -> s.following(c.user));
        route("POST", "api/venues/(\\d+)/unfollow", true, c -> s.follow(c.user, c.id(), false));
        route("POST", "api/venues/(\\d+)/follow", true, c -> s.follow(c.user, c.id(), true));
        route("GET", "api/venues/(\\d+)/promotions", true, c -> s.venuePromotions(c.user, c.id()));
        route("POST", "api/promotions/(\\d+)/bookmark", true, c -> s.bookmark(c.user, c.id(), true));
        route("POST", "api/promotions/(\\d+)/unbookmark", true, c -> s.bookmark(c.user, c.id(), false));
        route("POST", "api/promotions/(\\d+)/redeem", true, c -> s.redeem(c.user, c.id()));
        route("GET", "api/profile/bookmarked", true, c -> s.bookmarked(c.user));
        route("GET", "api/promotions/(\\d+)", true, c -> s.viewPromotion(c.user, c.id()));
        route("POST", "api/push_notifications/register", true,
                c -> s.registerDevice(c.user, c.q("device[device_type]"), c.q("device[token]")));
        route("GET", "api/search", true, c -> s.search(c.user, c.query));
        route("GET", "api/notifications", true, c -> s.notifications(c.user,
                Math.max(1, StubStore.intParam(c.q("page"), 1)),
                Math.min(100, Math.max(1, StubStore.intParam(c.q("per_page"), 10))), c.headers));
        route("PUT", "api/profile/current_location", true, c -> s.currentLocation(c.user, c.q("latitude"), c.q("longitude")));
    }

    private record Route(String method, Pattern path, boolean auth, Function<Call, JsonElement> handler) { }

    private void route(String method, String path, boolean auth, Function<Call, JsonElement> handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    /** One request: path match, decoded query parameters, JSON or form body, signed-in user, extra response headers. */
    private static final class Call {
        Matcher match;
        Map<String, String> query;
        JsonObject body;
        User user;
        final Map<String, String> headers = new LinkedHashMap<>();

        long id() {
            return Long.parseLong(match.group(1));
        }

        String q(String name) {
            return query.get(name);
        }
    }

    // ---- HTTP plumbing ----
    private void handle(HttpExchange ex) throws IOException {
        Call call = new Call();
        int status = 200;
        JsonElement answer;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Route route = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.path().matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (r.method().equalsIgnoreCase(ex.getRequestMethod())) {
                    route = r;
                    call.match = m;
                    break;
                }
            }
            if (route == null) throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "Not found: ") + path);
            call.query = parseQuery(ex.getRequestURI().getRawQuery());
            call.body = parseBody(ex);
            JsonObject envelope = new JsonObject();
            synchronized (store) {
                if (route.auth()) {
                    call.user = store.userForToken(ex.getRequestHeaders().get("Authorization"));
                    if (call.user == null) throw new ApiError(401, "Missing or invalid authentication token");
                }
                envelope.add("data", route.handler().apply(call));
            }
            answer = envelope;
        } catch (ApiError e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException e) {
            status = 400; // malformed JSON, or a JSON value of the wrong type
            answer = error("Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = error("Internal error: " + e);
        }
        byte[] bytes = OUT.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        call.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The error shape api/ApiErrorInterceptor.kt reads: {"response": [message]}. */
    private static JsonObject error(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject o = new JsonObject();
        o.add("response", messages);
        return o;
    }

    /** Decodes a query string; names keep their brackets, e.g. "near[latitude]". */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject parseBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) { // a form's fields, as strings
            JsonObject form = new JsonObject();
            parseQuery(text).forEach(form::addProperty);
            return form;
        }
        JsonElement e = new JsonParser().parse(text);
        if (!e.isJsonObject()) throw new ApiError(400, "The request body must be a JSON object");
        return e.getAsJsonObject();
    }
}
