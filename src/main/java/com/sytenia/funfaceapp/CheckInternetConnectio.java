/*
 * Reports whether the device has an active network by asking the connectivity service through a
 * context passed to the constructor; any non-null active network entry counts as connected.
 */
package com.sytenia.funfaceapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnectio {
	/**
	 * Static, so every instance uses the context passed by the most recent constructor call.
	 */
	static Context _context;

	public CheckInternetConnectio(Context applicationContext) {
		this._context = applicationContext;
	}

	public boolean checkInterntConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
				.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			return true;
		} else {
			return false;
		}
	}
}
