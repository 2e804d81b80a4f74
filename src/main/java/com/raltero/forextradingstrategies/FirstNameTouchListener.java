package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.raltero.learnforextrading.R;

/**
 * Touch handler for the first-name field. A touch on the First Name placeholder empties the field,
 * applies the neutral colour and sets nameTouched, so the watcher skips its first-edit branch. Any
 * other text takes the base colour.
 */
class FirstNameTouchListener implements View.OnTouchListener {
    final SignUpActivity activity;

    FirstNameTouchListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.firstNameField.getText().toString().equals("First Name")) {
            // Set before setText(""), so FirstNameWatcher, run by that setText, does not treat the
            // change as a first keystroke.
            SignUpActivity.nameTouched = true;
            activity.firstNameField.setText("");
            activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
            activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            activity.firstNameField.invalidate();
        } else {
            activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
        }
        // Not consuming the touch lets the EditText still place the cursor and take focus.
        return false;
    }
}
