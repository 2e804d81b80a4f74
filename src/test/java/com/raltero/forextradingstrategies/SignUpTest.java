/*
 * Checks SignUpActivity and its return to the list. The fields start with their labels as text and
 * take a correct or wrong colour when left; the country spinner is filled from
 * R.array.CountryCodes and preselected from telephony or locale. A valid form is sent to the stub
 * and ends with RESULT_OK and a link the list opens later, while failures, no connection and the
 * 35-second limit each put the form back to editable. Most tests get the form through form(),
 * which starts it from the list's footer button.
 */
package com.raltero.forextradingstrategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.CourseServer;

/** Jobs 8, 9 and 10: the sign-up form, sending it, and access once signed up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTest {
    /**
     * The intent the list used to start the form, kept so the spinner test can build more forms
     * from it.
     */
    private Intent formIntent;

    /** Taps the list's footer button and builds the form it asks for, not yet created. */
    private ActivityController<SignUpActivity> form() {
        MainActivity activity = launch();
        // btn_sign_up is the list footer's button; it must start the form for a result with
        // request code 1001.
        activity.findViewById(R.id.btn_sign_up).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        formIntent = started.intent;
        // Clearing the started queue lets later checks see only what the list starts afterwards,
        // such as the link.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(SignUpActivity.class.getName(), formIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SignUpActivity.class, formIntent);
    }

    private static void touch(EditText field) {
        // A down event at (1, 1) is what clears a field's label.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void leave(EditText field) {
        // Calls the focus listener directly with false, which is where a left field is checked and
        // coloured, without moving focus.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private static void fill(EditText field, String text) {
        touch(field);
        // The touch first clears the label, so only the typed text stays.
        field.setText(text);
        leave(field);
    }

    private static int color(Context context, int id) {
        return context.getResources().getColor(id);
    }

    private static SignUpActivity filled(ActivityController<SignUpActivity> controller, String phone) {
        SignUpActivity form = controller.setup().get();
        fill(form.firstNameField, "Ada");
        fill(form.lastNameField, "Lovelace");
        fill(form.emailField, "ada@example.org");
        fill(form.phoneField, phone);
        // Selects the entry 44,GB by its index in the array.
        form.countrySpinner.setSelection(Arrays.asList(form.getResources().getStringArray(R.array.CountryCodes)).indexOf("44,GB"));
        return form;
    }

    @Test
    public void formFieldsKeepLabelsAndColourWhenLeft() {
        SignUpActivity form = form().setup().get();
        // Each field starts with its label as its text rather than as a hint.
        assertEquals("First Name", form.firstNameField.getText().toString());
        assertEquals("Last Name", form.lastNameField.getText().toString());
        assertEquals("Email", form.emailField.getText().toString());
        assertEquals("Phone number", form.phoneField.getText().toString());

        touch(form.firstNameField);
        // A touch empties the field; leaving it empty puts the label back.
        assertEquals("", form.firstNameField.getText().toString());
        leave(form.firstNameField);
        assertEquals("First Name", form.firstNameField.getText().toString());
        fill(form.firstNameField, "Ada");
        assertEquals(color(form, R.color.dialogEditTextColorCorrect), form.firstNameField.getCurrentTextColor());
        fill(form.emailField, "not-an-email");
        assertEquals(color(form, R.color.dialogEditTextColorWrong), form.emailField.getCurrentTextColor());
        fill(form.phoneField, "7700 900123");
        assertEquals(color(form, R.color.dialogEditTextColorCorrect), form.phoneField.getCurrentTextColor());

        // Focus runs the weight animation: the top part gives way to the bottom one.
        form.emailField.getOnFocusChangeListener().onFocusChange(form.emailField, true);
        // Gaining focus sets transitioning at once; after 320 ms of looper time the animation has
        // ended and swapped which container shows.
        assertTrue(form.transitioning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
        assertEquals(View.GONE, form.findViewById(R.id.top_container).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void countrySpinnerListsEveryCountryAndPreselectsTheDevicesCountry() {
        ActivityController<SignUpActivity> controller = form();
        // Telephony values are set on the built activity before setup(), so onCreate sees them.
        TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso("de");
        shadowOf(tm).setSimCountryIso("fr");
        SignUpActivity form = controller.setup().get();
        String[] codes = form.getResources().getStringArray(R.array.CountryCodes);
        assertTrue(codes.length > 200);
        assertEquals(codes.length, form.countrySpinner.getAdapter().getCount());
        int de = Arrays.asList(codes).indexOf("49,DE");
        // The network country "de" wins over the SIM's "fr".
        assertEquals(de, form.countrySpinner.getSelectedItemPosition());
        // The adapter's row shows the code and the prefix with a plus.
        View row = form.countrySpinner.getAdapter().getView(de, null, form.countrySpinner);
        assertEquals("DE", ((TextView) row.findViewById(R.id.dialog_edit_phone_contry)).getText().toString());
        assertEquals("+49", ((TextView) row.findViewById(R.id.dialog_edit_phone_prefix)).getText().toString());

        // No network country: the SIM's; neither: the locale's.
        ActivityController<SignUpActivity> simOnly = Robolectric.buildActivity(SignUpActivity.class, formIntent);
        shadowOf((TelephonyManager) simOnly.get().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("");
        // With an empty network country the form falls back to the SIM country "fr" given above,
        // expected as 33,FR.
        assertEquals(Arrays.asList(codes).indexOf("33,FR"), simOnly.setup().get().countrySpinner.getSelectedItemPosition());
        ActivityController<SignUpActivity> localeOnly = Robolectric.buildActivity(SignUpActivity.class, formIntent);
        TelephonyManager none = (TelephonyManager) localeOnly.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(none).setNetworkCountryIso("");
        shadowOf(none).setSimCountryIso("");
        String locale = form.getResources().getConfiguration().locale.getCountry();
        int expected = -1;
        // The first entry whose code matches the locale's country, or -1 when none does, is what
        // the spinner is expected to pick.
        for (int i = 0; i < codes.length && expected < 0; i++) if (codes[i].endsWith("," + locale)) expected = i;
        assertEquals(expected, localeOnly.setup().get().countrySpinner.getSelectedItemPosition());
    }

    @Test
    public void goodSignUpReturnsToTheListThatThanksAndOpensTheLink() {
        SignUpActivity form = filled(form(), "7700 900123");
        MainActivity list = main.get();
        form.findViewById(R.id.btn_start_course).performClick();
        // Sending disables the email field and shows the loading view until the answer comes.
        assertFalse(form.emailField.isEnabled());
        assertEquals(View.VISIBLE, form.loadingContainer.getVisibility());
        // Waits on the real request to the stub, for up to about 10 seconds.
        waitFor(form::isFinishing);

        assertTrue(form.isFinishing());
        assertTrue(AppPrefs.isAppSigned(form));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // The link goes back to the list in the result intent's link extra.
        assertEquals(server.baseUrl() + "/welcome", result.getStringExtra("link"));

        // Hands the form's result to the list with the same request code, 1001.
        shadowOf(list).callOnActivityResult(1001, Activity.RESULT_OK, result);
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        // The thank-you text is the toast view's second child.
        assertEquals("Thank you, we will be in touch shortly!", ((TextView) toast.getChildAt(1)).getText().toString());
        // The link is not opened at once; it opens after 3 seconds of looper time.
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.baseUrl() + "/welcome", opened.getDataString());
    }

    @Test
    public void plusInTheTypedEmailReachesTheServerAsTyped() {
        SignUpActivity form = filled(form(), "7700 900123");
        // Set directly after filled(), so this address is what the form sends; the stub is
        // expected to accept it.
        form.emailField.setText("ada+course@example.org");
        form.findViewById(R.id.btn_start_course).performClick();
        waitFor(form::isFinishing);
        assertTrue(AppPrefs.isAppSigned(form));
    }

    @Test
    public void refusedSignUpShowsTheServersMessagesAndColoursThoseFields() {
        // The phone 123 passes the form but is expected to be refused by the stub.
        SignUpActivity form = filled(form(), "123");
        form.findViewById(R.id.btn_start_course).performClick();
        // Waits for the answer to clear requestPending, whatever the outcome.
        waitFor(() -> !form.requestPending);

        assertFalse(form.isFinishing());
        assertFalse(AppPrefs.isAppSigned(form));
        // The server's message is shown with its trailing line break, and only the phone field
        // turns wrong.
        assertEquals("Phone number is not valid.\n", form.errorText.getText().toString());
        assertEquals(View.VISIBLE, form.errorContainer.getVisibility());
        assertEquals(color(form, R.color.dialogEditTextColorWrong), form.phoneField.getCurrentTextColor());
        assertEquals(color(form, R.color.dialogEditTextColorCorrect), form.emailField.getCurrentTextColor());
        assertTrue(form.phoneField.isEnabled());
        assertEquals(View.GONE, form.loadingContainer.getVisibility());
    }

    @Test
    public void wrongFieldsAreColouredAndNothingIsSent() {
        SignUpActivity form = filled(form(), "7700 900123");
        // setText without a touch or leave, so the colours come from the check made when the
        // button is pressed.
        form.emailField.setText("ada@");
        // Text equal to the label counts as an unchanged, wrong name.
        form.firstNameField.setText("First Name");
        form.findViewById(R.id.btn_start_course).performClick();

        assertEquals(color(form, R.color.dialogEditTextColorWrong), form.firstNameField.getCurrentTextColor());
        assertEquals(color(form, R.color.dialogEditTextColorWrong), form.emailField.getCurrentTextColor());
        assertEquals(color(form, R.color.dialogEditTextColorCorrect), form.lastNameField.getCurrentTextColor());
        // Nothing was sent, so no request is pending and the fields stay enabled.
        assertFalse(form.requestPending);
        assertTrue(form.emailField.isEnabled());
        assertEquals(View.GONE, form.loadingContainer.getVisibility());
    }

    @Test
    public void offlineShowsTheNoConnectionText() {
        SignUpActivity form = filled(form(), "7700 900123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the form shows its offline text instead of sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        form.findViewById(R.id.btn_start_course).performClick();
        assertTrue(form.errorText.getText().toString().startsWith("No internet connection."));
        assertFalse(form.requestPending);
        assertTrue(form.emailField.isEnabled());
    }

    @Test
    public void noAnswerIn35SecondsResetsTheForm() throws Exception {
        SignUpActivity form = filled(form(), "7700 900123");
        // Changed after the form is filled; the send is expected to use this dead address.
        AppConstants.signUpUrl = downUrl(CourseServer.SIGN_UP_PATH);
        form.findViewById(R.id.btn_start_course).performClick();
        // After 34 seconds of looper time the form is still pending and disabled; one more second
        // crosses the 35-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34));
        assertTrue(form.requestPending);
        assertFalse(form.emailField.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 35 seconds the form resets: enabled, loading hidden and a generic error text shown.
        assertFalse(form.requestPending);
        assertTrue(form.emailField.isEnabled());
        assertEquals(View.GONE, form.loadingContainer.getVisibility());
        assertTrue(form.errorText.getText().toString().startsWith("Sorry, something went wrong."));
    }

    @Test
    public void linkOfEightCharactersOrFewerIsNotOpened() {
        MainActivity list = launch();
        shadowOf(list).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("link", "http://x"));
        // Three seconds is when a valid link opens, as in the good sign-up test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void signedUpListHidesTheSignUpFooter() {
        MainActivity list = launch();
        // Not signed yet, so the footer with the sign-up button shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_container).getVisibility());
        AppPrefs.markAppSigned(list);
        // Pause and resume are enough for the list to read the signed flag again.
        main.pause().resume();
        assertEquals(View.GONE, list.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.GONE, launch().findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void validityRules() {
        SignUpActivity form = form().setup().get();
        assertTrue(form.isValidName("A"));
        assertFalse(form.isValidName(""));
        // A name equal to its label is unchanged.
        assertFalse(form.isChangedName("First Name", "First Name"));
        assertTrue(form.isValidEmail("ada@example.org"));
        // ada@example is refused, and null is refused rather than throwing.
        assertFalse(form.isValidEmail("ada@example"));
        assertFalse(form.isValidEmail(null));
        // Spaces and a leading plus are accepted in a phone number; letters are not.
        assertTrue(form.isValidPhone("+44 7700 900123"));
        assertFalse(form.isValidPhone("phone"));
    }

    @Test
    public void firstEditOverTheLabelKeepsOneCharacter() {
        SignUpActivity form = form().setup().get();
        // Typing over the selected label, without a touch first: only the typed character stays.
        form.lastNameField.getText().replace(0, form.lastNameField.length(), "L");
        assertEquals("L", form.lastNameField.getText().toString());
        // The first typed character brings the base colour, neither correct nor wrong.
        assertEquals(color(form, R.color.dialogEditTextColorBase), form.lastNameField.getCurrentTextColor());
        form.lastNameField.getText().append("ovelace");
        assertEquals("Lovelace", form.lastNameField.getText().toString());
    }
}
