/*
 * Tests the place search page opened the way the home search bar opens it: a keyword search that
 * lists facilities before places, returning a picked place or facility to the caller, the history
 * shown the next time the page opens, and a blank keyword. The history outlasts the screen, so a
 * page opened later in the same test shows the earlier pick.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.bean.SearchPoiInfo;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchPoiActivityTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    /**
     * Lays the list out 1080 wide and up to 5000 tall so the wanted row has a holder; a position
     * that is not laid out gives null and a NullPointerException on itemView.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a row's tv_name text; RouteTest uses it too.
     */
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The home screen's search bar starts the page this way. */
    private SearchPoiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class).putExtra("isSearch", true);
        return Robolectric.buildActivity(SearchPoiActivity.class, intent).setup().get();
    }

    /** "医院" finds one facility (listed first) and two places. */
    private SearchPoiActivity search(String keyword) {
        final SearchPoiActivity page = open();
        page.etSearch.setText(keyword);
        page.findViewById(R.id.view_search).performClick();
        // 3 rows means both kinds of results arrived, and the recommend panel is hidden once they
        // show.
        assertTrue(TestEnv.waitUntil(() -> page.recyclerView.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, page.llRecommend.getVisibility());
        return page;
    }

    @Test
    public void pickedPlaceIsReturnedAndKeptInHistory() {
        SearchPoiActivity page = search("医院");
        // Row 1 is the first place, after the facility in row 0.
        assertEquals("津门人民医院", name(row(page.recyclerView, 1)));
        row(page.recyclerView, 1).performClick();

        ShadowActivity result = shadowOf(page);
        // A place pick finishes the page with RESULT_OK and a poiInfo extra holding the place's
        // uid.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        SearchPoiInfo picked = result.getResultIntent().getParcelableExtra("poiInfo");
        assertEquals("tj-p03", picked.poiInfo.getUid());

        SearchPoiActivity again = open();
        // On reopening, the recommend panel with the history shows again and llSelectLocation
        // stays hidden in search-bar mode.
        assertEquals(View.VISIBLE, again.llRecommend.getVisibility());
        assertEquals(View.GONE, again.llSelectLocation.getVisibility());
        // History row 0 is the last pick; tapping it returns that place again without a new
        // search.
        row(again.recyclerViewHistory, 0).performClick();
        SearchPoiInfo fromHistory = shadowOf(again).getResultIntent().getParcelableExtra("poiInfo");
        assertEquals("津门人民医院", fromHistory.poiInfo.getName());
    }

    @Test
    public void pickedFacilityGoesBackAsWzaInfoWithItsPosition() {
        SearchPoiActivity page = search("医院");
        row(page.recyclerView, 0).performClick();
        // A facility comes back as JSON in the wzaInfo extra, not as the parcelable poiInfo.
        WzaPoiInfo facility = new Gson().fromJson(shadowOf(page).getResultIntent().getStringExtra("wzaInfo"), WzaPoiInfo.class);
        // A delta of 0 requires lat to equal wd and lon to equal jd exactly, so the facility's
        // position is carried through unchanged.
        assertEquals(facility.getWd(), facility.getLat(), 0);
        assertEquals(facility.getJd(), facility.getLon(), 0);
        // Latitude above 39 and a positive distance show real values were filled in.
        assertTrue(facility.getLat() > 39 && facility.getDistance() > 0);

        // a facility pick keeps its keyword in the history; tapping it searches again
        SearchPoiActivity again = open();
        assertEquals("医院", name(row(again.recyclerViewHistory, 0)));
        row(again.recyclerViewHistory, 0).performClick();
        assertTrue(TestEnv.waitUntil(() -> again.recyclerView.getAdapter().getItemCount() == 3));
    }

    @Test
    public void emptyKeywordDoesNothing() {
        SearchPoiActivity page = open();
        // A keyword of spaces only counts as empty, so no search starts.
        page.etSearch.setText("  ");
        page.findViewById(R.id.view_search).performClick();
        // After 300 ms of idling the list is still empty, the recommend panel still shows and the
        // page stays open.
        TestEnv.idleFor(300);
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.llRecommend.getVisibility());
        assertFalse(page.isFinishing());
    }
}
