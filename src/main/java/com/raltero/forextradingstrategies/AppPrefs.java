/*
 * Stores app-wide values in one private SharedPreferences file: a signed-up flag, refresh and
 * first-start timestamps, and each video's playback position and watched percentage. Each getter
 * returns a default when its key is absent (false or 0). Each setter writes with commit, which is
 * synchronous, so the value is on disk before the call returns. Video keys are a fixed prefix
 * followed by the video URL, so each distinct URL string gets its own entries.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs 
{
    /**
     * Name of the one preferences file that every method here reads and writes.
     */
    public final static String APP_SETTINGS_NAME = "my_shared_prefs";

	// *************************************************************************** 
    // BASE METHODS
    // ***************************************************************************
	
	private static SharedPreferences getAppSettings(Context context)
	{
		return context.getSharedPreferences(APP_SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	public static void markAppSigned(Context context)
	{
		getAppSettings(context).edit().putBoolean("was_app_signed_success", true).commit();
	}

	public static boolean isAppSigned(Context context)
	{
		// The default expression evaluates to false, so a device that never called markAppSigned
		// reads as not signed.
		return getAppSettings(context).getBoolean("was_app_signed_success", "flavor10".contains("weight"));
	}

	public static void saveLastRefreshTime(Context context, long timeStamp)
	{
		getAppSettings(context).edit().putLong("last_time_app_was_refreshed", timeStamp).commit();
	}

	public static long getLastRefreshTime(Context context)
	{
		return getAppSettings(context).getLong("last_time_app_was_refreshed", 0);
	}

	public static void saveFirstStartTime(Context context, long timeStamp)
	{
		getAppSettings(context).edit().putLong("first_time_app_was_started", timeStamp).commit();
	}

	public static long getFirstStartTime(Context context)
	{
		return getAppSettings(context).getLong("first_time_app_was_started", 0);
	}

	public static void saveVideoPosition(Context context, int currentPosition, String videoUrl)
	{
		// Key example: the position for URL u is stored under last_video_position_ followed by u.
		// Two different URL strings for the same video get separate entries.
		getAppSettings(context).edit().putInt("last_video_position_" + videoUrl, currentPosition).commit();
	}

	public static int getLastVideoPosition(Context context, String videoUrl)
	{
		return getAppSettings(context).getInt("last_video_position_" + videoUrl, 0);
	}

	public static void saveVideoPercent(Context context, int videoPercent, String videoUrl)
	{
		SharedPreferences.Editor ed = getAppSettings(context).edit();

		// Clamps the value to 0..100 before it is compared, so 120 is treated as 100 and -5 as 0.
		if(videoPercent < 0) videoPercent = 0;
		if(videoPercent > 100) videoPercent = 100;

		// The stored value only ever rises. A lower percent, for example after seeking back, is
		// dropped, so the entry keeps the furthest point reached.
		if(getVideoPercent(context, videoUrl) < videoPercent)
			ed.putInt("percent_video_played_" + videoUrl, videoPercent).commit();
	}

	public static int getVideoPercent(Context context, String videoUrl)
	{
		return getAppSettings(context).getInt("percent_video_played_" + videoUrl, 0);
	}
}
