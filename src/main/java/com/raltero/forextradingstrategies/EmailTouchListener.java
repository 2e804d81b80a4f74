/*
 * Touch handler for the sign-up email field. When the field still shows the Email placeholder, the
 * touch empties it, sets the neutral colour and sets emailTouched, so EmailWatcher skips its
 * first-edit branch. Any other text is switched to the base colour.
 */
package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.raltero.learnforextrading.R;

class EmailTouchListener implements View.OnTouchListener {
    final SignUpActivity activity;

    EmailTouchListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.emailField.getText().toString().equals("Email")) {
            // Set before setText(""), so the watcher call triggered by that setText sees the field
            // as touched and leaves the text alone.
            SignUpActivity.emailTouched = true;
            activity.emailField.setText("");
            activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
            activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            activity.emailField.invalidate();
        } else {
            activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
        }
        // Returning false leaves the event unconsumed, so the EditText still handles it and moves
        // the cursor, takes focus and opens the keyboard.
        return false;
    }
}
