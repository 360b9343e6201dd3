package com.garlevel.util;

import android.content.Context;

/**
 * The game's key/value store, kept across runs. Every call is handed on to SQLGlobalStorage, so
 * each value must be Serializable.
 */
public class GlobalStorage {

	/**
	 * One store for the whole process. It holds no state of its own: every call reaches
	 * SQLGlobalStorage.
	 */
	private static GlobalStorage instance = new GlobalStorage();

	public static GlobalStorage getInstance() {
		return instance;
	}

	/**
	 * Loads the stored values. The flag (true from the Activity, false from the alarm receiver)
	 * changes nothing: any context serves.
	 */
	public void init(Context context, boolean fromActivity) {
		// Call this before reading or writing values.
		SQLGlobalStorage.init(context);
	}

	public Object getValue(String key) {
		return SQLGlobalStorage.getInstance().getValue(key);
	}

	public void addValue(String key, Object value) {
		SQLGlobalStorage.getInstance().addValue(key, value);
	}

	public void remove(String key) {
		SQLGlobalStorage.getInstance().remove(key);
	}
}
