/*
 * Text watcher for the last-name field that mirrors FirstNameWatcher on the same static
 * nameTouched and nameText. On the first edit while the flag is false, it sets the flag and
 * reduces the field to the first character of the saved sequence, with the cursor after it, in the
 * base colour.
 */
package com.raltero.forextradingstrategies;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltero.learnforextrading.R;

class LastNameWatcher implements TextWatcher {
    final SignUpActivity activity;

    LastNameWatcher(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        try
        {
            if (!SignUpActivity.nameTouched) {
                // Set before setText so the nested callbacks that setText causes skip this branch.
                SignUpActivity.nameTouched = true;
                if (SignUpActivity.nameText.length() > 0) {
                    activity.lastNameField.setText("" + SignUpActivity.nameText.charAt(0));
                    activity.lastNameField.setSelection(1);
                    // After this the field counts as touched until a focus loss on an empty name
                    // field clears the flag.
                    activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        // Overwrites the nameText also used by FirstNameWatcher, so the value always comes from
        // whichever name field changed last.
        SignUpActivity.nameText = sequence;
    }

    public void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
