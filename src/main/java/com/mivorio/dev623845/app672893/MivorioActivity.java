/*
 * Base screen: subclasses supply the layout, titles and ad switches and call initActivity after
 * the theme is set in onCreate; the up arrow is handled through IdGenerator.
 */
package com.mivorio.dev623845.app672893;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, layout, title, up arrow and the optional banner ad.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether ads of the given network are on; the network "none" means no ads.
	 */
	public static class AdSettings {
		public boolean isEnabled(Context context, String network) {
			// Only the exact string "none" turns ads off; any other value, null included, counts
			// as on.
			return !"none".equals(network);
		}
	}

	/**
	 * @return The class names, relative to the app's package, of the screens this one lists.
	 */
	public abstract String[] getClassNames();

	protected abstract boolean showBanner();

	protected abstract String getTitleText();

	protected abstract String getActivityTitle();

	protected abstract boolean isAdEnabled();

	protected abstract void setLayout();

	public int getThemeResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and before any view is inflated, or it
		// does not take effect.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sets the layout and the title, turns the up arrow on and loads the banner when it is wanted.
	 */
	protected void initActivity() {
		setLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		// The support action bar is null when the theme has none, so the up arrow is skipped then.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// Both switches must hold; Dashboard000 returns false for both, so it never loads a
		// banner.
		if (isAdEnabled() && showBanner()) {
			loadAds();
		}
	}

	public void loadAds() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (IdGenerator.handleOptionsItem(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
