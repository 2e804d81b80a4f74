package com.raltero.forextradingstrategies;

/**
 * Callback for a dialog's result: the message ("finish" or empty from the no-connection dialog,
 * "is_valid" for a confirmed sign-up) and three further values that the senders leave empty.
 */
public interface CourseCallback {
	void onDialogResult(String message, String courseName, String userName, String accessToken);
}
