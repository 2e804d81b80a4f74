/*
 * Shows a new NoInternetDialog over the activity held by its ValidityCheckRunnable and passes the
 * user's choice to DialogResultCallback, which reaches the activity back through this object.
 */
package com.raltero.forextradingstrategies;

class ShowDialogRunnable implements Runnable {
    final ValidityCheckRunnable parent;

    ShowDialogRunnable(ValidityCheckRunnable validityCheckRunnable) {
        this.parent = validityCheckRunnable;
    }

    @Override
    public void run() {
        NoInternetDialog noInternetDialog = new NoInternetDialog();
        noInternetDialog.showNoInternetDialog(this.parent.activity, new DialogResultCallback(this));
    }
}
