/*
 * Makes a fresh view id through ViewCompat and handles the up item that every screen shares.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.MenuItem;

/**
 * View ids made at run time, and the options items common to all screens.
 */
public final class IdGenerator {
	private IdGenerator() {
	}

	public static int generate(Activity activity) {
		return ViewCompat.generateViewId();
	}

	/**
	 * @return true when the item was handled: the up item finishes the activity.
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		// Only the home id is consumed; every other item returns false, so the caller passes it
		// on.
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}
