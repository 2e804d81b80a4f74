/*
 * Opens SignUpActivity for a result under request code 1001, so the activity's result handling can
 * tell a sign-up return apart from other results.
 */
package com.raltero.forextradingstrategies;

import android.content.Intent;
import android.view.View;

class SignUpClickListener implements View.OnClickListener {
    final MainActivity activity;

    SignUpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.getApplicationContext(), SignUpActivity.class);
        activity.startActivityForResult(i, 1001, null);
    }
}
