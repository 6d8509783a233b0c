/*
 * Parcelable history entry for a search, built from a map PoiInfo or left empty so its public
 * fields can be set directly. Parceling writes poiInfo, searchKey and createTime in that order,
 * and the Parcel constructor reads them back in the same order. wzaPoiInfo and poiInfoId are not
 * written, so they are null after a round trip.
 */
package com.lanvavel.tianjinaccessibility.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class SearchPoiHistory implements Parcelable {

    public WzaPoiInfo wzaPoiInfo;
    public PoiInfo poiInfo;

    public String poiInfoId;
    public String searchKey;
    public long createTime;

    public SearchPoiHistory(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public SearchPoiHistory(Parcel in) {
        poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        searchKey = in.readString();
        createTime = in.readLong();
    }

    public SearchPoiHistory() {

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(poiInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(searchKey);
        dest.writeLong(createTime);
    }


    public static final Creator<SearchPoiHistory> CREATOR = new Creator<SearchPoiHistory>() {
        @Override
        public SearchPoiHistory createFromParcel(Parcel in) {
            return new SearchPoiHistory(in);
        }

        @Override
        public SearchPoiHistory[] newArray(int size) {
            return new SearchPoiHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
