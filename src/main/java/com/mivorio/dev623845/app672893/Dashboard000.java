/*
 * The launcher's grid of screens, listed from a string array, with ads off because its network is
 * "none".
 */
package com.mivorio.dev623845.app672893;

/**
 * The launcher's dashboard: lists the screens of activity_000_classes.
 */
public class Dashboard000 extends DashboardActivity {
	private static final MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();

	@Override
	public String[] getClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean showBanner() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return "Dashboard";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected boolean isAdEnabled() {
		// AdSettings returns false for "none", so initActivity never loads a banner here, whatever
		// showBanner says.
		return adSettings.isEnabled(this, "none");
	}

	@Override
	protected boolean showContentAd() {
		return true;
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}
}
