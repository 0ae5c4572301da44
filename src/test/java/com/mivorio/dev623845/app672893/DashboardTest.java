/*
 * Robolectric tests of Dashboard000. The field initializers build a fresh, fully set up activity
 * for each test. The tests check a grid tap, the share and up items, the column count and
 * teardown.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	private final ActivityController<Dashboard000> controller = Robolectric.buildActivity(Dashboard000.class).setup();
	private final Dashboard000 activity = controller.get();
	private final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);

	@Test
	public void tapOpensListedScreenThroughLauncher() {
		grid.getChildAt(0).performClick();
		// The first class in the array resolves to Gallery104670, and under the test runner the
		// launcher starts it at once.
		assertEquals(Gallery104670.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareItemSharesAppLink() {
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The SEND intent travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(activity.getString(R.string.app_name)));
		assertTrue(text.endsWith("id=" + activity.getPackageName()));
	}

	@Test
	public void upItemFinishesScreens() {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
		// The gallery screen goes through the same up handling.
		Gallery104670 index = Robolectric.buildActivity(Gallery104670.class).setup().get();
		shadowOf(index).clickMenuItem(android.R.id.home);
		assertTrue(index.isFinishing());
	}

	@Test
	public void phoneKeepsOneColumnAndDestroyDropsAdapter() {
		assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// Runs the remaining lifecycle steps in order; destroy is expected to release the adapter.
		controller.pause().stop().destroy();
		assertNull(grid.getAdapter());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-large-land-mdpi")
	public void tabletAddsColumns() {
		// Lets posted layout work run, so the column count is worked out again for the wide
		// screen.
		ShadowLooper.idleMainLooper();
		// columns near 800 / 1 wide across a 1280 wide grid: 2 columns of 640
		assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// attached again: the count is worked out from the given span, not from the last applied one
		ViewGroup parent = (ViewGroup) grid.getParent();
		// Removing and re-adding the view repeats its attach.
		parent.removeView(grid);
		parent.addView(grid);
		assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
	}
}
