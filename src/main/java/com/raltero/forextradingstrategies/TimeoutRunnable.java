/*
 * Fires about 35 s after a sign-up request is sent; if requestPending is still true, it posts
 * ResetFormRunnable to the UI thread, and otherwise it does nothing.
 */
package com.raltero.forextradingstrategies;

class TimeoutRunnable implements Runnable {
    final SignUpSubmitListener owner;

    TimeoutRunnable(SignUpSubmitListener signUpSubmitListener) {
        owner = signUpSubmitListener;
    }

    public void run() {
        if (owner.activity.requestPending) {
            owner.activity.runOnUiThread(new ResetFormRunnable(this));
        }
    }
}
