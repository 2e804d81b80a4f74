/*
 * Handles the sign-up button: it checks all four fields through the activity's validators and
 * colours each one correct or wrong. If all pass and a network is available, it disables the form
 * and starts SignUpTask with the field values. A 35 s TimeoutRunnable is posted alongside the
 * task; both the timeout and the task's result handling read and clear the activity's
 * requestPending flag, which this listener sets last. When offline, it shows an error and leaves
 * the form editable.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltero.learnforextrading.R;

class SignUpSubmitListener implements View.OnClickListener {
final SignUpActivity activity;

SignUpSubmitListener(SignUpActivity signUpActivity) {
        activity = signUpActivity;
        }

@Override
public void onClick(View v) {
        boolean allValid = true;
        // Every field is checked and coloured even after an earlier one fails, so one click marks
        // all wrong fields; allValid only records whether any of them failed.
        if (activity.isChangedName(activity.firstNameField.getText().toString(), "First Name")) {
        activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        } else {
        allValid = false;
        activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        if (activity.isChangedName(activity.lastNameField.getText().toString(), "Last Name")) {
        activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        } else {
        allValid = false;
        activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        if (activity.isValidEmail(activity.emailField.getText().toString())) {
        activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        } else {
        allValid = false;
        activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        // Only the typed number is validated here; the country prefix is added later, when the
        // request is built.
        if (activity.isValidPhone(activity.phoneField.getText().toString())) {
        activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        } else {
        allValid = false;
        activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        if (allValid) {
        // The network check comes after validation but before anything is disabled, so the offline
        // branch needs no re-enabling, only the error text and a colour reset.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
        activity.errorContainer.setVisibility(View.VISIBLE);
        activity.errorText.setText("No internet connection. \nPlease, check you Internet Connection \nand try again later.");
        activity.errorText.setVisibility(View.VISIBLE);
        activity.loadingContainer.setVisibility(View.GONE);
        activity.emailField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.emailField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        activity.phoneField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.phoneField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        activity.firstNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.firstNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        activity.lastNameField.getBackground().mutate().setColorFilter(activity.getResources().getColor(R.color.dialogEditTextColorCorrect), PorterDuff.Mode.SRC_ATOP);
        activity.lastNameField.setTextColor(activity.getResources().getColor(R.color.dialogEditTextColorCorrect));
        activity.requestPending = false;
        } else {
        // A click while a request is pending still re-validates and recolours the fields, but it
        // sends nothing.
        if (!activity.requestPending) {
        // Hides the soft keyboard from whichever view has focus; with no focused view there is no
        // window token to use, so the step is skipped.
        View currentWidgetFocus = activity.getCurrentFocus();
        if (currentWidgetFocus != null) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(currentWidgetFocus.getWindowToken(), 0);
        }
        // SignUpTask re-enables these five views on a rejected response, and ResetFormRunnable
        // re-enables them on timeout.
        activity.errorContainer.setEnabled(false);
        activity.lastNameField.setEnabled(false);
        activity.firstNameField.setEnabled(false);
        activity.emailField.setEnabled(false);
        activity.phoneField.setEnabled(false);
        // The order is fixed: SignUpTask reads index 0 as the first name, 1 as the last name, 2 as
        // the email and 3 as the phone.
        String[] fields = new String[4];
        fields[0] = activity.firstNameField.getText().toString();
        fields[1] = activity.lastNameField.getText().toString();
        fields[2] = activity.emailField.getText().toString();
        // The phone sent is the prefix of the PhoneCountry at the spinner's selected position,
        // then a space, then the typed number; for example, "+1" and "5551234" give "+1 5551234".
        // This means phoneCountries is indexed by the spinner's position.
        fields[3] = ((PhoneCountry) activity.phoneCountries.get(activity.countrySpinner.getSelectedItemPosition())).getPrefix() + " " + activity.phoneField.getText().toString();
        activity.loadingContainer.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new TimeoutRunnable(this), 35000);
        // The Handler posted just above was created on the UI thread inside onClick, so its 35000
        // ms timeout runs there; THREAD_POOL_EXECUTOR lets this task run beside other AsyncTasks
        // instead of waiting in the default serial queue.
        new SignUpTask(activity, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fields);
        // Setting the flag after starting the task is still in time, because onPostExecute is
        // queued to this same UI thread and cannot run until onClick returns.
        activity.requestPending = true;
        }
        }
        }
        }
        }
