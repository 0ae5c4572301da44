/*
 * A base activity for dashboard screens, where subclasses decide whether an action bar and a
 * content ad appear. Without an action bar, onCreate looks up this activity's index among the
 * names from getClassNames. It then optionally loads an ad into contentAdLayout and always
 * notifies AdLoader. The options menu adds a share item that starts the intent from AdHelper;
 * other items go to IdGenerator before the default handling.
 */
package com.mivorio.dev623845.app672893;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity
	extends MivorioRecyclerActivity
{
	/**
	 * -1 means not yet looked up or not found.
	 */
	int matchedIndex = -1;
	private ImageView logoView;

	protected abstract boolean showContentAd();

	protected abstract boolean hasActionBar();

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		boolean hasActionBar = hasActionBar();
		if (hasActionBar)
		{
			ActionBar actBar = getSupportActionBar();
			if (actBar != null)
				actBar.setDisplayHomeAsUpEnabled(false);
		}
		else
		{
			// find the position of this activity among the listed activity class names
			if (this.matchedIndex == -1)
			{
				boolean matched = false;
				String[] items = getClassNames();
				String className = getClass().getName();
				// List entries are simple names under the app package, so an entry "Foo" matches
				// the class "<package>.Foo".
				String baseNs = getPackageName() + ".";
				int i = 0;

				for (int n = items.length; i < n; i++)
				{
					if (className.equals(baseNs + items[i]))
					{
						matched = true;
						this.matchedIndex = i;
						break;
					}
				}

				if (!matched)
					this.matchedIndex = -1;
			}
		}
		if(showContentAd()) {
			LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
			AdLoader.loadContentAd(this, contentAdLayout);
		}
		AdLoader.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		if (inflater != null)
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		// Share is added in code after the menu resource is inflated, and shows as an action when
		// there is room.
		MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null)
		{
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(this.logoView != null) {
			// Releases the drawables so the view stops referencing them once the activity is gone.
			this.logoView.setImageDrawable(null);
			this.logoView.setBackgroundDrawable(null);
			this.logoView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if(id != R.id.share) {
			// Returns true when IdGenerator consumed the item; otherwise the superclass decides.
			if (!IdGenerator.handleOptionsItem(this, item)) {
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
		Intent intent = AdHelper.createShareIntent(this);
		startActivity(intent);
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
