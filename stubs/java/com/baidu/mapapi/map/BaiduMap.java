// Stand-in for the Baidu Map SDK (not served by any registry here): a map that draws nothing but keeps its
// camera, overlays and settings and calls its listeners back on the main thread. A real map's touch
// handling is reached through performClick and performLongClick.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final double METRES_PER_DEGREE = 111320;
    private static final float MIN_ZOOM = 4, MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private LatLng target = new LatLng(39.125, 117.19);
    private float zoom = 12;
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationData locationData;
    private InfoWindow infoWindow;
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Level 18 shows about one metre per pixel; each level doubles or halves that. */
    static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public MapStatus getMapStatus() {
        double mpp = metresPerPixel(zoom);
        // The bounds are a flat estimate around the target: 111320 metres per degree, with
        // longitude shrunk by the cosine of the latitude. The real map takes them from its
        // projection.
        double halfLat = height() / 2.0 * mpp / METRES_PER_DEGREE;
        double halfLng = width() / 2.0 * mpp / (METRES_PER_DEGREE * Math.cos(Math.toRadians(target.latitude)));
        LatLngBounds bound = new LatLngBounds(new LatLng(target.latitude + halfLat, target.longitude + halfLng),
                new LatLng(target.latitude - halfLat, target.longitude - halfLng));
        return new MapStatus(target, zoom, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * The real map moves over time and reports onMapStatusChange many times on the way. Here the
     * change lands at once, and the listener gets one start, one change and one finish, always
     * with the developer-animation reason.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = b.getCenter();
            double ns = (b.northeast.latitude - b.southwest.latitude) * METRES_PER_DEGREE;
            double ew = (b.northeast.longitude - b.southwest.longitude) * METRES_PER_DEGREE * Math.cos(Math.toRadians(target.latitude));
            double mpp = Math.max(ns / height(), ew / width());
            zoom = mpp > 0 ? clampZoom((float) (18 - Math.log(mpp) / Math.log(2))) : MAX_ZOOM;
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        handler.post(() -> {
            if (statusListener != null) {
                MapStatus status = getMapStatus();
                statusListener.onMapStatusChangeStart(status);
                statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                statusListener.onMapStatusChange(status);
                statusListener.onMapStatusChangeFinish(status);
            }
        });
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).getPosition())) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    /**
     * The options are ignored and no tiles are ever requested, while the real map fetches tiles
     * from the provider they carry.
     */
    public TileOverlay addTileLayer(TileOverlayOptions options) {
        TileOverlay tile = new TileOverlay(this);
        tileOverlays.add(tile);
        return tile;
    }

    void removeTileOverlay(TileOverlay tile) {
        tileOverlays.remove(tile);
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * The compass position, indoor maps, the location layer, its configuration and traffic are all
     * accepted and ignored here; the real map changes what it draws for each.
     */
    public void setCompassPosition(Point point) {
    }

    public void setIndoorEnable(boolean enable) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    /** Shows the window's view as a child of the MapView, above its point. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() != null) {
            ((android.view.ViewGroup) window.view.getParent()).removeView(window.view);
        }
        Point p = getProjection().toScreenLocation(window.position);
        window.view.setTranslationX(p.x);
        window.view.setTranslationY(p.y + window.yOffset);
        view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Called once the view first has a size, as a real map reports its first frame. */
    void onViewSized() {
        if (!loaded) {
            loaded = true;
            handler.post(() -> {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            });
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
        tileOverlays.clear();
    }

    /**
     * A tap at a point: the topmost marker within 24dp of it gets the marker click, otherwise the
     * map gets the click.
     */
    public void performClick(LatLng point) {
        Point at = getProjection().toScreenLocation(point);
        double radius = 24 * view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (Overlay o : overlays) {
            if (o instanceof Marker && (hit == null || o.zIndex >= hit.zIndex)) {
                Point p = getProjection().toScreenLocation(((Marker) o).getPosition());
                if (Math.hypot(p.x - at.x, p.y - at.y) <= radius) {
                    hit = (Marker) o;
                }
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    public void performLongClick(LatLng point) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(point);
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }
}
