/*
 * Stand-in for the ad service's loader (no ad network here; see README). Ad layouts are hidden,
 * since no ad will fill them, and the notifications do nothing.
 */
package com.mivorio.dev623845.app672893;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
	private AdLoader() {
	}

	public static void loadAd(Activity activity, LinearLayout adLayout) {
		hide(adLayout);
	}

	public static void loadContentAd(Activity activity, LinearLayout adLayout) {
		hide(adLayout);
	}

	public static void showBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		hide(adLayout);
	}

	public static void onActivityCreated() {
	}

	public static void onInterstitialFinished() {
	}

	private static void hide(LinearLayout adLayout) {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}
}
