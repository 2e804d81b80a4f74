/*
 * Checks the lecture flow from a tapped row to VideoFullActivity and back. The tap's intent
 * carries TAG_URL and TAG_POSITION; on pause the player saves position and watched percent through
 * AppPrefs, keyed by the video URL; the list's progress ring shows that percent when the list
 * returns. Player activities are built straight from an intent, and playback is driven through
 * ShadowVideoView, so duration and position are set by hand.
 */
package com.raltero.forextradingstrategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.raltero.learnforextrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;

/** Jobs 4, 5, 6 and 7: open a lecture, the player, the progress ring, resource links. */
@RunWith(RobolectricTestRunner.class)
public class LectureTest extends AppTest {

    /** Taps the lecture row at this position and returns the intent that it started. */
    private Intent openLecture(MainActivity activity, int position) {
        // The click goes to the row's block_type_3_common view, the one expected to start the
        // player.
        row(activity, position).findViewById(R.id.block_type_3_common).performClick();
        // Takes the started intent off the shadow's queue, so each call sees only the newest
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ActivityController<VideoFullActivity> player(Intent intent) {
        return Robolectric.buildActivity(VideoFullActivity.class, intent).setup();
    }

    private static ShadowVideoView video(VideoFullActivity player) {
        return shadowOf((VideoView) player.findViewById(R.id.my_video_view));
    }

    private static int ring(View row) throws Exception {
        // The ring's percent field is private, so reflection reads it from the row's MyCircleView.
        Field percent = MyCircleView.class.getDeclaredField("percent");
        percent.setAccessible(true);
        return percent.getInt(row.findViewById(R.id.block_type_3_percent));
    }

    private static Intent playerIntent(String url, String position) {
        Intent intent = new Intent();
        intent.putExtra("TAG_URL", url);
        // The position goes in as a string, as the list passes it.
        intent.putExtra("TAG_POSITION", position);
        return intent;
    }

    @Test
    public void tapOnLectureOpensThePlayerOnItsUrl() {
        MainActivity activity = launch();
        Intent intent = openLecture(activity, 5);
        assertEquals(VideoFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/media/chart.mp4", intent.getStringExtra("TAG_URL"));
        // TAG_POSITION carries the list position 5 as text.
        assertEquals("5", intent.getStringExtra("TAG_POSITION"));
        // Set by the tap; the ring test shows it cleared again once the list resumes.
        assertTrue(activity.refreshPending);
    }

    @Test
    public void playerPlaysResumesAndSavesWhereYouStopped() {
        Intent intent = openLecture(launch(), 2);
        String url = intent.getStringExtra("TAG_URL");
        ActivityController<VideoFullActivity> controller = player(intent);
        VideoFullActivity player = controller.get();
        ShadowVideoView video = video(player);
        assertEquals(url, video.getVideoURIString());
        // Until prepared, the loading view covers the video.
        assertEquals(View.VISIBLE, player.findViewById(R.id.block_type_3_video_holder_loading).getVisibility());

        // No saved position: prepared seeks to TAG_POSITION, hides the loading view and plays.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.block_type_3_video_holder_loading).getVisibility());
        // Here TAG_POSITION is "2", so the seek goes to 2.
        assertEquals(2, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.setDuration(60000);
        player.videoView.seekTo(30000);
        controller.pause();
        // Pause saves 30000 ms and 30000 * 100 / 60000 = 50 percent under the video's URL.
        assertEquals(30000, AppPrefs.getLastVideoPosition(player, url));
        assertEquals(50, AppPrefs.getVideoPercent(player, url));
        // Moving away before resume shows that resume restores the saved 30000, not the current
        // position.
        player.videoView.seekTo(100);
        controller.resume();
        assertEquals(30000, player.videoView.getCurrentPosition());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        // A down and an up of VOLUME_DOWN change the volume once, 5 to 4.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Back is consumed and finishes the player.
        assertTrue(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(player.isFinishing());

        // Opened again, it starts at the saved position rather than TAG_POSITION.
        VideoFullActivity again = player(intent).get();
        video(again).getOnPreparedListener().onPrepared(null);
        assertEquals(30000, again.videoView.getCurrentPosition());
    }

    @Test
    public void ringShowsWatchedPercentBackOnTheList() throws Exception {
        MainActivity activity = launch();
        Intent intent = openLecture(activity, 5);
        // The list goes to the background, as it would while the player is in front.
        main.pause().stop();
        ActivityController<VideoFullActivity> controller = player(intent);
        video(controller.get()).setDuration(20000);
        controller.get().videoView.seekTo(8000);
        // Pausing the player at 8000 of 20000 ms saves 40 percent for the URL of the lecture at
        // position 5.
        controller.pause().stop().destroy();
        // Coming back to the list is expected to clear refreshPending and show the saved percents
        // in the rings.
        main.restart().resume();

        assertEquals(false, activity.refreshPending);
        assertEquals(40, ring(row(activity, 5)));
        // The lecture at position 2 was never played in this test, so its ring stays at 0.
        assertEquals(0, ring(row(activity, 2)));
    }

    @Test
    public void resourceRowsOpenTheirLinkThroughAChooser() {
        MainActivity activity = launch();
        // Positions of the two resource rows, one of type 4 and one of type 5.
        int[][] rows = {{6, 0}, {7, 1}};
        String[][] expected = {{"Chart cheat sheet", "/files/charts.pdf"}, {"Charting tool", "/files/tool"}};
        for (int i = 0; i < rows.length; i++) {
            row(activity, rows[i][0]).findViewById(R.id.block_type_4_common).performClick();
            // Each row starts a chooser titled with the row's title and wrapping an ACTION_VIEW on
            // the resource link.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(expected[i][0], chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server.baseUrl() + expected[i][1], view.getDataString());
        }
    }

    @Test
    public void percentIsClampedAndNeverGoesDown() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // 150 is stored as 100.
        AppPrefs.saveVideoPercent(context, 150, "u");
        assertEquals(100, AppPrefs.getVideoPercent(context, "u"));
        // A lower value never replaces a higher one: 30 after 100 keeps 100.
        AppPrefs.saveVideoPercent(context, 30, "u");
        assertEquals(100, AppPrefs.getVideoPercent(context, "u"));
        // -20 is stored as 0.
        AppPrefs.saveVideoPercent(context, -20, "v");
        assertEquals(0, AppPrefs.getVideoPercent(context, "v"));
        AppPrefs.saveVideoPercent(context, 20, "v");
        // Rising values do replace: 20 then 60 gives 60.
        AppPrefs.saveVideoPercent(context, 60, "v");
        assertEquals(60, AppPrefs.getVideoPercent(context, "v"));
    }

    @Test
    public void lastSecondCountsAsWatched() {
        ActivityController<VideoFullActivity> controller = player(playerIntent("http://h/end.mp4", "0"));
        video(controller.get()).setDuration(60000);
        // 59500 of 60000 ms is about 99.2 percent, yet it is expected to save as 100, so the last
        // half-second counts as the whole video.
        controller.get().videoView.seekTo(59500);
        controller.pause();
        assertEquals(100, AppPrefs.getVideoPercent(controller.get(), "http://h/end.mp4"));
        assertEquals(59500, AppPrefs.getLastVideoPosition(controller.get(), "http://h/end.mp4"));
        controller.resume();
        // The saved position is 59500, but resume is expected at 60000, the end.
        assertEquals(60000, controller.get().videoView.getCurrentPosition());
    }

    @Test
    public void badPositionOrNeverPlayedStartsAtZeroAndSavesNothing() {
        ActivityController<VideoFullActivity> controller = player(playerIntent("http://h/new.mp4", "x"));
        VideoFullActivity player = controller.get();
        // "x" is not a number, so the start position is 0.
        assertEquals(0, player.currentPosition);
        video(player).getOnPreparedListener().onPrepared(null);
        assertEquals(0, player.videoView.getCurrentPosition());
        video(player).setDuration(60000);
        // Pausing at position 0 saves 0 for both percent and position.
        controller.pause();
        assertEquals(0, AppPrefs.getVideoPercent(player, "http://h/new.mp4"));
        assertEquals(0, AppPrefs.getLastVideoPosition(player, "http://h/new.mp4"));
    }
}
