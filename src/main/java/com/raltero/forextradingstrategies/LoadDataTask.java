/*
 * Produces the course JSON as a string off the UI thread and passes it to MainActivity.loadCourse
 * in onPostExecute. It reads the cache file when offline or when the last refresh is within
 * AppConstants.cacheDuration. Otherwise, or if no cached file parses, it POSTs device and app
 * details to the video endpoint. If loadCourse throws, the cache file is deleted so that the next
 * run fetches fresh data.
 */
package com.raltero.forextradingstrategies;

import android.os.AsyncTask;
import android.os.Build;

import org.json.JSONObject;

class LoadDataTask extends AsyncTask<String, Void, String> {
    final MainActivity activity;

    LoadDataTask(MainActivity activity) {
        this.activity = activity;
    }

    protected String loadInBackground(String... params) {
        String res = null;

        try {
            // Example: last refresh at T with a duration of 86,400,000 ms, so the cache is used
            // until T+86,400,000; with no network it is used at any time.
            boolean useCache = !NetworkUtils.isNetworkAvailable(this.activity) || AppPrefs.getLastRefreshTime(this.activity) + AppConstants.cacheDuration > System.currentTimeMillis();
            if (useCache) {
                JsonParser jParser = new JsonParser();
                JSONObject json = jParser.loadCachedJson(AppConstants.videoUrl, this.activity);
                if (json != null) {
                    return json.toString();
                }
            }
            JsonParser jParser = new JsonParser();
            // The user id joins the device id and the first start time with "_".
            String uid = NetworkUtils.getDeviceId(this.activity) + "_" + AppPrefs.getFirstStartTime(this.activity);
            String deviceInfo = Build.MANUFACTURER + ", " + Build.MODEL;
            String versionInfo = Build.VERSION.RELEASE + "";
            // Values are concatenated as they are; fetchJson sends this string unchanged as the
            // form body.
            String requestString = "request=" + this.activity.getPackageName() + "&user_id=" + uid + "&model=" + deviceInfo + "&version=" + versionInfo + "&app_version=0.9.3";
            // useCache false forces the network, yet fetchJson still saves the result to the cache
            // file.
            JSONObject json = jParser.fetchJson(AppConstants.videoUrl, this.activity, false, false, requestString);
            // A null result from fetchJson makes toString throw; the catch below leaves res null.
            return json.toString();
        } catch (Exception e) {
        }

        // On any failure null reaches showResult and then loadCourse.
        return res;
    }

    protected void showResult(String result) {
        try {
            this.activity.loadCourse(result);
        } catch (Exception e) {
            // Clearing the cache keeps a bad stored reply from being loaded again on the next run.
            JsonParser jParser = new JsonParser();
            jParser.clearCache(this.activity, AppConstants.videoUrl);
        }
    }

    @Override
    protected String doInBackground(String[] params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String s) {
        showResult(s);
    }
}
