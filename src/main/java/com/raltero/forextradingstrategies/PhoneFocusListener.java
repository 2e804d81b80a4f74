/*
 * Focus handler for the phone field. Besides running animateIn or animateOut, it clears the Phone
 * number placeholder when the field gains focus, as PhoneTouchListener does on touch, so reaching
 * the field by keyboard or by the next-field action also empties it. On losing focus, an empty
 * field gets the placeholder back and phoneTouched is cleared. Otherwise isValidPhone picks the
 * correct or wrong colour for the underline and the text.
 */
package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.View;

import com.raltero.learnforextrading.R;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final SignUpActivity activity;

    PhoneFocusListener(SignUpActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Runs on every focus change, before the field's text is handled.
        if(hasFocus) 
        	activity.animateIn();
        else 
        	activity.animateOut();
        if(hasFocus) {
        	// Only the exact placeholder is cleared. Real input, or text that merely starts with
        	// it, stays.
        	if(activity.phoneField.getText().toString().equals("Phone number")) {
        		// Set before setText("") so PhoneWatcher, run by that setText, does not treat the
        		// clearing as a first keystroke.
        		SignUpActivity.phoneTouched = true;
                activity.phoneField.setText("");
                activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
                activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
                // Forces a redraw so the new colour filter on the background shows at once.
                activity.phoneField.invalidate();
        	}
        } else{
        	if(activity.phoneField.getText().toString().equals("")) {
        		// Cleared before the placeholder is written back, so the field counts as untouched
        		// again.
        		SignUpActivity.phoneTouched = false;
        		activity.phoneField.setText("Phone number");
                activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
                activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColor));
            } else if(activity.isValidPhone(activity.phoneField.getText().toString())) {
                activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
                activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
            } else {
                activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
            	activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
            }
        }
    }
}
