/*
 * A stand-in for the club's server and for Twitter's API, for tests and the local start.
 * It listens on the loopback address at the port of com.elvovel.constants.Api.BASE_URL and computes
 * every answer from its own data file (stubs/server/data.json, or the file named by the system
 * property "standin.data") and the request's parameters, taken from a form-encoded body and from
 * the query string, which wins. Images are served from the "images" folder next to the data file.
 * Twitter's API lives under /twitter/ (oauth2/token and 1.1/statuses/user_timeline.json).
 */
package standin;

import com.elvovel.constants.Api;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's club and Twitter requests from the loaded data file. start() reads the data
 * and binds the loopback port. handle() merges body and query parameters, uses up any failure
 * queued by failNext(), and passes the path to route(), whose builders pick the language with
 * loc(). REGISTRATIONS, FAIL_NEXT and TOKENS are static and shared by every request thread.
 * reset() clears the first two but not TOKENS, and stop() leaves all three alone, so an issued
 * token stays valid until the JVM exits.
 */
public final class ClubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TWITTER_DATE =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    private static final List<Map<String, String>> REGISTRATIONS = new CopyOnWriteArrayList<>();
    private static final Set<String> FAIL_NEXT = ConcurrentHashMap.newKeySet();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile JsonObject data;
    private static volatile Path imageDir;

    private record Reply(int code, String type, byte[] body) {}

    private ClubServer() {}

    /** Starts the server once; later calls do nothing until stop(). */
    public static synchronized void start() {
        if (server != null) return;
        try {
            Path file = Path.of(System.getProperty("standin.data", "stubs/server/data.json")).toAbsolutePath();
            try (Reader r = Files.newBufferedReader(file, UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
            imageDir = file.getParent().resolve("images").normalize();
            int port = URI.create(Api.BASE_URL).getPort();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", ClubServer::handle);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** What /register_device recorded, oldest first: maps with keys token, ver, model, name. */
    public static List<Map<String, String>> registrations() {
        return List.copyOf(REGISTRATIONS);
    }

    /** Makes the next request to this path (e.g. "/register_device") answer HTTP 500. */
    public static void failNext(String path) {
        FAIL_NEXT.add(path.startsWith("/") ? path : "/" + path);
    }

    /** Forgets the recorded registrations and pending failures. */
    public static void reset() {
        REGISTRATIONS.clear();
        FAIL_NEXT.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on " + Api.BASE_URL);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            r = FAIL_NEXT.remove(path) ? error(500, "failure requested by the test") : route(path, p, ex);
        } catch (RuntimeException e) {
            r = error(400, "bad request: " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.code(), head ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(r.body());
        }
    }

    private static Reply route(String path, Map<String, String> p, HttpExchange ex) throws IOException {
        String l = "ar".equals(p.get("l")) ? "ar" : "en";
        JsonObject cat = child(data.getAsJsonObject("catalogues"), p.get("c"));
        if (path.startsWith("/images/")) return image(path.substring("/images/".length()));
        return switch (path) {
            case "/twitter_id" -> {
                JsonArray a = new JsonArray();
                if (cat != null) a.add(with("twitterID", loc(cat.get("account"), l)));
                yield json(200, a);
            }
            case "/menu" -> json(200, cat == null ? new JsonArray() : loc(cat.get("menu"), l));
            case "/home" -> {
                if (cat == null) yield error(404, "no catalogue " + p.get("c"));
                JsonObject h = loc(cat.get("home"), l).getAsJsonObject();
                h.addProperty("cardLink", Api.BASE_URL + "card?l=" + l);
                h.addProperty("ticketLink", Api.BASE_URL + "tickets?l=" + l);
                yield json(200, h);
            }
            case "/gallery_albums" -> json(200, albums("galleryAlbums", p, l, false));
            case "/video_albums" -> json(200, albums("videoAlbums", p, l, true));
            case "/gallery_album" -> album("galleryAlbums", p.get("a"), l, false);
            case "/video_album" -> album("videoAlbums", p.get("a"), l, true);
            case "/page" -> {
                JsonObject page = child(data.getAsJsonObject("pages"), p.get("id"));
                yield page == null ? error(404, "no page " + p.get("id")) : json(200, loc(page, l));
            }
            case "/home_links" -> json(200, data.get("homeLinks"));
            case "/register_device" -> {
                Map<String, String> reg = new LinkedHashMap<>();
                for (String k : List.of("token", "ver", "model", "name")) reg.put(k, p.getOrDefault(k, ""));
                REGISTRATIONS.add(Collections.unmodifiableMap(reg));
                yield json(200, with("status", GSON.toJsonTree("ok")));
            }
            case "/card", "/tickets", "/adv" -> html(path.substring(1), l);
            case "/contact_us" -> html("contact_us", "0".equals(p.get("en")) ? "ar" : "en");
            case "/twitter/oauth2/token" -> token(ex, p);
            case "/twitter/1.1/statuses/user_timeline.json" -> timeline(ex, p);
            default -> error(404, "unknown path " + path);
        };
    }

    /** One page of a catalogue's albums for a year; {} past the last page. */
    private static JsonObject albums(String key, Map<String, String> p, String l, boolean fullUrl) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("c").getAsString().equals(p.get("c")) && a.get("y").getAsString().equals(p.get("y"))) match.add(a);
        }
        int size = data.get("pageSize").getAsInt(), from = (num(p.get("p"), 1) - 1) * size;
        JsonObject out = new JsonObject();
        if (from < 0 || from >= match.size()) return out;
        JsonArray list = new JsonArray();
        for (JsonObject a : match.subList(from, Math.min(from + size, match.size()))) {
            JsonObject o = new JsonObject();
            o.add("album_ID", a.get("id"));
            o.add("album_title", loc(a.get("title"), l));
            o.addProperty("album_image", (fullUrl ? Api.BASE_URL + "images/" : "") + a.get("image").getAsString());
            list.add(o);
        }
        out.add("albums", list);
        return out;
    }

    private static Reply album(String key, String id, String l, boolean video) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("id").getAsString().equals(id)) continue;
            JsonArray items = new JsonArray();
            for (JsonElement ie : a.getAsJsonArray(video ? "videos" : "photos")) {
                JsonObject i = ie.getAsJsonObject(), o = new JsonObject();
                o.add("id", i.get("id"));
                o.add("title", loc(i.get("title"), l));
                if (video) {
                    o.add("url", i.get("url"));
                    o.addProperty("album_image", Api.BASE_URL + "images/" + i.get("image").getAsString());
                } else {
                    o.add("image", i.get("image"));
                }
                items.add(o);
            }
            JsonObject out = with("album_title", loc(a.get("title"), l));
            out.add(video ? "album_videos" : "album_photos", items);
            return json(200, out);
        }
        return error(404, "no album " + id);
    }

    private static Reply html(String name, String l) {
        JsonObject page = loc(data.getAsJsonObject("htmlPages").get(name), l).getAsJsonObject();
        String title = page.get("title").getAsString();
        String s = "<!DOCTYPE html><html lang=\"" + l + "\" dir=\"" + ("ar".equals(l) ? "rtl" : "ltr") + "\">"
                + "<head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + page.get("text").getAsString() + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(UTF_8));
    }

    private static Reply image(String name) throws IOException {
        Path f = imageDir.resolve(name).normalize();
        if (!name.endsWith(".png") || !f.startsWith(imageDir) || !Files.isRegularFile(f)) return error(404, "no image " + name);
        return new Reply(200, "image/png", Files.readAllBytes(f));
    }

    /** Twitter's application-only auth: Basic base64(key:secret) and grant_type=client_credentials. */
    private static Reply token(HttpExchange ex, Map<String, String> p) {
        JsonObject app = data.getAsJsonObject("twitterApp");
        String pair = app.get("key").getAsString() + ":" + app.get("secret").getAsString();
        String expected = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(UTF_8));
        if (!"POST".equals(ex.getRequestMethod()) || !expected.equals(ex.getRequestHeaders().getFirst("Authorization"))
                || !"client_credentials".equals(p.get("grant_type"))) {
            return twitterError(403, 99, "Unable to verify your credentials");
        }
        // Twitter's application-only auth has one bearer token per app and returns that same token
        // on each request until it is invalidated. This stub mints a new random token on every
        // successful call and keeps all of them valid.
        String token = "AAAA" + UUID.randomUUID().toString().replace("-", "");
        TOKENS.add(token);
        JsonObject o = with("token_type", GSON.toJsonTree("bearer"));
        o.addProperty("access_token", token);
        return json(200, o);
    }

    /** An account's tweets, newest first, at most count (default 20). */
    private static Reply timeline(HttpExchange ex, Map<String, String> p) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !TOKENS.contains(auth.substring(7).trim())) {
            return twitterError(401, 89, "Invalid or expired token.");
        }
        List<JsonObject> tweets = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tweets").entrySet()) {
            // Twitter's user_timeline also selects by user_id, and answers an unknown account with
            // a 404 error. This stub reads only screen_name, compared without regard to case, and
            // answers a missing or unknown name with an empty array.
            if (e.getKey().equalsIgnoreCase(p.get("screen_name"))) e.getValue().getAsJsonArray().forEach(t -> tweets.add(t.getAsJsonObject()));
        }
        tweets.sort(Comparator.comparing((JsonObject t) -> OffsetDateTime.parse(t.get("created_at").getAsString(), TWITTER_DATE)).reversed());
        JsonArray out = new JsonArray();
        // Twitter caps count at 200 and applies since_id, max_id, exclude_replies and include_rts.
        // This stub has no cap, ignores those parameters and returns the stored tweet objects as
        // they are.
        tweets.stream().limit(num(p.get("count"), 20)).forEach(out::add);
        return json(200, out);
    }

    /** Picks the language from every {"en":..,"ar":..} object inside e, copying the rest. */
    private static JsonElement loc(JsonElement e, String l) {
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            e.getAsJsonArray().forEach(x -> r.add(loc(x, l)));
            return r;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        if (o.size() == 2 && o.has("en") && o.has("ar")) return o.get(l);
        JsonObject r = new JsonObject();
        o.entrySet().forEach(en -> r.add(en.getKey(), loc(en.getValue(), l)));
        return r;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isBlank()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8).trim(), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8).trim());
        }
    }

    private static JsonObject child(JsonObject o, String key) {
        return key != null && o.get(key) instanceof JsonObject c ? c : null;
    }

    private static int num(String s, int def) {
        return s == null || s.isEmpty() ? def : Integer.parseInt(s);
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, JSON, GSON.toJson(body).getBytes(UTF_8));
    }

    private static Reply error(int code, String message) {
        return json(code, with("error", GSON.toJsonTree(message)));
    }

    private static Reply twitterError(int code, int errorCode, String message) {
        JsonObject e = with("code", GSON.toJsonTree(errorCode));
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        return json(code, with("errors", errors));
    }
}
