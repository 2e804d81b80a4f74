/*
 * Text watcher for the first-name field. beforeTextChanged saves the incoming sequence in
 * nameText. On the first edit while nameTouched is false, afterTextChanged sets the flag and, if
 * nameText is not empty, replaces the field with its first character and puts the cursor after it,
 * in the base colour.
 */
package com.raltero.forextradingstrategies;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltero.learnforextrading.R;

class FirstNameWatcher implements TextWatcher {
    final SignUpActivity activity;

    FirstNameWatcher(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        try
        {
            // This shares nameTouched and nameText with the last name listeners.
            if (!SignUpActivity.nameTouched) {
                // Set before the setText below, so the watcher calls that this setText fires find
                // the flag set and return without changing the text again.
                SignUpActivity.nameTouched = true;
                if (SignUpActivity.nameText.length() > 0) {
                    activity.firstNameField.setText("" + SignUpActivity.nameText.charAt(0));
                    // Position 1 is just after the one character written above.
                    activity.firstNameField.setSelection(1);
                    activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        // Stored in the static nameText so afterTextChanged can read it. LastNameWatcher
        // overwrites the same field.
        SignUpActivity.nameText = sequence;
    }

    public void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
