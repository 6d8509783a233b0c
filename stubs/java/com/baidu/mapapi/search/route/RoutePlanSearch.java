// Stand-in for the Baidu Search SDK (not served by any registry here): routes built from the start and end
// points instead of Baidu's road network. Walking, riding and driving follow two straight legs (east-west,
// then north-south; driving also offers the other order); transit rides one sample bus line of stubs/data
// that passes within walking distance of both ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SampleData;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class RoutePlanSearch {
    /**
     * Metres per second; every step's duration here is its straight-line distance divided by one
     * of these fixed speeds, not a time estimated by Baidu's route service.
     */
    private static final double WALK_SPEED = 1.1, BIKE_SPEED = 4, CAR_SPEED = 8, BUS_SPEED = 6;
    /**
     * Metres in a straight line; a bus line is skipped when its boarding or alighting station is
     * farther than this from the start or end.
     */
    private static final double MAX_WALK_TO_STATION = 1500;
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        List<WalkingRouteLine> lines = new ArrayList<>();
        List<WalkingRouteLine.WalkingStep> steps = steps(option, "步行", WALK_SPEED, WalkingRouteLine.WalkingStep::new);
        if (!steps.isEmpty()) {
            lines.add(new WalkingRouteLine(steps));
        }
        WalkingRouteResult result = new WalkingRouteResult(lines);
        answer(l -> l.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        List<BikingRouteLine> lines = new ArrayList<>();
        List<BikingRouteLine.BikingStep> steps = steps(option, "骑行", BIKE_SPEED, BikingRouteLine.BikingStep::new);
        if (!steps.isEmpty()) {
            lines.add(new BikingRouteLine(steps));
        }
        BikingRouteResult result = new BikingRouteResult(lines);
        answer(l -> l.onGetBikingRouteResult(result));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<>();
        for (boolean eastWestFirst : new boolean[]{true, false}) {
            List<Leg> legs = legs(option, eastWestFirst);
            // with a single leg both orders give the same route
            if (legs.isEmpty() || (!eastWestFirst && legs.size() < 2)) {
                continue;
            }
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            for (int i = 0; i < legs.size(); i++) {
                Leg leg = legs.get(i);
                int turn = i == 0 ? 1 : (leftTurn(legs.get(i - 1), leg) ? 2 : 3);
                steps.add(new DrivingRouteLine.DrivingStep(instruction(legs, i, "行驶"), leg.distance, (int) (leg.distance / CAR_SPEED), leg.points(), turn));
            }
            lines.add(new DrivingRouteLine(steps));
        }
        DrivingRouteResult result = new DrivingRouteResult(lines);
        answer(l -> l.onGetDrivingRouteResult(result));
        return true;
    }

    /** One route per sample bus line that passes near both ends in its direction of travel, fastest first. */
    public boolean masstransitSearch(MassTransitRoutePlanOption option) {
        List<MassTransitRouteLine> lines = new ArrayList<>();
        LatLng from = option.from == null ? null : option.from.getLocation();
        LatLng to = option.to == null ? null : option.to.getLocation();
        for (SampleData.Line line : from == null || to == null ? Collections.<SampleData.Line>emptyList() : SampleData.get().busLines) {
            int board = nearestStop(line, from, 0);
            int alight = nearestStop(line, to, board + 1);
            if (alight < 0 || DistanceUtil.getDistance(from, line.stations.get(board).location()) > MAX_WALK_TO_STATION
                    || DistanceUtil.getDistance(to, line.stations.get(alight).location()) > MAX_WALK_TO_STATION) {
                continue;
            }
            SampleData.Stop on = line.stations.get(board), off = line.stations.get(alight);
            List<List<MassTransitRouteLine.TransitStep>> groups = new ArrayList<>();
            addWalk(groups, from, on.location(), "步行%d米到" + on.title);
            List<LatLng> path = new ArrayList<>();
            double rideDistance = 0;
            for (int i = board; i <= alight; i++) {
                path.add(line.stations.get(i).location());
                if (i > board) {
                    rideDistance += DistanceUtil.getDistance(path.get(path.size() - 2), path.get(path.size() - 1));
                }
            }
            String name = line.name.contains("(") ? line.name.substring(0, line.name.indexOf('(')) : line.name;
            int stops = alight - board;
            groups.add(Collections.singletonList(new MassTransitRouteLine.TransitStep(
                    "乘坐" + name + "，经过" + stops + "站，到" + off.title + "下车", (int) rideDistance, (int) (rideDistance / BUS_SPEED), path,
                    MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS, new BusInfo(name, stops, on.title))));
            addWalk(groups, off.location(), to, "步行%d米到达终点");
            lines.add(new MassTransitRouteLine(groups, line.price));
        }
        lines.sort(Comparator.comparingInt(MassTransitRouteLine::getDuration));
        MassTransitRouteResult result = new MassTransitRouteResult(lines);
        answer(l -> l.onGetMassTransitRouteResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void answer(Consumer<OnGetRoutePlanResultListener> call) {
        SampleData.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    private interface StepMaker<S> {
        S make(String instructions, int distance, int duration, List<LatLng> wayPoints);
    }

    /** The steps along the east-west-first legs, at the given speed in metres per second. */
    private static <S> List<S> steps(RoutePlanOption<?> option, String verb, double speed, StepMaker<S> maker) {
        List<Leg> legs = legs(option, true);
        List<S> steps = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            steps.add(maker.make(instruction(legs, i, verb), leg.distance, (int) (leg.distance / speed), leg.points()));
        }
        return steps;
    }

    private static int nearestStop(SampleData.Line line, LatLng point, int fromIndex) {
        int best = -1;
        for (int i = fromIndex; i < line.stations.size(); i++) {
            if (best < 0 || DistanceUtil.getDistance(point, line.stations.get(i).location())
                    < DistanceUtil.getDistance(point, line.stations.get(best).location())) {
                best = i;
            }
        }
        return best;
    }

    private static void addWalk(List<List<MassTransitRouteLine.TransitStep>> groups, LatLng a, LatLng b, String format) {
        int distance = (int) DistanceUtil.getDistance(a, b);
        if (distance >= 1) {
            groups.add(Collections.singletonList(new MassTransitRouteLine.TransitStep(String.format(format, distance), distance,
                    (int) (distance / WALK_SPEED), Arrays.asList(a, b), MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK, null)));
        }
    }

    /** Straight legs from start to end through one corner, dropping legs shorter than a metre. */
    private static List<Leg> legs(RoutePlanOption<?> option, boolean eastWestFirst) {
        List<Leg> legs = new ArrayList<>();
        if (option.from == null || option.to == null || option.from.getLocation() == null || option.to.getLocation() == null) {
            return legs;
        }
        LatLng a = option.from.getLocation(), b = option.to.getLocation();
        LatLng corner = eastWestFirst ? new LatLng(a.latitude, b.longitude) : new LatLng(b.latitude, a.longitude);
        for (Leg leg : new Leg[]{new Leg(a, corner), new Leg(corner, b)}) {
            if (leg.distance >= 1) {
                legs.add(leg);
            }
        }
        return legs;
    }

    private static String instruction(List<Leg> legs, int i, String verb) {
        Leg leg = legs.get(i);
        String start = i == 0 ? "从起点" : (leftTurn(legs.get(i - 1), leg) ? "左转，" : "右转，");
        return start + "向" + leg.direction() + verb + leg.distance + "米" + (i == legs.size() - 1 ? "，到达终点" : "");
    }

    private static boolean leftTurn(Leg before, Leg after) {
        return before.east() * after.north() - before.north() * after.east() > 0;
    }

    private static class Leg {
        final LatLng from, to;
        final int distance;

        Leg(LatLng from, LatLng to) {
            this.from = from;
            this.to = to;
            this.distance = (int) Math.round(DistanceUtil.getDistance(from, to));
        }

        double east() {
            return to.longitude - from.longitude;
        }

        double north() {
            return to.latitude - from.latitude;
        }

        String direction() {
            if (Math.abs(east()) > Math.abs(north())) {
                return east() > 0 ? "东" : "西";
            }
            return north() > 0 ? "北" : "南";
        }

        List<LatLng> points() {
            return Arrays.asList(from, to);
        }
    }
}
