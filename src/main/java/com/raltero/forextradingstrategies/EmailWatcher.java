/*
 * Text watcher for the email field. beforeTextChanged saves the sequence it receives in the static
 * emailText. afterTextChanged acts only while emailTouched is false: it sets the flag, and if
 * emailText is not empty it replaces the field with that sequence's first character, puts the
 * cursor after it and applies the base colour.
 */
package com.raltero.forextradingstrategies;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltero.learnforextrading.R;

class EmailWatcher implements TextWatcher {
    final SignUpActivity activity;

    EmailWatcher(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        try
        {
            if (!SignUpActivity.emailTouched) {
                // The flag is set before setText below, so the nested watcher calls that this
                // setText triggers skip this block instead of running it again.
                SignUpActivity.emailTouched = true;
                if (SignUpActivity.emailText.length() > 0) {
                    activity.emailField.setText("" + SignUpActivity.emailText.charAt(0));
                    // Index 1 is just past the single character written above, so typing goes on
                    // after it.
                    activity.emailField.setSelection(1);
                    activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        // Shared with afterTextChanged through the static emailText field.
        SignUpActivity.emailText = sequence;
    }

    public void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
