package com.raltero.forextradingstrategies;

import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

/**
 * Shows both containers and splits the spare height 6:2, i.e. 3:1, between top and bottom by
 * weight.
 */
class StaggerStep2 implements Runnable {
    final SignUpActivity activity;

    StaggerStep2(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // 0 is View.VISIBLE.
        activity.findViewById(R.id.top_container).setVisibility(0);
        activity.findViewById(R.id.bottom_container).setVisibility(0);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)activity.findViewById(R.id.top_container).getLayoutParams();
        layoutparams.weight = 6F;
        // The params are set again so the new weight is laid out.
        activity.findViewById(R.id.top_container).setLayoutParams(layoutparams);
        layoutparams = (LinearLayout.LayoutParams)activity.findViewById(R.id.bottom_container).getLayoutParams();
        layoutparams.weight = 2.0F;
        activity.findViewById(R.id.bottom_container).setLayoutParams(layoutparams);
    }
}
