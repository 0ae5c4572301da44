/*
 * Stand-in for the ad service's interstitial (no ad network here; see README): no ad is ever
 * loaded, so showOrRun runs the action at once.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean canShow(Activity activity) {
		return false;
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected void load() {
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected int getState() {
		return ActionTiming.AFTER_AD;
	}
}
