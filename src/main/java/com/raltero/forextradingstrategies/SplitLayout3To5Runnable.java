/*
 * Shows both the top and bottom containers of SignUpActivity and sets their LinearLayout weights
 * to 3 and 5, which gives the top three eighths of the space the weights share.
 */
package com.raltero.forextradingstrategies;

import android.view.View;
import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

class SplitLayout3To5Runnable implements Runnable {
    final SignUpActivity activity;

    SplitLayout3To5Runnable(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    public void run() {
        activity.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.top_container).getLayoutParams();
        // With zero base heights, 800 px splits into 300 px for the top and 500 px for the bottom;
        // reassigning the params through setLayoutParams triggers the relayout.
        topLayoutParams.weight = 3;
        activity.findViewById(R.id.top_container).setLayoutParams(topLayoutParams);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.bottom_container).getLayoutParams();
        bottomLayoutParams.weight = 5;
        activity.findViewById(R.id.bottom_container).setLayoutParams(bottomLayoutParams);
    }
}
