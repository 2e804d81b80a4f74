package com.raltero.forextradingstrategies;

/**
 * Callback for a given answer, identified by type, question and key.
 */
public interface CourseCallback {
	void onAnswer(String type, String question, String key, String answer);
}
