/*
 * Robolectric tests of the Gallery104670 index screen with a wallpaper manager shadow. They cover
 * thumbnail loading and caching, taps into the viewer, the long-press menu and sharing. They also
 * cover setting a wallpaper through the chooser, the storage permission, the rationale dialog, and
 * a direct set with its toasts.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestWallpaperManager.class)
public class GalleryIndexTest {
	private static final String FOLDER = "Gallery104670/gallery_672893_623845_104670/";
	private Gallery104670 activity;
	private RecyclerView grid;

	@Before
	public void setUp() {
		// The shadow's counters and failure flag are static, so they are cleared before each
		// activity is built.
		TestWallpaperManager.reset();
		activity = Robolectric.buildActivity(Gallery104670.class).setup().get();
		grid = (RecyclerView) activity.findViewById(R.id.recycler);
	}

	private ImageView thumbnail(int position) {
		// The position must be laid out; a position that is not on screen has no holder, and this
		// throws.
		return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	private ContextMenu longPress(int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		// Creating the item view's context menu runs the same callbacks as a real long press,
		// which fill the builder.
		grid.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
		return menu;
	}

	/** Idles the main looper while work finishes on other threads, for two seconds at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 10 ms cap the wait at two seconds. Sleeping lets the AsyncTask thread
		// finish, and idling runs the onPostExecute it posts. On timeout the loop returns quietly
		// and the caller's assertion decides.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void indexShowsEveryThumbnailInDisplayColumns() throws Exception {
		String[] files = activity.getResources().getStringArray(R.array.Gallery104670_photo_index_files);
		// Every file needs a laid-out cell, so all of them fit on the test screen.
		assertEquals(files.length, grid.getChildCount());
		// 320x470 px display: min column width 106, so 320/106 rounds up to 4 columns of 80
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		Rect offsets = new Rect();
		grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(0), offsets);
		// Half of the grid spacing on every side at mdpi.
		assertEquals(new Rect(2, 2, 2, 2), offsets);
		int[] colours = new int[files.length];
		for (int i = 0; i < files.length; i++) {
			ImageView thumbnail = thumbnail(i);
			// The lambda needs an effectively final view, hence the local variable.
			idleUntil(() -> thumbnail.getDrawable() != null);
			assertEquals(80, thumbnail(i).getLayoutParams().width);
			// Samples a pixel near the corner; differing colours show that each cell got its own
			// asset rather than a reused bitmap.
			colours[i] = ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().getPixel(1, 1);
			for (int j = 0; j < i; j++) {
				assertFalse(colours[i] == colours[j]);
			}
		}
		// Served from the cache: set at bind time, no task waiting on the tag
		RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(1);
		// The drawable is cleared first, so a non-null drawable after rebinding can only have been
		// set at bind time.
		thumbnail(1).setImageDrawable(null);
		grid.getAdapter().onBindViewHolder(holder, 1);
		assertNotNull(thumbnail(1).getDrawable());
		// A null tag shows the cached path did not tag the view for a task.
		assertNull(thumbnail(1).getTag());
	}

	@Test
	public void thumbnailIsNotSetOnViewRecycledForAnotherPath() throws Exception {
		ImageView view = new ImageView(activity);
		// Any tag other than the asset path marks the view as reused for another photo.
		view.setTag("other");
		new ThumbnailTask(view, FOLDER + "wine.jpg").execute();
		// The drawable never arrives, so this waits the full two seconds before the check.
		idleUntil(() -> view.getDrawable() != null);
		assertNull(view.getDrawable());
	}

	@Test
	public void tapOpensViewerAtThatPhoto() {
		grid.findViewHolderForAdapterPosition(2).itemView.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery104670_Content.class.getName(), started.getComponent().getClassName());
		// The extra carries the tapped position to the viewer.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPhoto() {
		ContextMenu menu = longPress(3);
		assertEquals(2, menu.size());
		// For position 3 the share item carries 3 as both group and id, while the wallpaper item's
		// group is 1.
		assertEquals(1, menu.getItem(0).getGroupId());
		assertEquals(3, menu.getItem(1).getGroupId());
		assertEquals(3, menu.getItem(1).getItemId());
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
	}

	@Test
	public void shareSendsProviderUriInChooser() {
		// Item 1 is share, and position 1 is navy.jpg.
		activity.onContextItemSelected(longPress(1).getItem(1));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.parse("content://com.mivorio.dev623845.app672893.provider.FileAssetProvider/" + FOLDER + "navy.jpg"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	static File picturesFolder() {
		// A subfolder of the public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Black Wallpaper");
	}

	/** Checks the chooser that set-as-wallpaper starts and returns the copied file's name. */
	static String assertSetAsChooser(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The copy is reached through a media store images URI.
		assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
		// Returns the whole URI string, which differs for each copy.
		return attach.getData().toString();
	}

	@Test
	public void setAsWallpaperCopiesUniquelyAndOffersSetAs() throws Exception {
		// Granted up front, so the set goes straight to copying without a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.onContextItemSelected(longPress(2).getItem(0));
		String first = assertSetAsChooser(activity);
		activity.onContextItemSelected(longPress(2).getItem(0));
		// A second set of the same photo must produce a new entry rather than reuse the first.
		assertFalse(first.equals(assertSetAsChooser(activity)));
		assertTrue(new File(picturesFolder(), "wallpaper.jpg").isFile());
		assertEquals(activity.getAssets().openFd(FOLDER + "forest.jpg").getLength(), new File(picturesFolder(), "wallpaper1.jpg").length());
		// Names run wallpaper, wallpaper1 and so on; two copies stop at wallpaper1, which holds
		// all of forest.jpg, the photo at position 2.
		assertFalse(new File(picturesFolder(), "wallpaper2.jpg").exists());
	}

	@Test
	public void permissionIsRequestedThenGrantSetsPendingPhoto() {
		activity.onContextItemSelected(longPress(1).getItem(0));
		// 2 is the request code used for the storage permission.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).getNextStartedActivity(); // the system's permission screen
		// The request alone must not start the chooser.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// -1 is PERMISSION_DENIED, so nothing starts.
		activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
		assertNull(shadowOf(activity).getNextStartedActivity());
		// 0 is PERMISSION_GRANTED; granting resumes the photo remembered from the request,
		// position 1.
		activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
		assertSetAsChooser(activity);
	}

	@Test
	public void rationaleDialogAsksOnlyOnPositive() {
		// When a rationale is wanted, a dialog comes before any request.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		activity.onContextItemSelected(longPress(0).getItem(0));
		assertNull(shadowOf(activity).getLastRequestedPermission());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the dialog's click handling finish before the check.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		activity.onContextItemSelected(longPress(0).getItem(0));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Only the positive button leads to the request.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	/** Grants the storage permission and makes starting an activity nobody handles fail. */
	static void grantWithoutChooser() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Intents that nothing handles then throw instead of being recorded, so starting the
		// chooser fails and the screen takes its own path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** Two wallpaper changes after one set: one success toast. */
	static void assertToastedOnce(Activity activity) {
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Repeated broadcasts check that the receiver reacts only once per set.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutChooserWallpaperIsSetDirectlyAndToastedOnce() {
		grantWithoutChooser();
		// A change with no set pending must not toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());
		activity.onContextItemSelected(longPress(0).getItem(0));
		// One stream handed to the wallpaper manager shows that the direct path was taken.
		assertEquals(1, TestWallpaperManager.streamsSet);
		assertToastedOnce(activity);
	}

	@Test
	public void failedDirectSetToastsFailure() {
		grantWithoutChooser();
		TestWallpaperManager.fail = true;
		activity.onContextItemSelected(longPress(0).getItem(0));
		assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
		// After a failed set, a later change is not toasted, so the count stays at the failure
		// toast alone.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
