package com.sytenia.funfaceapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the app.
 */
public class Preferences {

	private static final String NAME = "funfaceapp", ADD_ENABLE = "addEnable";
	private final SharedPreferences prefs;

	public Preferences(Context context) {
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Whether the banner may show; true until stored otherwise.
	 */
	public boolean getaddEnable() {
		return prefs.getBoolean(ADD_ENABLE, true);
	}
}
