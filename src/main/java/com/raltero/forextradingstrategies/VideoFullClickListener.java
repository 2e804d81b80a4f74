/*
 * Click listener that holds a VideoFullActivity; its onClick body is empty, so a click runs no
 * code here.
 */
package com.raltero.forextradingstrategies;

import android.view.View;

class VideoFullClickListener implements View.OnClickListener {
    final VideoFullActivity activity;

    VideoFullClickListener(VideoFullActivity videoFullActivity) {
        activity = videoFullActivity;
    }

    public void onClick(View view) {
    }
}
