/*
 * Robolectric tests for the photo viewer activity Gallery104670_Content: the opening position,
 * page contents, menus, caption toggling, and the share and wallpaper actions. open starts the
 * activity through setup with an optional index_position, and page reads a page's view from the
 * adapter's fragmentCache, so assertions run on the live fragments. TestWallpaperManager replaces
 * the WallpaperManager shadow, and the last test reads its static counters.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestWallpaperManager.class)
public class PhotoViewerTest {

	/**
	 * A negative position leaves the extra out, so a test can check the activity's own default.
	 * setup drives the activity through creation to a resumed, visible state.
	 */
	private static ActivityController<Gallery104670_Content> open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery104670_Content.class);
		if (position >= 0) {
			intent.putExtra("index_position", position);
		}
		return Robolectric.buildActivity(Gallery104670_Content.class, intent).setup();
	}

	/**
	 * The cache entry's referent can be null, and this helper passes that on. captionVisibility
	 * dereferences the result, so it needs a page the pager still holds.
	 */
	private static View page(Gallery104670_Content activity, int position) {
		Fragment fragment = activity.pagerAdapter.fragmentCache.get(position).get();
		return fragment == null ? null : fragment.getView();
	}

	private static int captionVisibility(Gallery104670_Content activity, int position) {
		return page(activity, position).findViewById(R.id.caption).getVisibility();
	}

	@Test
	public void opensAtIndexPositionWithPhotoTitleAndCaption() throws Exception {
		Gallery104670_Content activity = open(2).get();
		assertEquals(2, activity.pager.getCurrentItem());
		View page = page(activity, 2);
		assertEquals("Forest", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.Gallery104670_photo_captions)[2],
				((TextView) page.findViewById(R.id.caption)).getText().toString());
		ImageView photo = (ImageView) page.findViewById(R.id.photo);
		// Glide's drawable (crossfading from the cached thumbnail, if any), decoded as GlideConfiguration sets
		GalleryIndexTest.idleUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable || photo.getDrawable() instanceof TransitionDrawable);
		// Layer 1 of a TransitionDrawable is the image it fades to, which is the freshly decoded
		// photo. Otherwise the drawable already is Glide's.
		Drawable loaded = photo.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) photo.getDrawable()).getDrawable(1) : photo.getDrawable();
		assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) loaded).getBitmap().getConfig());
		// Without smooth scrolling the pager switches at once, so page 3 can be read straight
		// away.
		activity.pager.setCurrentItem(3, false);
		assertEquals("Wine", ((TextView) page(activity, 3).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void opensAtFirstPhotoWithoutExtra() {
		assertEquals(0, open(-1).get().pager.getCurrentItem());
	}

	@Test
	public void menusOfferCaptionsWallpaperAndShare() {
		Gallery104670_Content activity = open(1).get();
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.captions));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		assertNotNull(menu.findItem(R.id.share));
		// ContextMenuBuilder collects the items the photo view adds to its context menu.
		ContextMenu contextMenu = new ContextMenuBuilder(activity);
		page(activity, 1).findViewById(R.id.photo).createContextMenu(contextMenu);
		assertEquals(2, contextMenu.size());
		assertEquals(1, contextMenu.getItem(0).getGroupId());
		// Selecting the second item starts an activity whose EXTRA_INTENT holds the send intent,
		// and its stream points at navy.jpg, the photo at position 1.
		activity.onContextItemSelected(contextMenu.getItem(1));
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/navy.jpg"));
	}

	@Test
	public void captionsToggleLivePagesAndSurviveRecreation() {
		ActivityController<Gallery104670_Content> controller = open(1);
		Gallery104670_Content activity = controller.get();
		// Hiding captions animates the current page and switches its neighbours 0 and 2 without an
		// animation, so every live page agrees.
		shadowOf(activity).clickMenuItem(R.id.captions);
		assertEquals(View.GONE, captionVisibility(activity, 1));
		assertNotNull(page(activity, 1).findViewById(R.id.caption).getAnimation());
		assertEquals(View.GONE, captionVisibility(activity, 0));
		assertNull(page(activity, 0).findViewById(R.id.caption).getAnimation());
		assertEquals(View.GONE, captionVisibility(activity, 2));

		// The hidden state survives recreation, and it also applies to page 3, which is built only
		// after the change.
		activity = controller.recreate().get();
		assertEquals(View.GONE, captionVisibility(activity, 1));
		activity.pager.setCurrentItem(3, false);
		assertEquals(View.GONE, captionVisibility(activity, 3));

		shadowOf(activity).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, captionVisibility(activity, 3));
		assertEquals(View.VISIBLE, captionVisibility(activity, 2));
	}

	@Test
	public void shareAndWallpaperActOnCurrentPhoto() {
		Gallery104670_Content activity = open(3).get();
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		// The photo at position 3 is shared as image/jpeg through FileAssetProvider, under the
		// gallery's asset folder.
		assertEquals(Uri.parse("content://com.mivorio.dev623845.app672893.provider.FileAssetProvider/Gallery104670/gallery_672893_623845_104670/wine.jpg"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));

		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		// The first wallpaper click asks for storage permission with request code 2 instead of
		// acting.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Takes the next started activity off Robolectric's queue, so assertSetAsChooser looks
		// only at what the permission result starts. A grant result of 0 is PERMISSION_GRANTED.
		shadowOf(activity).getNextStartedActivity();
		activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
		GalleryIndexTest.assertSetAsChooser(activity);
		// With the permission held, a second click goes straight to the chooser. After both
		// actions only wallpaper1.jpg exists, so the second action added no wallpaper2.jpg.
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		GalleryIndexTest.assertSetAsChooser(activity);
		assertTrue(new File(GalleryIndexTest.picturesFolder(), "wallpaper1.jpg").isFile());
		assertFalse(new File(GalleryIndexTest.picturesFolder(), "wallpaper2.jpg").exists());
	}

	@Test
	public void withoutChooserWallpaperIsSetDirectlyAndToasted() {
		// streamsSet and fail are static and keep values from earlier tests, so they are cleared
		// first. The wallpaper must go through setStream exactly once and be announced by a single
		// toast.
		TestWallpaperManager.reset();
		GalleryIndexTest.grantWithoutChooser();
		Gallery104670_Content activity = open(0).get();
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(1, TestWallpaperManager.streamsSet);
		GalleryIndexTest.assertToastedOnce(activity);
	}
}
