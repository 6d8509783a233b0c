// Stand-in for Mob's SMSSDK (not served by any registry here): "sends" the code of VerificationCodes.codeFor by
// logging it and checks submitted codes against it. Like the SDK, it reports to every registered EventHandler
// on a worker thread (the app's handlers post to the main thread themselves).
package cn.smssdk;

import android.util.Log;

import com.mob.MobSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SMSSDK");
        t.setDaemon(true);
        return t;
    });

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(final String country, final String phone) {
        worker.execute(() -> {
            if (MobSDK.getContext() == null) {
                report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("MobSDK.init was not called"));
            } else if (!phone.matches("\\d{5,15}")) {
                report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("invalid phone number: " + phone));
            } else {
                Log.i(TAG, "SMS to +" + country + " " + phone + ": verification code " + VerificationCodes.codeFor(phone));
                report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
            }
        });
    }

    public static void submitVerificationCode(final String country, final String phone, final String code) {
        worker.execute(() -> {
            // The expected code depends on the phone number alone, and the country is ignored. A
            // number therefore always gets the same code, and a code passes even if none was
            // requested. The real service sends a fresh code for each request.
            if (VerificationCodes.codeFor(phone).equals(code)) {
                report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
            } else {
                report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
            }
        });
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
