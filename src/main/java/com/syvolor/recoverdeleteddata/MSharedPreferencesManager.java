package com.syvolor.recoverdeleteddata;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads flags from the app's default SharedPreferences.
 */
public class MSharedPreferencesManager {

	/**
	 * A key that was never stored gives false.
	 */
	public static Boolean getDefaults(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
}
