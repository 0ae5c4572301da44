/*
 * Fixed switches for setting a wallpaper: use the "Set as" chooser, and leave the case with no
 * chooser to the calling screen. There is also a fallback that opens the system picker.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set: through the "Set as" chooser, and what to do when none can start.
 */
public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	public static boolean useChooser() {
		return true;
	}

	/**
	 * @return false: without a chooser the screens set the wallpaper themselves.
	 */
	public static boolean handlesMissingChooser() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void handleMissingChooser(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
