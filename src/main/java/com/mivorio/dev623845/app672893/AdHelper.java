/*
 * Two static helpers: one asks the user manager whether setting a wallpaper is barred for this
 * user, the other builds a chooser that shares the app's name and its store page as plain text.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

/**
 * Device policy and app sharing.
 */
public final class AdHelper {
	private AdHelper() {
	}

	/**
	 * @return true when this user may not set a wallpaper.
	 */
	public static boolean isRestricted() {
		// The wallpaper restriction key exists only from Android N on, so older devices always
		// report no restriction.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return false;
		}
		// Depends on MivorioApplication having run onCreate, because getInstance returns null
		// before then.
		UserManager userManager = (UserManager) MivorioApplication.getInstance().getSystemService(Context.USER_SERVICE);
		return userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
	}

	/**
	 * @return A chooser that shares the app's name and its store link as text.
	 */
	public static Intent createShareIntent(Activity activity) {
		String appName = activity.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
