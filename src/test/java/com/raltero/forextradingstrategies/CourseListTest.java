/*
 * Checks the course list end to end against the stub: the row types and texts built from
 * stubs/course.json, the cache file and refresh time kept through AppPrefs, the retry-or-close
 * dialog after a failed load, the parse rules of loadCourse, and MainActivity's key handling. Some
 * tests stop the shared server partway and start a new one before returning, so the @After step
 * has a server to stop.
 */
package com.raltero.forextradingstrategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.CourseServer;

/** Jobs 1, 2, 3 and 11: the list, its cache, the no-connection dialog and the keys. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Row types in adapter order, read from the adapter's items rather than from views, so no
     * layout is needed.
     */
    private static List<Integer> types(MainActivity activity) {
        List<Integer> types = new ArrayList<>();
        for (Object item : ((CardAdapter) activity.adapter).items) types.add(((CardItem) item).getType());
        return types;
    }

    @Test
    public void startShowsTheCourseAsRows() {
        MainActivity activity = launch();

        assertEquals(View.GONE, activity.findViewById(R.id.loading_container).getVisibility());
        assertEquals("Video Course", text(activity.findViewById(R.id.drawer_layout), R.id.txt_toolbar));
        // Eighteen rows: the header, three sections at positions 1, 8 and 13, eight lectures at 2,
        // 4, 5, 9, 10, 12, 14 and 16, resources of type 4 or 5 after their lecture, and the
        // closing type 6 row last.
        assertEquals(List.of(1, 2, 3, 4, 3, 3, 4, 5, 2, 3, 3, 5, 3, 2, 3, 4, 3, 6), types(activity));

        View header = row(activity, 0);
        assertEquals("Trading Basics", text(header, R.id.block_type_1_txt_bottom_2));
        assertEquals("8 lectures, 1h 12m of content", text(header, R.id.block_type_1_txt_bottom));
        assertEquals("Getting started", text(row(activity, 1), R.id.block_type_2_txt_title));
        // Position 5 is the third lecture and is followed by two resource rows, 6 and 7, matching
        // Resources (2); the fourth lecture at position 9 has none and shows no suffix.
        View lecture = row(activity, 5);
        assertEquals("3", text(lecture, R.id.block_type_3_txt_num));
        assertEquals("Reading a price chart", text(lecture, R.id.block_type_3_txt_title));
        assertEquals("Video 11:02 - Resources (2)", text(lecture, R.id.block_type_3_txt_bottom));
        // Numbers run on across sections.
        assertEquals("4", text(row(activity, 9), R.id.block_type_3_txt_num));
        assertEquals("Video 08:47", text(row(activity, 9), R.id.block_type_3_txt_bottom));

        // Types 4 and 5 share one layout; which of its two icons is visible tells them apart.
        View link = row(activity, 6);
        assertEquals("Chart cheat sheet", text(link, R.id.block_type_4_txt_title));
        assertEquals(View.VISIBLE, link.findViewById(R.id.block_type_4_img_num).getVisibility());
        assertEquals(View.GONE, link.findViewById(R.id.block_type_4_2_img_num).getVisibility());
        View other = row(activity, 7);
        assertEquals("Charting tool", text(other, R.id.block_type_4_txt_title));
        assertEquals(View.GONE, other.findViewById(R.id.block_type_4_img_num).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.block_type_4_2_img_num).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 17).findViewById(R.id.block_type_6).getVisibility());
    }

    @Test
    public void cacheServesWithin24HoursAndLaterAnswerReplacesIt() throws Exception {
        MainActivity first = launch();
        assertEquals(1, cacheFiles(first).length);
        assertTrue(AppPrefs.getLastRefreshTime(first) > 0);

        // Within 24 h the list comes from the file, even with the server down.
        server.stop();
        assertEquals(18, launch().adapter.getItemCount());

        // Past 24 h the server is asked again and its answer replaces the file.
        File updated = File.createTempFile("course", ".json");
        Files.write(updated.toPath(), new String(Files.readAllBytes(Paths.get("stubs/course.json")), StandardCharsets.UTF_8)
                .replace("Trading Basics", "Updated Course").getBytes(StandardCharsets.UTF_8));
        // Reusing the old port keeps AppConstants.videoUrl valid, so the new server answers the
        // same URL with the edited copy.
        server = new CourseServer(new URL(AppConstants.videoUrl).getPort(), updated.getPath());
        // Backdating the refresh by cacheDuration plus one second puts the cache just past its age
        // limit.
        AppPrefs.saveLastRefreshTime(first, System.currentTimeMillis() - AppConstants.cacheDuration - 1000);
        MainActivity refreshed = launch();
        // The course name appears as the header item's second bottom text, as in the first test.
        assertEquals("Updated Course", item(refreshed, 0).getSecondBottomText());
        assertEquals("Updated Course", new JsonParser().loadCachedJson(AppConstants.videoUrl, refreshed)
                .getJSONObject("course").getString("name"));
    }

    @Test
    public void aParserAskedAgainSendsAFreshRequestAndKeepsNoEarlierAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsonParser parser = new JsonParser();
        // The same parser and the same arguments are used both times; after stop() the second call
        // must give null rather than the first result.
        assertEquals("Trading Basics", parser.fetchJson(AppConstants.videoUrl, context, true, false, "request=a")
                .getJSONObject("course").getString("name"));
        server.stop();
        assertNull(parser.fetchJson(AppConstants.videoUrl, context, true, false, "request=a"));
        // A fresh server so that the @After step has one to stop.
        server = new CourseServer(0, "stubs/course.json");
    }

    @Test
    public void offlineListComesFromTheFileWhateverItsAge() throws Exception {
        MainActivity first = launch();
        // A refresh time of 1 ms after the epoch makes the file as old as it can be.
        AppPrefs.saveLastRefreshTime(first, 1);
        AppConstants.videoUrl = server.baseUrl() + CourseServer.COURSE_PATH;
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test presents the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        MainActivity offline = launch();
        assertEquals(18, offline.adapter.getItemCount());
        server = new CourseServer(0, "stubs/course.json");
    }

    @Test
    public void brokenAnswerClearsTheCache() throws Exception {
        MainActivity first = launch();
        // An old refresh time plus a stopped server: the next launch must ask the server and fail.
        AppPrefs.saveLastRefreshTime(first, 1);
        server.stop();

        main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until the last .json file is gone, or for about 10 seconds.
        waitFor(() -> cacheFiles(first).length == 0);
        assertEquals(0, cacheFiles(first).length);
        // The failed refresh leaves the activity still loading.
        assertTrue(main.get().loading);
        server = new CourseServer(0, "stubs/course.json");
    }

    @Test
    public void noConnectionDialogRetriesOrCloses() throws Exception {
        // Starts against an address with no listener, so the first load fails.
        AppConstants.videoUrl = downUrl(CourseServer.COURSE_PATH);
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Always false, so this spends all 400 rounds; idle() alone must not show the dialog,
        // which appears only once the looper clock moves 5 seconds on.
        waitFor(() -> false);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // The server is back: "try again" loads the list.
        pointAt(server);
        // Try again closes the dialog and loads from the live server that pointAt just restored.
        dialog.findViewById(R.id.btn_start_course).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> !activity.loading);
        assertEquals(18, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_container).getVisibility());

        // A second failed load: closing the dialog leaves the app.
        AppConstants.videoUrl = downUrl(CourseServer.COURSE_PATH);
        // startLoading repeats the load on the running activity; the dialog it ends in must be a
        // new instance.
        activity.startLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parseRulesFloorAndMissingKey() {
        MainActivity activity = launch();
        // 100 characters or fewer: not parsed, an empty list, loading ends.
        activity.loading = true;
        // This JSON is 24 characters long, and loading was set true by hand just above so its
        // clearing can be seen.
        activity.loadCourse("{\"course\":{\"name\":\"x\"}}");
        assertEquals(0, activity.adapter.getItemCount());
        assertFalse(activity.loading);

        // A missing key ends the parse: the rows so far stay, without the closing row.
        activity.loadCourse("{\"course\":{\"name\":\"Short\",\"total_video\":2,\"duration\":\"5m\",\"sections\":[{\"name\":\"One\","
                + "\"videos\":[{\"name\":\"A\",\"length\":\"01:00\",\"url\":\"http://h/a\"},{\"name\":\"B\",\"url\":\"http://h/b\"}]}]}}");
        // Lecture B has no length key, so parsing stops there: the header, the section and lecture
        // A remain.
        assertEquals(List.of(1, 2, 3), types(activity));
    }

    @Test
    public void keysBackLeavesAndVolumeReachesMusicOnceShown() throws Exception {
        AppConstants.videoUrl = downUrl(CourseServer.COURSE_PATH);
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity loading = main.get();
        AudioManager audio = (AudioManager) loading.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Before the course shows the keys are consumed and do nothing.
        assertTrue(loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Restores the live server before the second launch so this one finishes loading.
        pointAt(server);
        MainActivity activity = launch();
        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        // A down and an up of VOLUME_UP raise the music volume by one step, 5 to 6, not two.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // A single down of VOLUME_DOWN lowers it back to 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.onBackPressed();
        // Back on the loaded list finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
