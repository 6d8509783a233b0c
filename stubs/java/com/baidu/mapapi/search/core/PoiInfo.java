// Stand-in for the Baidu Search SDK (not served by any registry here): one place of a search result.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiDetailInfo;

/**
 * Keeps name, uid, address, city, location and details only; the SDK's PoiInfo also has phone
 * number, postcode and type fields.
 */
public class PoiInfo implements Parcelable {
    public String name;
    public String uid;
    public String address;
    public String city;
    public LatLng location;
    private PoiDetailInfo poiDetailInfo;

    public PoiInfo() {
    }

    protected PoiInfo(Parcel in) {
        name = in.readString();
        uid = in.readString();
        address = in.readString();
        city = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        poiDetailInfo = in.readParcelable(PoiDetailInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(poiDetailInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    /** Set on results of searches with scope 2, null otherwise. */
    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }

    public void setPoiDetailInfo(PoiDetailInfo poiDetailInfo) {
        this.poiDetailInfo = poiDetailInfo;
    }

    @Override
    public String toString() {
        return name + " (" + uid + ") " + address + ", " + city + " " + location;
    }
}
