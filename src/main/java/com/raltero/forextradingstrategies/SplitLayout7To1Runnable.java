/*
 * Runnable that makes the top and bottom containers visible and sets their LinearLayout weights to
 * 7 and 1. The shared extra space is split 7/(7+1), so the top gets seven eighths and the bottom
 * one eighth.
 */
package com.raltero.forextradingstrategies;

import android.view.View;
import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

class SplitLayout7To1Runnable implements Runnable {
    final SignUpActivity activity;

    SplitLayout7To1Runnable(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.top_container).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        // The cast needs the container to sit in a LinearLayout. With any other parent it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)activity.findViewById(R.id.top_container).getLayoutParams();
        layoutparams.weight = 7F;
        // setLayoutParams is called after the weight change so the view requests a layout pass
        // with the new value.
        activity.findViewById(R.id.top_container).setLayoutParams(layoutparams);
        layoutparams = (LinearLayout.LayoutParams)activity.findViewById(R.id.bottom_container).getLayoutParams();
        // Together with the 7 above this gives the 7:1 ratio. The ratio of the two weights
        // matters, not their size.
        layoutparams.weight = 1.0F;
        activity.findViewById(R.id.bottom_container).setLayoutParams(layoutparams);
    }
}
