/*
 * Finds the launcher activity through the package manager's launch intent instead of naming it,
 * builds it with Robolectric, and prints its title and the recycler's entries. The assertions pin
 * that launcher to Dashboard000 and its list to one entry showing the gallery activity's title.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsDashboard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Screen: " + activity.getTitle());
		RecyclerView entries = (RecyclerView) activity.findViewById(R.id.recycler);
		// getChildCount counts the views laid out, not the adapter's items, and each child is read
		// as a TextView.
		for (int i = 0; i < entries.getChildCount(); i++) {
			System.out.println("  entry: " + ((TextView) entries.getChildAt(i)).getText());
		}
		assertEquals(Dashboard000.class, launcher);
		assertEquals(1, entries.getChildCount());
		assertEquals(context.getString(R.string.Gallery104670_activity_title), ((TextView) entries.getChildAt(0)).getText().toString());
	}
}
