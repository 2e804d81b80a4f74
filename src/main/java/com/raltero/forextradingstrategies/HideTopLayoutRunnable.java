/*
 * Switches SignUpActivity to show only the bottom container: the top one is set GONE, the bottom
 * one VISIBLE, and each container's LinearLayout weight is set to 8.
 */
package com.raltero.forextradingstrategies;

import android.view.View;
import android.widget.LinearLayout;

import com.raltero.learnforextrading.R;

class HideTopLayoutRunnable implements Runnable {
    final SignUpActivity activity;

    HideTopLayoutRunnable(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    public void run() {
        activity.findViewById(R.id.top_container).setVisibility(View.GONE);
        activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.top_container).getLayoutParams();
        // Because the top container is GONE it takes no space, so the bottom fills the parent
        // whatever its weight; passing the params back through setLayoutParams is what makes the
        // new weights request a layout pass.
        topLayoutParams.weight = 8;
        activity.findViewById(R.id.top_container).setLayoutParams(topLayoutParams);
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) activity.findViewById(R.id.bottom_container).getLayoutParams();
        bottomLayoutParams.weight = 8;
        activity.findViewById(R.id.bottom_container).setLayoutParams(bottomLayoutParams);
    }
}
