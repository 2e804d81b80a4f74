/*
 * Focus handler for the last-name field. Every focus change runs animateIn or animateOut. When
 * focus is lost, an empty field is reset to the Last Name placeholder in the neutral colour and
 * nameTouched is cleared. Otherwise isValidName decides whether the underline and the text turn
 * correct or wrong.
 */
package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.View;

import com.raltero.learnforextrading.R;

class LastNameFocusListener implements View.OnFocusChangeListener {
    final SignUpActivity activity;

    LastNameFocusListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.animateIn();
        } else {
            activity.animateOut();
        }
        if (!hasFocus) {
            // Compared against the empty string, so text made only of spaces goes on to validation
            // instead of being reset.
            if (activity.lastNameField.getText().toString().equals("")) {
                // nameTouched is the same static flag the first-name listeners use, so this reset
                // applies to both name fields.
                SignUpActivity.nameTouched = false;
                activity.lastNameField.setText("Last Name");
                activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
                activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            } else if (activity.isValidName(activity.lastNameField.getText().toString())) {
                activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
                activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
            } else {
                activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
                activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
            }
        }
    }
}
