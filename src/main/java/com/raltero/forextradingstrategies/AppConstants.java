/*
 * Holds shared settings: a one-day cache lifetime in milliseconds and the two endpoints used for
 * loading course data and for sign-up.
 */
package com.raltero.forextradingstrategies;

public class AppConstants {

    /**
     * 24*60*60*1000 = 86,400,000 ms, one day; LoadDataTask reads the cache file while the last
     * refresh is younger than this.
     */
    public static long cacheDuration = 24 * 60 * 60 * 1000;

    /**
     * The condition tests two string literals, so it always yields the second URL.
     */
    public static String videoUrl = "flavor10".contains("weight") ? "http://api.example/api/v1/fitness/video" : "http://api.example/api/v2/video";

    public static String signUpUrl = "http://api.example/api/v2/sign-up";



}
