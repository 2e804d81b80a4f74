/*
 * On a list selection, sets refreshPending on the activity, then opens VideoFullActivity with the
 * URL and position as string extras.
 */
package com.raltero.forextradingstrategies;

import android.content.Intent;

class VideoOpenListener implements SelectionCallback {
    final MainActivity activity;

    VideoOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String url, int position) {
        this.activity.refreshPending = true;
        Intent intent = new Intent(this.activity.getApplicationContext(), VideoFullActivity.class);
        // "" + url turns a null URL into "null"; a position of 3 is sent as "3", so the receiver
        // must parse it back to a number.
        intent.putExtra("TAG_URL", "" + url);
        intent.putExtra("TAG_POSITION", "" + position);
        this.activity.startActivity(intent);
    }
}
