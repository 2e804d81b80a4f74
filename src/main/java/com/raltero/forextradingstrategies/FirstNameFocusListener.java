/*
 * Focus handler for the first-name field, with the same flow as the email field's but validated by
 * isValidName. On every focus change it runs animateIn or animateOut. On losing focus, an empty
 * field gets the First Name placeholder and the neutral colour, and nameTouched is cleared.
 * Otherwise the text is coloured correct or wrong.
 */
package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.View;

import com.raltero.learnforextrading.R;

class FirstNameFocusListener implements View.OnFocusChangeListener {
    final SignUpActivity activity;

    FirstNameFocusListener(SignUpActivity activity) {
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
            if (activity.firstNameField.getText().toString().equals("")) {
                // Clearing the flag here also changes how the last-name field behaves, since
                // LastNameWatcher and LastNameTouchListener read the same nameTouched.
                SignUpActivity.nameTouched = false;
                activity.firstNameField.setText("First Name");
                activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
                activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            } else if (activity.isValidName(activity.firstNameField.getText().toString())) {
                activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
                activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
            } else {
                activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
                activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
            }
        }
    }
}
