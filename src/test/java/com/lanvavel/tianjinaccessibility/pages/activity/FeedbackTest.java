/*
 * Exercises the four entries of the feedback hub: adding a facility, reporting an error on a
 * facility found by keyword, giving advice, and the user's own feedback list with opening and
 * deleting entries. Before each test, logIn registers a fresh user on the server, stores that
 * session and a map centre in the application, and writes an 8×8 PNG that the album pick hands
 * back. Screens are followed by reading the next started intent and building its activity, and
 * results are delivered back with receiveResult. Outcomes are checked against the server's own
 * list through stored(), which reads page 1 with 20 rows.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestRegister;
import com.lanvavel.tianjinaccessibility.base.network.response.FeedbackInfo;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseFeedbackList;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseRegister;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Feedback from the hub, each test as a newly registered user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The application cast to its own type, used to save the session and the map centre; it is set
     * again in every logIn.
     */
    private TianjinAccessibilityApplication app;
    /**
     * PNG in the cache directory that addPhoto returns as the album's choice.
     */
    private File photo;


    @Before
    public void logIn() throws Exception {
        TestEnv.startServer();
        app = (TianjinAccessibilityApplication) RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted up front so photo picking needs no permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RequestRegister request = new RequestRegister();
        // The number is 137 followed by nanoTime's last eight digits, zero-padded; nanoTime
        // 123456789012, for example, gives 13756789012, so successive tests register different
        // users in practice.
        request.userPhone = String.format("137%08d", System.nanoTime() % 100000000);
        // The server receives the MD5 form of the password, as the app sends it.
        request.pwd = BaseUtil.MD5("123456");
        TestEnv.Answer<ResponseBase<ResponseRegister>> got = new TestEnv.Answer<>();
        ApiClient.register(request, got);
        // Registration answers asynchronously; the test fails if no reply arrives within
        // waitUntil's limit.
        assertTrue(TestEnv.waitUntil(() -> got.value != null));
        // Saving the user and token makes later requests, stored() included, carry this session.
        app.saveUser(got.value.getResult().userInfo);
        app.saveXToken(got.value.getResult().xToken);
        // The map opens here, beside 和平广场.
        app.saveLat("39.1290");
        app.saveLon("117.2000");
        // An 8×8 ARGB bitmap compressed to PNG at quality 100 gives a real image file to upload.
        photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** ButterKnife ignores a click until the looper has run after the last one. */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the posted work so the next click is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the activity
        // started by the latest action.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private <T extends Activity> T fromHub(int item, Class<T> type) {
        // A new hub is built on each call; item is the view id of the entry to tap.
        UserFeedbackActivity hub = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(hub.findViewById(item));
        return next(hub, type);
    }

    /** The album hands back the PNG made in logIn. */
    private void addPhoto(Activity page, RecyclerView list) {
        // The last cell of the photo grid is the add button; tapping it opens a dialog whose album
        // option starts a pick for result.
        click(row(list, list.getAdapter().getItemCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.view_album));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The pick is answered at once with the PNG's file URI, as a gallery would return it.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private List<FeedbackInfo> stored() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pagesize", "20");
        TestEnv.Answer<ResponseBase<ResponseFeedbackList>> got = new TestEnv.Answer<>();
        ApiClient.getFeedbackList(params, got);
        assertTrue(TestEnv.waitUntil(() -> got.value != null));
        // The tests read get(0) as the feedback just added, so the list is expected newest first.
        return got.value.getResult().page.rows;
    }

    /** 地图选点: the stand-in geocodes the places around the centre; the second row is chosen. */
    private SelectLocationOnMapActivity pickOnMap(AddWzaActivity page) {
        click(page.findViewById(R.id.select_loc));
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        SelectLocationOnMapActivity map = Robolectric.buildActivity(SelectLocationOnMapActivity.class, request.intent).setup().get();
        // Row 0 is the current position, so at least two rows must exist before row 1, the first
        // nearby place, can be chosen.
        assertTrue(TestEnv.waitUntil(() -> map.recyclerView.getAdapter().getItemCount() > 1));
        click(row(map.recyclerView, 1).findViewById(R.id.tv_select));
        // The map's result code and intent are delivered to the page by hand, because separately
        // built activities do not pass results to each other.
        shadowOf(page).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        return map;
    }

    @Test
    public void pickAPlaceOnTheMap() {
        AddWzaActivity page = fromHub(R.id.area_user_feedback_item1, AddWzaActivity.class);
        SelectLocationOnMapActivity map = pickOnMap(page);

        // Row 0 stays the current position with its reverse-geocoded address; the pick was row 1,
        // 和平广场, whose name and address the page joins with a space.
        View current = row(map.recyclerView, 0);
        assertEquals("当前位置", ((TextView) current.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("和平区和平路100号(和平广场附近0米)", ((TextView) current.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(map.isFinishing());
        PoiInfo chosen = shadowOf(map).getResultIntent().getParcelableExtra("poiInfo");
        assertEquals("和平广场", chosen.getName());
        assertEquals(39.129, chosen.getLocation().latitude, 1e-6);
        assertEquals("和平广场 和平区和平路100号", page.tv_loc.getText().toString());
    }

    @Test
    public void leavingTheMapPickerFreesItsMap() {
        // Opened with no extras, the picker starts on the centre saved in logIn.
        ActivityController<SelectLocationOnMapActivity> screen = Robolectric.buildActivity(SelectLocationOnMapActivity.class).setup();
        RadioGroup floors = screen.get().findViewById(R.id.rg_change_floor);
        // moved to 滨江购物中心 at zoom 19 and left before the map settles: no floors load
        ((MapView) screen.get().findViewById(R.id.mapView)).getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(39.1236, 117.2045)).zoom(19).build()));
        // Destroying before the map settles must drop the pending floor lookup; idling for half a
        // second gives any leftover callback time to add floors, so an empty group proves none
        // ran.
        screen.pause().stop().destroy();
        TestEnv.idleFor(500);
        assertEquals(0, floors.getChildCount());
    }

    @Test
    public void addAFacilityWithTwoPhotos() {
        AddWzaActivity page = fromHub(R.id.area_user_feedback_item1, AddWzaActivity.class);
        // The tap is repeated inside waitUntil until a popup window has been shown.
        assertTrue(TestEnv.waitUntil(() -> {
            click(page.iv_show_popwindow);
            return shadowOf(app).getLatestPopupWindow() != null;
        }));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The first category is the one the server later stores as the title 无障碍坡道.
        click(popup.findViewById(R.id.tv_cate1));
        pickOnMap(page);
        page.et_message.setText("入口东侧有坡道");
        // One photo goes into each of the two grids, so the stored report must list two picture
        // URLs.
        addPhoto(page, page.rv1);
        addPhoto(page, page.rv2);
        click(page.view_commit);

        // Ten seconds allows for the photo uploads before the page closes.
        assertTrue(TestEnv.waitUntil(page::isFinishing, 10000));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        FeedbackInfo added = stored().get(0);
        // Type 0 is an added facility; the error report below stores 1 and advice stores 2.
        assertEquals(0, added.getFeedbackType());
        assertEquals("无障碍坡道", added.feedbackTitle);
        assertEquals("入口东侧有坡道", added.getFaeedbackContent());
        assertEquals(1, added.getFacilitiesStatus());
        // The coordinates are those of 和平广场, picked on the map: 39.129, 117.2.
        assertEquals(39.129, Double.parseDouble(added.getLatitude()), 1e-6);
        assertEquals(117.2, Double.parseDouble(added.getLongitude()), 1e-6);
        assertEquals(2, added.getPicUrlList().size());
        // The uploaded photos come back as HTTPS URLs.
        assertTrue(added.getPicUrlList().get(1).startsWith("https://"));
    }

    @Test
    public void addAFacilityNeedsItsTypeAndPlace() {
        AddWzaActivity page = fromHub(R.id.area_user_feedback_item1, AddWzaActivity.class);
        // Checks run in order: the facility type first, then the place; typing a name satisfies
        // the type check.
        click(page.view_commit);
        assertEquals("请选择设施类型", ShadowToast.getTextOfLatestToast());
        page.et_wza_name.setText("盲道");
        click(page.view_commit);
        assertEquals("请选择设施位置", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void reportAnErrorOnAFacilityFoundByKeyword() {
        SearchHisPoiActivity search = fromHub(R.id.area_user_feedback_item2, SearchHisPoiActivity.class);
        search.mError_et.setText("医院");
        click(search.findViewById(R.id.his_search));
        assertTrue(TestEnv.waitUntil(() -> search.mError_rv.getAdapter().getItemCount() > 0));
        // 清空 shows the history, which now holds the places just found, once each
        RecyclerView.Adapter found = search.mError_rv.getAdapter();
        click(search.findViewById(R.id.btn_clear_search_key));
        // 清空 replaces the result adapter with the history adapter, so the wait is on the adapter
        // object changing.
        assertTrue(TestEnv.waitUntil(() -> search.mError_rv.getAdapter() != found));
        TestEnv.idleFor(500);
        // The history holds the places just found, each once, capped at 7; 9 found places, for
        // example, give 7 rows.
        assertEquals(Math.min(found.getItemCount(), 7), search.mError_rv.getAdapter().getItemCount());
        click(row(search.mError_rv, 0).findViewById(R.id.item_error_main));
        CommitErrorActivity page = next(search, CommitErrorActivity.class);
        // The facility's id travels in the intent and must come back as the stored report's wbm.
        String poiId = page.getIntent().getStringExtra("poiId");

        // The second status button leads to facilitiesStatus 0 on the stored report.
        click(page.facilitiesRadioGroup.getChildAt(1));
        addPhoto(page, page.imageRecyclerView);
        click(page.view_commit);
        // A status and a photo alone are refused: the details text is required.
        assertTrue(TestEnv.waitUntil(() -> "请输入报错详细信息".equals(ShadowToast.getTextOfLatestToast())));
        page.feedbackEdit.setText("坡道被占用");
        click(page.view_commit);

        assertTrue(TestEnv.waitUntil(page::isFinishing, 10000));
        FeedbackInfo added = stored().get(0);
        assertEquals(1, added.getFeedbackType());
        assertFalse(poiId.isEmpty());
        assertEquals(poiId, added.getWbm());
        assertEquals(0, added.getFacilitiesStatus());
        assertEquals(1, added.getPicUrlList().size());
        // Exactly one entry proves the refused first submit stored nothing.
        assertEquals(1, stored().size());
    }

    @Test
    public void keywordResultsShowTheirOwnPicturesAndAFruitlessSearchClearsThem() {
        SearchHisPoiActivity search = fromHub(R.id.area_user_feedback_item2, SearchHisPoiActivity.class);
        search.mError_et.setText("坡道");
        click(search.findViewById(R.id.his_search));
        RecyclerView rv = search.mError_rv;
        // 坡道 matches seven ramps.
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 7));
        // a row shown for the nearest ramp, which has a picture, then reused for the next, which has none
        RecyclerView.ViewHolder reused = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(reused, 0);
        rv.getAdapter().bindViewHolder(reused, 1);
        TestEnv.idleFor(300);
        Drawable picture = ((ImageView) reused.itemView.findViewById(R.id.item_error_iv)).getDrawable();
        assertEquals(R.mipmap.placeholder_image, picture == null ? 0 : shadowOf(picture).getCreatedFromResId());

        search.mError_et.setText("无此设施");
        click(search.findViewById(R.id.his_search));
        // A search with no matches must empty the list instead of keeping the ramps.
        assertTrue(TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() == 0));
    }

    @Test
    public void giveAdvice() {
        UserFbAdviceActivity page = fromHub(R.id.area_user_feedback_item3, UserFbAdviceActivity.class);
        click(page.findViewById(R.id.btn_user_fb_submit));
        // Empty content is refused before anything is sent.
        assertEquals("请输入您的意见或建议！", ShadowToast.getTextOfLatestToast());

        page.mEtContent.setText("希望增加夜间模式");
        page.mEtPhone.setText("13912345678");
        click(page.findViewById(R.id.btn_user_fb_submit));

        assertTrue(TestEnv.waitUntil(page::isFinishing));
        FeedbackInfo added = stored().get(0);
        // Advice is stored as type 2.
        assertEquals(2, added.getFeedbackType());
        assertEquals("希望增加夜间模式", added.getFaeedbackContent());
    }

    /**
     * Adds feedback straight through the API without the UI; picUrl is a comma-separated list, or
     * empty for none.
     */
    private void send(String type, String content, String picUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("feedbackTitle", "无障碍坡道");
        map.put("feedbackType", type);
        map.put("faeedbackContent", content);
        map.put("picUrl", picUrl);
        map.put("facilitiesStatus", "1");
        TestEnv.Answer<ResponseBase> got = new TestEnv.Answer<>();
        ApiClient.feedbackAdd(map, got);
        assertTrue(TestEnv.waitUntil(() -> got.value != null));
    }

    /** Slides the row open, taps 删除 and confirms. */
    private void delete(FeedbackListActivity list, int position) {
        View slide = row(list.recyclerView, position);
        // A large scrollTo opens the row fully, and the ACTION_UP ends the gesture as a lifted
        // finger would, so 删除 can be tapped.
        slide.scrollTo(10000, 0);
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(slide.findViewById(R.id.tv_delete));
        // Deletion happens only once the confirmation dialog is accepted.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
    }

    private static String title(RecyclerView list, int position) {
        // A fresh holder is created and bound, so a title can be read for any position, laid out
        // or not.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void myFeedbackListOpensAReportAndDeletesOne() {
        // Sent first, this report ends up in row 1, because the newer advice heads the list.
        send("0", "新增坡道", "http://api.accessmap.example:8011/p1.png,http://api.accessmap.example:8011/p2.png");
        send("2", "希望增加夜间模式", "");
        FeedbackListActivity list = fromHub(R.id.area_user_feedback_item4, FeedbackListActivity.class);
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter() != null));
        assertEquals("希望增加夜间模式", title(list.recyclerView, 0));

        // Opening a report shows it read-only in AddWzaActivity: commit is not clickable, the text
        // is a label instead of an edit box, and both photos fill the grid.
        click(row(list.recyclerView, 1).findViewById(R.id.layout_content));
        AddWzaActivity report = next(list, AddWzaActivity.class);
        assertFalse(report.view_commit.isClickable());
        assertEquals(View.GONE, report.et_message.getVisibility());
        assertEquals("新增坡道", report.add_wza_tv_message.getText().toString());
        assertEquals(2, report.rv1.getAdapter().getItemCount());
        click(row(report.rv1, 1));
        ShowWZAPoiImageActivity photos = next(report, ShowWZAPoiImageActivity.class);
        // Tapping the second photo opens the viewer at 2 of 2.
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.tv_index)).getText().toString());

        delete(list, 0);
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter().getItemCount() == 1));
        List<FeedbackInfo> left = stored();
        // The server must agree with the list: only the report remains.
        assertEquals(1, left.size());
        assertEquals("新增坡道", left.get(0).getFaeedbackContent());

        // the last row deleted hides the list; a refresh after new feedback shows it again
        delete(list, 0);
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getVisibility() == View.GONE));
        send("2", "希望增加语音导航", "");
        // autoRefresh reloads from the server, which now holds the new advice.
        list.refreshLayout.autoRefresh();
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getVisibility() == View.VISIBLE));
        assertEquals("希望增加语音导航", title(list.recyclerView, 0));
    }

    @Test
    public void aDeleteFromAFullPageKeepsTheNextRow() {
        // Twenty-one entries: the first page holds the newest 20, 建议21 down to 建议2, and 建议1 sits
        // on page 2.
        for (int i = 1; i <= 21; i++) {
            send("2", "建议" + i, "");
        }
        FeedbackListActivity list = fromHub(R.id.area_user_feedback_item4, FeedbackListActivity.class);
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter() != null));
        assertEquals(20, list.recyclerView.getAdapter().getItemCount());
        // Deleting row 0 removes 建议21, and the list must refill its last slot with 建议1 so it still
        // shows 20 rows.
        delete(list, 0);
        // the server's first page now ends with 建议1, which its second page no longer holds
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter().getItemCount() == 20
                && "建议1".equals(title(list.recyclerView, 19))));
    }
}
