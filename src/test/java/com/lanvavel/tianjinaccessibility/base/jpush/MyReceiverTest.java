/*
 * Checks how the app reacts when a push notification is opened. The opened-notification action is
 * broadcast with the app's category and package, so the receiver registered in the manifest gets
 * it. A detailUrl inside the extra's JSON should start WebViewActivity with that address as its
 * url extra. JSON without detailUrl should start nothing.
 */
package com.lanvavel.tianjinaccessibility.base.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvavel.tianjinaccessibility.TestEnv;
import com.lanvavel.tianjinaccessibility.pages.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * Builds the push intent: an alert text, plus a JSON extra whose detailUrl the receiver is
     * expected to open.
     */
    private static Intent push(String action) {
        return new Intent(action).addCategory("com.lanvavel.tianjinaccessibility")
                .setPackage("com.lanvavel.tianjinaccessibility")
                .putExtra("cn.jpush.android.ALERT", "和平路盲道今日施工")
                .putExtra("cn.jpush.android.EXTRA", "{\"detailUrl\":\"http://news.example:8011/detail?id=4\"}");
    }

    @Test
    public void openedNotificationShowsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        // Idling lets the broadcast reach the receiver on the main looper before the started
        // activities are read.
        TestEnv.idleFor(100);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example:8011/detail?id=4", web.getStringExtra("url"));
    }

    @Test
    public void openedNotificationWithoutDetailUrlOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // putExtra with the same key replaces the JSON set by push, leaving an empty object.
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"));
        TestEnv.idleFor(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
