/*
 * Tests the application's start-up and its network layer under Robolectric. One test launches with
 * the stub server stopped and expects the app to come up with an empty token. One removes the
 * active network and expects the request never to be subscribed, only a toast to show, and neither
 * callback to run. One sends a wrong-password login to the stub server and expects the refusal to
 * reach onBaseError as an AppException carrying the server's message. TestEnv runs the paused main
 * looper while answers arrive from background threads.
 */
package com.lanvavel.tianjinaccessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanvavel.tianjinaccessibility.base.network.ApiClient;
import com.lanvavel.tianjinaccessibility.base.network.AppException;
import com.lanvavel.tianjinaccessibility.base.network.request.RequestLogin;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseBase;
import com.lanvavel.tianjinaccessibility.base.network.response.ResponseLogin;
import com.lanvavel.tianjinaccessibility.base.utils.BaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import stubserver.StubServer;

/** The app's launch (Application built from the manifest when first asked for) and its network layer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchAndNetworkTest {


    /**
     * The cast holds only while the manifest names TianjinAccessibilityApplication as the
     * application class. With lazy loading, the first call inside a test creates it.
     */
    private static TianjinAccessibilityApplication launch() {
        return (TianjinAccessibilityApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void launchCompletesWithTheServerDown() {
        // Stopping the server before the first launch means any request made during start-up finds
        // nothing listening.
        StubServer.stop();
        try {
            TianjinAccessibilityApplication app = launch();
            // The static getInstance must return the very object Robolectric created for this
            // launch.
            assertSame(app, TianjinAccessibilityApplication.getInstance());
            // A second of looper time lets failing start-up calls finish before the token is read;
            // it is expected to still be empty.
            TestEnv.idleFor(1000);
            assertEquals("", app.getVToken());
        } finally {
            // Restarting in finally keeps the stopped server from failing later tests in the same
            // JVM.
            TestEnv.startServer();
        }
    }

    @Test
    public void offlineRequestIsNeverSentAndTheUserIsTold() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        boolean[] subscribed = {false};
        TestEnv.Answer<String> recorder = new TestEnv.Answer<>();

        // doOnSubscribe sets the flag only if something subscribes, so the flag shows whether the
        // request was ever started.
        ApiClient.setSubscribe(Observable.just("reply").doOnSubscribe(d -> subscribed[0] = true), recorder);
        TestEnv.idleFor(200);

        assertFalse(subscribed[0]);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        // Offline, the only visible result expected is the toast: the recorder gets neither a
        // value nor an error.
        assertTrue(recorder.value == null && recorder.error == null);
    }

    @Test
    public void serverRefusalReachesOnBaseErrorWithTheServersMessage() {
        TestEnv.startServer();
        launch();
        RequestLogin request = new RequestLogin();
        request.userPhone = "13800000001";
        // The stub server is expected to refuse this MD5 of a wrong password for the known phone.
        request.pwd = BaseUtil.MD5("wrong");
        TestEnv.Answer<ResponseBase<ResponseLogin>> recorder = new TestEnv.Answer<>();

        ApiClient.login(request, recorder);

        // Uses waitUntil's 5000 ms default, since the answer comes back through OkHttp's and
        // RxJava's threads.
        assertTrue(TestEnv.waitUntil(() -> recorder.error != null));
        assertTrue(recorder.error instanceof AppException);
        assertEquals("手机号或密码错误", ((AppException) recorder.error).getErrorMsg());
    }
}
