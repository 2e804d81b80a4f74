/*
 * Opens the parent's URL with an ACTION_VIEW intent; any failure, such as no app able to handle
 * it, is ignored.
 */
package com.raltero.forextradingstrategies;

import android.content.Intent;
import android.net.Uri;

class OpenUrlOnUiRunnable implements Runnable {
    final OpenUrlRunnable parent;

    OpenUrlOnUiRunnable(OpenUrlRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.parent.url));
            this.parent.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
