/*
 * Tests the 搜索周边 screen opened from home and its two kinds of category. The general one, 医院, is
 * listed by BaiduPoiListActivity with a distance filter. The accessibility one, 无障碍坡道, is listed
 * by WzaPoiListActivity with a district filter and opened on SearchActivity. Each list is checked
 * row by row against the markers on its map. The helpers count markers within a box around
 * Tianjin, read the latest popup window, and search a view tree for a text cell.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivityTest.name;
import static com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest {

    @Before
    public void server() {
        // Categories, places and facilities are all loaded from the server, so it is started
        // before each test.
        TestEnv.startServer();
    }

    private static List<Marker> markerList(View map) {
        // The bounds span 38–41°N and 116–119°E, wide enough to hold every marker the tests
        // expect.
        return ((MapView) map).getMap().getMarkersInBounds(new LatLngBounds.Builder()
                .include(new LatLng(38, 116)).include(new LatLng(41, 119)).build());
    }

    private static int markers(View map) {
        return markerList(map).size();
    }

    private static View popup() {
        // The popup read is the one shown by the latest sort tap, so a popup must have been shown
        // first.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    private static TextView cell(View view, String text) {
        // Depth-first search: the view itself is checked before its children, the first TextView
        // whose text equals text is returned, and null means no match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = cell(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "搜索周边" on the home screen. */
    private MorePoiActivity morePoi() {
        // from=Main marks the home-screen entry, which the screen must title 搜索周边.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePoiActivity.class).putExtra("from", "Main");
        return Robolectric.buildActivity(MorePoiActivity.class, intent).setup().get();
    }

    @Test
    public void generalCategoryListsNearbyPlacesWithADistanceFilter() {
        // The saved position is the centre the hospital list searches around.
        TianjinAccessibilityApplication.getInstance().saveLat("39.1255");
        TianjinAccessibilityApplication.getInstance().saveLon("117.2");
        MorePoiActivity more = morePoi();
        assertEquals("搜索周边", more.tvTitle.getText().toString());
        cell(more.llMore, "医院").performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals("医院", next.getStringExtra("tag_name"));

        BaiduPoiListActivity list = Robolectric.buildActivity(BaiduPoiListActivity.class, next).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recycler_view);
        // At the default distance only one hospital is found.
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("津门人民医院", name(row(rv, 0)));
        MapView mapView = list.findViewById(R.id.mapView);
        assertEquals(1, markers(mapView));
        // a tap on its marker opens the same sheet as its row
        mapView.getMap().performClick(markerList(mapView).get(0).getPosition());
        assertEquals("津门人民医院", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_poi_name)).getText().toString());

        list.findViewById(R.id.view_sort_distance).performClick();
        // Widening to 2000 m adds a second hospital, with a second marker.
        popup().findViewById(R.id.radio_distance_2000).performClick();
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals("滨河社区医院", name(row(rv, 1)));
        assertEquals(2, markers(list.findViewById(R.id.mapView)));

        // its sheet counts the facilities around it: one ramp
        row(rv, 1).performClick();
        final Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("滨河社区医院", ((TextView) sheet.findViewById(R.id.tv_poi_name)).getText().toString());
        final ViewGroup chips = sheet.findViewById(R.id.afl);
        // The facility count loads after the sheet opens, so the test waits for the chip to
        // appear.
        assertTrue(TestEnv.waitUntil(() -> chips.getChildCount() == 1));
        assertEquals("无障碍坡道 1", ((TextView) chips.getChildAt(0)).getText().toString());

        // The same popup from the earlier sort tap is reused; narrowing to 500 m leaves one
        // hospital.
        popup().findViewById(R.id.radio_distance_500).performClick();
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 1));
    }

    @Test
    public void accessibilityCategoryListsFacilitiesByDistrictAndOpensOneOnAMap() {
        MorePoiActivity more = morePoi();
        final LinearLayout rows = more.wzaRootView;
        // The accessibility categories load from the server, so the test waits for rows before
        // searching them.
        assertTrue(TestEnv.waitUntil(() -> rows.getChildCount() > 0));
        cell(rows, "无障碍坡道").performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        // The category passes its code as search_key, not its name.
        assertEquals("1001", next.getStringExtra("search_key"));

        WzaPoiListActivity list = Robolectric.buildActivity(WzaPoiListActivity.class, next).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recycler_view);
        // seven ramps and the load-more footer
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 8));
        assertEquals(7, markers(list.findViewById(R.id.mapView)));

        // a scroll that comes to rest at the end asks for the next page; when that fails its
        // progress bar goes away
        View loading = list.findViewById(R.id.pb_loading);
        // A 1080×300 measure and layout give the list a real viewport, so scrolling can reach its
        // end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        // With the server stopped the next-page request fails; finally restarts it so the rest of
        // the test has a server.
        StubServer.stop();
        try {
            // A jump far down, a one-pixel smooth scroll and stopScroll bring the list to rest at
            // its end, the state that asks for more.
            rv.scrollBy(0, 100000);
            rv.smoothScrollBy(0, 1);
            rv.stopScroll();
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertTrue(TestEnv.waitUntil(() -> loading.getVisibility() != View.VISIBLE));
        } finally {
            TestEnv.startServer();
        }

        list.findViewById(R.id.view_sort_distance).performClick();
        RecyclerView districts = popup().findViewById(R.id.recycler_view);
        assertEquals("和平区", ((TextView) row(districts, 1)).getText().toString());
        // Row 1, 和平区, is chosen after row 0 of the district list.
        row(districts, 1).performClick();
        // 和平区 yields two ramps plus the footer, three items, matching two markers.
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 3));
        assertEquals(2, markers(list.findViewById(R.id.mapView)));

        row(rv, 0).performClick();
        Intent toMap = shadowOf(list).getNextStartedActivity();
        WzaPoiInfo facility = (WzaPoiInfo) toMap.getSerializableExtra("wzaInfo");
        // The facility's xzqh value must survive the trip through the intent.
        assertEquals("120101", facility.getXzqh());
        SearchActivity map = Robolectric.buildActivity(SearchActivity.class, toMap).setup().get();
        // SearchActivity puts the facility's category name in its search box and opens the
        // facility's sheet straight away.
        assertEquals("无障碍坡道", map.et_search.getText().toString());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("无障碍坡道", ((TextView) sheet.findViewById(R.id.tv_poi_name)).getText().toString());
    }
}
