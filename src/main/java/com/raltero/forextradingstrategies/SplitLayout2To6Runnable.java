/*
 * Shows both the top and bottom containers of SignUpActivity and sets their LinearLayout weights
 * to 2 and 6, which gives the top a quarter of the space the weights share.
 */
package com.raltero.forextradingstrategies;

import android.view.View;
import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

class SplitLayout2To6Runnable implements Runnable {
    final SignUpActivity activity;

    SplitLayout2To6Runnable(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    public void run() {
        activity.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.top_container).getLayoutParams();
        // With zero base heights, 800 px splits into 200 px for the top and 600 px for the bottom;
        // reassigning the params through setLayoutParams triggers the relayout.
        topLayoutParams.weight = 2;
        activity.findViewById(R.id.top_container).setLayoutParams(topLayoutParams);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.bottom_container).getLayoutParams();
        bottomLayoutParams.weight = 6;
        activity.findViewById(R.id.bottom_container).setLayoutParams(bottomLayoutParams);
    }
}
