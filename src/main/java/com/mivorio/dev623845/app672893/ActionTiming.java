/*
 * Int codes for when an action runs relative to an interstitial ad; the four values are distinct,
 * zero to three.
 */
package com.mivorio.dev623845.app672893;

/**
 * When an action runs relative to an interstitial ad (InterstitialHelperBase.getState()).
 */
final class ActionTiming {
	private ActionTiming() {
	}

	static final int BEFORE_AD = 0;
	static final int AFTER_AD = 1;
	static final int AFTER_FAILURE = 2;
	static final int WITHOUT_WAITING = 3;
}
