/*
 * Acts on a subscription check result. Only "is_valid" does anything: it hides loading, clears
 * hideRequested, marks the app signed in preferences, hides the bottom container and refreshes the
 * list. Any other message is ignored.
 */
package com.raltero.forextradingstrategies;

import android.view.View;

import com.raltero.learnforextrading.R;

class SubscriptionCheckListener implements CourseCallback {
    final MainActivity activity;

    SubscriptionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(String message, String courseName, String userName, String accessToken) {
        if (message.equals("is_valid")) {
            activity.hideLoading();
            activity.hideRequested = false;
            AppPrefs.markAppSigned(activity);
            activity.findViewById(R.id.bottom_container).setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
            activity.recyclerView.invalidate();
        }
    }
}
