/*
 * Wraps startActivity in a Runnable handed to a new InterstitialHelper, so the screen opens only
 * when that helper runs it.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens, giving the interstitial ad its chance first.
 */
public final class IntentLauncher {
	private IntentLauncher() {
	}

	public static void start(final Activity activity, final Intent intent) {
		new InterstitialHelper().showOrRun(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
