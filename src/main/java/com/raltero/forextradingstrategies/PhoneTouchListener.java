package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.raltero.learnforextrading.R;

/**
 * Touch handler for the phone field. A touch on the Phone number placeholder empties the field,
 * applies the neutral colour and sets phoneTouched. Any other text switches to the base colour.
 */
class PhoneTouchListener implements View.OnTouchListener {
    final SignUpActivity activity;

    PhoneTouchListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (activity.phoneField.getText().toString().equals("Phone number")) {
            // Set before setText("") so the watcher call that this setText triggers leaves the
            // emptied field alone.
            SignUpActivity.phoneTouched = true;
            activity.phoneField.setText("");
            activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
            activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            activity.phoneField.invalidate();
        } else {
            activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorBase));
        }
        // The touch is not consumed, so the EditText still handles cursor placement and focus.
        // PhoneFocusListener may then also see the focus change.
        return false;
    }
}
