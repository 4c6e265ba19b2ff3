/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.valtaren.utils;

import android.util.Log;

public class DebugLog {
	private static final String TAG = "greenhouse";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
