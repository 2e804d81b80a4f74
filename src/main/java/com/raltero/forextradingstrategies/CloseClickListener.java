/*
 * Handles the no-internet dialog's close button: it dismisses the dialog, then reports "finish" to
 * the callback, which DialogResultCallback turns into finishing the main activity.
 */
package com.raltero.forextradingstrategies;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NoInternetDialog outer;
    final Dialog dialog;
    final CourseCallback callback;

    CloseClickListener(NoInternetDialog outer, Dialog dialog, CourseCallback callback) {
        this.outer = outer;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.callback.onDialogResult("finish", "", "", "");
    }
}
