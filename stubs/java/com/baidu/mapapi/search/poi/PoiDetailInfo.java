// Stand-in for the Baidu Search SDK (not served by any registry here): details of one place.
package com.baidu.mapapi.search.poi;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiDetailInfo implements Parcelable {
    private final String tag;

    PoiDetailInfo(String tag) {
        this.tag = tag;
    }

    /** The category, e.g. "医疗;综合医院", or "公交线路" for a bus line. */
    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
    }

    public static final Creator<PoiDetailInfo> CREATOR = new Creator<PoiDetailInfo>() {
        @Override
        public PoiDetailInfo createFromParcel(Parcel in) {
            return new PoiDetailInfo(in.readString());
        }

        @Override
        public PoiDetailInfo[] newArray(int size) {
            return new PoiDetailInfo[size];
        }
    };
}
