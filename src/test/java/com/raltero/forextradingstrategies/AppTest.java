/*
 * Shared setup for the Robolectric tests: before each test a CourseServer starts on loopback and
 * the app's static course and sign-up URLs are pointed at it, and after each test it is stopped.
 * Tests launch MainActivity through launch(), which keeps the controller in main and waits for
 * loading to end. row() and item() then read the list, and downUrl() gives an address where
 * nothing answers, for failure cases.
 */
package com.raltero.forextradingstrategies;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.CourseServer;

/** Runs each test against the course server replacement on loopback, from the app's start. */
abstract class AppTest {
    CourseServer server;
    ActivityController<MainActivity> main;

    @Before
    public void startServer() throws IOException {
        server = new CourseServer(0, "stubs/course.json");
        pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void pointAt(CourseServer server) {
        AppConstants.videoUrl = server.baseUrl() + CourseServer.COURSE_PATH;
        AppConstants.signUpUrl = server.baseUrl() + CourseServer.SIGN_UP_PATH;
    }

    /** A loopback address where nothing listens: the server is down. */
    static String downUrl(String path) throws IOException {
        // Starting a server and stopping it at once gives a port that was just free and now has no
        // listener.
        CourseServer gone = new CourseServer(0, "stubs/course.json");
        gone.stop();
        return gone.baseUrl() + path;
    }

    MainActivity launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !main.get().loading);
        return main.get();
    }

    static void waitFor(BooleanSupplier done) {
        // At most 400 rounds of 25 ms, about 10 seconds; running out is not an error here, so
        // callers assert the condition themselves afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs only the main-looper tasks that are due now; delayed tasks need idleFor to move
            // the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the whole list out at once and returns the row at this adapter position. */
    static View row(MainActivity activity, int position) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 100000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static CardItem item(MainActivity activity, int position) {
        return (CardItem) ((CardAdapter) activity.adapter).items.get(position);
    }

    static File[] cacheFiles(MainActivity activity) {
        return activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".json"));
    }
}
