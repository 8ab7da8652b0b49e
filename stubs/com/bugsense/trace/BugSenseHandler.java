package com.bugsense.trace;

import android.content.Context;

/**
 * Stand-in for the crash-report service: no reports are sent.
 */
public class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
	}

	public static void closeSession(Context context) {
	}
}
