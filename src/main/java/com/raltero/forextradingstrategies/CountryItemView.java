/*
 * Builds one country row by inflating a layout into itself and sizing its container and text from
 * the display metrics, once, in the constructor; setCountry then fills in the country and prefix
 * text and picks a flag drawable by name. Every step runs inside a catch-all, so a failure leaves
 * the row partly set up instead of throwing.
 */
package com.raltero.forextradingstrategies;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

public class CountryItemView extends RelativeLayout {

    /**
     * Kept for the resource and package-name lookups in setCountry.
     */
    private final Activity activity;
    RelativeLayout container;
    ImageView flagImage;
    TextView countryText;
    TextView prefixText;
    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    private float textSize;

    public CountryItemView(Activity activity) {
        super(activity);
        this.activity = activity;
        try {
            LayoutInflater.from(activity).inflate(R.layout.spinner_elementh, this);
            container = (RelativeLayout) findViewById(R.id.container_element);
            flagImage = (ImageView) findViewById(R.id.img_flag);
            countryText = (TextView) findViewById(R.id.dialog_edit_phone_contry);
            prefixText = (TextView) findViewById(R.id.dialog_edit_phone_prefix);
            DisplayMetrics dM = getResources().getDisplayMetrics();
            screenWidth = dM.widthPixels;
            screenHeight = dM.heightPixels;
            screenDensity = dM.densityDpi;
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // Height scales from 120 px on a 1080 px wide screen, so a 720 px wide screen gives 80
            // px.
            params.height = 120 * screenWidth / 1080;
            // Only a positive pixel width can exceed half the screen; MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) pass through unchanged.
            if (params.width > screenWidth / 2) {
                params.width = screenWidth / 3;
            }
            try {
                container.setLayoutParams(params);
            } catch (Exception ignored) {
            }
            // Text size scaled to screen height and density, in integer steps
            int size = dM.heightPixels * 720 / 1280 * 240 / dM.densityDpi / 50 * 22 / 29;
            // Example: a 1920 by 1080 screen at 480 dpi gives size 7, because the /50 step
            // truncates 10.8 to 10 and then 220/29 truncates to 7. Screens more than 1.8 times as
            // tall as they are wide, such as 2340 by 1080, lose a further tenth.
            if ((float) dM.heightPixels / (float) dM.widthPixels > 1.8f) {
                size = size * 18 / 20;
            }
            // Integer division runs before the value becomes a float, so size 7 gives 14 rather
            // than 14.7; setTextSize(float) reads the value as sp.
            textSize = size * 42 / 20;
            countryText.setTextSize(textSize);
            prefixText.setTextSize(textSize);
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag is looked up as drawable/ plus the lowercased code, so "US" gives drawable/us, and
     * "??" maps to drawable/n_a. A null code still sets both texts, then throws at toLowerCase,
     * which leaves the flag unchanged.
     */
    public void setCountry(String code, String prefix) {

        try {
            countryText.setText(code);
            prefixText.setText(prefix);
            if (code.toLowerCase().equals("??")) {
                flagImage.setImageResource(activity.getResources().getIdentifier("drawable/n_a", null, activity.getPackageName()));
            } else {
                flagImage.setImageResource(activity.getResources().getIdentifier("drawable/" + code.toLowerCase(), null, activity.getPackageName()));
            }
            flagImage.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }
}
