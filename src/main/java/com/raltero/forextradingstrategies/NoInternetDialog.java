/*
 * Builds and shows a non-cancelable dialog from a layout and scales its text from the screen
 * height and density. The close button goes to CloseClickListener and the start button to
 * StartCourseClickListener; both dismiss the dialog and report to the given CourseCallback. The
 * dialog appears only if the activity is not finishing, and its container is then sized from the
 * screen height.
 */
package com.raltero.forextradingstrategies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltero.learnforextrading.R;

public class NoInternetDialog {

    private static boolean dialogOpen = false;
    private static boolean retryPending = false;
    private static boolean loading = false;

    private int retryCount = 0;
    private boolean cancelable = false;

    public Dialog showNoInternetDialog(final Activity activity, final CourseCallback callback) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float ratio = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
        // text scale derived from screen height and density
        int scaleW = displayMetrics.heightPixels * 720 / 1280;
        final int scaleDpi = scaleW * 240 / displayMetrics.densityDpi;

        int baseTextScale = scaleDpi / 50;

        int textScale = baseTextScale * 22 / 29;
        if (ratio > 1.8f) {
            textScale = textScale * 18 / 20;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.dialogBg)));
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_no_internet, null);
        RelativeLayout dialogContainer = (RelativeLayout) dialogView.findViewById(R.id.dialog_container);

        TextView txtHeader = (TextView) dialogView.findViewById(R.id.txt_header);
        // Example with textScale 7: header 7*54/20 = 18.9, title and button 7*48/20 = 16.8, in
        // scaled pixels.
        txtHeader.setTextSize(textScale * 54f / 20f);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txt_title);
        txtTitle.setTextSize(textScale * (20f * 2.4f) / 20f);

        // This id is also looked up as a Button below; a Button is a TextView, so both casts refer
        // to the same view.
        TextView btnStart = (TextView) dialogView.findViewById(R.id.btn_start_course);
        btnStart.setTextSize(textScale * (20f * 2.4f) / 20f);

        ImageButton btnClose = (ImageButton) dialogView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new CloseClickListener(this, dialog, callback));
        Button startCourse = (Button) dialogView.findViewById(R.id.btn_start_course);
        startCourse.setOnClickListener(new StartCourseClickListener(this, dialog, callback));

        dialog.setContentView(dialogView);
        if (activity != null && !activity.isFinishing()) dialog.show();

        // The cast requires the container's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) dialogContainer.getLayoutParams();
        // Example: at 1920x1080, 1920*9/16 = 1080 >= 1080, so mul is 8, width 960 and height
        // 1920*952*9/16/1080 = 952; at 1280x800, 720 < 800, so mul is 9 and width 720.
        int mul = (displayMetrics.heightPixels * 9) / 16 >= displayMetrics.widthPixels ? 8 : 9;
        lp3.width = displayMetrics.heightPixels * mul / 16;
        lp3.height = displayMetrics.heightPixels * 952 * 9 / 16 / 1080;
        try {
            dialogContainer.setLayoutParams(lp3);
        } catch (Exception e) {
        }

        return dialog;
    }
}
