// Replacement for the app's own backend's tile layers (geoserver), which can't be had: draws the indoor venues
// of the sample data onto 256 x 256 PNG tiles of the Baidu tile grid (spherical Mercator approximation).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Tiles {
    private static final int SIZE = 256;
    private static final double R = 6378137;

    /** The tile of a layer: all venues (more_region_polygon), or one venue's region and points on one floor. */
    static byte[] draw(String layer, String query, List<JsonObject> venues) {
        Map<String, String> p = new HashMap<>();
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                p.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        Map<String, String> view = new HashMap<>();
        for (String kv : p.getOrDefault("viewparams", "").split(";")) {
            int c = kv.indexOf(':');
            if (c > 0) {
                view.put(kv.substring(0, c), kv.substring(c + 1));
            }
        }
        boolean regions = layer.equals("more_region_polygon") || layer.equals("in_region_polygon") || layer.equals("point_and_region");
        boolean points = layer.equals("in_poi_point") || layer.equals("point_and_region");
        if (!regions && !points) {
            return null;
        }
        double res, x0, yTop;
        try {
            res = Math.pow(2, 18 - Integer.parseInt(p.get("z")));
            x0 = Integer.parseInt(p.get("x")) * SIZE * res;
            yTop = (Integer.parseInt(p.get("y")) + 1) * SIZE * res;
        } catch (RuntimeException e) {
            return null;
        }
        int[] px = new int[SIZE * SIZE];
        for (JsonObject v : venues) {
            boolean all = layer.equals("more_region_polygon");
            if (!all && !v.get("dwbh").getAsString().equals(view.get("dwbh"))) {
                continue;
            }
            if (regions) {
                JsonArray b = v.getAsJsonArray("bounds");
                fill(px, x0, yTop, res, b.get(0).getAsDouble(), b.get(1).getAsDouble(), b.get(2).getAsDouble(), b.get(3).getAsDouble(),
                        all ? 0x802C8BDF : 0x40FFB300);
            }
            if (points) {
                for (JsonElement e : v.getAsJsonArray("points")) {
                    JsonObject pt = e.getAsJsonObject();
                    if (pt.get("sslc").getAsString().equals(view.get("f"))) {
                        double lat = pt.get("lat").getAsDouble(), lon = pt.get("lon").getAsDouble(), d = 0.00002;
                        fill(px, x0, yTop, res, lat - d, lon - d, lat + d, lon + d, 0xFFE65100);
                    }
                }
            }
        }
        return Png.encode(SIZE, SIZE, px);
    }

    private static void fill(int[] px, double x0, double yTop, double res, double lat1, double lon1, double lat2, double lon2, int argb) {
        int left = (int) Math.floor((mx(lon1) - x0) / res), right = (int) Math.ceil((mx(lon2) - x0) / res);
        int top = (int) Math.floor((yTop - my(lat2)) / res), bottom = (int) Math.ceil((yTop - my(lat1)) / res);
        for (int y = Math.max(0, top); y < Math.min(SIZE, bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(SIZE, right); x++) {
                px[y * SIZE + x] = argb;
            }
        }
    }

    private static double mx(double lon) {
        return R * Math.toRadians(lon);
    }

    private static double my(double lat) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }
}
