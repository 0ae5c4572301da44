/*
 * Shows a swipeable full-screen pager of photos that ship as app assets and are listed in a
 * string-array resource, with per-page captions, sharing, and an option to set a photo as
 * wallpaper. The pager adapter creates one viewer fragment per page and keeps weak references to
 * them by position, so the activity can push caption visibility into live pages on scroll, on
 * selection and from the menu. A wallpaper request goes through requestStoragePermission. That
 * either asks for write-storage permission and resumes in onRequestPermissionsResult, or calls
 * setAsWallpaper at once. setAsWallpaper copies the asset into the public Pictures folder, gets a
 * media-store URI for it and offers an attach-data chooser, falling back to WallpaperManager. The
 * captionsShown flag survives recreation through the saved-state bundle. The wallpaperPending flag
 * links a direct wallpaper write to the receiver that confirms it.
 */
package com.mivorio.dev623845.app672893;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery104670_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Registered in onCreate and unregistered in onDestroy; it only reacts while wallpaperPending
     * is set.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    int pendingPosition = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before each permission request; onRequestPermissionsResult tests the same literal
     * 2, so the two must change together.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra
     * instead of page 0.
     */
    private boolean restorePosition = true;
    /**
     * When AdHelper reports a restriction, the wallpaper items are left out of both menus and
     * setAsWallpaper returns at once.
     */
    private boolean wallpaperEnabled = !AdHelper.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Static, so every instance of this activity shares it; isAdEnabled queries it with the
     * current activity.
     */
    private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
    /**
     * Set just before a direct WallpaperManager write and cleared if that write throws or once the
     * change broadcast has been reported.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility, starting from captionsEnabled. It is saved under "CaptionState"
     * and handed to each new fragment in getItem.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Obtained in onCreate and passed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    @Override
    protected boolean showBanner() {
        return true;
    }

    @Override
    public String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isAdEnabled() {
        return adSettings.isEnabled(this, "none");
    }

    @Override
    public void loadAds() {
        super.loadAds();
        AdLoader.showBanner(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Maps the two unpinned detail themes returned by the base class to their pinned counterparts;
     * any other theme is returned unchanged.
     */
    @Override
    public int getThemeResId() {
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    protected String getTitleText() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery104670_activity_title);
    }

    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        String file = getPhotoPath(position);

        if (file != "") {
            Uri uri = Uri.parse(file);

            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension includes its dot, for example ".jpg", because the substring starts
                // at the last dot.
                String ext = filename.substring(filename.lastIndexOf("."));

                if (isWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                File dest;
                Uri returnUri;
                // From FROYO on, the platform's public Pictures directory is used; older versions
                // build the same Pictures/Black Wallpaper path under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Black Wallpaper");
                } else {
                    dest = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Black Wallpaper");
                }

                // Creates the folder and any missing parents on first use.
                if (!dest.exists()) {
                    dest.mkdirs();
                }

                String sPath = dest.getAbsolutePath();
                if (sPath != null) {
                    sPath = uniqueFilePath(sPath, filename, ext);
                }

                if (sPath != null) {
                    // The URI's path is the absolute file path, which both outFile here and the
                    // media-store lookup in setAsWallpaper read back.
                    returnUri = Uri.parse(sPath);

                    File outFile = null;
                    if (returnUri != null) {
                        outFile = new File(returnUri.getPath());
                    }

                    if (outFile != null) {
                        try {

                            // AssetManager.openFd only works for assets stored uncompressed in the
                            // package; otherwise it throws IOException, which ends up in the catch
                            // below.
                            copyStream(getResources().getAssets().openFd(file), outFile);

                            // Tell the media scanner about the new file so that it is
                            // immediately available to the user.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Removes the partial output so that no truncated image stays in
                            // Pictures.
                            outFile.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Returned even when the copy threw; the partial copy is gone by then, so the
                    // file need not exist.
                    return returnUri;
                }
            }
        }

        return null;
    }

    private static String uniqueFilePath(String destDir, String fileName, String ext) {
        File destFile = new File(destDir, fileName + ext);
        for (int i = 1; destFile.exists(); i++) {
            destFile = new File(destDir, fileName + i + ext);
        }
        return "file://" + destDir + File.separator + destFile.getName();
    }

    /**
     * Pushes caption visibility into the fragment at position and ignores positions outside the
     * adapter, such as position+1 on the last page. instantiateItem hands back the fragment the
     * pager already holds for that position and also refreshes the adapter's weak-reference entry.
     */
    private void applyFragmentState(int position, boolean captionsShown, boolean animate) {

        if (position < 0 || position >= pagerAdapter.getCount())
            return;

        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);

        if (fragment != null) {
            fragment.setCaptionVisible(captionsShown, animate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // Read before the adapter is attached, so fragments built in getItem start with the
            // restored caption state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Puts a 16dp gap between pages, converted to pixels for the screen density.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);

        // The listener is attached before jumping to the start page, so the jump's page selection
        // already applies the caption state.
        pager.setOnPageChangeListener(this);
        if (restorePosition) {
            int position = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Index of the photo to open first; -1 means the extra is absent and the pager
                // stays on page 0.
                position = extras.getInt("index_position", -1);
            }
            if (position != -1)
                pager.setCurrentItem(position, false);
        }

        AdLoader.showBanner(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores caption state before the base class restores view and fragment state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // This key must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1, then closes the input and the output.
     * Any IOException is logged and rethrown, so copyAssetToPictures can delete the partial file
     * and show its toast.
     */
    private static void copyStream(AssetFileDescriptor inFile, File outFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(inFile.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outFile));

            byte[] data = new byte[8192];
            int bytesRead;
            while ((bytesRead = is.read(data)) != -1)
                os.write(data, 0, bytesRead);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset-relative path for position under the gallery folder. It returns an empty
     * string when position is outside the photo array or its entry is blank; callers check for
     * that result and skip their work.
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();
        String[] photos = resources.getStringArray(R.array.Gallery104670_photo_files);

        String file = "";

        if (position >= 0 && position < photos.length) {
            if (!"".equals(photos[position]))
                file = "Gallery104670/gallery_672893_623845_104670/" + photos[position];
        }
        return file;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE. If it is granted, the current page is set as wallpaper
     * straight away. Otherwise the code shows a rationale dialog when the system advises one, or
     * requests the permission directly. The answer arrives in onRequestPermissionsResult, which
     * sets the wallpaper only if the permission was granted.
     */
    private void requestStoragePermission() {

        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends the request; cancel just dismisses the
                        // dialog, and no wallpaper is set.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                ActivityCompat.requestPermissions(Gallery104670_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);

                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * On Gingerbread and later, or when WallpaperHelper asks for a chooser, it copies the asset to
     * Pictures, finds or inserts a media-store row for the copy, and offers ACTION_ATTACH_DATA so
     * the user picks an app to use the image. If no activity can take the chooser, it either
     * defers to WallpaperHelper or writes the asset directly through WallpaperManager. Older
     * versions always take the direct path.
     */
    private void setAsWallpaper(int position) {

        if (!wallpaperEnabled) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ||
                WallpaperHelper.useChooser()) {
            if (wallpaperEnabled) {
                String file = getPhotoPath(position);

                if (file != "") {
                    Uri imageUri = copyAssetToPictures(position, wallpaperEnabled);
                    String imageFile = new File(imageUri.getPath()).getAbsolutePath();

                    // If the media scanner has already indexed the copy, its row is found by
                    // matching the DATA column against the absolute path.
                    Cursor cursor = getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                                    new String[]{imageFile}, null);

                    Uri uri;
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int imageId = cursor.getInt(columnIndex);
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (new File(imageFile).exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imageFile);

                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        // Neither a row nor a file exists, so there is nothing to offer and the
                        // method ends without a chooser.
                        uri = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // These flags let the receiving app open the content URI without holding
                        // storage permission of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        boolean success = true;
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            success = false;
                        }

                        // Reached only when startActivity found no activity for the chooser.
                        if (!success) {
                            if (WallpaperHelper.handlesMissingChooser()) {
                                WallpaperHelper.handleMissingChooser(this);
                            } else {
                                try {
                                    String file2 = getPhotoPath(position);

                                    if (file2 != "") {
                                        try {
                                            // Set before writing, so the ACTION_WALLPAPER_CHANGED
                                            // broadcast that follows shows the success toast;
                                            // cleared again if opening or writing the asset fails.
                                            wallpaperPending = true;

                                            InputStream ins = getResources().getAssets().open(file2);
                                            WallpaperManager.getInstance(this).setStream(ins);
                                            ins.close();
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e) {}
                            }
                        }
                    }
                }
            }
        } else {
            if (wallpaperEnabled) {

                String file1 = getPhotoPath(position);
                if (file1 != "") {
                    try {
                        // Same direct-write path as the fallback above: the flag makes the
                        // receiver confirm success.
                        wallpaperPending = true;

                        InputStream ins = getResources().getAssets().open(file1);
                        WallpaperManager.getInstance(this).setStream(ins);
                        ins.close();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private Intent buildShareIntent(int position) {

        if (!shareEnabled) {
            return null;
        }

        Intent intent = null;

        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String file = getPhotoPath(position);

            if (file != "") {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                        "content://com.mivorio.dev623845.app672893.provider.FileAssetProvider/" + file));
            } else {
                intent = null;
            }
        }

        if (intent != null) {
            intent = Intent.createChooser(intent, getString(R.string.share_using));
        }

        return intent;
    }

    /**
     * While dragging, both the page on the left (position) and the page coming in (position+1) get
     * the current caption state without animation, so a page sliding into view already matches.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyFragmentState(position, captionsShown, false);
        applyFragmentState(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.e = null;
        applyFragmentState(position, captionsShown, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The captions and wallpaper items come from the inflated menu and are removed when disabled.
     * Share is added in code as an action that is always shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the flag and animates the change on the visible page only. The other live
                // pages are updated without animation, and pages not yet created pick up the flag
                // in getItem.
                captionsShown = !captionsShown;
                int position = pager.getCurrentItem();
                applyFragmentState(position, captionsShown, true);
                // Walks every index; positions with no entry, or whose weak reference has been
                // cleared or collected, give null and are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentCache.get(i);
                    if (fragmentRef != null) {
                        cached = fragmentRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != position && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }
                handled = true;
                break;

            case R.id.share:
                startActivity(buildShareIntent(pager.getCurrentItem()));
                handled = true;
                break;

            case R.id.set_as_wallpaper:
                // The wallpaper is set only after the permission check, which may defer it to
                // onRequestPermissionsResult.
                requestStoragePermission();
                handled = true;
                break;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group 1: set as wallpaper, group 3: share
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int position = pager.getCurrentItem();
        if (position == -1)
            return super.onContextItemSelected(item);

        // Context items are told apart by group id, since both items are added with item id 0.
        switch (item.getGroupId()) {
            case 1:

                if (wallpaperEnabled) {
                    requestStoragePermission();
                }
                break;

            case 2:
                break;

            case 3:

                if (shareEnabled) {
                    Intent intent = buildShareIntent(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // The literal 2 matches permissionRequestCode in requestStoragePermission; any other code
        // goes to the base class.
        if (requestCode == 2) {
            // Request for storage permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                setAsWallpaper(pager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Provides one page per entry in the photo-file array; FragmentStatePagerAdapter creates pages
     * through getItem and may destroy them, keeping their saved state, as the user swipes.
     * fragmentCache maps each position to a weak reference to its live fragment, so the caption
     * toggle can reach pages without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<android.support.v4.app.Fragment>> fragmentCache =
                new HashMap<Integer, WeakReference<android.support.v4.app.Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is read from resources on every call, so it always follows the photo
            // array.
            Resources resources = getResources();
            String[] photos = resources.getStringArray(R.array.Gallery104670_photo_files);
            return photos.length;
        }

        public android.support.v4.app.Fragment getItem(int position) {

            Resources resources = getResources();

            if (resources != null) {
                String[] photos = resources.getStringArray(R.array.Gallery104670_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery104670_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery104670_photo_captions);

                if (photos != null && titles != null && captions != null) {
                    // The titles and captions arrays are indexed with the same position as photos,
                    // so each needs at least as many entries as the photo array.
                    String file = "Gallery104670/gallery_672893_623845_104670/" + photos[position];
                    return PhotoViewerFragment.newInstance(file, titles[position], captions[position], captionsShown, imageCache);
                }
            }

            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> fragmentRef = fragmentCache.get(position);

                if (fragmentRef != null) {
                    // Clears the old reference before replacing it, so the map holds one reference
                    // per position.
                    fragmentRef.clear();
                }

                fragmentRef = new WeakReference<Fragment>(photoFragment);

                fragmentCache.put(position, fragmentRef);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The reference is cleared, not removed: the key stays, but get() then returns null,
            // which the caption loop treats as no fragment.
            WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

    }

    /**
     * The system sends ACTION_WALLPAPER_CHANGED for any wallpaper change, so the toast appears
     * only after this activity's own direct write set wallpaperPending. Clearing the flag gives at
     * most one toast per write.
     */
    private class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
