/*
 * Shows both the top and bottom containers of SignUpActivity and gives each a LinearLayout weight
 * of 4, so they share the weighted space in equal halves.
 */
package com.raltero.forextradingstrategies;

import android.view.View;
import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

class SplitLayoutEqualRunnable implements Runnable {
    final SignUpActivity activity;

    SplitLayoutEqualRunnable(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    public void run() {
        activity.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.top_container).getLayoutParams();
        // With zero base heights, 800 px splits into 400 px each; reassigning the params through
        // setLayoutParams triggers the relayout.
        topLayoutParams.weight = 4;
        activity.findViewById(R.id.top_container).setLayoutParams(topLayoutParams);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.bottom_container).getLayoutParams();
        bottomLayoutParams.weight = 4;
        activity.findViewById(R.id.bottom_container).setLayoutParams(bottomLayoutParams);
    }
}
