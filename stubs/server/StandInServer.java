/*
 * Stand-in for the app's backend: the guide API at /api.php (the functions called by
 * com.selvavik.app.apis.endpoints) and the host of the guides' files, neither of which can be had
 * here. Every answer is computed per request from the small data set beside this file
 * (data/guides.json, data/files/), localised by the lang parameter (falling back to en); the
 * files are served under /files/. It listens on the loopback host and port of
 * BuildConfig.API_BASE_URL. Run it with `mvn -q compile exec:java -Dexec.mainClass=server.StandInServer`.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvavik.app.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class StandInServer {
    /**
     * Robolectric sandboxes each load their own copy of this class, so the running server and the
     * tracking counts are kept JVM-wide, in the system properties under this key.
     */
    private static final String KEY = StandInServer.class.getName();
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static final String FILES_URL = BuildConfig.API_BASE_URL + "files/";
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("coverimg", "coverimg_small",
            "gpx_file", "flag", "media_path", "image_small", "image", "image_old"));
    private static final String[] PREVIEW_KEYS = {"guide_id", "title", "location_short", "coverimg_small", "lat",
            "lon", "exhibition", "inapp_purchase_id", "publish_date", "recommended", "price"};
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "gpx", "application/gpx+xml",
            "mp3", "audio/mpeg", "mp4", "video/mp4");
    private static final Gson gson = new Gson();

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        bind();
        System.out.println("Stand-in server at " + BuildConfig.API_BASE_URL + " (Ctrl+C stops it)");
    }

    /**
     * Starts the server unless it already runs in this JVM; a port taken by another process is
     * taken to be the server run from the command line.
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) != null) return;
            try {
                System.getProperties().put(KEY, bind());
            } catch (BindException e) {
                System.out.println("Stand-in server: " + BuildConfig.API_BASE_URL + " is already served");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static void stop() {
        Object http = System.getProperties().remove(KEY);
        if (http != null) ((HttpServer) http).stop(0);
    }

    /**
     * How often a tracking function was called for an id (guide, chapter language or chapter).
     */
    public static int trackedCount(String function, int id) {
        return counts().getOrDefault(function + " " + id, 0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> counts() {
        return (Map<String, Integer>) System.getProperties().computeIfAbsent(KEY + ".counts", k -> new ConcurrentHashMap<String, Integer>());
    }

    private static HttpServer bind() throws IOException {
        URI base = URI.create(BuildConfig.API_BASE_URL);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve("guides.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        http.createContext("/api.php", exchange -> {
            JsonObject answer;
            try {
                answer = answer(data, query(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) { // a missing or malformed parameter
                answer = error(String.valueOf(e.getMessage()));
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/files/", StandInServer::file);
        http.start();
        return http;
    }

    private static JsonObject answer(JsonObject data, Map<String, String> q) {
        String lang = q.getOrDefault("lang", "en");
        String function = String.valueOf(q.get("function"));
        switch (function) {
            case "getGuide":
                return guideAnswer(data, lang, "guide_id", param(q, "guideId")); // code (a link's slug) unlocks nothing here
            case "getGuideOld":
                return guideAnswer(data, lang, "old_id", param(q, "oldGuideId"));
            case "getGuidesNewest": // the date format sorts as text
                return list(data, lang, guides(data).sorted(Comparator.comparing((JsonObject g) -> g.get("publish_date").getAsString()).reversed())
                        .limit(Integer.parseInt(param(q, "count"))));
            case "getGuidesByRecommendation":
                return list(data, lang, guides(data).filter(g -> g.get("recommended").getAsBoolean()));
            case "getGuidesByInAppIds": {
                List<String> ids = Arrays.asList(gson.fromJson(param(q, "ids"), String[].class));
                JsonArray found = new JsonArray();
                guides(data).filter(g -> g.has("inapp_purchase_id") && ids.contains(g.get("inapp_purchase_id").getAsString()))
                        .forEach(g -> found.add(guide(data, g, lang)));
                JsonObject answer = status("ok");
                answer.add("guides", found);
                return answer;
            }
            case "getGuidesByChapterLang": {
                String langcode = param(q, "chapterLang");
                return list(data, lang, guides(data).filter(g -> objects(g.getAsJsonArray("chapterlangs"))
                        .anyMatch(l -> l.get("langcode").getAsString().equals(langcode))));
            }
            case "getGuidesByCategory": { // topics and locations share the ids
                String id = param(q, "categoryId");
                return list(data, lang, guides(data).filter(g -> hasId(g.getAsJsonArray("categories"), id)));
            }
            case "getGuidesBySearch": { // the name of a tag in lang
                String search = param(q, "search");
                Set<String> tagIds = objects(data.getAsJsonArray("tags")).filter(t -> text(t.get("name"), lang).equalsIgnoreCase(search))
                        .map(t -> t.get("tag_id").getAsString()).collect(Collectors.toSet());
                return list(data, lang, guides(data).filter(g -> tagIds.stream().anyMatch(id -> hasId(g.getAsJsonArray("tags"), id))));
            }
            case "getGuidesByGeo": {
                double lat = Double.parseDouble(param(q, "lat").trim());
                double lon = Double.parseDouble(param(q, "lon").trim());
                Stream<JsonObject> near = guides(data).sorted(Comparator.comparingDouble(g -> metres(lat, lon, g)));
                if (q.containsKey("maxDistance")) {
                    double max = Double.parseDouble(q.get("maxDistance").trim());
                    near = near.filter(g -> metres(lat, lon, g) <= max);
                }
                if (q.containsKey("count")) near = near.limit(Integer.parseInt(q.get("count")));
                return list(data, lang, near);
            }
            case "getMeta": {
                JsonObject answer = status("ok");
                answer.add("tags", resolve(data.get("tags"), lang));
                answer.add("locations", resolve(data.get("locations"), lang));
                answer.add("topics", resolve(data.get("topics"), lang));
                JsonArray languages = new JsonArray(); // those the guides have
                objects(data.getAsJsonArray("languages")).filter(l -> guides(data).anyMatch(g -> objects(g.getAsJsonArray("chapterlangs"))
                        .anyMatch(cl -> cl.get("langcode").equals(l.get("langcode"))))).forEach(l -> languages.add(resolve(l, lang)));
                answer.add("chapter_languages", languages);
                answer.add("video_deadline", data.get("video_deadline"));
                return answer;
            }
            case "getPage": {
                JsonElement page = data.getAsJsonObject("pages").get(param(q, "key"));
                if (page == null) return error("Page not found");
                JsonObject text = new JsonObject();
                text.addProperty("text", text(page, lang));
                JsonObject answer = status("ok");
                answer.add("page", text);
                return answer;
            }
            case "logGuideDataOpen":
                return track(function, param(q, "guideId"));
            case "logGuideChapterDownload":
                return track(function, param(q, "guide_chapterlang_id"));
            case "trackChapterStart":
            case "trackChapterEnd":
                return track(function, param(q, "guide_chapterlang_media_id"));
            default:
                return error("Unknown function: " + function);
        }
    }

    private static JsonObject guideAnswer(JsonObject data, String lang, String idKey, String id) {
        JsonObject found = guides(data).filter(g -> g.has(idKey) && g.get(idKey).getAsString().equals(id)).findFirst().orElse(null);
        if (found == null) return error("Guide not found");
        JsonObject answer = status("ok");
        answer.add("guide", guide(data, found, lang));
        return answer;
    }

    /**
     * The full guide: the data set's own keys dropped, each language given its name, flag, chapter
     * count and total duration.
     */
    private static JsonObject guide(JsonObject data, JsonObject g, String lang) {
        JsonObject guide = resolve(g, lang).getAsJsonObject();
        guide.remove("old_id");
        guide.remove("categories");
        guide.remove("tags");
        objects(guide.getAsJsonArray("chapterlangs")).forEach(cl -> {
            JsonObject language = objects(data.getAsJsonArray("languages")).filter(l -> l.get("langcode").equals(cl.get("langcode"))).findFirst().get();
            cl.add("language", language.get("language"));
            cl.addProperty("flag", FILES_URL + language.get("flag").getAsString());
            cl.addProperty("count", cl.getAsJsonArray("chapters").size());
            cl.addProperty("duration_sec", objects(cl.getAsJsonArray("chapters")).mapToLong(c -> c.get("duration_sec").getAsLong()).sum());
        });
        return guide;
    }

    private static JsonObject list(JsonObject data, String lang, Stream<JsonObject> guides) {
        JsonArray list = new JsonArray();
        guides.map(g -> guide(data, g, lang)).forEach(guide -> {
            JsonObject preview = new JsonObject();
            for (String key : PREVIEW_KEYS) {
                if (guide.has(key)) preview.add(key, guide.get(key));
            }
            JsonArray languages = new JsonArray();
            objects(guide.getAsJsonArray("chapterlangs")).forEach(cl -> {
                JsonObject language = new JsonObject();
                for (String key : new String[]{"langcode", "flag", "count", "duration_sec"}) language.add(key, cl.get(key));
                languages.add(language);
            });
            preview.add("chapterlangs", languages);
            list.add(preview);
        });
        JsonObject answer = status("ok");
        answer.add("guidelist", list);
        return answer;
    }

    /**
     * Copies data for an answer: a member holding an object is a text by language, and a file's
     * path becomes its URL on this server.
     */
    private static JsonElement resolve(JsonElement element, String lang) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(e -> array.add(resolve(e, lang)));
            return array;
        }
        if (!element.isJsonObject()) return element;
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
            JsonElement value = member.getValue();
            if (value.isJsonObject()) {
                object.addProperty(member.getKey(), text(value, lang));
            } else if (URL_KEYS.contains(member.getKey()) && value.isJsonPrimitive()) {
                object.addProperty(member.getKey(), FILES_URL + value.getAsString());
            } else {
                object.add(member.getKey(), resolve(value, lang));
            }
        }
        return object;
    }

    private static String text(JsonElement byLanguage, String lang) {
        JsonObject texts = byLanguage.getAsJsonObject();
        return (texts.has(lang) ? texts.get(lang) : texts.get("en")).getAsString();
    }

    private static Stream<JsonObject> guides(JsonObject data) {
        return objects(data.getAsJsonArray("guides"));
    }

    private static Stream<JsonObject> objects(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static boolean hasId(JsonArray ids, String id) {
        return ids != null && StreamSupport.stream(ids.spliterator(), false).anyMatch(e -> e.getAsString().equals(id));
    }

    /**
     * Great-circle (haversine) distance from lat/lon to the guide.
     */
    private static double metres(double lat, double lon, JsonObject guide) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(guide.get("lat").getAsDouble());
        double dLon = Math.toRadians(guide.get("lon").getAsDouble() - lon);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject track(String function, String id) {
        counts().merge(function + " " + Integer.parseInt(id), 1, Integer::sum);
        return status("ok");
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = status("error");
        answer.addProperty("message", message);
        return answer;
    }

    private static String param(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null) throw new IllegalArgumentException("Missing parameter: " + name);
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void file(HttpExchange exchange) throws IOException {
        Path root = DATA.resolve("files").toAbsolutePath().normalize();
        Path path = root.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!path.startsWith(root) || !Files.isRegularFile(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.getFileName().toString();
        send(exchange, 200, TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"), Files.readAllBytes(path));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
