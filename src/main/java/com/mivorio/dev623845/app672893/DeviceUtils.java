/*
 * Screen checks: a size-class test for tablets and the display's shorter side in pixels.
 */
package com.mivorio.dev623845.app672893;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DeviceUtils {
	private DeviceUtils() {
	}

	/**
	 * @return true on a large or extra large screen.
	 */
	public static boolean isTablet(Context context) {
		// Keeps only the size bits of screenLayout, so large and xlarge screens both pass.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * @return The shorter side of the display, in pixels.
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The minimum stays the same across rotation: a 1280x800 display gives 800 either way.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
