package com.raltero.forextradingstrategies;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltero.learnforextrading.R;

/**
 * On the first edit after phoneTouched was cleared, the text is cut to one character with the
 * cursor after it.
 */
class PhoneWatcher implements TextWatcher {
    final com.raltero.forextradingstrategies.SignUpActivity activity;

    PhoneWatcher(com.raltero.forextradingstrategies.SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        try
        {
            // phoneTouched is static and is also set by the touch and focus listeners.
            if (!com.raltero.forextradingstrategies.SignUpActivity.phoneTouched) {
                // It is set before setText, since setText fires this watcher again; the flag
                // prevents a loop.
                com.raltero.forextradingstrategies.SignUpActivity.phoneTouched = true;
                if (com.raltero.forextradingstrategies.SignUpActivity.phoneText.length() > 0) {
                    activity.phoneField.setText("" + com.raltero.forextradingstrategies.SignUpActivity.phoneText.charAt(0));
                    activity.phoneField.setSelection(1);
                    activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
                }
            }
        } catch (Exception e) {
            // On any failure the text stays as typed.
            return;
        }
    }

    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        com.raltero.forextradingstrategies.SignUpActivity.phoneText = sequence;
    }

    public void onTextChanged(CharSequence sequence, int i, int j, int k) {
    }
}
