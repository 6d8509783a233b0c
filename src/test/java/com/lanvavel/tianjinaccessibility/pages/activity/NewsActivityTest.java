/*
 * Drives the news list screen against the test server: it waits for the first page, scrolls to the
 * bottom so a second page is appended, pulls to refresh, and then binds and taps the first row to
 * check the web page it opens. The expected counts and the title come from the data the server
 * returns, so they move together with that data.
 */
package com.lanvavel.tianjinaccessibility.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvavel.tianjinaccessibility.R;
import com.lanvavel.tianjinaccessibility.TestEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void server() {
        TestEnv.startServer();
    }

    @Test
    public void newsListPagesRefreshesAndOpensAnItem() {
        // setup() takes the activity through create, start and resume, so its first page request
        // is already under way when the wait begins.
        NewsActivity page = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // 22 published items: a first page of 20, the pinned one first
        assertTrue(TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 20));
        // scrolling to the end loads the second page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        // The list was given a fixed 1080x800 size just above so this very large scroll has
        // laid-out rows to move past and reaches the end, which is what asks for page 2.
        list.scrollBy(0, 100000);
        assertTrue(TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 22));
        // a refresh asks for page 1 again and replaces the rows
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // A count of 20 rather than 22 shows the refreshed page 1 replaced the rows instead of
        // being appended to them.
        assertTrue(TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 20));

        // The holder is created and bound by hand with view type 0, so row 0 can be read and
        // clicked without laying the list out again.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("无障碍地图征集设施信息", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        row.itemView.performClick();
        // The row's click starts WebViewActivity, and the shadow hands back that intent so its
        // title and url extras can be checked.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("无障碍地图征集设施信息", web.getStringExtra("titles"));
        assertTrue(web.getStringExtra("url").contains("news/detail?id="));
    }
}
