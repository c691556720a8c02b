/*
 * Keeps one lazily created wrapper over a private preferences file and reads and writes boolean
 * values in it.
 */
package com.dalrario.sugeng.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrario.sugeng.app.TApplication;

/**
 * 应用配置存储
 *
 */
public class SharedPreferencesUtil {
	private static final String PREFERENCES_NAME = "sugeng_config";
	private static SharedPreferencesUtil mInstance;
	private final SharedPreferences mPreferences;

	private SharedPreferencesUtil(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Built on the first call from TApplication.getInstance(), which must exist by then.
	 * synchronized stops two threads from creating two instances.
	 */
	public static synchronized SharedPreferencesUtil getInstance() {
		if (mInstance == null) {
			mInstance = new SharedPreferencesUtil(TApplication.getInstance());
		}
		return mInstance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply() updates memory at once and writes to disk in the background, so an immediate
		// getBoolean already sees the new value.
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
