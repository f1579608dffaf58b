package com.lorrarel.explorer.ui;

import android.content.Intent;
import android.view.View;

import com.lorrarel.explorer.TestServer;
import com.lorrarel.explorer.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the app as it starts: the stand-in server behind the app's own component, RxJava's io work
 * done at once, and MainActivity (or another screen) built by Robolectric and closed afterwards so
 * the shared event bus does not keep it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = TestServer.get();
        // Io work runs synchronously on the subscribing thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void closeScreen() {
        // Screens are closed newest first.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // Reset so that scheduler hooks do not carry into the next test.
        RxJavaHooks.reset();
    }

    protected MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** Builds the screen with the intent (null: a plain start) and lets the main looper run. */
    protected <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        // Replaces any component already set on the given intent.
        start.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> built = Robolectric.buildActivity(screen, start).setup();
        controllers.add(built);
        idle();
        return built.get();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** From now on io work waits here until the test runs it, as a slow lookup would. */
    protected static List<Runnable> holdIoWork() {
        List<Runnable> held = new ArrayList<>();
        // This executor only stores the work; nothing runs until runNewestFirst.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(held::add));
        return held;
    }

    /**
     * Runs the held io work newest first, so later lookups answer before earlier ones; from then on
     * io work is done at once again.
     */
    protected static void runNewestFirst(List<Runnable> held) {
        while (!held.isEmpty()) {
            // Work queued while one item runs is also taken, newest first.
            held.remove(held.size() - 1).run();
        }
        // Affects only io schedulers obtained after this call.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        idle();
    }

    protected static void click(View view) {
        // Idling afterwards delivers what the click posted to the main looper.
        view.performClick();
        idle();
    }
}
