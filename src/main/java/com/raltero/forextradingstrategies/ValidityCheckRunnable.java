/*
 * When run, shows the no-internet dialog on the UI thread if the activity is still loading;
 * otherwise it does nothing.
 */
package com.raltero.forextradingstrategies;

class ValidityCheckRunnable implements Runnable {
    final MainActivity activity;

    ValidityCheckRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.loading) this.activity.runOnUiThread(new ShowDialogRunnable(this));
    }
}
