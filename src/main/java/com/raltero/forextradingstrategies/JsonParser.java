/*
 * Fetches JSON by POSTing a form body to a URL and keeps each result as a file in app storage,
 * named after the URL. loadCachedJson only reads that file. fetchJson can try the file first,
 * otherwise calls the network, parses the reply as an object or wraps a top-level array under
 * "crosswords", then stores the result and records the refresh time. clearCache deletes the same
 * file. The json and rawResponse fields carry the last result between these steps, so one instance
 * must not serve overlapping calls.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    final String tag = "JsonParser.java";

    /**
     * Reset at the start of each public read so that an earlier call's result never leaks into a
     * later one.
     */
    JSONObject json = null;
    String rawResponse = "";

    public JSONObject loadCachedJson(String url, Context context) {

        try {
            json = null;
            File file = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".", "").replace("=", "").replace(":", "") + ".json");
            if (file.exists()) {
                ObjectFileStore dataContainer = new ObjectFileStore(context);
                // loadObject returns the stored string; if it returns null, toString throws, the
                // catch below swallows it and null is returned.
                json = new JSONObject(dataContainer.loadObject(url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".", "").replace("=", "").replace(":", "") + ".json").toString());
                // An object with five or fewer keys does not return early, but json still holds
                // it, so the final return gives it back anyway.
                if (json != null && json.length() > 5) return json;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(tag, "Error converting result " + ex.toString());
            }
        }


        return json;
    }

    /**
     * saveAsDefault true skips both the cache read and the cache write; useCache enables reading
     * the file first; request must already be a form-encoded body, because it is sent unchanged.
     */
    public JSONObject fetchJson(String url, Context context, boolean saveAsDefault, boolean useCache, String request) {
        //get json from url
        json = null;
        rawResponse = "";
        try {
            if (!saveAsDefault && useCache) {
                try {
                    String name = url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".", "").replace("=", "").replace(":", "") + ".json";
                    json = null;
                    File file = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + name);
                    if (file.exists()) {
                        ObjectFileStore dataContainer = new ObjectFileStore(context);
                        json = new JSONObject(dataContainer.loadObject(name).toString());
                        if (json != null && json.length() > 5) return json;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The network is used only when no cached object was parsed at all; a cached object
            // with five or fewer keys also skips it, fails both parses below on the empty
            // rawResponse without being replaced, and is rewritten and returned.
            if (json == null) {
                URL mUrl = new URL(url);
                int statusCode;
                // Uses POST with 35-second connect and read timeouts; HTTP caching is off, so the
                // file cache is the only cache.
                HttpURLConnection urlConnection = (HttpURLConnection) mUrl.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setConnectTimeout(35000);
                urlConnection.setReadTimeout(35000);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.connect();

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(request.getBytes("UTF-8"));
                wr.flush();
                wr.close();
                // Only 200 and 201 read a body; any other status leaves rawResponse empty, and
                // both parses below then fail.
                statusCode = urlConnection.getResponseCode();
                switch (statusCode) {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            // Lines are rejoined with "\n"; the trailing newline does not affect
                            // JSON parsing.
                            sb.append(line + "\n");
                        }
                        br.close();
                        rawResponse = sb.toString();
                        break;
                    default:
                        break;
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e(tag, "Error converting result, encoding " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(tag, "Error converting result " + e.toString());
        }
        //try parse the string to a JSON object
        try {
            // When the constructor throws, json keeps its earlier value, which is null after a
            // network attempt.
            json = new JSONObject(rawResponse);
        } catch (JSONException e) {
            Log.e(tag, "Error parsing data, working as with array now " + e.toString());
            try {
                // A top-level array is wrapped as {"crosswords": [...]} so that callers always
                // receive an object.
                json = new JSONObject().put("crosswords", new JSONArray(rawResponse));
            } catch (JSONException ex) {
                Log.e(tag, "Error parsing data " + ex.toString());
            }
        }
        // A null result is never cached, so a failed fetch leaves the previous cache file in
        // place.
        if (json != null && !saveAsDefault) {
            try {
                // The refresh time moves only for replies longer than 8 characters, e.g. "{}" does
                // not count; LoadDataTask compares this time with AppConstants.cacheDuration.
                if (rawResponse.length() > 8) {
                    AppPrefs.saveLastRefreshTime(context, System.currentTimeMillis());
                }
                ObjectFileStore dataContainer = new ObjectFileStore(context);
                // Saves the JSON as a string under the same derived name that loadCachedJson
                // reads.
                dataContainer.saveObject(json.toString(), url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".", "").replace("=", "").replace(":", "") + ".json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Removes the cache file for url; the name derivation must match the one used for reads and
     * writes.
     */
    public void clearCache(Context context, String url) {
        new ObjectFileStore(context).deleteFile(url.toString().replace("/", "").replace("&", "").replace("?", "").replace(".", "").replace("=", "").replace(":", "") + ".json");
    }
}
