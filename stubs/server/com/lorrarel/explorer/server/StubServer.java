/*
 * Stand-in for the app's backend (api/CoccocApi: search, suggestions, details, reviews, problem
 * reports, added places, weather), for the Google Directions service (api/GoogleMapsApi) and for
 * the ad impression and image URLs in their answers; none of them can be reached here. A small
 * HTTP server on 127.0.0.1 that answers the same requests from the data in stubs/server/data
 * (read from the system property stub.data, else that folder under the working directory) and
 * keeps added reviews, reports and places in memory.
 */
package com.lorrarel.explorer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class StubServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAAAAACRn/EaAAAADklEQVR4nGNYAAQMcAIAOE8HgXU8HLwAAAAASUVORK5CYII=");

    private final HttpServer http;
    private final String base;
    private final List<JsonObject> places = new ArrayList<>(), ads = new ArrayList<>(), cities = new ArrayList<>();
    /** Reviews per place hash, newest first (so in the data too). */
    private final Map<String, List<JsonObject>> reviews = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>(), added = new ArrayList<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private String minVersion;
    private int seq;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JsonObject doc = read("places.json").getAsJsonObject();
        JsonObject cats = doc.getAsJsonObject("categories"), regions = doc.getAsJsonObject("regions");
        for (JsonElement e : doc.getAsJsonArray("places")) {
            // Names, regions and URLs are filled in here so the data file stays short.
            JsonObject p = e.getAsJsonObject();
            JsonArray cat = cats.getAsJsonArray(str(p, "fe_category"));
            p.add("fe_category_name_en", cat.get(0));
            p.add("fe_category_name_vn", cat.get(1));
            p.add("region_names", regions.get(str(p, "region_id")));
            p.addProperty("img", base + "img/poi/" + str(p, "id") + ".jpg");
            p.addProperty("click_url", base + "place/" + str(p, "hash"));
            if (p.has("promotion_data")) reportUrls(p.getAsJsonObject("promotion_data"), "promo-" + str(p, "id"));
            List<JsonObject> list = new ArrayList<>();
            if (p.has("reviews")) {
                for (JsonElement r : p.remove("reviews").getAsJsonArray()) list.add(r.getAsJsonObject());
            }
            reviews.put(str(p, "hash"), list);
            places.add(p);
        }
        for (JsonElement e : read("ads.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            reportUrls(a, str(a, "ads_hash"));
            ads.add(a);
        }
        for (JsonElement e : read("weather.json").getAsJsonArray()) cities.add(e.getAsJsonObject());
        http.createContext("/", this::handle);
    }

    /** An ad or a place's promotion reports its impressions and clicks back to this server. */
    private void reportUrls(JsonObject ad, String hash) {
        ad.addProperty("ads_hash", hash);
        ad.addProperty("show_url", base + "ads/show/" + hash);
        ad.addProperty("show_complete_url", base + "ads/complete/" + hash);
        ad.addProperty("click_url", base + "ads/click/" + hash);
    }

    /** Starts a server on the given port of 127.0.0.1, 0 for a free one. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            // The dispatcher thread, which also runs the handler, takes the daemon flag of the thread
            // that starts it, so a server nobody stops does not keep the JVM alive.
            Thread t = new Thread(s.http::start);
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Requests whose version is lower get HTTP 426; null accepts all. */
    public synchronized void setMinVersion(String version) {
        minVersion = version;
    }

    /** How many requests came for a path, e.g. "/ads/show/ad-lau-1" for an ad's impressions. */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    /** Reviews of a place, newest first, with the added ones. */
    public synchronized List<JsonObject> reviews(String poiHash) {
        return new ArrayList<>(reviews.getOrDefault(poiHash, new ArrayList<>()));
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JsonObject> addedPlaces(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : added) if (userId.equals(str(a, "user_id"))) list.add(a);
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            // Form bodies and query strings read alike; a name sent twice (user_id) keeps its first value.
            parse(p, ex.getRequestURI().getRawQuery());
            parse(p, readBody(ex.getRequestBody()));
            JsonElement r;
            synchronized (this) {
                calls.merge(path, 1, Integer::sum);
                String v = p.get("version");
                if (v != null && minVersion != null && older(v, minVersion)) throw new Fail(426, "update required");
                r = answer(path, p);
            }
            if (r == null) {
                out = PNG;
                type = "image/png";
            } else {
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = e instanceof Fail ? ((Fail) e).code : e instanceof IllegalArgumentException ? 400 : 500;
            out = obj("error", e.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON answer for a path, or null for an image. */
    private JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/1.2/search.json":
                return search(p, 15, true);
            case "/api/1.2/suggestions.json":
                return search(p, 10, false);
            case "/api/1.2/details.json": {
                JsonObject poi = copy(place(need(p, "hash")));
                poi.add("reviews", page(str(poi, "hash"), 0, Integer.MAX_VALUE, p.get("locale")));
                return obj("data", poi);
            }
            case "/api/review_get.json":
                return page(need(p, "poi_hash"), num(p, "offset", 0), num(p, "limit", 100), p.get("locale"));
            case "/api/review_add.json": {
                String hash = need(p, "poi_hash");
                List<JsonObject> list = reviewsOf(hash);
                float rating = Float.parseFloat(need(p, "rating"));
                if (rating < 1 || rating > 5) throw new Fail(400, "rating must be 1 to 5");
                list.add(0, obj("fb_post_id", "p" + (++seq), "fb_user_id", need(p, "fb_user_id"), "fb_user_name", p.get("fb_user_name"),
                        "rating", rating, "comment", p.get("comment"), "created", System.currentTimeMillis() / 1000));
                return page(hash, 0, 1, null).get(0);
            }
            case "/api/problem_report/": {
                String id = need(p, "poi_id");
                if (places.stream().noneMatch(x -> id.equals(str(x, "id")))) throw new Fail(404, "unknown place");
                reports.add(obj("poi_id", Integer.parseInt(id), "code", Integer.parseInt(need(p, "code")),
                        "message", p.get("message"), "user_id", p.get("user_id")));
                return obj("status", "ok");
            }
            case "/api/poi_added.json":
                return toArray(addedPlaces(need(p, "user_id")));
            case "/api/poi_add.json": {
                String photo = p.get("photo");
                added.add(obj("id", 100001 + added.size(), "title", need(p, "title"), "phone", p.get("phone"),
                        "category", p.get("category"), "address", p.get("address"), "city", p.get("city"),
                        "latitude", p.get("latitude"), "longitude", p.get("longitude"), "user_id", need(p, "user_id"),
                        "photo_bytes", photo == null ? 0 : Base64.getMimeDecoder().decode(photo).length));
                return toArray(addedPlaces(need(p, "user_id")));
            }
            case "/api/2.0/weather/get.json":
                return weather(need(p, "coordinates"));
            case "/maps/api/directions/json":
                return directions(p);
            default:
        }
        if (path.matches("/(\\d+x\\d+/)?img/.+")) return null;
        if (path.startsWith("/ads/")) return new JsonObject();
        throw new Fail(404, "not found: " + path);
    }

    private JsonObject search(Map<String, String> p, int defaultCount, boolean withAds) {
        String q = p.get("q"), cat = p.get("fe_category");
        String[] words = q == null || fold(q).isEmpty() ? new String[0] : fold(q).split(" ");
        double[] b = nums(p.get("borders"), 4), me = nums(p.get("user_gps"), 2);
        int count = num(p, "result_cnt", defaultCount), offset = num(p, "offset", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : places) {
            double[] g = gps(x);
            if (matches(str(x, "title") + " " + str(x, "address"), words)
                    && (cat == null || cat.equals(str(x, "fe_category")))
                    && (b == null || g[0] >= b[0] && g[0] <= b[2] && g[1] >= b[1] && g[1] <= b[3])) {
                found.add(x);
            }
        }
        if (me != null) found.sort(Comparator.comparingDouble(x -> dist(me, gps(x))));
        JsonArray poi = new JsonArray(), ad = new JsonArray();
        for (int i = Math.max(offset, 0); i < Math.min(offset + count, found.size()); i++) {
            JsonObject c = copy(found.get(i));
            if (me != null) c.addProperty("distance", Math.round(dist(me, gps(c))));
            poi.add(c);
        }
        // An ad goes with the first page of a search in its category or for its words.
        if (withAds && offset == 0) {
            for (JsonObject a : ads) {
                if (str(a, "fe_category").equals(cat) || words.length > 0 && matches(str(a, "title") + " " + str(a, "keywords"), words)) {
                    ad.add(a);
                }
            }
        }
        return obj("result", obj("poi", poi, "ads", ad, "reqid", String.valueOf(++seq)));
    }

    private JsonObject weather(String coordinates) {
        double[] at = nums(coordinates, 2);
        JsonObject city = cities.stream().min(Comparator.comparingDouble(c -> dist(at, gps(c)))).get();
        // Hours start at the current hour, days at today's midnight in Vietnam (epoch seconds).
        long hour = System.currentTimeMillis() / 3600000 * 3600;
        ZoneId zone = ZoneId.of("Asia/Ho_Chi_Minh");
        long day = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond();
        JsonObject w = obj("city_name", city.get("city_name"), "h", stamp(city.getAsJsonArray("h"), "hour_time", hour, 3600),
                "d", stamp(city.getAsJsonArray("d"), "day_time", day, 86400));
        return obj("result", obj("weather", obj("weather", w), "ads", new JsonArray()));
    }

    /**
     * Unlike the Google Directions service, which also takes addresses or place IDs, routes along
     * roads and refuses a request without an API key, this stub reads origin and destination only
     * as "lat,lng". Other text fails with HTTP 400 through the NumberFormatException from nums. It
     * never checks a key and ignores every parameter but origin, destination, language and mode.
     */
    private JsonObject directions(Map<String, String> p) {
        double[] a = nums(p.get("origin"), 2), b = nums(p.get("destination"), 2);
        if (a == null || b == null) return obj("routes", new JsonArray(), "status", "INVALID_REQUEST");
        boolean vi = String.valueOf(p.get("language")).startsWith("vi");
        String mode = String.valueOf(p.get("mode"));
        // Unlike the real service, the duration comes from a fixed speed per mode rather than from
        // roads or traffic: 5 km/h walking, 12 bicycling, 20 transit and 30 for driving or any
        // other mode. For example, 3000 m by bicycle gives 3000 / (12 / 3.6) = 900 s, and (900 +
        // 30) / 60 = 15 minutes, shown as "15 mins".
        double kmh = mode.equals("walking") ? 5 : mode.equals("bicycling") ? 12 : mode.equals("transit") ? 20 : 30;
        // Two straight steps, first along the latitude then along the longitude, like a street grid.
        List<double[]> pts = new ArrayList<>();
        pts.add(a);
        if (a[0] != b[0] && a[1] != b[1]) pts.add(new double[]{a[0], b[1]});
        pts.add(b);
        JsonArray steps = new JsonArray();
        double meters = 0;
        for (int i = 0; i + 1 < pts.size(); i++) {
            double[] s = pts.get(i), e = pts.get(i + 1);
            meters += dist(s, e);
            steps.add(obj("start_location", latLng(s), "end_location", latLng(e), "polyline", obj("points", polyline(s, e))));
        }
        long m = Math.round(meters), sec = Math.round(meters / (kmh / 3.6)), min = Math.max(1, (sec + 30) / 60);
        String mins = (min % 60) + (vi ? " phút" : min % 60 == 1 ? " min" : " mins");
        String hours = (min / 60) + (vi ? " giờ" : min / 60 == 1 ? " hour" : " hours");
        JsonObject leg = obj("distance", obj("text", m < 1000 ? m + " m" : String.format(vi ? new Locale("vi") : Locale.US, "%.1f km", m / 1000.0), "value", m),
                "duration", obj("text", min < 60 ? mins : min % 60 == 0 ? hours : hours + " " + mins, "value", sec),
                "start_address", addressAt(a), "end_address", addressAt(b), "start_location", latLng(a), "end_location", latLng(b), "steps", steps);
        JsonObject bounds = obj("northeast", latLng(new double[]{Math.max(a[0], b[0]), Math.max(a[1], b[1])}),
                "southwest", latLng(new double[]{Math.min(a[0], b[0]), Math.min(a[1], b[1])}));
        // Each route has bounds and a single leg only, without the overview_polyline that the real
        // service sends, so the drawn line exists only in the steps' polylines.
        return obj("routes", toArray(Arrays.asList(obj("bounds", bounds, "legs", toArray(Arrays.asList(leg))))), "status", "OK");
    }

    /** The address of a place within 100 m, else the coordinates. */
    private String addressAt(double[] at) {
        for (JsonObject x : places) if (dist(at, gps(x)) < 100) return str(x, "address");
        return String.format(Locale.US, "%.5f, %.5f", at[0], at[1]);
    }

    private JsonObject place(String hash) {
        for (JsonObject x : places) if (hash.equals(str(x, "hash"))) return x;
        throw new Fail(404, "unknown place");
    }

    private List<JsonObject> reviewsOf(String hash) {
        List<JsonObject> list = reviews.get(hash);
        if (list == null) throw new Fail(404, "unknown place");
        return list;
    }

    private JsonArray page(String hash, int offset, int limit, String locale) {
        List<JsonObject> list = reviewsOf(hash);
        JsonArray a = new JsonArray();
        for (int i = Math.max(offset, 0); i < list.size() && i - offset < limit; i++) {
            JsonObject r = copy(list.get(i));
            r.addProperty("created_at_relative", ago(r.get("created").getAsLong(), locale));
            a.add(r);
        }
        return a;
    }

    private static String ago(long created, String locale) {
        boolean vi = locale != null && locale.startsWith("vi");
        long s = System.currentTimeMillis() / 1000 - created;
        String[][] units = {{"31536000", "year", "năm"}, {"2592000", "month", "tháng"}, {"86400", "day", "ngày"},
                {"3600", "hour", "giờ"}, {"60", "minute", "phút"}};
        for (String[] u : units) {
            long n = s / Long.parseLong(u[0]);
            if (n > 0) return vi ? n + " " + u[2] + " trước" : n + " " + u[1] + (n > 1 ? "s" : "") + " ago";
        }
        return vi ? "vừa xong" : "just now";
    }

    private static JsonArray stamp(JsonArray items, String key, long start, long step) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            JsonObject c = copy(e.getAsJsonObject());
            c.addProperty(key, start + a.size() * step);
            a.add(c);
        }
        return a;
    }

    /** Google's encoded polyline format. */
    private static String polyline(double[]... pts) {
        StringBuilder sb = new StringBuilder();
        long lat0 = 0, lng0 = 0;
        for (double[] pt : pts) {
            long lat = Math.round(pt[0] * 1e5), lng = Math.round(pt[1] * 1e5);
            for (long v : new long[]{lat - lat0, lng - lng0}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                sb.append((char) (v + 63));
            }
            lat0 = lat;
            lng0 = lng;
        }
        return sb.toString();
    }

    /** Haversine distance in metres. */
    private static double dist(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Words in lower case without accents, so "Phở Đà" reads "pho da". */
    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D')
                .toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /** Every word must begin a word of the text. */
    private static boolean matches(String text, String[] words) {
        String t = " " + fold(text);
        for (String w : words) if (!t.contains(" " + w)) return false;
        return true;
    }

    private static boolean older(String version, String min) {
        String[] a = version.split("\\."), b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt("0" + a[i].replaceAll("\\D", "")) : 0;
            int y = i < b.length ? Integer.parseInt("0" + b[i].replaceAll("\\D", "")) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static double[] gps(JsonObject o) {
        JsonObject g = o.has("gps") ? o.getAsJsonObject("gps") : o;
        return new double[]{g.get("lat").getAsDouble(), g.get("lng").getAsDouble()};
    }

    private static JsonObject latLng(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    /** "lat,lng" and the like as n numbers, or null when absent. */
    private static double[] nums(String s, int n) {
        if (s == null) return null;
        double[] d = Arrays.stream(s.split(",")).mapToDouble(x -> Double.parseDouble(x.trim())).toArray();
        if (d.length != n) throw new NumberFormatException("not " + n + " numbers: " + s);
        return d;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "missing " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key, int fallback) {
        String v = p.get(key);
        return v == null ? fallback : Integer.parseInt(v);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An object from keys and values (JSON, numbers, text or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private JsonElement read(String name) throws IOException {
        String dir = System.getProperty("stub.data", "stubs/server/data");
        String text = new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{base}", base));
    }

    private static String readBody(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private static void parse(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    @SuppressWarnings("serial")
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
