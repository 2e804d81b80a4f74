/*
 * Static helpers: one reports whether the active network is connected, and the other reads the
 * device's ANDROID_ID, which SignUpTask joins with the first-start time to form the user id.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result starts as true, so if the lookup throws, the method reports the network as
        // available; no active network gives false.
        boolean result = true;
        try {
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            result = (activeNetworkInfo == null) ? false : activeNetworkInfo
                    .isConnected();
        } catch (Exception ignored) {
        }
        return result;
    }
    public static  String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
