/*
 * Can be run from any thread: it hands the opening of url to the activity's UI thread through
 * OpenUrlOnUiRunnable, which reads activity and url from this object.
 */
package com.raltero.forextradingstrategies;

class OpenUrlRunnable implements Runnable {
    final MainActivity activity;
    final String url;

    OpenUrlRunnable(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new OpenUrlOnUiRunnable(this));
    }
}
