// Stand-in for the Baidu Search SDK (not served by any registry here): one bus line with its stations.
package com.baidu.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Carries only uid, name, first and last bus times and stations; the SDK's result also has fares,
 * steps and line direction.
 */
public class BusLineResult extends SearchResult implements Parcelable {
    private String uid;
    private String busLineName;
    private Date startTime;
    private Date endTime;
    private List<BusStation> stations = new ArrayList<>();

    BusLineResult(String uid, String busLineName, Date startTime, Date endTime, List<BusStation> stations) {
        this.uid = uid;
        this.busLineName = busLineName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stations = stations;
    }

    BusLineResult() {
    }

    protected BusLineResult(Parcel in) {
        error = ERRORNO.values()[in.readInt()];
        uid = in.readString();
        busLineName = in.readString();
        long start = in.readLong(), end = in.readLong();
        startTime = start < 0 ? null : new Date(start);
        endTime = end < 0 ? null : new Date(end);
        for (int i = in.readInt(); i > 0; i--) {
            stations.add(new BusStation(in.readString(), in.<LatLng>readParcelable(LatLng.class.getClassLoader())));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error.ordinal());
        dest.writeString(uid);
        dest.writeString(busLineName);
        dest.writeLong(startTime == null ? -1 : startTime.getTime());
        dest.writeLong(endTime == null ? -1 : endTime.getTime());
        dest.writeInt(stations.size());
        for (BusStation s : stations) {
            dest.writeString(s.getTitle());
            dest.writeParcelable(s.getLocation(), flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusLineResult> CREATOR = new Creator<BusLineResult>() {
        @Override
        public BusLineResult createFromParcel(Parcel in) {
            return new BusLineResult(in);
        }

        @Override
        public BusLineResult[] newArray(int size) {
            return new BusLineResult[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getBusLineName() {
        return busLineName;
    }

    /** First bus of the day (time of day on 1970-01-01, local time). */
    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public static class BusStation extends RouteNode {
        public BusStation(String title, LatLng location) {
            super(title, location);
        }
    }
}
