/*
 * Shows both the top and bottom containers of SignUpActivity and sets their LinearLayout weights
 * to 1 and 7, which gives the top one eighth of the space the weights share.
 */
package com.raltero.forextradingstrategies;

import android.view.View;
import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

class SplitLayout1To7Runnable implements Runnable {
    final SignUpActivity activity;

    SplitLayout1To7Runnable(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    public void run() {
        activity.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.top_container).getLayoutParams();
        // With zero base heights, 800 px splits into 100 px for the top and 700 px for the bottom;
        // passing the params back through setLayoutParams is what requests the new layout.
        topLayoutParams.weight = 1;
        activity.findViewById(R.id.top_container).setLayoutParams(topLayoutParams);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.bottom_container).getLayoutParams();
        bottomLayoutParams.weight = 7;
        activity.findViewById(R.id.bottom_container).setLayoutParams(bottomLayoutParams);
    }
}
