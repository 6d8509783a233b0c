package com.lanvavel.tianjinaccessibility;

import android.os.Looper;

import com.lanvavel.tianjinaccessibility.base.network.BaseObserver;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test set-up: the backend replacement started once per JVM, and the paused main looper run
 * while network answers arrive from OkHttp's and RxJava's background threads.
 */
public final class TestEnv {
    private TestEnv() {
    }

    /** Call before each test: also re-enables ButterKnife's click debouncer, whose re-enabling post a test's end drops. */
    public static void startServer() {
        StubServer.ensureStarted();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until done holds or about timeoutMs passes; returns whether done holds.
     * Counts its own sleeps rather than reading a clock. A check that meets a view not made yet
     * (a NullPointerException) does not hold yet.
     */
    public static boolean waitUntil(BooleanSupplier done, long timeoutMs) {
        for (long waited = 0; ; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.getAsBoolean()) {
                    return true;
                }
            } catch (NullPointerException notYet) {
                // checked again after the next answers
            }
            if (waited >= timeoutMs) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static boolean waitUntil(BooleanSupplier done) {
        return waitUntil(done, 5000);
    }

    /** Runs the main looper for ms milliseconds, for answers that should not come. */
    public static void idleFor(long ms) {
        waitUntil(() -> false, ms);
    }

    /** What an ApiClient call answers. */
    public static class Answer<T> extends BaseObserver<T> {
        public T value;
        public Throwable error;

        public Answer() {
            super(TianjinAccessibilityApplication.getInstance());
        }

        public T await() {
            assertTrue(waitUntil(() -> value != null || error != null));
            return value;
        }

        @Override
        protected String getTitleMsg() {
            return null;
        }

        @Override
        protected boolean isNeedProgressDialog() {
            return false;
        }

        @Override
        protected void onBaseError(Throwable e) {
            error = e;
        }

        @Override
        protected void onBaseNext(T t) {
            value = t;
        }
    }
}
