/*
 * Drives the favourites flow under Robolectric against the server started before the test. A
 * facility sheet is opened on SearchActivity and starring is tried logged out. The user then logs
 * in and stars eleven facilities. UserCollectionActivity is checked for paging and refresh, for
 * opening a row on MapFavouriteActivity, and for handing a row back to route planning. The helpers
 * keep no fields and read Robolectric's latest dialog, latest toast and next started activity, so
 * each must run right after the action whose output it reads. The star button's tag is the visible
 * state: FALSE means not starred, TRUE starred.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.bean.CollectionPageChildInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void server() {
        // The sheets, login and lists all wait on replies, so the server has to be up before any
        // activity is built.
        TestEnv.startServer();
    }

    /** A facility of the sample data, as WzaPoiListActivity hands it to SearchActivity. */
    private static Dialog facilitySheet(String gid, String name) {
        // Only gid and name change between calls, so each starred facility differs by id and title
        // while sharing the same coordinates and photos.
        WzaPoiInfo poi = new WzaPoiInfo();
        poi.setGid(gid);
        poi.setWbm("1002");
        poi.setWbmName(name);
        poi.setLat(39.12345);
        poi.setLon(117.2043);
        poi.setGlAddress("和平区滨江道201号");
        poi.setTpmc("wza_1_a.jpg;wza_1_b.jpg");
        // Passing the facility as the wzaInfo extra makes SearchActivity open directly on its
        // sheet instead of running a search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("wzaInfo", poi);
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // The sheet is taken as the most recent dialog, so no other dialog may open between setup
        // and this call.
        return ShadowDialog.getLatestDialog();
    }

    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.view_login).performClick();
        // Login completes asynchronously; the assertion fails the test if the application never
        // reports a logged-in user within waitUntil's limit.
        assertTrue(TestEnv.waitUntil(() -> TianjinAccessibilityApplication.getInstance().isLogin()));
    }

    /** Opens the favourites list and waits until it shows n rows. */
    private static Activity favourites(Intent intent, int n) {
        Activity page = Robolectric.buildActivity(UserCollectionActivity.class, intent).setup().get();
        ListView list = list(page);
        // Header and footer views are subtracted so n counts only data rows; with one header and
        // one footer, for example, an adapter count of 12 means 10 favourites.
        assertTrue(TestEnv.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n));
        return page;
    }

    private static ListView list(Activity page) {
        // The adapter lives on the ListView inside the pull-to-refresh wrapper, not on the wrapper
        // itself.
        return ((PullToRefreshListView) page.findViewById(R.id.plv_common_pulltofresh)).getRefreshableView();
    }

    private static View firstRow(Activity page) {
        ListView list = list(page);
        // A null convert view makes the adapter inflate a fresh row for the first data position,
        // which sits just after the headers.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private static void star(String gid, String name) {
        final View star = facilitySheet(gid, name).findViewById(R.id.btn_favorites);
        // Waiting for FALSE first makes sure the sheet has settled on not-starred before the click
        // toggles it.
        assertTrue(TestEnv.waitUntil(() -> Boolean.FALSE.equals(star.getTag())));
        star.performClick();
        assertTrue(TestEnv.waitUntil(() -> Boolean.TRUE.equals(star.getTag())));
        assertEquals("添加收藏夹成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starListShowOnMapAndPickForRoute() {
        // Logged out, the click is refused with the login prompt toast.
        facilitySheet("1", "滨江购物中心一层无障碍卫生间").findViewById(R.id.btn_favorites).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        logIn();
        // Ids 2 to 11 give ten favourites and id 1 is starred last, eleven in all: the first page
        // shows 10, the next page brings 11, and the one starred last is expected at the top.
        for (int gid = 2; gid <= 11; gid++) {
            star(String.valueOf(gid), "设施" + gid);
        }
        star("1", "滨江购物中心一层无障碍卫生间");

        // page 2 arrives, then a pull-down refresh: the list's rows are reused each time
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), UserCollectionActivity.class);
        UserCollectionActivity all = (UserCollectionActivity) favourites(listIntent, 10);
        PullToRefreshListView pull = all.findViewById(R.id.plv_common_pulltofresh);
        // Pulling up appends the following page, so 10 rows become 11.
        all.onPullUpToRefresh(pull);
        assertTrue(TestEnv.waitUntil(() -> list(all).getAdapter().getCount() - list(all).getHeaderViewsCount() - list(all).getFooterViewsCount() == 11));
        // Pulling down reloads from the first page, dropping the list back to 10 rows.
        all.onPullDownToRefresh(pull);
        assertTrue(TestEnv.waitUntil(() -> list(all).getAdapter().getCount() - list(all).getHeaderViewsCount() - list(all).getFooterViewsCount() == 10));
        // firstRow's view is passed back as the convert view, so the adapter rebinds a reused row;
        // the title check proves rebinding writes the current item.
        View row = list(all).getAdapter().getView(list(all).getHeaderViewsCount(), firstRow(all), list(all));
        assertEquals("滨江购物中心一层无障碍卫生间", ((TextView) row.findViewById(R.id.tv_user_collection_item_title)).getText().toString());
        row.findViewById(R.id.area_user_collection_item_item).performClick();
        // The plain list opens the map for a tapped row; the intent is read here and the map is
        // built from it below.
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapFavouriteActivity.class.getName(), show.getComponent().getClassName());

        // the map's sheet shows the facility starred; a tap removes it
        Activity map = Robolectric.buildActivity(MapFavouriteActivity.class, show).setup().get();
        // The map must be centred on the latitude given in facilitySheet.
        LatLng centre = ((MapView) map.findViewById(R.id.mapView)).getMap().getMapStatus().target;
        assertEquals(39.12345, centre.latitude, 1e-6);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("滨江购物中心一层无障碍卫生间", ((TextView) sheet.findViewById(R.id.tv_poi_name)).getText().toString());
        final View starOnMap = sheet.findViewById(R.id.btn_favorites);
        // The map's own sheet looks up the favourite state and must arrive at TRUE.
        assertTrue(TestEnv.waitUntil(() -> Boolean.TRUE.equals(starOnMap.getTag())));

        // route planning picks it from the same list
        Activity picker = favourites(new Intent(listIntent).putExtra("from_route_plan", true), 10);
        firstRow(picker).findViewById(R.id.area_user_collection_item_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        CollectionPageChildInfo info = (CollectionPageChildInfo) shadowOf(picker).getResultIntent().getSerializableExtra("info");
        // positionId is the gid of the facility starred last, which heads the list.
        assertEquals("1", info.positionId);

        starOnMap.performClick();
        assertTrue(TestEnv.waitUntil(() -> Boolean.FALSE.equals(starOnMap.getTag())));
        // Unstarring from the map sheet flips the tag to FALSE and shows the removal toast.
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Eleven minus the one removed leaves ten, so the list must again show exactly 10 rows.
        favourites(listIntent, 10);
    }
}
