/*
 * Shows a course curriculum as a scrolling card list. onCreate sizes the screen from display
 * metrics and calls startLoading, which shows the loading overlay, runs a LoadDataTask on the
 * thread pool and posts a ValidityCheckRunnable five seconds later. A course JSON string passed to
 * loadCourse is flattened into CardItem rows with numeric type codes, and showCourse hands those
 * rows to a new CardAdapter. The volume keys only act once showCourse has fetched the
 * AudioManager. onResume shows or hides the sign-up bar from AppPrefs.isAppSigned and refreshes
 * the list when refreshPending is set.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.raltero.learnforextrading.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Set true by startLoading and cleared by showCourse, so it is true while a course load is
     * outstanding.
     */
    boolean loading = false;
    boolean hideRequested = false;
    /**
     * Consumed by onResume, which clears it and redraws the list through the adapter.
     */
    boolean refreshPending = false;
    RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * One twelfth of the screen width in pixels, set in onCreate; a 1080 px wide screen gives 90.
     * Views, text and the toast are sized as multiples of it.
     */
    private int widthUnit;
    private int textScale;
    private CourseCallback courseListener = new SubscriptionCheckListener(this);
    /**
     * Null until showCourse runs, so before that the volume keys are consumed but change nothing.
     */
    private AudioManager audioManager;

    /**
     * Builds a custom centered toast: a stretched background image with the text laid over it,
     * both width*20/23 wide and width/6 high. onActivityResult passes widthUnit*12, about the
     * screen width, so a 1080 px screen gives a 939 by 180 px toast.
     */
    private void showToast(int width, String text) {
        final RelativeLayout container = new RelativeLayout(this);
        container.setBackgroundColor(0);

        final TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.dialogHeaderTextColor));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);

        final ImageView iv = new ImageView(this);
        // Any failure here is ignored, and the toast is then shown with whatever views were added.
        try {
            iv.setImageResource(R.drawable.toast_bg);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 20 / 23, width / 6);
            iv.setLayoutParams(lp);
            container.setLayoutParams(lp);
            container.addView(iv);
            container.addView(textView);

        } catch (Exception ignored) {
        }

        // The text view gets its layout params from being added to the container above; if that
        // step failed they are null and the resulting exception is ignored.
        try {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.height = width / 6;
            lp.width = width * 20 / 23;
            textView.setLayoutParams(lp);

        } catch (Exception ignored) {
        }

        Toast toast = new Toast(this);
        toast.setView(container);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Payloads of 100 characters or fewer are treated as having no course, and an empty list is
     * still shown. Row types are 1 for the curriculum header, 2 for a section, 3 for a video, 4
     * for a link whose type is "1", 5 for any other link and 6 for a closing empty row. On a
     * JSONException the rows built so far are kept and shown.
     */
    void loadCourse(final String data) {
        final ArrayList<CardItem> items = new ArrayList<>();

        if (data.length() > 100) {
            try {
                JSONObject obj = new JSONObject(data);
                JSONObject course = obj.getJSONObject("course");

                ((TextView) findViewById(R.id.txt_toolbar)).setText(R.string.app_name);

                items.add(new CardItem(1, "Curriculum", course.get("total_video") + " lectures, " + course.get("duration") + " of content", false, "", 0, course.getString("name")));
                // Lecture numbers run across all sections, so sections with 3 and 2 videos number
                // their videos 1 to 5.
                int lectureNumber = 1;
                JSONArray sections = course.getJSONArray("sections");
                for (int x = 0; x < sections.length(); x++) {
                    JSONObject section = sections.getJSONObject(x);
                    items.add(new CardItem(2, section.getString("name"), "", false, "", 0, ""));
                    JSONArray videos = section.getJSONArray("videos");
                    for (int y = 0; y < videos.length(); y++) {
                        JSONObject video = videos.getJSONObject(y);
                        JSONArray links = null;
                        String resources = "";
                        if (video.has("links")) {
                            links = video.getJSONArray("links");
                            // A video with two links gets the subtitle "Video " + length + " -
                            // Resources (2)".
                            resources = " - Resources (" + links.length() + ")";
                        }
                        items.add(new CardItem(3, video.getString("name"), "Video " + video.getString("length") + resources, false, video.getString("url"), lectureNumber, ""));
                        lectureNumber++;

                        // Link rows are added straight after their own video row, so each video's
                        // resources appear beneath it.
                        if (video.has("links")) {
                            for (int i = 0; i < links.length(); i++) {
                                JSONObject res = links.getJSONObject(i);
                                if (res.getString("type").equals("1")) {
                                    items.add(new CardItem(4, res.getString("name"), "", false, res.getString("url"), 0, ""));
                                } else {
                                    items.add(new CardItem(5, res.getString("name"), "", false, res.getString("url"), 0, ""));
                                }
                            }
                        }
                    }
                }
                // A closing row with empty fields always ends a parsed course.
                items.add(new CardItem(6, "", "", false, "", 0, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not parsing succeeded, which clears the loading flag either way.
        showCourse(items);
    }

    /**
     * loadCourse never passes null, so from there the branch always runs. Text sizes are
     * textScale*54/20 in integer math, so a textScale of 7 gives 18. The AudioManager is fetched
     * here, which makes the volume keys work from this point on.
     */
    private void showCourse(final ArrayList<CardItem> items) {
        if (items != null) {
            runOnUiThread(new RefreshRunnable(this));

            ((TextView) findViewById(R.id.txt_toolbar)).setTextSize(textScale * 54 / 20);
            ((TextView) findViewById(R.id.btn_sign_up_text)).setTextSize(textScale * 54 / 20);
            adapter = new CardAdapter(widthUnit, textScale, items, new VideoOpenListener(this));
            recyclerView.setAdapter(adapter);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            loading = false;
        }
    }

    /**
     * The Handler is created on the calling thread, here the main thread from onCreate, so the
     * validity check runs on the UI thread 5000 ms later.
     */
    final void startLoading() {
        showLoading();
        loading = true;

        LoadDataTask loadDataTask = new LoadDataTask(this);
        loadDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        new Handler().postDelayed(new ValidityCheckRunnable(this), 5000);
    }

    private void showLoading() {
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        findViewById(R.id.loading_container).setVisibility(View.GONE);
    }

    /**
     * Both volume keys are always consumed, on press and on release. Only ACTION_DOWN changes the
     * music stream, so the system default volume handling never runs for them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN && audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN && audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * For request 1001 with RESULT_OK, a thank-you toast is shown and a "link" extra longer than 8
     * characters is opened 3 seconds later. The delay lets the toast appear first. Shorter links
     * and other results only reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    showToast(widthUnit * 12, "Thank you, we will be in touch shortly!");
                    if (intent.hasExtra("link")) {
                        String link = intent.getStringExtra("link");
                        if (link.length() > 8) {
                            new Handler().postDelayed(new OpenUrlRunnable(this, link), 3000);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open start drawer first and only leaves the activity when the drawer is
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ("flavor10".equals("flavor1") || "flavor10".equals("flavor2")) {
            if (getString(R.string.facebook_app_id) != null && getString(R.string.facebook_app_id).length() > 2) {
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            }
        }

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        // A stored value of 0 means no first-start time was saved yet, so the time is recorded
        // only once.
        long installTime = AppPrefs.getFirstStartTime(this);
        if (installTime == 0) {
            AppPrefs.saveFirstStartTime(this, System.currentTimeMillis());
        }
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.btn_sign_up).setOnClickListener(new SignUpClickListener(this));

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        widthUnit = displayMetrics.widthPixels / 12;
        // Text scale derived from screen height and density, reduced on tall screens
        textScale = displayMetrics.heightPixels * 720 / 1280 * 240 / displayMetrics.densityDpi / 50 * 22 / 29;
        // Each step uses integer division: height 1920 at 480 dpi gives 1080, 259200, 540, 10, 220
        // and then 7. A 2160 by 1080 screen has a ratio of 2.0 and gets 9*18/20 = 8.
        if ((float) displayMetrics.heightPixels / displayMetrics.widthPixels > 1.8F) {
            textScale = textScale * 18 / 20;
        }

        // Loading starts before the views below are resized; a failure in that sizing is ignored
        // and leaves the layout sizes in place.
        startLoading();

        try {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.progress_bar).getLayoutParams();
            // With widthUnit 90 the progress bar becomes a 225 px square, the bottom bar 60 px
            // high and the toolbar 171 px high.
            layoutParams.width = layoutParams.height = widthUnit * 5 / 2;
            findViewById(R.id.progress_bar).setLayoutParams(layoutParams);

            layoutParams = findViewById(R.id.bottom_container).getLayoutParams();
            layoutParams.height = widthUnit * 2 / 3;
            findViewById(R.id.bottom_container).setLayoutParams(layoutParams);

            layoutParams = findViewById(R.id.toolbar).getLayoutParams();
            layoutParams.height = widthUnit * 40 / 21;
            findViewById(R.id.toolbar).setLayoutParams(layoutParams);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both branches handle a pending refresh; only the visibility of the sign-up bar depends
        // on the signed state.
        if (AppPrefs.isAppSigned(this)) {
            findViewById(R.id.bottom_container).setVisibility(View.GONE);
            if (refreshPending) {
                refreshPending = false;
                adapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
        } else {
            if (refreshPending) {
                refreshPending = false;
                adapter.notifyDataSetChanged();
                recyclerView.invalidate();
            }
            findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        }
    }
}
