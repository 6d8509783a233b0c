// Stand-in for Baidu's search servers (not reachable here): the made-up places, bus lines and street
// panoramas of stubs/data/baidu-places.json that the search and panorama stand-ins answer from.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SampleData {
    public List<City> cities;
    public List<Place> places;
    public List<Line> busLines;
    public List<Pano> panos;

    private static SampleData data;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized SampleData get() {
        if (data == null) {
            try (Reader in = new InputStreamReader(SampleData.class.getResourceAsStream("/baidu-places.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, SampleData.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** Search answers reach their listeners on the main thread, as the SDK's do. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** "天津" matches "天津市" and the other way round. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && !a.isEmpty() && !b.isEmpty() && (a.startsWith(b) || b.startsWith(a));
    }

    public String cityCode(String city) {
        for (City c : cities) {
            if (sameCity(c.name, city)) {
                return c.code;
            }
        }
        return null;
    }

    /** The places, and each bus line as a place tagged "公交线路" at its first station. */
    public List<Place> searchablePlaces() {
        List<Place> all = new ArrayList<>(places);
        for (Line line : busLines) {
            Place p = new Place();
            p.uid = line.uid;
            p.name = line.name;
            p.city = line.city;
            p.tag = "公交线路";
            StringBuilder stops = new StringBuilder();
            for (Stop s : line.stations) {
                stops.append(stops.length() == 0 ? "" : ";").append(s.title);
            }
            p.address = stops.toString();
            p.lat = line.stations.get(0).lat;
            p.lng = line.stations.get(0).lng;
            all.add(p);
        }
        return all;
    }

    public static class City {
        public String name;
        public String code;
    }

    public static class Place {
        public String uid, name, address, city, tag;
        public double lat, lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location();
            return info;
        }
    }

    public static class Stop {
        public String title;
        public double lat, lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }

    public static class Line {
        public String uid, name, city, startTime, endTime;
        public double price;
        public List<Stop> stations;
    }

    public static class Pano {
        public String pid, name;
        public double lat, lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }
}
