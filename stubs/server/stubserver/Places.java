// Replacement for the app's own backend (navinfo_gis_service and the news/disability lists), which can't be had:
// facilities, categories, indoor venues, news and disability types from the sample data in stubs/data,
// filtered, sorted, counted and routed from each request; facility photos drawn as PNG.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static stubserver.StubServer.G;
import static stubserver.StubServer.W;

final class Places {
    /** More facilities than this in the visible bounds are answered as clusters (ismerge 1). */
    static final int MERGE_LIMIT = 20;
    private static final int GRID = 4;
    private static final double EARTH = 6371000;

    private static final List<JsonObject> facilities = new ArrayList<>();
    private static final Map<Integer, JsonObject> facilityById = new HashMap<>();
    private static final Map<String, String> categoryNames = new LinkedHashMap<>();
    private static final JsonArray categories = StubServer.json("/categories.json").getAsJsonArray();
    private static final List<JsonObject> venues = new ArrayList<>();
    private static final List<JsonObject> news = new ArrayList<>();
    private static final Set<String> photos = new HashSet<>();

    static {
        for (JsonElement e : categories) {
            categoryNames.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : StubServer.json("/facilities.json").getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            facilities.add(f);
            facilityById.put(f.get("gid").getAsInt(), f);
            for (String p : s(f, "tpmc").split(";")) {
                if (!p.isEmpty()) {
                    photos.add("wza/" + p);
                }
            }
        }
        for (JsonElement e : StubServer.json("/venues.json").getAsJsonArray()) {
            venues.add(e.getAsJsonObject());
        }
        for (JsonElement e : StubServer.json("/news.json").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            news.add(n);
            photos.add("news/" + s(n, "newsPicSmall"));
        }
    }

    static void routes(Map<String, StubServer.Route> r) {
        r.put(G + "wza/gps", Places::gps);
        r.put(G + "wza/search", Places::search);
        r.put(G + "wza/search/poi", Places::searchByName);
        r.put(G + "wza/summary", Places::summary);
        r.put(G + "wza/cate", q -> Map.of("lst", cateList()));
        r.put(G + "wza/his/user", Places::history);
        r.put(G + "wza/gps/path", Places::alongPath);
        r.put(G + "shop/lst", Places::venuesInBounds);
        r.put(G + "shop/ponit", Places::nearestIndoorPoint);
        r.put(G + "gis/voice", Places::indoorRoute);
        r.put(W + "news/service/list", Places::newsList);
        r.put(W + "disability/service/disabilityInfo", q -> StubServer.json("/disability.json"));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * EARTH * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static boolean matches(JsonObject f, String wbm, String sslc, String xzqh) {
        return (wbm.isEmpty() || wbm.equals(s(f, "wbm"))) && (sslc.isEmpty() || sslc.equals(s(f, "sslc")))
                && (xzqh.isEmpty() || xzqh.equals(s(f, "xzqh")));
    }

    private static void sortByDistance(List<JsonObject> list, double lat, double lon) {
        list.sort(Comparator.comparingDouble(f -> metres(lat, lon, d(f, "lat"), d(f, "lon"))));
    }

    /** A facility in the WzaPoiInfo shape; distance in metres from (lat, lon), or 0 without a position. */
    private static Map<String, Object> poi(JsonObject f, double lat, double lon) {
        Map<String, Object> m = fields(f);
        m.put("gid", s(f, "gid"));
        m.put("lat", d(f, "lat"));
        m.put("lon", d(f, "lon"));
        m.put("distance", lat == 0 && lon == 0 ? 0.0 : round1(metres(lat, lon, d(f, "lat"), d(f, "lon"))));
        return m;
    }

    /** A facility in the WzaHisPoiInfoItem shape. */
    private static Map<String, Object> hisItem(JsonObject f, double lat, double lon) {
        Map<String, Object> m = fields(f);
        m.put("gid", f.get("gid").getAsInt());
        m.put("distance", lat == 0 && lon == 0 ? "" : String.valueOf(Math.round(metres(lat, lon, d(f, "lat"), d(f, "lon")))));
        return m;
    }

    private static Map<String, Object> fields(JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("wbm", s(f, "wbm"));
        m.put("wbmName", categoryNames.getOrDefault(s(f, "wbm"), ""));
        m.put("wmc", s(f, "wmc"));
        m.put("wd", d(f, "lat"));
        m.put("jd", d(f, "lon"));
        for (String k : Arrays.asList("msxx", "xzqh", "xzmc", "wszt", "sslc", "tpmc", "glName", "glAddress")) {
            m.put(k, s(f, k));
        }
        m.put("gldw", s(f, "glName"));
        return m;
    }

    private static Object gps(StubServer.Req q) {
        double minLat = Math.min(q.num("lat1", 0), q.num("lat2", 0)), maxLat = Math.max(q.num("lat1", 0), q.num("lat2", 0));
        double minLon = Math.min(q.num("lon1", 0), q.num("lon2", 0)), maxLon = Math.max(q.num("lon1", 0), q.num("lon2", 0));
        double myLat = q.num("mylat", 0), myLon = q.num("mylon", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject f : facilities) {
            double lat = d(f, "lat"), lon = d(f, "lon");
            if (lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon && matches(f, q.str("wbm"), q.str("sslc"), "")) {
                hits.add(f);
            }
        }
        sortByDistance(hits, myLat, myLon);
        Map<String, Object> result = new LinkedHashMap<>();
        List<Object> lst = new ArrayList<>();
        if (hits.size() <= MERGE_LIMIT) {
            for (JsonObject f : hits) {
                lst.add(poi(f, myLat, myLon));
            }
            result.put("ismerge", 0);
        } else {
            Map<Integer, List<JsonObject>> cells = new LinkedHashMap<>();
            for (JsonObject f : hits) {
                int row = Math.min(GRID - 1, (int) ((d(f, "lat") - minLat) / (maxLat - minLat) * GRID));
                int col = Math.min(GRID - 1, (int) ((d(f, "lon") - minLon) / (maxLon - minLon) * GRID));
                cells.computeIfAbsent(row * GRID + col, k -> new ArrayList<>()).add(f);
            }
            for (List<JsonObject> cell : cells.values()) {
                double lat = 0, lon = 0;
                List<Object> points = new ArrayList<>();
                for (JsonObject f : cell) {
                    lat += d(f, "lat");
                    lon += d(f, "lon");
                    points.add(poi(f, myLat, myLon));
                }
                Map<String, Object> center = new LinkedHashMap<>();
                center.put("lat", lat / cell.size());
                center.put("lon", lon / cell.size());
                center.put("count", cell.size());
                Map<String, Object> merge = new LinkedHashMap<>();
                merge.put("center", center);
                merge.put("points", points);
                lst.add(merge);
            }
            result.put("ismerge", 1);
        }
        result.put("lst", lst);
        return result;
    }

    private static Object search(StubServer.Req q) {
        double myLat = q.num("mylat", 0), myLon = q.num("mylon", 0), radius = q.num("distance", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject f : facilities) {
            if (matches(f, q.str("wbm"), q.str("sslc"), q.str("xzqh"))
                    && (radius <= 0 || metres(myLat, myLon, d(f, "lat"), d(f, "lon")) <= radius)) {
                hits.add(f);
            }
        }
        sortByDistance(hits, myLat, myLon);
        List<Object> lst = new ArrayList<>();
        for (Object f : (List<?>) Accounts.page(hits, q.integer("page", 1), q.integer("pagesize", 20)).get("rows")) {
            lst.add(poi((JsonObject) f, myLat, myLon));
        }
        return Map.of("lst", lst);
    }

    private static Object searchByName(StubServer.Req q) {
        String name = q.str("name");
        double myLat = q.num("mylat", 0), myLon = q.num("mylon", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject f : facilities) {
            String wbmName = categoryNames.getOrDefault(s(f, "wbm"), "");
            if (s(f, "wmc").contains(name) || s(f, "glName").contains(name) || s(f, "glAddress").contains(name) || wbmName.contains(name)) {
                hits.add(f);
            }
        }
        sortByDistance(hits, myLat, myLon);
        List<Object> lst = new ArrayList<>();
        List<Integer> found = new ArrayList<>();
        for (Object o : (List<?>) Accounts.page(hits, q.integer("page", 1), q.integer("pagesize", 20)).get("rows")) {
            JsonObject f = (JsonObject) o;
            lst.add(hisItem(f, myLat, myLon));
            found.add(f.get("gid").getAsInt());
        }
        Accounts.remember(q, found);
        return Map.of("lst", lst);
    }

    private static Object history(StubServer.Req q) {
        Accounts.User u = Accounts.byId(q.str("user_code"));
        List<Object> lst = new ArrayList<>();
        if (u != null) {
            for (Object gid : (List<?>) Accounts.page(u.history, q.integer("page", 1), q.integer("pagesize", 7)).get("rows")) {
                lst.add(hisItem(facilityById.get((Integer) gid), 0, 0));
            }
        }
        return Map.of("lst", lst);
    }

    /** Facility counts per category within 300 m of the place or at the venue of that name. */
    private static Object summary(StubServer.Req q) {
        double lat = q.num("lat", 0), lon = q.num("lon", 0);
        String name = q.str("name");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String code : categoryNames.keySet()) {
            counts.put(code, 0);
        }
        for (JsonObject f : facilities) {
            if (metres(lat, lon, d(f, "lat"), d(f, "lon")) <= 300 || (!name.isEmpty() && name.equals(s(f, "glName")))) {
                counts.merge(s(f, "wbm"), 1, Integer::sum);
            }
        }
        List<Object> lst = new ArrayList<>();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            if (c.getValue() > 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("wbm", c.getKey());
                m.put("cnt", c.getValue());
                m.put("wbmName", categoryNames.get(c.getKey()));
                lst.add(m);
            }
        }
        return Map.of("lst", lst);
    }

    private static List<Object> cateList() {
        List<Object> lst = new ArrayList<>();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", s(c, "code"));
            m.put("name", s(c, "name"));
            m.put("show", c.get("show").getAsBoolean());
            lst.add(m);
        }
        return lst;
    }

    /** Facilities within 100 m of a walking route "lon,lat;lon,lat;..." (either order), in route order. */
    private static Object alongPath(StubServer.Req q) {
        List<double[]> path = new ArrayList<>();
        for (String p : q.str("path").split(";")) {
            String[] xy = p.trim().split("[, ]+");
            try {
                double a = Double.parseDouble(xy[0]), b = Double.parseDouble(xy[1]);
                path.add(a > 90 ? new double[]{b, a} : new double[]{a, b});
            } catch (RuntimeException ignored) {
                // not a coordinate pair
            }
        }
        List<double[]> keyed = new ArrayList<>();
        for (int i = 0; i + 1 < path.size(); i++) {
            double[] a = path.get(i), b = path.get(i + 1);
            double k = Math.cos(Math.toRadians(a[0]));
            double bx = (b[1] - a[1]) * k, by = b[0] - a[0];
            for (int n = 0; n < facilities.size(); n++) {
                JsonObject f = facilities.get(n);
                if (!matches(f, "", q.str("sslc"), "")) {
                    continue;
                }
                double px = (d(f, "lon") - a[1]) * k, py = d(f, "lat") - a[0];
                double len = bx * bx + by * by;
                double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
                double gap = metres(d(f, "lat"), d(f, "lon"), a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1]));
                if (gap <= 100) {
                    keyed.add(new double[]{i + t, n, gap});
                }
            }
        }
        keyed.sort(Comparator.comparingDouble(x -> x[0]));
        Set<Integer> seen = new HashSet<>();
        List<Object> lst = new ArrayList<>();
        for (double[] k : keyed) {
            if (seen.add((int) k[1])) {
                Map<String, Object> m = poi(facilities.get((int) k[1]), 0, 0);
                m.put("distance", round1(k[2]));
                lst.add(m);
            }
        }
        return Map.of("lst", lst);
    }

    private static double[] bounds(JsonObject v) {
        JsonArray b = v.getAsJsonArray("bounds");
        return new double[]{b.get(0).getAsDouble(), b.get(1).getAsDouble(), b.get(2).getAsDouble(), b.get(3).getAsDouble()};
    }

    private static Object venuesInBounds(StubServer.Req q) {
        double minLat = Math.min(q.num("lat1", 0), q.num("lat2", 0)), maxLat = Math.max(q.num("lat1", 0), q.num("lat2", 0));
        double minLon = Math.min(q.num("lon1", 0), q.num("lon2", 0)), maxLon = Math.max(q.num("lon1", 0), q.num("lon2", 0));
        List<Object> lst = new ArrayList<>();
        for (JsonObject v : venues) {
            double[] b = bounds(v);
            if (b[0] <= maxLat && b[2] >= minLat && b[1] <= maxLon && b[3] >= minLon) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("keyid", v.get("keyid").getAsInt());
                m.put("name", s(v, "name"));
                m.put("dwbh", s(v, "dwbh"));
                m.put("lcqd", s(v, "lcqd"));
                m.put("wgs84Lat", d(v, "wgs84Lat"));
                m.put("wgs84Lon", d(v, "wgs84Lon"));
                lst.add(m);
            }
        }
        return Map.of("lst", lst);
    }

    /** The indoor point nearest to the tap on that floor (on any floor when that floor has none). */
    private static Object nearestIndoorPoint(StubServer.Req q) {
        double lat = q.num("lat", 0), lon = q.num("lon", 0);
        String floor = q.str("sslc");
        JsonObject best = null, bestVenue = null;
        double bestGap = Double.MAX_VALUE;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (JsonObject v : venues) {
                for (JsonElement e : v.getAsJsonArray("points")) {
                    JsonObject p = e.getAsJsonObject();
                    double gap = metres(lat, lon, d(p, "lat"), d(p, "lon"));
                    if ((pass == 1 || floor.equals(s(p, "sslc"))) && gap < bestGap) {
                        best = p;
                        bestVenue = v;
                        bestGap = gap;
                    }
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gid", s(best, "id"));
        m.put("id", best.get("id").getAsInt());
        m.put("bm", s(best, "bm"));
        m.put("mc", s(best, "mc"));
        m.put("sslc", s(best, "sslc"));
        m.put("sclc", s(best, "sslc"));
        m.put("dwmc", s(bestVenue, "name"));
        m.put("dwbh", s(bestVenue, "dwbh"));
        m.put("wszt", s(best, "wszt"));
        return Map.of("obj", m);
    }

    /** Shortest way along the venue's corridors from start to end: segments, total metres and spoken steps. */
    private static Object indoorRoute(StubServer.Req q) {
        JsonObject venue = null;
        for (JsonObject v : venues) {
            if (s(v, "dwbh").equals(q.str("shop"))) {
                venue = v;
            }
        }
        if (venue == null) {
            throw new StubServer.Refusal("未找到场馆");
        }
        if (!Arrays.asList(s(venue, "lcqd").split(",")).contains(q.str("storey"))) {
            throw new StubServer.Refusal("未找到楼层");
        }
        JsonArray nodeArr = venue.getAsJsonArray("nodes");
        int n = nodeArr.size();
        double[][] nodes = new double[n][];
        for (int i = 0; i < n; i++) {
            nodes[i] = new double[]{nodeArr.get(i).getAsJsonArray().get(0).getAsDouble(), nodeArr.get(i).getAsJsonArray().get(1).getAsDouble()};
        }
        double[] start = {q.num("startY", 0), q.num("startX", 0)}, end = {q.num("endY", 0), q.num("endX", 0)};
        int from = nearest(nodes, start), to = nearest(nodes, end);
        double[] dist = new double[n];
        int[] prev = new int[n];
        boolean[] done = new boolean[n];
        Arrays.fill(dist, Double.MAX_VALUE);
        Arrays.fill(prev, -1);
        dist[from] = 0;
        for (int round = 0; round < n; round++) {
            int u = -1;
            for (int i = 0; i < n; i++) {
                if (!done[i] && dist[i] < Double.MAX_VALUE && (u < 0 || dist[i] < dist[u])) {
                    u = i;
                }
            }
            if (u < 0) {
                break;
            }
            done[u] = true;
            for (JsonElement e : venue.getAsJsonArray("edges")) {
                int a = e.getAsJsonArray().get(0).getAsInt(), b = e.getAsJsonArray().get(1).getAsInt();
                int w = a == u ? b : b == u ? a : -1;
                if (w >= 0) {
                    double alt = dist[u] + metres(nodes[u][0], nodes[u][1], nodes[w][0], nodes[w][1]);
                    if (alt < dist[w]) {
                        dist[w] = alt;
                        prev[w] = u;
                    }
                }
            }
        }
        List<Object> lst = new ArrayList<>();
        Map<String, Object> result = new LinkedHashMap<>();
        if (!done[to]) {
            result.put("lst", lst);
            result.put("total", 0);
            result.put("voice", "");
            return result;
        }
        List<double[]> way = new ArrayList<>();
        way.add(end);
        for (int i = to; i >= 0; i = prev[i]) {
            way.add(0, nodes[i]);
        }
        way.add(0, start);
        double total = 0;
        List<String> headings = new ArrayList<>();
        List<Double> lengths = new ArrayList<>();
        double[] last = way.get(0);
        for (double[] p : way.subList(1, way.size())) {
            double len = metres(last[0], last[1], p[0], p[1]);
            if (len < 0.5) {
                continue;
            }
            Map<String, Object> seg = new LinkedHashMap<>();
            seg.put("lat1", last[0]);
            seg.put("lon1", last[1]);
            seg.put("lat2", p[0]);
            seg.put("lon2", p[1]);
            lst.add(seg);
            String heading = heading(last, p);
            if (!headings.isEmpty() && headings.get(headings.size() - 1).equals(heading)) {
                lengths.set(lengths.size() - 1, lengths.get(lengths.size() - 1) + len);
            } else {
                headings.add(heading);
                lengths.add(len);
            }
            total += len;
            last = p;
        }
        StringBuilder voice = new StringBuilder(lst.isEmpty() ? "您已在终点附近" : "从起点出发");
        for (int i = 0; i < headings.size(); i++) {
            voice.append(i == 0 ? "，" : "。").append("向").append(headings.get(i)).append("步行").append(Math.round(lengths.get(i))).append("米");
        }
        result.put("lst", lst);
        result.put("total", (int) Math.round(total));
        result.put("voice", lst.isEmpty() ? voice.toString() : voice.append("。到达终点").toString());
        return result;
    }

    private static int nearest(double[][] nodes, double[] p) {
        int best = 0;
        for (int i = 1; i < nodes.length; i++) {
            if (metres(p[0], p[1], nodes[i][0], nodes[i][1]) < metres(p[0], p[1], nodes[best][0], nodes[best][1])) {
                best = i;
            }
        }
        return best;
    }

    private static String heading(double[] a, double[] b) {
        double dx = (b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), dy = b[0] - a[0];
        double deg = (Math.toDegrees(Math.atan2(dx, dy)) + 360 + 22.5) % 360;
        return new String[]{"北", "东北", "东", "东南", "南", "西南", "西", "西北"}[(int) (deg / 45)];
    }

    private static String time(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    private static Object newsList(StubServer.Req q) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject n : news) {
            if (n.get("newsStatus").getAsInt() == 1) {
                shown.add(n);
            }
        }
        shown.sort(Comparator.comparingInt((JsonObject n) -> -n.get("topStatus").getAsInt())
                .thenComparingLong(n -> -n.get("releaseTime").getAsLong()));
        Map<String, Object> page = Accounts.page(shown, q.integer("page", 1), q.integer("pagesize", 10));
        List<Object> rows = new ArrayList<>();
        for (Object o : (List<?>) page.get("rows")) {
            JsonObject n = (JsonObject) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("newsTitle", s(n, "newsTitle"));
            m.put("subTitle", s(n, "subTitle"));
            m.put("newsPicSmall", q.base() + "/imgserver/news/" + s(n, "newsPicSmall"));
            m.put("detailUrl", q.base() + W + "news/detail?id=" + s(n, "newsId"));
            m.put("releaseTimeStr", time(n.get("releaseTime").getAsLong(), "yyyy-MM-dd HH:mm"));
            rows.add(m);
        }
        page.put("rows", rows);
        return Map.of("page", page);
    }

    /** The page a news item's detailUrl opens. */
    static byte[] newsPage(String query) {
        for (JsonObject n : news) {
            if (("id=" + s(n, "newsId")).equals(query)) {
                return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(n, "newsTitle") + "</title></head><body><h1>"
                        + s(n, "newsTitle") + "</h1><p>" + time(n.get("releaseTime").getAsLong(), "yyyy-MM-dd") + " "
                        + s(n, "releaseUser") + "</p><p>" + s(n, "newsContent") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** PNG bytes for a facility or news photo; null for anything else. */
    static byte[] image(String path) {
        if (path.startsWith("/imgserver/wza/300/") || path.startsWith("/imgserver/wza/1500/") || path.startsWith("/imgserver/news/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!photos.contains((path.startsWith("/imgserver/news/") ? "news/" : "wza/") + name)) {
                return null;
            }
            boolean big = path.startsWith("/imgserver/wza/1500/") || name.contains("_b.");
            int w = big ? 160 : 40, h = big ? 120 : 30;
            int[] px = new int[w * h];
            Arrays.fill(px, 0xFF000000 | (name.hashCode() & 0x7F7F7F) + 0x404040);
            return Png.encode(w, h, px);
        }
        return null;
    }
}
