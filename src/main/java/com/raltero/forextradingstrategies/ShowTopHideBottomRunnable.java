/*
 * Shows the top container and hides the bottom one on SignUpActivity, unless the activity's
 * transitioning flag is set.
 */
package com.raltero.forextradingstrategies;

import android.view.View;

import com.raltero.learnforextrading.R;

class ShowTopHideBottomRunnable implements Runnable {
    final SignUpActivity activity;

    ShowTopHideBottomRunnable(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    public void run() {
        // The flag is read when run executes, not when it is posted, so a transition started in
        // between suppresses the switch.
        if (!activity.transitioning) {
            activity.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.bottom_container).setVisibility(View.GONE);
        }
    }
}
