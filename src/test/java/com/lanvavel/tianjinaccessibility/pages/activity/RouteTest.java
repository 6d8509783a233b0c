/*
 * Tests route planning and public transport screens: walking, driving and transit plans between
 * two fixed places, swapping the ends and picking a new end, the steps of a chosen transit route,
 * a bus line from search down to one station, the place picker, and indoor route steps read aloud.
 * Each activity is built with Robolectric from the intent the previous screen started, and results
 * that come back asynchronously are waited on. Expected counts and texts follow the data the test
 * server returns.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.google.gson.Gson;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.baidu.TtsManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestIndoorRoutePlan;
import com.lanvavel.tianjinaccessibility.base.network.response.IndoorRoutePlanResponse;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.bean.IndoorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * Builds a PoiInfo with only a name and a location, which is all the intents here carry for a
     * place.
     */
    private static PoiInfo place(String name, double lat, double lng) {
        PoiInfo poi = new PoiInfo();
        poi.setName(name);
        poi.setLocation(new LatLng(lat, lng));
        return poi;
    }

    /**
     * Counts the markers inside a box from 38N 116E to 41N 119E, which holds every coordinate used
     * in these tests (all near 39.1N 117.2E), so it counts all markers on the map.
     */
    private static int markers(MapView mapView) {
        return mapView.getMap().getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(38, 116)).include(new LatLng(41, 119)).build()).size();
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the list out 1080 wide and up to 5000 tall so the wanted row has a holder; a
        // position that is not laid out would give null and a NullPointerException on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view and lets the main thread run, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        // Running the main looper lets the work posted by the click, such as starting a screen or
        // showing a toast, happen before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plans from 和平广场 to 滨河社区医院, where two sample bus lines serve the trip. */
    private RoutePlanDemo routePlan() {
        // start_poi and end_poi are the two places the planner reads; the end lies about 0.011
        // degrees south and 0.01 east of the start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanDemo.class);
        intent.putExtra("start_poi", place("和平广场", 39.129, 117.2));
        intent.putExtra("end_poi", place("滨河社区医院", 39.118, 117.21));
        return Robolectric.buildActivity(RoutePlanDemo.class, intent).setup().get();
    }

    private Intent transitToBusNavigation(final RoutePlanDemo plan, int card) {
        click(plan.cbTransit);
        // The adapter is null until the first transit result arrives, so it is checked before the
        // count to avoid a NullPointerException while waiting.
        assertTrue(TestEnv.waitUntil(() -> plan.rv.getAdapter() != null && plan.rv.getAdapter().getItemCount() == 2));
        click(row(plan.rv, card));
        return shadowOf(plan).getNextStartedActivity();
    }

    @Test
    public void walkDriveAndTransitRoutes() {
        final RoutePlanDemo plan = routePlan();
        final MapView map = plan.findViewById(R.id.mapView);
        assertTrue(TestEnv.waitUntil(() -> plan.viewRootRoute.getVisibility() == View.VISIBLE));
        // Walking is the mode shown first, with a single route panel.
        assertTrue(plan.cbWalk.isChecked());
        assertEquals(View.GONE, plan.viewRoute2.getVisibility());
        assertEquals("2.1公里", plan.tvPathLength1.getText().toString());
        assertEquals("31分钟", plan.tvPathTime1.getText().toString());
        assertEquals(2, plan.recyclerView.getAdapter().getItemCount());
        // start, end and the one facility within reach of the walk (和平区政务服务中心)
        assertTrue(TestEnv.waitUntil(() -> markers(map) == 3));

        click(plan.cbDrive);
        assertTrue(TestEnv.waitUntil(() -> plan.viewRoute2.getVisibility() == View.VISIBLE));
        assertTrue(!plan.cbWalk.isChecked());
        assertEquals(View.VISIBLE, plan.ll_count1.getVisibility());
        assertEquals(View.GONE, plan.viewRoute3.getVisibility());
        // Driving leaves 2 markers, only start and end, where the walk also showed a facility.
        assertEquals(2, markers(map));

        Intent next = transitToBusNavigation(plan, 0);
        assertEquals(BusNavigation.class.getName(), next.getComponent().getClassName());
        // The poi extra carries the index of the tapped card, 0 here; the planner's start name
        // goes along with it.
        assertEquals(0, next.getIntExtra("poi", -1));
        assertEquals("和平广场", next.getStringExtra("start"));
        assertTrue(next.getParcelableExtra("routeResult1") instanceof MassTransitRouteLine);
        // Only the chosen route goes in routeResult1; routeResult2 stays empty.
        assertNull(next.getParcelableExtra("routeResult2"));
    }

    @Test
    public void swapThenPickAnEndWithoutTransit() {
        final RoutePlanDemo plan = routePlan();
        // img_change swaps the start and end places, and the texts follow.
        click(plan.findViewById(R.id.img_change));
        assertEquals("滨河社区医院", plan.tvStart.getText().toString());
        assertEquals("和平广场", plan.tvEnd.getText().toString());

        click(plan.findViewById(R.id.view_end));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent search = shadowOf(plan).getNextStartedActivity();
        // The picker is built from the very intent the planner started, so it sees the same extras
        // and request.
        final RoutePlanSearchPoiActivity picker = Robolectric.buildActivity(RoutePlanSearchPoiActivity.class, search).setup().get();
        picker.etSearch.setText("鼓楼商场");
        // The Enter key runs the search, as the keyboard's action would.
        picker.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestEnv.waitUntil(() -> picker.recyclerView.getAdapter() != null));
        click(row(picker.recyclerView, 0));
        // Hands the picker's result code and intent back to the planner by hand, so the planner
        // takes the picked place as its end.
        shadowOf(plan).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("鼓楼商场", plan.tvEnd.getText().toString());

        click(plan.cbTransit);
        TestEnv.idleFor(100);
        // Transit from the swapped start to the new end finds nothing, so the planner shows this
        // toast and hides the route list.
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, plan.rv.getVisibility());
    }

    @Test
    public void chooseTransitRouteAndSeeItsSteps() {
        // Card 1, the second of the two transit routes, is chosen here.
        Intent intent = transitToBusNavigation(routePlan(), 1);
        BusNavigation nav = Robolectric.buildActivity(BusNavigation.class, intent).setup().get();
        TestEnv.idleFor(100);
        ViewPager vp = nav.findViewById(R.id.vp);
        final RecyclerView steps = nav.findViewById(R.id.rv);
        // The pager opens on the chosen route, index 1 of the 2 routes passed on.
        assertEquals(1, vp.getCurrentItem());
        assertEquals(2, vp.getAdapter().getCount());
        // The first step names the start, row 2 holds a ride step and the last row is the end's
        // name.
        assertTrue(((TextView) row(steps, 0).findViewById(R.id.tv_content)).getText().toString().contains("和平广场"));
        String ride = ((TextView) row(steps, 2).findViewById(R.id.tv_content)).getText().toString();
        int last = steps.getAdapter().getItemCount() - 1;
        assertEquals("滨河社区医院", ((TextView) row(steps, last).findViewById(R.id.tv_content)).getText().toString());
        MapView map = nav.findViewById(R.id.mapView);
        assertEquals(2, markers(map));

        // Turning the pager to route 0 rebuilds the step list for that route: its ride step
        // differs, while the map still shows 2 markers.
        vp.setCurrentItem(0);
        TestEnv.idleFor(100);
        String otherRide = ((TextView) row(steps, 2).findViewById(R.id.tv_content)).getText().toString();
        // The step text is the failure message, so a mismatch shows what was read.
        assertTrue(ride, ride.startsWith("乘坐"));
        assertTrue(otherRide, otherRide.startsWith("乘坐") && !otherRide.equals(ride));
        assertEquals(2, markers(map));
    }

    @Test
    public void busLineDirectionsStationsAndGoThere() {
        // the home screen's search bar: the line's name, then its row
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class).putExtra("isSearch", true);
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, searchIntent).setup().get();
        search.etSearch.setText("606路");
        click(search.findViewById(R.id.view_search));
        // Searching 606路 lists 2 rows; the first is the line with its two end stations in
        // brackets.
        assertTrue(TestEnv.waitUntil(() -> search.recyclerView.getAdapter().getItemCount() == 2));
        assertEquals("606路(海河东站-南湖公园)", SearchPoiActivityTest.name(row(search.recyclerView, 0)));
        click(row(search.recyclerView, 0));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(BusLines.class.getName(), intent.getComponent().getClassName());
        final BusLines lines = Robolectric.buildActivity(BusLines.class, intent).setup().get();
        final RecyclerView rv = lines.findViewById(R.id.rv);
        // The line screen lists 2 rows, and tapping row 0 opens that direction's detail.
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2));
        click(row(rv, 0));

        BusLineDetail detail = Robolectric.buildActivity(BusLineDetail.class, shadowOf(lines).getNextStartedActivity()).setup().get();
        assertEquals("海河东站", detail.tv_start.getText().toString());
        assertEquals("南湖公园", detail.tv_end.getText().toString());
        assertEquals("6:00 AM", detail.tv_start_time.getText().toString());
        // iv_replace flips the direction, so the ends swap; the station list then has 7 rows.
        click(detail.findViewById(R.id.iv_replace));
        assertEquals("南湖公园", detail.tv_start.getText().toString());
        assertEquals(7, detail.rv.getAdapter().getItemCount());
        click(row(detail.rv, 4));

        // The controller is kept so the station screen can be taken through pause, stop and
        // destroy later on.
        ActivityController<BusSiteDetail> siteScreen = Robolectric.buildActivity(BusSiteDetail.class, shadowOf(detail).getNextStartedActivity()).setup();
        BusSiteDetail site = siteScreen.get();
        TestEnv.idleFor(100);
        assertEquals("和平广场", site.tvSiteName.getText().toString());
        MapStatus status = site.mapView.getMap().getMapStatus();
        // The station map is centred on the station, latitude 39.1297 within 1e-6.
        assertEquals(39.1297, status.target.latitude, 1e-6);
        // view_poi_end starts the planner with this station as its end_poi.
        click(site.findViewById(R.id.view_poi_end));
        Intent route = shadowOf(site).getNextStartedActivity();
        assertEquals(RoutePlanDemo.class.getName(), route.getComponent().getClassName());
        assertEquals("和平广场", ((PoiInfo) route.getParcelableExtra("end_poi")).getName());
        // leaving the station screen releases its map
        siteScreen.pause().stop().destroy();
        // Once the screen is destroyed, no markers are left on its map.
        assertEquals(0, markers(site.mapView));
    }

    /** Opens BusLines for a line's POI; true once both of its directions are listed. */
    private static boolean listsBothDirections(String name, String uid) {
        // Only name, location, uid and city are set on the line's POI before the line screen is
        // built from it.
        PoiInfo line = place(name, 39.1415, 117.215);
        line.uid = uid;
        line.city = "天津市";
        BusLines lines = Robolectric.buildActivity(BusLines.class, new Intent(RuntimeEnvironment.getApplication(), BusLines.class).putExtra("poiInfo", line)).setup().get();
        final RecyclerView rv = lines.findViewById(R.id.rv);
        return TestEnv.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void busLinesForANameWithoutDirectionOrAnOldUid() {
        // One name without the bracketed direction and one with it, each with its own uid, must
        // both list two directions.
        assertTrue(listsBothDirections("606路", "tj-bl606a"));
        assertTrue(listsBothDirections("606路(海河东站-南湖公园)", "tj-bl606"));
    }

    @Test
    public void placePickerRefreshWithoutKeywordThenASearchWithoutResults() {
        final RoutePlanSearchPoiActivity picker = Robolectric.buildActivity(RoutePlanSearchPoiActivity.class).setup().get();
        // A refresh with no keyword must not fail; the refresh after typing a keyword gives 1 row.
        picker.refreshLayout.autoRefresh();
        picker.etSearch.setText("鼓楼商场");
        picker.refreshLayout.autoRefresh();
        assertTrue(TestEnv.waitUntil(() -> picker.recyclerView.getAdapter() != null && picker.recyclerView.getAdapter().getItemCount() == 1));
        picker.etSearch.setText("无此地点");
        // A search with no match empties the list to 0 rows instead of keeping the earlier row.
        picker.etSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestEnv.idleFor(100);
        assertEquals(0, picker.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void indoorRouteStepsReadAloudWithPauseAndResume() {
        // A synthesizer in MIX mode is given to TtsManager, so the step screen speaks through it
        // and its log lines can be checked below.
        SpeechSynthesizer tts = SpeechSynthesizer.getInstance();
        tts.initTts(TtsMode.MIX);
        TtsManager.getInstance().setSpeechSynthesizer(tts);
        RequestIndoorRoutePlan req = new RequestIndoorRoutePlan();
        // The start and end are sent as X = longitude and Y = latitude, matching latlonStart
        // (39.1231, 117.204) and latlonEnd below.
        req.setShop("TJHP0001");
        req.setStorey("F1");
        req.setStartX(117.204);
        req.setStartY(39.1231);
        req.setEndX(117.2045);
        req.setEndY(39.1241);
        TestEnv.Answer<ResponseBase<IndoorRoutePlanResponse>> plan = new TestEnv.Answer<>();
        ApiClient.getIndoorRoutePlan(req, plan);
        // await waits for the plan, which plan.value then holds for the intent and the checks.
        plan.await();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorRoutePlanStepActivity.class);
        intent.putExtra("indoor_route_plan", plan.value.getResult());
        intent.putExtra("bundle", new MapStatus.Builder().target(new LatLng(39.1236, 117.2045)).zoom(19).build());
        intent.putExtra("lc", "F1");
        intent.putExtra("indoorInfo", new Gson().fromJson("{name:'滨江购物中心',dwbh:'TJHP0001',lcqd:'B1,F1,F2'}", IndoorInfo.class));
        intent.putExtra("latlonStart", new LatLng(39.1231, 117.204));
        intent.putExtra("latlonEnd", new LatLng(39.1241, 117.2045));
        final IndoorRoutePlanStepActivity steps = Robolectric.buildActivity(IndoorRoutePlanStepActivity.class, intent).setup().get();
        // One step row per sentence: a voice text such as A。B。 splits into 2 parts, because split
        // drops the trailing empty string, so 2 rows are expected.
        assertEquals(plan.value.getResult().voice.split("。").length, steps.recyclerView.getAdapter().getItemCount());
        boolean spoken = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            // A speak log line ending with the whole voice text shows the steps were read aloud in
            // one piece; |= keeps the flag true once a match is seen.
            spoken |= item.msg.startsWith("speak ") && item.msg.endsWith(plan.value.getResult().voice);
        }
        assertTrue(spoken);

        // The first tap starts playback and the second pauses it again.
        click(steps.imgBtnGpsNavi);
        assertTrue(steps.isPlaying);
        click(steps.imgBtnGpsNavi);
        assertTrue(!steps.isPlaying);
    }
}
