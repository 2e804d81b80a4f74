package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.raltero.learnforextrading.R;

/**
 * Touch handler for the last-name field. A touch while the Last Name placeholder is shown empties
 * the field, applies the neutral colour and sets nameTouched. Real text is only switched to the
 * base colour.
 */
class LastNameTouchListener implements View.OnTouchListener {
    final SignUpActivity activity;

    LastNameTouchListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.lastNameField.getText().toString().equals("Last Name")) {
            // Set ahead of setText("") so LastNameWatcher, which that call runs, leaves the
            // emptied field as it is.
            SignUpActivity.nameTouched = true;
            activity.lastNameField.setText("");
            activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
            activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            activity.lastNameField.invalidate();
        } else {
            activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
        }
        // Returning false passes the touch on to the EditText's own handling.
        return false;
    }
}
