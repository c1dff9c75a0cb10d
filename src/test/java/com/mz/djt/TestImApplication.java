package com.mz.djt;

import android.os.Looper;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests run it (robolectric.properties names it). After each test, the replies
 * that its screens are still waiting for are let in and delivered to those screens, while their
 * test's state still stands: Robolectric empties the main looper between tests, but a reply that
 * came later would run in the next test (even inside Robolectric's own set-up of it). What those
 * late callbacks throw belongs to the test that is over. Emptying the looper also drops the post
 * that turns ButterKnife's debounced clicks back on after a click, so they are turned on here.
 */
public class TestImApplication extends ImApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        StubServer server = StubServer.running();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (server != null && System.currentTimeMillis() < end) {
            try {
                looper.idleFor(Duration.ofMillis(200)); // replies, and requests posted to go out a little later
            } catch (RuntimeException | Error e) {
                // a screen of the test that is over failing on its late reply
            }
            if (server.quietFor(150) && looper.isIdle()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
