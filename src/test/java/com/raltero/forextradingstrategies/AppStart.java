/*
 * Prints a text picture of the loaded list instead of asserting anything. start() polls until the
 * activity stops loading and lays out a list tall enough for every row to get a view. For each
 * child it then pairs the adapter's CardItem type with the row's visible text, which texts()
 * gathers by walking the view tree.
 */
package com.raltero.forextradingstrategies;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CourseServer;

/**
 * The app's start: the host's part and no more. Starts the course server replacement, points the
 * app at it, launches MainActivity, waits for the course and prints the rows the list shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 is passed and the address in use is read back through baseUrl(), so the URLs
        // below must be built from the running server.
        CourseServer server = new CourseServer(0, "stubs/course.json");
        AppConstants.videoUrl = server.baseUrl() + CourseServer.COURSE_PATH;
        AppConstants.signUpUrl = server.baseUrl() + CourseServer.SIGN_UP_PATH;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At most 200 polls of 50 ms, about 10 seconds, each one running the main looper's due
        // tasks so work posted to the main thread can happen; running out of time is not a failure
        // here.
        for (int i = 0; i < 200 && activity.loading; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.recyclerView;
        // An exact height of 100000 pixels lets the RecyclerView lay out every row at once, so
        // child i lines up with adapter position i below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.txt_toolbar)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            CardItem item = (CardItem) ((CardAdapter) activity.adapter).items.get(i);
            System.out.println("row " + i + ", type " + item.getType() + ":" + texts(list.getChildAt(i)));
        }
        server.stop();
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return " [" + ((TextView) view).getText() + "]";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
