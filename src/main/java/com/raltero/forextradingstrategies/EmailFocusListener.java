/*
 * Focus handler for the sign-up email field. On every focus change it calls the activity's
 * animateIn or animateOut, and when the field loses focus it colours it. An empty field gets the
 * Email placeholder back and clears the shared emailTouched flag, which the touch listener and the
 * watcher both read. Any other text is checked with isValidEmail, and the underline and the text
 * take the correct or the wrong colour.
 */
package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.View;

import com.raltero.learnforextrading.R;

class EmailFocusListener implements View.OnFocusChangeListener {
    final SignUpActivity activity;

    EmailFocusListener(SignUpActivity activity) {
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
            if (activity.emailField.getText().toString().equals("")) {
                // Cleared before setText, so the placeholder text is set while the field counts as
                // untouched.
                SignUpActivity.emailTouched = false;
                activity.emailField.setText("Email");
                // mutate gives this field its own copy of the background drawable, so the colour
                // filter does not spread to other views that share the same drawable.
                activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
                activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            } else if (activity.isValidEmail(activity.emailField.getText().toString())) {
                activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
                activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
            } else {
                activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
                activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
            }
        }
    }
}
