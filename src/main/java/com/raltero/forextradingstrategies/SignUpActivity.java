/*
 * A sign-up form with last name, first name, email and phone fields and a country-code spinner.
 * onCreate sizes text from screen metrics and fills each field with its label as placeholder text.
 * It then attaches watcher, touch and focus listeners plus the submit listener, builds the country
 * list from the CountryCodes array and preselects the country from the network, SIM or locale. The
 * validators use the platform patterns. animateIn and animateOut move the two container weights
 * through delayed runnables.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SignUpActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Static, so these values are shared by every instance of the activity. onCreate resets the
     * touched flags but not the stored texts.
     */
    static CharSequence nameText;
    static CharSequence phoneText;
    static CharSequence emailText;
    /**
     * Shared by both name fields, and reset once for each in onCreate.
     */
    static boolean nameTouched = false;
    static boolean emailTouched = false;
    static boolean phoneTouched = false;
    EditText lastNameField;
    EditText firstNameField;
    EditText emailField;
    EditText phoneField;
    RelativeLayout loadingContainer;
    RelativeLayout errorContainer;
    TextView errorText;
    Spinner countrySpinner;
    /**
     * Holds the same countries as countries, but with the dialing prefix stored without the
     * leading "+".
     */
    ArrayList phoneCountries;
    boolean requestPending = false;
    /**
     * Set by animateIn, even when no animation runs, and cleared by animateOut.
     */
    boolean transitioning = false;
    private RelativeLayout dialogContainer;
    private CountryAdapter countryAdapter;
    private ArrayList countries;
    private int offset = 0;

    /**
     * One character is enough, an empty string fails and null throws NullPointerException.
     */
    boolean isValidName(final String name) {
        return name.length() >= 1;
    }

    final boolean isChangedName(final String name, final String label) {
        // A name counts as changed only when it is not empty and differs from the field's label.
        return name.length() >= 1 && !name.equals(label);
    }

    /**
     * The whole string must match Patterns.EMAIL_ADDRESS, and null is rejected up front.
     */
    boolean isValidEmail(final String email) {
        if (email == null) {
            return false;
        }
        Pattern pattern = Patterns.EMAIL_ADDRESS;

        return pattern.matcher(email).matches();
    }

    /**
     * The whole string must match Patterns.PHONE, and null is rejected up front.
     */
    final boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        Pattern pattern = Patterns.PHONE;
        return pattern.matcher(phone).matches();
    }

    /**
     * Runs only while the top container is visible. It starts from weights 8 and 0 and then posts
     * eight runnables 40 ms apart, the last one, HideTopLayoutRunnable, at 320 ms.
     */
    protected void animateIn() {
        transitioning = true;

        if (findViewById(R.id.top_container).getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) (findViewById(R.id.top_container).getLayoutParams());
            lp1.weight = 8.0F;
            findViewById(R.id.top_container).setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) (findViewById(R.id.bottom_container).getLayoutParams());
            lp2.weight = 0.0F;
            findViewById(R.id.bottom_container).setLayoutParams(lp2);

            findViewById(R.id.top_container).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);

            new Handler().postDelayed(new SplitLayout7To1Runnable(this), 40);
            new Handler().postDelayed(new SplitLayout6To2Runnable(this), 80);
            new Handler().postDelayed(new SplitLayout5To3Runnable(this), 120);
            new Handler().postDelayed(new SplitLayoutEqualRunnable(this), 160);
            new Handler().postDelayed(new SplitLayout3To5Runnable(this), 200);
            new Handler().postDelayed(new SplitLayout2To6Runnable(this), 240);
            new Handler().postDelayed(new SplitLayout1To7Runnable(this), 280);
            new Handler().postDelayed(new HideTopLayoutRunnable(this), 320);
        }
    }

    /**
     * The flag clears at once, while ShowTopHideBottomRunnable runs 500 ms later.
     */
    protected void animateOut() {
        transitioning = false;
        new Handler().postDelayed(new ShowTopHideBottomRunnable(this), 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Text scale derived from screen height and density, reduced on tall screens
        int textScale = displayMetrics.heightPixels * 720 / 1280 * 240 / displayMetrics.densityDpi / 50 * 22 / 29;
        // A 1920 by 1080 screen at 480 dpi gives 7, so txt_title_1 gets 54*7/15 = 25.2; screens
        // taller than 1.8 times their width are scaled by 18/20.
        if ((float) displayMetrics.heightPixels / displayMetrics.widthPixels > 1.8F) {
            textScale = textScale * 18 / 20;
        }
        setContentView(R.layout.activity_sign);
        dialogContainer = (RelativeLayout) findViewById(R.id.dialog_container);
        ((TextView) findViewById(R.id.dialog_edit_phone_bottom)).setTextSize(32.0F * textScale / 20);
        ((TextView) findViewById(R.id.txt_start_course)).setTextSize(48.0F * textScale / 20);
        ((TextView) findViewById(R.id.txt_title_1)).setTextSize(54.0F * textScale / 15);
        ((TextView) findViewById(R.id.txt_title_2)).setTextSize(54.0F * textScale / 21);
        ((TextView) findViewById(R.id.txt_title_3)).setTextSize(54.0F * textScale / 15);
        ((TextView) findViewById(R.id.txt_title_4)).setTextSize(54.0F * textScale / 21);

        errorContainer = (RelativeLayout) findViewById(R.id.dialog_edit_error_container);
        errorText = (TextView) findViewById(R.id.dialog_edit_error);
        errorText.setTextSize(42.0F * textScale / 20);
        lastNameField = (EditText) findViewById(R.id.dialog_edit_last_name);
        lastNameField.clearFocus();

        lastNameField.setTextSize(42.0F * textScale / 20);
        lastNameField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
        // The label is also the placeholder text; isChangedName compares the entry against it, so
        // the unchanged placeholder does not count as input.
        lastNameField.setText("Last Name");
        nameTouched = false;
        lastNameField.addTextChangedListener(new LastNameWatcher(this));
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.progress_bar).getLayoutParams();
        // A 1080 px wide screen gives 1080/8 = 135, then 405/2 = 202 px for the square progress
        // bar.
        layoutParams.width = layoutParams.height = displayMetrics.widthPixels / 8 * 3 / 2;
        findViewById(R.id.progress_bar).setLayoutParams(layoutParams);
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);

        lastNameField.setOnTouchListener(new LastNameTouchListener(this));
        lastNameField.setOnFocusChangeListener(new LastNameFocusListener(this));

        firstNameField = (EditText) findViewById(R.id.dialog_edit_first_name);
        firstNameField.clearFocus();

        firstNameField.setTextSize(42.0F * textScale / 20);
        firstNameField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
        firstNameField.setText("First Name");
        nameTouched = false;
        firstNameField.addTextChangedListener(new FirstNameWatcher(this));

        firstNameField.setOnTouchListener(new FirstNameTouchListener(this));
        firstNameField.setOnFocusChangeListener(new FirstNameFocusListener(this));


        emailField = (EditText) findViewById(R.id.dialog_edit_email);

        emailField.setTextSize(42.0F * textScale / 20);
        emailField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
        emailField.setText("Email");
        emailTouched = false;
        emailField.addTextChangedListener(new EmailWatcher(this));

        emailField.setOnTouchListener(new EmailTouchListener(this));
        emailField.setOnFocusChangeListener(new EmailFocusListener(this));

        phoneField = (EditText) findViewById(R.id.dialog_edit_phone);
        phoneField.setTextSize(42.0F * textScale / 20);
        phoneField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.dialogEditTextColor), PorterDuff.Mode.SRC_ATOP);
        phoneField.setText("Phone number");
        phoneTouched = false;
        phoneField.addTextChangedListener(new PhoneWatcher(this));

        phoneField.setOnTouchListener(new PhoneTouchListener(this));
        phoneField.setOnFocusChangeListener(new PhoneFocusListener(this));
        findViewById(R.id.btn_start_course).setOnClickListener(new SignUpSubmitListener(this));

        countrySpinner = (Spinner) findViewById(R.id.spinner);
        // Each entry is split on commas, with the prefix at index 0 and the country code at index
        // 1; "44,GB" would give ("GB", "+44") in countries and ("GB", "44") in phoneCountries. An
        // entry with no comma throws, and nothing here catches it.
        String[] codesSource = getResources().getStringArray(R.array.CountryCodes);
        countries = new ArrayList();
        phoneCountries = new ArrayList();
        for (int i = 0; i < codesSource.length; i++) {
            String[] country = codesSource[i].split(",");
            countries.add(new PhoneCountry(country[1].trim(), "+" + country[0].trim()));
            phoneCountries.add(new PhoneCountry(country[1].trim(), country[0].trim()));
        }

        String[] spinnerData = new String[countries.size() + offset];
        for (int i = 0; i < countries.size(); i++) {
            spinnerData[i] = (((PhoneCountry) countries.get(i)).getCode() + ", +" + ((PhoneCountry) countries.get(i)).getPrefix());
        }
        // The adapter gets both the country objects and the matching label strings, in the same
        // order.
        countryAdapter = new CountryAdapter(this, R.layout.spinner_elementh, R.id.dialog_edit_phone_contry, countries, spinnerData);
        countrySpinner.setAdapter(countryAdapter);

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm.getNetworkCountryIso();
            String simCountryCode = tm.getSimCountryIso();
            String localeCode = getResources().getConfiguration().locale.getCountry().toLowerCase();

            // Prefer the network country, then the SIM country, then the locale
            code = code != null ? (code.length() > 0 ? code : (simCountryCode.length() > 0 ? simCountryCode : localeCode)) : localeCode;

            if (code != null && code.length() > 0) {
                // The spinner rows follow the CountryCodes order, so index i selects the matching
                // entry. The first matching code wins, and the detected code is upper-cased to
                // match the array.
                for (int i = 0; i < codesSource.length; i++) {
                    String[] country = codesSource[i].split(",");
                    if (country[1].trim().equals(code.toUpperCase())) {
                        countrySpinner.setSelection(i);
                        countrySpinner.invalidate();
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
