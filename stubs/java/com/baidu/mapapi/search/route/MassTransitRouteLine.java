// Stand-in for the Baidu Search SDK (not served by any registry here): a public-transport route, as groups
// of steps (walk, ride, walk).
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteLine implements Parcelable {
    private final List<List<TransitStep>> newSteps;
    private final double price;

    MassTransitRouteLine(List<List<TransitStep>> newSteps, double price) {
        this.newSteps = newSteps;
        this.price = price;
    }

    /** Seconds. */
    public int getDuration() {
        // Summed here from the first step of each group, where the SDK takes the route's duration
        // from its transit service's answer.
        int sum = 0;
        for (List<TransitStep> group : newSteps) {
            sum += group.get(0).getDuration();
        }
        return sum;
    }

    /** Metres. */
    public int getDistance() {
        int sum = 0;
        for (List<TransitStep> group : newSteps) {
            sum += group.get(0).getDistance();
        }
        return sum;
    }

    /** Yuan. */
    public double getPrice() {
        return price;
    }

    /** Each group holds the alternatives of one step; here every group has one step. */
    public List<List<TransitStep>> getNewSteps() {
        return newSteps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(price);
        dest.writeInt(newSteps.size());
        for (List<TransitStep> group : newSteps) {
            dest.writeInt(group.size());
            for (TransitStep s : group) {
                dest.writeString(s.getInstructions());
                dest.writeInt(s.getDistance());
                dest.writeInt(s.getDuration());
                dest.writeTypedList(s.getWayPoints());
                dest.writeInt(s.vehicleType.ordinal());
                BusInfo bus = s.busInfo;
                dest.writeInt(bus == null ? 0 : 1);
                if (bus != null) {
                    dest.writeString(bus.getName());
                    dest.writeInt(bus.getStopNum());
                    dest.writeString(bus.getDepartureStation());
                }
            }
        }
    }

    protected MassTransitRouteLine(Parcel in) {
        price = in.readDouble();
        newSteps = new ArrayList<>();
        for (int g = in.readInt(); g > 0; g--) {
            List<TransitStep> group = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) {
                String instructions = in.readString();
                int distance = in.readInt(), duration = in.readInt();
                List<LatLng> points = in.createTypedArrayList(LatLng.CREATOR);
                TransitStep.StepVehicleInfoType type = TransitStep.StepVehicleInfoType.values()[in.readInt()];
                BusInfo bus = in.readInt() == 0 ? null : new BusInfo(in.readString(), in.readInt(), in.readString());
                group.add(new TransitStep(instructions, distance, duration, points, type, bus));
            }
            newSteps.add(group);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MassTransitRouteLine> CREATOR = new Creator<MassTransitRouteLine>() {
        @Override
        public MassTransitRouteLine createFromParcel(Parcel in) {
            return new MassTransitRouteLine(in);
        }

        @Override
        public MassTransitRouteLine[] newArray(int size) {
            return new MassTransitRouteLine[size];
        }
    };

    public static class TransitStep extends RouteStep {
        private final StepVehicleInfoType vehicleType;
        private final BusInfo busInfo;

        TransitStep(String instructions, int distance, int duration, List<LatLng> wayPoints,
                    StepVehicleInfoType vehicleType, BusInfo busInfo) {
            super(instructions, distance, duration, wayPoints);
            this.vehicleType = vehicleType;
            this.busInfo = busInfo;
        }

        public StepVehicleInfoType getVehileType() {
            return vehicleType;
        }

        /** Null for a walk. */
        public BusInfo getBusInfo() {
            return busInfo;
        }

        public enum StepVehicleInfoType {
            ESTEP_WALK, ESTEP_BUS
        }
    }
}
