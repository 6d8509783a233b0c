// Stand-in for the Baidu Map SDK (not served by any registry here): camera position of a map.
package com.baidu.mapapi.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus implements Parcelable {
    /** Null or NaN in a built status means "keep the map's current value". */
    public final LatLng target;
    public final float zoom;
    /** The visible area; set on statuses handed out by BaiduMap. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(target, flags);
        dest.writeFloat(zoom);
        dest.writeParcelable(bound == null ? null : bound.northeast, flags);
        dest.writeParcelable(bound == null ? null : bound.southwest, flags);
    }

    public static final Creator<MapStatus> CREATOR = new Creator<MapStatus>() {
        @Override
        public MapStatus createFromParcel(Parcel in) {
            ClassLoader loader = LatLng.class.getClassLoader();
            LatLng target = in.readParcelable(loader);
            float zoom = in.readFloat();
            LatLng ne = in.readParcelable(loader);
            LatLng sw = in.readParcelable(loader);
            return new MapStatus(target, zoom, ne == null ? null : new LatLngBounds(ne, sw));
        }

        @Override
        public MapStatus[] newArray(int size) {
            return new MapStatus[size];
        }
    };

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
