/*
 * Follows one pick through the facility list. It starts from the search screen's first
 * recommendation, then builds the list screen from the intent that screen started. From the stub
 * server the list is expected to load a first page of 20, and a scroll to the end should add a
 * second page for 32 in all. The filter is then reset to all, giving 20 again. A category is
 * picked while the second page is still loading, and the list must settle at that category's 3
 * items without the late page adding to them. Clicking a row is expected to post a MessageEvent to
 * the default EventBus and finish both screens.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static com.lanvavel.tianjinaccessibility.pages.activity.SearchPoiActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.base.MessageEvent;
import com.lanvavel.tianjinaccessibility.bean.WzaPoiInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityListActivityTest {

    /** Stands where the home map listens. */
    public static class HomeMap {
        /**
         * The last event received; null until something is posted.
         */
        MessageEvent event;

        /**
         * With EventBus's default posting thread mode, the event is delivered synchronously on the
         * poster's thread, so it is set before performClick returns.
         */
        @Subscribe
        public void onEvent(MessageEvent event) {
            this.event = event;
        }
    }

    @Before
    public void server() {
        // Runs before each test. It also re-enables the click debouncer that an earlier test may
        // have left off.
        TestEnv.startServer();
    }

    @Test
    public void facilityListPagesFiltersAndSendsThePickToTheHomeMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoiActivity.class).putExtra("isSearch", true);
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, intent).setup().get();
        search.findViewById(R.id.tv_recommend1).performClick();
        // The list screen is built from the exact intent the search screen started, so any extras
        // the list needs come with it.
        final AccessibilityListActivity list = Robolectric.buildActivity(AccessibilityListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 20));

        // scrolling to the end of the first page loads the second (32 facilities in all)
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The RecyclerView is not laid out by the test harness. Measuring and laying it out at
        // 1080 by 800 creates rows, so scrolling can reach the end.
        list.recyclerView.layout(0, 0, 1080, 800);
        // 100000 pixels goes past twenty rows, which should trigger the load of the next page.
        list.recyclerView.scrollBy(0, 100000);
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter().getItemCount() == 32));

        // back to the first page of all, then a category picked while the second is still coming
        list.wzaFilter.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_all).performClick();
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter().getItemCount() == 20));
        // This scroll starts the second-page load again, and the test does not wait for it.
        list.recyclerView.scrollBy(0, 100000);
        list.wzaFilter.performClick();
        LinearLayout cates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.root_view_wza);
        // The third row of categories, whose first cell is expected to be the blind-path category.
        TextView blindPath = cates.getChildAt(2).findViewById(R.id.tv_cate1);
        assertEquals("盲道", blindPath.getText().toString());
        blindPath.performClick();
        assertEquals("盲道", list.tvSearchKey.getText().toString());
        assertTrue(TestEnv.waitUntil(() -> list.recyclerView.getAdapter().getItemCount() == 3));
        // Idling a further 300 ms and checking again shows the pending second page did not add to
        // the filtered list.
        TestEnv.idleFor(300);
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());

        HomeMap home = new HomeMap();
        EventBus.getDefault().register(home);
        // try/finally unregisters the subscriber so the shared default bus does not keep it for
        // later tests.
        try {
            row(list.recyclerView, 0).performClick();
        } finally {
            EventBus.getDefault().unregister(home);
        }
        // Tag 4 with the clicked WzaPoiInfo as obj; 1005 is expected as the first blind-path
        // facility's wbm.
        assertEquals(4, home.event.tag);
        assertEquals("1005", ((WzaPoiInfo) home.event.obj).getWbm());
        assertTrue(list.isFinishing());
        assertTrue(search.isFinishing());
    }
}
