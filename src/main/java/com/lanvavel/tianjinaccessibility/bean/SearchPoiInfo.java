/*
 * Parcelable search result holding either a map PoiInfo or a WzaPoiInfo, depending on which
 * constructor built it; the other field stays null. writeToParcel writes poiInfo as a Parcelable
 * and then wzaPoiInfo as a Serializable. The Parcel constructor must read them in that same order,
 * casting the serialized value back to WzaPoiInfo.
 */
package com.lanvavel.tianjinaccessibility.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class SearchPoiInfo implements Parcelable {

    public WzaPoiInfo wzaPoiInfo;
    public PoiInfo poiInfo;

    public SearchPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public SearchPoiInfo(WzaPoiInfo wzaPoiInfo) {
        this.wzaPoiInfo = wzaPoiInfo;
    }

    public SearchPoiInfo(Parcel in) {
        poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        wzaPoiInfo = (WzaPoiInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poiInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeSerializable(wzaPoiInfo);
    }

    public static final Creator<SearchPoiInfo> CREATOR = new Creator<SearchPoiInfo>() {
        @Override
        public SearchPoiInfo createFromParcel(Parcel in) {
            return new SearchPoiInfo(in);
        }

        @Override
        public SearchPoiInfo[] newArray(int size) {
            return new SearchPoiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
