/*
 * Text watcher for the phone field. beforeTextChanged saves the incoming sequence in the static
 * phoneText. The first afterTextChanged while phoneTouched is false sets the flag and, if
 * phoneText is not empty, replaces the field with its first character, puts the cursor after it
 * and applies the base colour.
 */
package com.raltero.forextradingstrategies;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltero.learnforextrading.R;

class PhoneWatcher implements TextWatcher {
    final SignUpActivity activity;

    PhoneWatcher(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        try
        {
            if (!SignUpActivity.phoneTouched) {
                // Set before setText below so the watcher calls fired by that setText skip this
                // block.
                SignUpActivity.phoneTouched = true;
                if (SignUpActivity.phoneText.length() > 0) {
                    activity.phoneField.setText("" + SignUpActivity.phoneText.charAt(0));
                    // Index 1 places the cursor right after the single character just written.
                    activity.phoneField.setSelection(1);
                    activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        // Read by afterTextChanged through the static phoneText field.
        SignUpActivity.phoneText = sequence;
    }

    public void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
