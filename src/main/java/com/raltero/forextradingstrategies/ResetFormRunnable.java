/*
 * TimeoutRunnable runs this on the UI thread, and it reaches SignUpActivity through
 * owner.owner.activity, following TimeoutRunnable to SignUpSubmitListener to the activity. It
 * undoes the state SignUpSubmitListener set before sending, so it has to stay in step with the
 * views that listener disables and shows.
 */
package com.raltero.forextradingstrategies;

import android.graphics.PorterDuff;
import android.view.View;

import com.raltero.learnforextrading.R;

/**
 * Ends a timed-out sign-up: shows a generic error, clears the spinner, sets every field to the
 * "correct" colour, clears requestPending and re-enables the inputs.
 */
class ResetFormRunnable implements Runnable {
    /**
     * The TimeoutRunnable that posted this; that runnable's own owner is the SignUpSubmitListener.
     */
    final TimeoutRunnable owner;

    ResetFormRunnable(TimeoutRunnable timeoutRunnable) {
        owner = timeoutRunnable;
    }

    public void run() {
        owner.owner.activity.errorContainer.setVisibility(View.VISIBLE);
        owner.owner.activity.errorText.setText("Sorry, something went wrong. \nPlease, check you Internet Connection \nand try again later.");
        owner.owner.activity.errorText.setVisibility(View.VISIBLE);
        // Hides the loading panel that was shown when the request was sent.
        owner.owner.activity.loadingContainer.setVisibility(View.GONE);
        // The timeout is only scheduled after all four fields passed validation, so marking them
        // correct matches their state; mutate() keeps the colour filter from spreading to other
        // views that share the same background drawable.
        owner.owner.activity.emailField.getBackground().mutate().setColorFilter(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        owner.owner.activity.emailField.setTextColor(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        owner.owner.activity.phoneField.getBackground().mutate().setColorFilter(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        owner.owner.activity.phoneField.setTextColor(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        owner.owner.activity.firstNameField.getBackground().mutate().setColorFilter(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        owner.owner.activity.firstNameField.setTextColor(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        owner.owner.activity.lastNameField.getBackground().mutate().setColorFilter(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        owner.owner.activity.lastNameField.setTextColor(owner.owner.activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        // Clearing requestPending lets the next click send a new request. If a late response
        // arrives, it still runs its own handling.
        owner.owner.activity.requestPending = false;
        // Re-enables exactly the five views SignUpSubmitListener disabled before starting
        // SignUpTask.
        owner.owner.activity.errorContainer.setEnabled(true);
        owner.owner.activity.lastNameField.setEnabled(true);
        owner.owner.activity.firstNameField.setEnabled(true);
        owner.owner.activity.emailField.setEnabled(true);
        owner.owner.activity.phoneField.setEnabled(true);
    }
}
