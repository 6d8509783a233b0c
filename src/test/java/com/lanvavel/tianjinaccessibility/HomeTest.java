/*
 * Robolectric tests that start MainActivity through the package's launcher intent and drive the
 * map screen through its views, dialogs and map calls. Before each test, TestEnv.startServer is
 * called, four permissions are granted and a GPS last-known location is stored. Every test reaches
 * the screen through launch, directly or via home or firstFloor, because the helpers read the home
 * and map fields that launch sets. Map results arrive asynchronously, so checks poll with
 * TestEnv.waitUntil, and settled adds a pause and a second check.
 */
package com.lanvavel.tianjinaccessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lanvavel.tianjinaccessibility.base.SharedPreferencesManager;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestLogin;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseLogin;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;
import com.lanvavel.tianjinaccessibility.pages.activity.CommitErrorActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.IndoorRoutePlanStepActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.MorePoiActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.PanoDemoMain;
import com.lanvavel.tianjinaccessibility.pages.activity.RoutePlanDemo;
import com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivity;
import com.lanvavel.tianjinaccessibility.pages.activity.ShowWZAPoiImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home map from the launcher, its first fix at 滨江购物中心: its first start, then each of its uses. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The point stored as the GPS last-known location in setup. Tests move the map back to it and
     * tap it.
     */
    static final LatLng HERE = new LatLng(39.1236, 117.2045);
    private final TianjinAccessibilityApplication app = TianjinAccessibilityApplication.getInstance();
    private MainActivity home;
    private BaiduMap map;

    @Before
    public void firstFixHere() {
        TestEnv.startServer();
        // Both location permissions plus phone-state and record-audio are granted on the
        // application shadow before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(HERE.latitude);
        fix.setLongitude(HERE.longitude);
        // The location manager shadow returns this as the last known GPS position to whatever asks
        // after launch.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start, resume and visible. Each call replaces
        // home and map, so a second launch redirects every helper to the new activity.
        home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        map = ((MapView) home.findViewById(R.id.mapView)).getMap();
        return home;
    }

    /** A later start (disclaimer accepted, guide seen), once the facilities around the fix show. */
    private void home() {
        app.saveMStatus(true);
        app.saveXStatus(true);
        launch();
        // Five facility markers near the start point is the state every test using home begins
        // from.
        settled(() -> shown().size() == 5);
    }

    /** Answers to map moves come in any order: waits for the state, lets late ones land, checks again. */
    private static void settled(BooleanSupplier state) {
        assertTrue(TestEnv.waitUntil(state));
        TestEnv.idleFor(300);
        // A false result from waitUntil fails at once. This second check fails if a late answer to
        // an earlier map move changed the markers during the 300 ms pause.
        assertTrue(state.getAsBoolean());
    }

    /** Logs in as LoginActivity does. */
    private void loggedIn() {
        RequestLogin request = new RequestLogin();
        request.userPhone = "13800000001";
        // Only the MD5 hash of the password is sent and stored, never the plain text.
        request.pwd = BaseUtil.MD5("123456");
        TestEnv.Answer<ResponseBase<ResponseLogin>> login = new TestEnv.Answer<>();
        ApiClient.login(request, login);
        // Blocks until the login callback delivers, so login.value is set before the lines below
        // read it.
        login.await();
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        prefs.saveString("KEY_LOGIN_USERNAME", request.userPhone);
        // The preference keys are spelled exactly as the strings here, including the doubled N in
        // the password key.
        prefs.saveString("KEY_LOGINN_PWD", request.pwd);
        app.saveUser(login.value.getResult().userInfo);
        app.saveXToken(login.value.getResult().xToken);
    }

    private List<Marker> markers(String kind) {
        List<Marker> found = new ArrayList<>();
        // Only markers inside the map's current visible bounds are considered. Markers with no
        // extra-info bundle are skipped, and the others are kept when their bundle has the given
        // key.
        for (Marker m : map.getMarkersInBounds(map.getMapStatus().bound)) {
            if (m.getExtraInfo() != null && m.getExtraInfo().containsKey(kind)) {
                found.add(m);
            }
        }
        return found;
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (Marker m : markers("wza_poi")) {
            // The name comes from the WzaPoiInfo serialized into each facility marker's bundle, so
            // the list follows the map's marker order.
            names.add(((WzaPoiInfo) m.getExtraInfo().getSerializable("wza_poi")).getWmc());
        }
        return names;
    }

    private void moveTo(LatLng target, float zoom) {
        // Centre and zoom change in one update. Markers for the new area come later, which is why
        // callers wait afterwards.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build()));
    }

    private static void click(View view) {
        view.performClick();
        // Drains every main-looper task due now, so any dialog, toast or started intent posted by
        // the click exists when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String texts(View view) {
        // Each TextView's text is followed by '|' in depth-first order, and any child that is not
        // VISIBLE is skipped with its subtree. A visible TextView 'A' beside a GONE TextView 'B'
        // gives 'A|'. Buttons and radio buttons are TextViews, so their labels appear too, but the
        // root's own visibility is not checked.
        StringBuilder all = new StringBuilder(view instanceof TextView ? text(view) + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE ? texts(((ViewGroup) view).getChildAt(i)) : "");
        }
        return all.toString();
    }

    private Intent started(Class<?> screen) {
        // Takes the next started intent off the activity shadow, so each call consumes one, in
        // start order.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private Dialog newDialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Compared by identity with the dialog that was latest before the action, so showing the
        // same dialog again does not count as new.
        assertTrue(TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != before));
        return ShadowDialog.getLatestDialog();
    }

    private static int logged(String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
            // Counts entries logged under the tag 'test' whose message equals the argument
            // exactly.
            n += message.equals(item.msg) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void firstStartShowsTheDisclaimerUntilAcceptedAndTheGuideOnce() {
        launch();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(texts(disclaimer.getWindow().getDecorView()).contains("免责声明"));
        ViewGroup content = home.findViewById(android.R.id.content);
        // Right after a first launch, both the disclaimer dialog and the first guide step are
        // present.
        assertTrue(texts(content).contains("点击头像，登录或进入个人中心|跳过"));
        click(disclaimer.findViewById(R.id.submit));
        assertFalse(disclaimer.isShowing());

        // The guide is the last child of the content frame, and tapping it moves on to the next
        // step.
        click(content.getChildAt(content.getChildCount() - 1));
        assertTrue(texts(content).contains("点击这里，说出您要去的地方|跳过"));
        ArrayList<View> skip = new ArrayList<>();
        content.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        // '跳过' ends the guide at once instead of stepping through it.
        click(skip.get(0));
        assertFalse(texts(content).contains("跳过"));

        launch();
        // A second launch leaves the same dialog as the latest, so no new disclaimer was shown,
        // and the guide text is gone.
        assertSame(disclaimer, ShadowDialog.getLatestDialog());
        assertFalse(texts(home.findViewById(android.R.id.content)).contains("跳过"));
    }

    @Test
    public void declinedDisclaimerLeaves() {
        launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancel finishes the activity, and the stored flag stays false.
        assertTrue(home.isFinishing());
        assertFalse(app.getMStatus());
    }

    @Test
    public void withGpsOffTheStartOffersItsSettings() {
        app.saveMStatus(true);
        // The flag is set as accepted and GPS is disabled, so the dialog seen first is the GPS
        // prompt.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        launch();
        Dialog gps = ShadowDialog.getLatestDialog();
        assertEquals("定位需要开启GPS", text(gps.findViewById(R.id.content)));
        assertEquals("去开启", text(gps.findViewById(R.id.submit)));
        click(gps.findViewById(R.id.submit));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void theCompassTurnsMyLocationArrowBeyondADegree() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(compass);
        home();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{90, 0, 0}).build());
        assertEquals(90f, map.getLocationData().direction, 0);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{90.5f, 0, 0}).build());
        // The move from 0 to 90 was applied, but the 0.5 degree move afterwards leaves the
        // direction at 90.
        assertEquals(90f, map.getLocationData().direction, 0);
    }

    @Test
    public void backOnceWarnsAndTwiceWithinASecondAndAHalfGoesHome() {
        home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 1.6 s of looper time passes, more than the 1.5 s window, so the next back press only
        // warns again and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(1600, TimeUnit.MILLISECONDS);
        home.dispatchKeyEvent(back);
        assertNull(shadowOf(home).getNextStartedActivity());
        home.dispatchKeyEvent(back);
        // This press comes immediately after the previous one, inside the window, so the home
        // intent is started.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void startGetsAVisitorTokenLogsTheStoredUserInAndCentresOnTheFirstFix() {
        loggedIn();
        String oldToken = app.getXToken();
        // With the visitor token cleared, the wait below needs a new non-empty one and an xToken
        // different from the one loggedIn stored.
        app.saveVToken("");
        home();
        assertTrue(TestEnv.waitUntil(() -> !app.getVToken().isEmpty() && !app.getXToken().equals(oldToken)));
        assertEquals("王小津", app.getUserInfo().getName());
        assertEquals(HERE.latitude, map.getMapStatus().target.latitude, 0);
        assertEquals(HERE.longitude, map.getMapStatus().target.longitude, 0);
        // The first position centres the map at zoom 18 and also feeds the my-location data.
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals(HERE.latitude, map.getLocationData().latitude, 0);
    }

    @Test
    public void facilitiesAroundTheCentreShowByCategoryAndWithTheLayer() {
        home();
        RadioGroup categories = home.findViewById(R.id.rg_wzacate);
        assertEquals("全部", text(categories.getChildAt(0)));
        assertEquals("无障碍卫生间", text(categories.getChildAt(2)));
        // The third button filters to a single facility type, and only one such facility is near
        // the start point.
        click(categories.getChildAt(2));
        assertTrue(TestEnv.waitUntil(() -> shown().equals(List.of("滨江购物中心一层无障碍卫生间"))));

        click(home.findViewById(R.id.change_tuceng));
        View accessibility = ShadowDialog.getLatestDialog().findViewById(R.id.img_accessibility);
        // The layer toggle in the dialog hides every facility marker and the category bar. Turning
        // it on again restores the previously chosen category, which is why one marker comes back.
        click(accessibility);
        assertTrue(shown().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.view_wzacate).getVisibility());
        click(accessibility);
        assertTrue(TestEnv.waitUntil(() -> shown().size() == 1));

        click(categories.getChildAt(0));
        settled(() -> shown().size() == 5);
        moveTo(HERE, 11);
        // At zoom 11, single facility markers give way to merged ones. Tapping a merged one zooms
        // the map to 19.
        assertTrue(TestEnv.waitUntil(() -> shown().isEmpty() && markers("wza_poi_meger").size() > 1));
        map.performClick(markers("wza_poi_meger").get(0).getPosition());
        TestEnv.idleFor(100);
        assertEquals(19f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void aMarkersSheetShowsTheFacilityAndLeadsToItsScreens() {
        loggedIn();
        home();
        LatLng toilet = new LatLng(39.12345, 117.2043);
        // At zoom 20 centred on this facility, three facilities are in view, and tapping the
        // facility's point opens its sheet.
        moveTo(toilet, 20);
        assertTrue(TestEnv.waitUntil(() -> shown().size() == 3));
        map.performClick(toilet);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("无障碍卫生间|24M|和平区|滨江购物中心|和平区滨江道201号|完损状态：完好可使用|查看图片|报错|搜周边|从这里出发|到这里去|上报|",
                texts(sheet.findViewById(R.id.ll_main)));
        RecyclerView photos = sheet.findViewById(R.id.recycler_view);
        // The sheet's photo list has two entries for this facility.
        assertEquals(2, photos.getAdapter().getItemCount());

        View favourite = sheet.findViewById(R.id.btn_favorites);
        // The favourite button's tag mirrors the saved state: false once the check after opening
        // finishes, true after adding, and false again after the second tap.
        assertTrue(TestEnv.waitUntil(() -> Boolean.FALSE.equals(favourite.getTag())));
        click(favourite);
        assertTrue(TestEnv.waitUntil(() -> Boolean.TRUE.equals(favourite.getTag())));
        assertEquals("添加收藏夹成功", ShadowToast.getTextOfLatestToast());
        click(favourite);
        assertTrue(TestEnv.waitUntil(() -> Boolean.FALSE.equals(favourite.getTag())));

        // Lays the RecyclerView out by hand so the second photo exists as a child that can be
        // clicked.
        photos.layout(0, 0, 1000, 200);
        click(photos.getChildAt(1));
        started(ShowWZAPoiImageActivity.class);
        click(sheet.findViewById(R.id.btn_commit_error));
        // Each sheet button starts a different screen, and each started call consumes that
        // button's intent in turn.
        assertEquals("1002", started(CommitErrorActivity.class).getStringExtra("poiId"));
        click(sheet.findViewById(R.id.search_poi));
        assertEquals(toilet.latitude, ((LatLng) started(MorePoiActivity.class).getParcelableExtra("latlng")).latitude, 0);
        click(sheet.findViewById(R.id.view_poi_start));
        assertEquals("无障碍卫生间", ((PoiInfo) started(RoutePlanDemo.class).getParcelableExtra("start_poi")).getName());
        click(sheet.findViewById(R.id.view_poi_end));
        assertEquals(toilet.longitude, ((PoiInfo) started(RoutePlanDemo.class).getParcelableExtra("end_poi")).getLocation().longitude, 0);
    }

    /** At zoom 19 over the venue, floor F1 chosen. */
    private void firstFloor() {
        home();
        moveTo(HERE, 19);
        RadioGroup floors = home.findViewById(R.id.rg_change_floor);
        // Zoom 19 over the start point brings up the venue's floor bar. settled guards against the
        // bar changing after it first shows three floors.
        settled(() -> floors.getChildCount() == 3);
        assertEquals("F2|F1|B1|", texts(floors));
        // The second button is F1, since the floors are listed top floor first.
        click(floors.getChildAt(1));
        assertTrue(TestEnv.waitUntil(() -> shown().size() == 3));
    }

    @Test
    public void atZoom19AVenuesFloorsShowAndATapOnAFloorShowsItsIndoorPoint() {
        firstFloor();
        // The tap lands on an indoor point of the chosen floor, and its dialog names the point and
        // the floor.
        Dialog point = newDialogAfter(() -> map.performClick(HERE));
        assertEquals("无障碍电梯", text(point.findViewById(R.id.tv_poi_name)));
        assertEquals("所属楼层: F1", text(point.findViewById(R.id.tv_floor)));
    }

    @Test
    public void aVenueTapWithNoFacilityEverShownStillShowsItsIndoorPoint() {
        // the first fix where no facility is near, then 盲道 chosen: none at the venue either
        Location away = new Location(LocationManager.GPS_PROVIDER);
        away.setLatitude(39.2);
        away.setLongitude(117.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, away);
        app.saveMStatus(true);
        app.saveXStatus(true);
        launch();
        RadioGroup categories = home.findViewById(R.id.rg_wzacate);
        // Category buttons are added after start, so the test waits for more than five before
        // choosing the sixth.
        assertTrue(TestEnv.waitUntil(() -> categories.getChildCount() > 5));
        assertEquals("盲道", text(categories.getChildAt(5)));
        click(categories.getChildAt(5));
        moveTo(HERE, 19);
        RadioGroup floors = home.findViewById(R.id.rg_change_floor);
        settled(() -> floors.getChildCount() == 3);
        click(floors.getChildAt(1));
        // No marker count can be waited for in an empty category, so a fixed 300 ms pause precedes
        // the emptiness check.
        TestEnv.idleFor(300);
        assertTrue(shown().isEmpty());
        Dialog point = newDialogAfter(() -> map.performClick(HERE));
        assertEquals("无障碍电梯", text(point.findViewById(R.id.tv_poi_name)));
    }

    @Test
    public void indoorStartAndEndGiveARouteWhoseStepsOpen() {
        firstFloor();
        click(newDialogAfter(() -> map.performClick(HERE)).findViewById(R.id.view_poi_start));
        Dialog end = newDialogAfter(() -> map.performClick(new LatLng(39.1240, 117.2041)));
        assertEquals("北门无障碍出入口", text(end.findViewById(R.id.tv_poi_name)));
        click(end.findViewById(R.id.view_poi_end));
        View navi = home.findViewById(R.id.dialog_indoor_route_navi);
        // The distance is digits with an optional decimal part, followed by 米.
        assertTrue(TestEnv.waitUntil(() -> navi.getVisibility() == View.VISIBLE));
        String distance = text(navi.findViewById(R.id.tv_distance));
        assertTrue(distance, distance.matches("\\d+(\\.\\d+)?米"));

        click(navi.findViewById(R.id.view_show_details));
        IndoorRoutePlanStepActivity steps = Robolectric.buildActivity(IndoorRoutePlanStepActivity.class,
                started(IndoorRoutePlanStepActivity.class)).setup().get();
        assertEquals(distance, text(steps.findViewById(R.id.tv_title)));
        assertTrue(((RecyclerView) steps.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void aLongPressShowsTheAddressWithFacilityCounts() {
        home();
        // A long press opens a place sheet whose name is non-empty and whose favourites button is
        // hidden.
        Dialog place = newDialogAfter(() -> map.performLongClick(HERE));
        assertTrue(text(place.findViewById(R.id.tv_poi_name)).length() > 0);
        assertEquals(View.GONE, place.findViewById(R.id.btn_favorites).getVisibility());
        ViewGroup chips = place.findViewById(R.id.afl);
        assertTrue(TestEnv.waitUntil(() -> chips.getChildCount() == 5));
        // Each chip shows a facility type followed by its count, and the first one here has a
        // count of 1.
        assertEquals("无障碍卫生间 1", text(chips.getChildAt(0)));
        click(place.findViewById(R.id.dialog_search));
        started(MorePoiActivity.class);
    }

    @Test
    public void voiceSearchOpensTheSearchScreenWithWhatWasSaid() {
        // The raw audio is registered with a 300 ms duration so the player shadow can complete
        // playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        System.setProperty("asr.input", "我要去滨江购物中心");
        try {
            home();
            click(home.findViewById(R.id.btn_start_asr));
        } finally {
            // The property is cleared in finally, so no later test sees it even if the click
            // throws.
            System.clearProperty("asr.input");
        }
        // The search key is the place name without the leading 我要去, and the voice panel is left
        // invisible.
        assertEquals("滨江购物中心", started(SearchPoiActivity.class).getStringExtra("search_key"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.view_asr).getVisibility());
    }

    @Test
    public void streetViewOpensWhereThereIsOneAndIsMissedWhereNot() {
        home();
        // At this point and zoom, the pano button adds a preview image to the map view. Its parent
        // is the part that opens the street view screen.
        moveTo(new LatLng(39.1292, 117.2003), 18);
        TestEnv.idleFor(100);
        click(home.findViewById(R.id.btn_pano));
        MapView mapView = home.findViewById(R.id.mapView);
        assertTrue(TestEnv.waitUntil(() -> mapView.findViewById(R.id.panoImageView) != null));
        click((View) mapView.findViewById(R.id.panoImageView).getParent());
        assertEquals("tj-pano-0001", started(PanoDemoMain.class).getStringExtra("pid"));

        moveTo(HERE, 18);
        // Moving back to the start point ends with the toast saying there is no street view here.
        assertTrue(TestEnv.waitUntil(() -> "当前位置没有街景".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aLoggedInUserWithPositionHelpReportsTheLocationAtMostOnceAMinute() {
        loggedIn();
        // Position help is enabled in preferences before launch, together with a logged-in user.
        new SharedPreferencesManager(app).saveBoolean("KEY_CommonSetting_PositionHelp", true);
        home();
        // 45 fixes 2 s apart on the looper's clock, each report answered before the next fix
        for (int second = 0; second < 90; second += 2) {
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            // Every attempt logged as '上报位置' must be matched by a '位置上报成功' before the next step,
            // so the final count is the number of reports made.
            assertTrue(TestEnv.waitUntil(() -> logged("位置上报成功") == logged("上报位置")));
        }
        // Exactly one successful report is expected over the 90 seconds of looper time.
        assertEquals(1, logged("位置上报成功"));
    }

    @Test
    public void aReceivedPushScrollsAcrossTheHomeScreenWhileSpoken() {
        home();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.ALERT", "和平路盲道今日施工"));
        TextView marquee = home.findViewById(R.id.tv_marquee);
        for (int i = 0; i < 10 && marquee.getVisibility() != View.VISIBLE; i++) {
            // Runs main-looper tasks one at a time, at most ten, so the marquee is seen visible
            // before later tasks can hide it.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, marquee.getVisibility());
        // A TextView marquee runs while the view is selected, and the shown text begins with the
        // pushed message.
        assertTrue(marquee.isSelected() && text(marquee).startsWith("和平路盲道今日施工"));
        // Once the reading finishes, the marquee is hidden again.
        assertTrue(TestEnv.waitUntil(() -> marquee.getVisibility() == View.GONE));
    }
}
