package com.mz.djt;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests run it (robolectric.properties names it). Robolectric empties the main
 * looper after each test, but a reply that a test's screen was still waiting for arrives later and
 * would run inside the next test, against that test's state. Before the app starts, this lets such
 * replies come in and delivers them to the screens that asked; what they throw belongs to the
 * test that is over. Emptying the looper also drops the post that turns ButterKnife's debounced
 * clicks back on after a click, so they are turned on here.
 */
public class TestImApplication extends ImApplication {
    @Override
    public void onCreate() {
        StubServer server = StubServer.running();
        long end = System.currentTimeMillis() + 5000;
        while (server != null && !server.quietFor(100) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        } catch (RuntimeException | Error e) {
            // the earlier test's screen failing on its late reply
        }
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
