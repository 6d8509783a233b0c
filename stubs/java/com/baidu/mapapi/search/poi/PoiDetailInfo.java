// Stand-in for the Baidu Search SDK (not served by any registry here): details of one place.
package com.baidu.mapapi.search.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SampleData;

public class PoiDetailInfo implements Parcelable {
    private final String uid;
    private final String name;
    private final String address;
    private final String tag;
    private final LatLng location;

    PoiDetailInfo(SampleData.Place place) {
        this(place.uid, place.name, place.address, place.tag, place.location());
    }

    private PoiDetailInfo(String uid, String name, String address, String tag, LatLng location) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.tag = tag;
        this.location = location;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** The category, e.g. "医疗;综合医院", or "公交线路" for a bus line. */
    public String getTag() {
        return tag;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(tag);
        dest.writeParcelable(location, flags);
    }

    public static final Creator<PoiDetailInfo> CREATOR = new Creator<PoiDetailInfo>() {
        @Override
        public PoiDetailInfo createFromParcel(Parcel in) {
            return new PoiDetailInfo(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.<LatLng>readParcelable(LatLng.class.getClassLoader()));
        }

        @Override
        public PoiDetailInfo[] newArray(int size) {
            return new PoiDetailInfo[size];
        }
    };
}
