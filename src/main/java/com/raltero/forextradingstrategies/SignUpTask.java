/*
 * Sends the sign-up form to the server off the UI thread and applies the reply on it.
 * doInBackground builds a form-encoded POST from the four field values plus device details and
 * returns the JSON reply as text, and onPostExecute parses that text. If the server accepts, the
 * app is recorded as signed and the activity finishes with RESULT_OK and an optional link; if it
 * rejects, the form is re-enabled and the fields the server named are marked.
 */
package com.raltero.forextradingstrategies;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.raltero.learnforextrading.R;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Raw AsyncTask: the parameters arrive as the String[] from SignUpSubmitListener, and the result
 * is the reply text or null.
 */
class SignUpTask extends AsyncTask {
final SignUpActivity activity;
    /**
     * The same activity is passed for both fields; context is used to build the request and to
     * look up colours.
     */
    private Activity context;

    public SignUpTask(SignUpActivity signUpActivity, Activity context) {
        activity = signUpActivity;
        this.context = context;
    }

/**
 * Runs on the worker thread; any exception, including one caused by a null reply from fetchJson,
 * makes it return null.
 */
protected String sendRequest(String... fields) {
        String sendString = null;
        try {
        JsonParser objJsonParser = new JsonParser();
        // Identifies the install as the ANDROID_ID, an underscore, then the stored first-start
        // time.
        String userId = NetworkUtils.getDeviceId(context) + "_" + AppPrefs.getFirstStartTime(context);
        // Typed values are URL-encoded, so a plus sign or an ampersand reaches the server as typed.
        String postData = "request=" + context.getPackageName() + "&user[first_name]=" + URLEncoder.encode(fields[0], "UTF-8") + "&user[last_name]=" + URLEncoder.encode(fields[1], "UTF-8") + "&user[email]=" + URLEncoder.encode(fields[2], "UTF-8") + "&user[phone]=" + URLEncoder.encode(fields[3], "UTF-8") + "&user[model]=" + Build.MANUFACTURER + ", " + Build.MODEL + "&user[version]=" + Build.VERSION.RELEASE + "&user_id=" +userId;
        JSONObject result = objJsonParser.fetchJson(AppConstants.signUpUrl, context, true, false, postData);
        sendString = result.toString();
        } catch (Exception ignored) {
         }
        return sendString;
        }

/**
 * A null or unparsable result, or a reply without is_valid, changes nothing: it either throws into
 * the catch or falls through. The loading panel and requestPending then stay set, and only the 35
 * s timeout restores the form.
 */
protected void handleResponse(String result) {
        try {
        JSONObject response = new JSONObject(result);
        if (response.has("is_valid")) {
        // getString also turns a JSON boolean true into "true", so both forms count as accepted.
        if (response.getString("is_valid").equals("true")) {
        activity.loadingContainer.setVisibility(View.GONE);
        activity.requestPending = false;
            AppPrefs.markAppSigned(activity);
            Intent resultIntent = new Intent();
            if (response.has("link")) {
                resultIntent.putExtra("link", response.getString("link"));
            }
            // The result is set before finish so that the calling activity receives RESULT_OK and
            // the link extra.
            activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        } else {
        activity.loadingContainer.setVisibility(View.GONE);
        activity.requestPending = false;
        activity.errorContainer.setEnabled(true);
        activity.lastNameField.setEnabled(true);
        activity.firstNameField.setEnabled(true);
        activity.emailField.setEnabled(true);
        activity.phoneField.setEnabled(true);
        // Messages are gathered in the order email, phone, first name, last name, each followed by
        // a newline; for example, an errors object holding only {"phone":"invalid"} gives
        // "invalid\n" and marks just the phone field. With no errors object, the form is
        // re-enabled without any message.
        if (response.has("errors")) {
        JSONObject errors = response.getJSONObject("errors");
        String errStr = "";
        if (errors.has("email")) {
        errStr = errors.getString("email") + "\n";
        activity.emailField.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.emailField.setTextColor(context.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        if (errors.has("phone")) {
        errStr += errors.getString("phone") + "\n";
        activity.phoneField.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.phoneField.setTextColor(context.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        if (errors.has("first_name")) {
        errStr += errors.getString("first_name") + "\n";
        activity.firstNameField.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.firstNameField.setTextColor(context.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        if (errors.has("last_name")) {
        errStr += errors.getString("last_name") + "\n";
        activity.lastNameField.getBackground().mutate().setColorFilter(context.getResources().getColor(R.color.dialogEditTextColorWrong), PorterDuff.Mode.SRC_ATOP);
        activity.lastNameField.setTextColor(context.getResources().getColor(R.color.dialogEditTextColorWrong));
        }
        activity.errorContainer.setVisibility(View.VISIBLE);
        activity.errorText.setText(errStr);
        activity.errorText.setVisibility(View.VISIBLE);
        }
        }
        }
        } catch (Exception ignored) {
        }
        }

    @Override
    protected Object doInBackground(Object[] params) {
        // The String[] given to executeOnExecutor arrives as this array itself, so the cast holds.
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, which is where the view changes in handleResponse have to happen.
        handleResponse((String) result);
    }
}
