/*
 * Receives the no-internet dialog's choice: "finish" closes the main activity, and any other
 * message, such as the start button's empty one, restarts loading.
 */
package com.raltero.forextradingstrategies;

class DialogResultCallback implements CourseCallback {
    final ShowDialogRunnable parent;

    DialogResultCallback(ShowDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onDialogResult(String message, String courseName, String userName, String accessToken) {
        // Both dialog listeners pass string literals, so message is never null here.
        if (message.equals("finish")) {
            this.parent.parent.activity.finish();
        } else {
            this.parent.parent.activity.startLoading();
        }
    }
}
