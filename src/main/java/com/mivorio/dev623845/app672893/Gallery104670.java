package com.mivorio.dev623845.app672893;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A gallery activity.
 *
 */
public class Gallery104670 extends MivorioActivity implements PhotoClickListener {
	
    private static MivorioActivity.AdSettings adSettings;
    
	/**
	 * Adapter used to bind a photo gallery.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		
	    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	    	
	    	ImageView thumbnail = null;
	    	
	    	
	    	private PhotoClickListener clickListener;
	    	
	    	
	    	public ThumbnailHolder(View convertView, int thumbSize, PhotoClickListener _clickListener) {
	    		super(convertView);
	    		clickListener = _clickListener;
	       		convertView.setOnClickListener(this);
	       		// The menu listener is only registered when it can add at least one item.
	       		// Otherwise a long press would show a header with no choices.
	       		if (canSetWallpaper || canShare) {
	       			convertView.setOnCreateContextMenuListener(this);
	       		}
		         thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
		         if (thumbnail != null) {
		        	 // These are LinearLayout parameters, so they only take effect if the
		        	 // thumbnail's parent in index_grid_entry is a LinearLayout.
			         thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
			     }
	    	}
	

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					int index = getAdapterPosition();
					clickListener.onPhotoClick(index);
				}
			}


			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes the menu item id, and the group id picks the action
				// (1 wallpaper, 3 share). onContextItemSelected switches on these same group
				// numbers.
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
	    }

	    
		/** Holds all the files we're going to load */
	    int fileArrayId = R.array.Gallery104670_photo_index_files;
	    String[] fileNames;
	    
	    Resources resources;
	    
	    private int thumbSize;
	    
	    /** The cache used to hold images we've already loaded */
	    private ImageCache imageCache = null;
	    
	    private final LayoutInflater inflater;
	    
	    private PhotoClickListener clickListener;
		
		public PhotoAdapter(Context context, int _thumbSize, PhotoClickListener _clickListener) {
			// Cache and reuse the LayoutInflater
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			// Create a string array of files we're going to load
			resources = context.getResources();
			// Thumbnails come from the index-files array, but getPhotoPath reads the photo-files
			// array with the same position. Both arrays must list photos in the same order, and
			// the photo-files array must have at least as many entries.
			fileNames = resources.getStringArray(fileArrayId);
			thumbSize = _thumbSize;
			clickListener = _clickListener;
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}
        
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			if ((thumbHolder != null) && (thumbHolder.thumbnail != null)) {
				// The path is the gallery asset folder plus the entry from the index-files array.
				// The same string becomes the view tag and the cache key, so both must be built
				// the same way.
				String thumbName = "Gallery104670/gallery_672893_623845_104670/" + fileNames[position];
				ThumbnailTask tTask = new ThumbnailTask(thumbHolder.thumbnail, thumbName);
				// The tag records which image this recycled view is waiting for while it has no
				// cached image. It is cleared below once the image has been set directly.
				thumbHolder.thumbnail.setTag(thumbName);
				// Check the image cache
				BitmapDrawable thumb = imageCache.get(thumbName, tTask);
				// Did we find a cached image?
				if (thumb != null) {
					// Huzzah! Set the image on the view right away
					thumbHolder.thumbnail.setImageDrawable(thumb);
					thumbHolder.thumbnail.setTag(null);
				} 
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater li = LayoutInflater.from(parent.getContext());
			View convertView = li.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(convertView, thumbSize, clickListener);
		}
	}
	
	/**
	 * Super simple BroadcastReceiver, no more than a stub. 
	 * All we're doing is waiting for a message to bubble up from a successful wallpaper change, and catch it.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The toast only appears for changes this activity started through the fallback path.
			// Wallpaper changes from elsewhere are ignored.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
    /**
     * Holds the Activity ContentId
     */
    int contentId = -1;
    
    //Permission request code
    int permissionRequestCode;
    
    //Used to carry an index value while waiting for permissions to run
    private int pendingItemId;

    //Set up some built-in capabilities
    private static boolean canSetWallpaper;
    private static boolean canShare = true;
    
    static {
    	// Evaluated once, when the class loads, and shared by all instances.
    	canSetWallpaper = !AdHelper.isRestricted();
		adSettings = new MivorioActivity.AdSettings();
    }
    
    private boolean wallpaperPending = false;

    
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
	protected RecyclerView recyclerView;
	private int lastIndex = -1;
	PhotoAdapter adapter;
	
    private int columnWidth = 0;
    
    private int columnCount = 0;
 
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Any value other than 1 gives a linear list.
	 */
	private int layoutType = 1;// 0 = linear, 1 = grid

    /**
     * Copies the asset at the given index to a unique file in the public pictures folder and returns its Uri.
     * Also fires a MEDIA_SCAN event so it's accessible in the Gallery.
     * 
     * @param fileIndex The index of the photo
     * @param forWallpaper Whether the copy is named as a wallpaper
     * @return The Uri of the copied file, or null
     */
    private Uri copyToPictures(int fileIndex, boolean forWallpaper) {
    	
    	String fileSpec = getPhotoPath(fileIndex);
    	File copiedFile = null;
    	
	    if (fileSpec != "") {
	    	// Attempt to parse out the file details
	    	Uri fileUri = Uri.parse(fileSpec);
	    	if (fileUri != null) {
	            String fileName = fileUri.getLastPathSegment();
	            // The asset name must contain a dot. Without one, lastIndexOf returns -1 and
	            // substring throws.
	            String fileExtn = fileName.substring(fileName.lastIndexOf("."));
	            //Generate some pseudo file info if needed
	            if (forWallpaper) {
	            	if ((fileName == null) || ("".equals(fileName))) {
	            		fileName = "wallpaper";
	            		fileExtn = ".jpg";
	            	} else {
		            	//Change the name
		            	fileExtn = fileName.substring(fileName.lastIndexOf("."));
		            	// Wallpaper copies keep the extension but take the base name "wallpaper":
		            	// "beach.png" becomes "wallpaper.png".
		            	fileName = "wallpaper";
	            	}
	        	} else if ((fileName == null) || ("".equals(fileName))) {
	        		fileName = "image";
	        		fileExtn = ".jpg";
	        	}
	            
	        	File publicDir;
	        	Uri androidUri = null;
	        	
	            //copy the named asset to a file in the public pictures folder
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		            //Get the public pictures directory
		            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		            publicDir = new File(picturesDir, File.separator
		                    + "Black Wallpaper");
	        	} else {
	        		//Hard coded SDCard path
	        		File sdCard = Environment.getExternalStorageDirectory();
		            publicDir = new File(sdCard + File.separator + "Pictures" + File.separator
		                    + "Black Wallpaper");
	        	}
	        	
	            if (!publicDir.exists()) {
	                publicDir.mkdirs();
	            }
	            
	            String uniqueFile = null;
	            if (publicDir != null) {
	            	//Add file scheme and make it unique
	            	uniqueFile = uniqueFileUrl(publicDir.getAbsolutePath(), fileName, fileExtn);
	            	
	            }
	            //Generate a Uri with the Android convention
	            if (uniqueFile != null) {
	            	androidUri = Uri.parse(uniqueFile);
	            	if (androidUri != null) {
	            		//Convert it back to a file object
	            		String finalFilePath = androidUri.getPath();
	            		copiedFile = new File(finalFilePath);
	            	}
	            }
	            
	            if (copiedFile != null) {
	                try {
	                    
	                    // openFd only works for assets stored uncompressed in the package;
	                    // otherwise it throws. The IOException is caught here: a partial copy is
	                    // deleted, a failure toast shown and the Uri still returned, so callers cannot
	                    // assume the file exists.
	                    copyAsset(getResources().getAssets().openFd(fileSpec), copiedFile);
	                    //Broadcast new file info
	                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, androidUri));
	                } catch (IOException e) {
	                	e.printStackTrace();
	                	copiedFile.delete();
	                	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                }
	            }
	            
	            //Return a Uri that we can support with good luck
	            return androidUri;
	    	}
	    }
		return null;
    }

	/**
	 * The bare name is tried first, then suffixes from 1 up. If wallpaper.jpg and wallpaper1.jpg
	 * exist, the result ends in wallpaper2.jpg.
	 */
	private static String uniqueFileUrl(String filePath, String fileName,
			String fileExtn) {
		String pathName = fileName + fileExtn;
    	int suffix = 0;
    	File tempFile = new File(filePath, pathName);
    	//Make sure this name is unique
    	while (tempFile.exists()) {
    		suffix++;
    		pathName = fileName + suffix + fileExtn;
    		tempFile = new File(filePath, pathName);
    	}
    	
		return "file://" + filePath
                + File.separator + pathName;
	}
    
    /**
     * Platform safe asset->FileDescriptor copy routine.
     * 
     * @param srcFD The asset to read from
     * @param dstFile The file to write to
     * @throws IOException
     */
    private static void copyAsset(AssetFileDescriptor srcFD, File dstFile) throws IOException {
    	// Copies in 8 KB chunks. IOExceptions are logged and then rethrown to the caller.
    	byte[] buffer = new byte[8192];
    	InputStream inStream = null;
    	OutputStream outStream = null;
 
    	try {
	    	inStream = new BufferedInputStream(srcFD.createInputStream());
	    	outStream = new BufferedOutputStream(new FileOutputStream(dstFile));

	    	int read;
	    	while ((read = inStream.read(buffer)) != -1) {
	    		outStream.write(buffer, 0, read);
	    	}
	    	
    	} catch(IOException e) {
    		e.printStackTrace();
    		throw e;
    	}
    	finally {
			try {
	    		if (inStream != null) {
	    			inStream.close();
	    		}
	    		if (outStream != null) {
	    			outStream.close();
	    		}
			} catch (IOException e) {
		        e.printStackTrace();
		        throw e;
			}
    	}
    }

	/**
	 * Attempts to set an image as the wallpaper, using two different methods.
	 * This method will first attempt to display the built-in attach data intent.
	 * If an ActivityNotFoundException is thrown, it either lets WallpaperHelper handle the missing chooser
	 * or falls back to the WallpaperManager.setStream() method.
	 * 
	 * @param itemId The index of the image, as reported by getPhotoPath
	 */
	private void setAsWallpaper(int itemId) {
		
        Uri copyUri = null;
        
        if (!canSetWallpaper) {
            return;
        }

		// Below API 9, unless the helper provides a chooser, the wallpaper is set directly from
		// the asset without copying it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
			setAsWallpaperFallback(itemId);
			return;
		}
			
        Intent intent = null;
        
    	String name = getPhotoPath(itemId);
    	
        if (name != "") {
        	//Copy the image locally
        	copyUri = copyToPictures(itemId, canSetWallpaper);
        
        	File tempFile = new File(copyUri.getPath());

			Uri imgUri = null;
			
			String filePath = tempFile.getAbsolutePath();

			//Look for it in the MediaStore
			Cursor c = this.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.MediaColumns._ID },
					MediaStore.MediaColumns.DATA + "=? ",
					new String[] { filePath }, null);
			if (c != null && c.moveToFirst()) {
				int id = c.getInt(c
						.getColumnIndex(MediaStore.MediaColumns._ID));
				imgUri = Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
			} else if (tempFile.exists()) {
				//Still valid and not added to MediaStore...add it to MediaStore
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				imgUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			if (c != null) {
				c.close();
			}


			if (imgUri != null) {

				intent = new Intent(Intent.ACTION_ATTACH_DATA);

				intent.setDataAndType(imgUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				
				intent = Intent.createChooser(intent,
						getString(R.string.set_as_chooser_title));
				// NEW_TASK is added to the chooser intent, not to the inner ATTACH_DATA intent.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(intent);
					return;
				} catch (ActivityNotFoundException e) {
					//Let the helper deal with the missing chooser if it can
					if (WallpaperHelper.handlesMissingChooser()) {
						WallpaperHelper.handleMissingChooser(this);
						return;
					}
					//Otherwise fall back to the basic manager
					try {
						this.setAsWallpaperFallback(itemId);
					} catch (NullPointerException e1) {
						//It's not a big deal if we catch an NPE here
					}
					return;
				}
			}
        }
	}

	/**
	 * Sets an image as the current wallpaper blindly, no wallpaper chooser appears. Always works but may not be quite what the user wants.
	 * 
	 * @param itemId The index value of the photo image.
	 */
	private void setAsWallpaperFallback(int itemId) {
		
		String name = getPhotoPath(itemId);
    	
        if (name != "") {
            try {
                InputStream inputStream = null;
                
                // The flag is set before setStream so that the WALLPAPER_CHANGED broadcast shows
                // the success toast. A failure resets it.
                wallpaperPending = true;
                
                // Reads the asset directly, so this path writes no copy to shared storage.
                inputStream = getResources().getAssets().open(name);
                WallpaperManager.getInstance(this).setStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
        }
	}
	
	
	private String getPhotoPath(int itemId) {
		String fileSpec;
		//Extract the associated filename
        String[] fileList = getResources().getStringArray(R.array.Gallery104670_photo_files);
        // An empty array entry gives "", which callers treat as "no photo". itemId must be within
        // the array bounds.
        if (!"".equals(fileList[itemId])) {
			fileSpec = "Gallery104670/gallery_672893_623845_104670/" + fileList[itemId];
        } else {
        	fileSpec = "";
        }
		return fileSpec;
	}

	/**
	 * Called when the user clicks on a thumbnail image
	 */
	@Override
	public final void onPhotoClick(int position) {
		//Show index
        Class<?> c;
		try {
			// The content activity is loaded by name. If the class is absent, the click does
			// nothing.
			c = Class.forName("com.mivorio.dev623845.app672893.Gallery104670_Content");
			
			Intent i = new Intent(this, c);
	        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        // The detail screen gets the tapped position under "index_position".
	        i.putExtra("index_position", position);
	        IntentLauncher.start(this, i);
		} catch (ClassNotFoundException e) {
			//Can't do anything if unable to load appropriate content
		}
	}

	/**
	 * @return A string array with the activity class names.
	 */
	@Override
	public final String[] getClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final boolean showBanner() {
		//No need for display banner
		return false;
	}
	
    /** 
     * The title text of this index
     */
    @Override
    protected final String getTitleText() {
        return "Photo Index";
    }
    
	/** 
	 * The activity title
	 */
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery104670_activity_title);
    }
    
    @Override
    protected final boolean isAdEnabled() {
    	return adSettings.isEnabled(this, "none");
    }
    
    @Override
    protected final void setLayout() {
    	//Toplevel resource id
    	setContentView(R.layout.photo_index_main);
    }
	
    @Override
    public final void loadAds() {
    	super.loadAds();
    	AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		//What was clicked?
		int itemId = item.getItemId();
		
		// An item id of -1 is RecyclerView's NO_POSITION, from a holder with no adapter position.
		// It is passed to the superclass instead of being used as a photo index.
		if (itemId != RecyclerView.NO_POSITION) {
			boolean matchedId = false;
		    switch (item.getGroupId()) {
		    case 1: 
		        // Set wallpaper of current selection
		    	//Request permissions
		    	if (canSetWallpaper) {
		    		// The request code 2 must match the case in onRequestPermissionsResult. The
		    		// index is kept because the permission result arrives later, in a separate
		    		// callback.
		    		permissionRequestCode = 2;
		            pendingItemId = itemId;
		            int result = ContextCompat.checkSelfPermission(
		            		this, 
		            		android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		            if (result != PackageManager.PERMISSION_GRANTED) {
		            	boolean needsExplanation = ActivityCompat.shouldShowRequestPermissionRationale(Gallery104670.this,
			                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		            	
			            if (needsExplanation) {
		        			String message = getString(R.string.file_save_permission_request);
		
		        			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		            	        @Override
		            	        public void onClick(DialogInterface dialog, int which) {
		            	            switch (which){
		            	                case DialogInterface.BUTTON_POSITIVE:
		            	                    //Yes button clicked
		            	        			ActivityCompat.requestPermissions(Gallery104670.this,
		            	                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		            	                            permissionRequestCode);
		            	                    break;
		            	
		            	                case DialogInterface.BUTTON_NEGATIVE:
		            	                    //No button clicked
		            	                    break;
		            	            }
		            	        }
		        			};
		
		        			new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
		        			// Only the positive button requests the permission. In either case the
		        			// wallpaper is not set here; that happens in
		        			// onRequestPermissionsResult.
		        			return true;
		                    
		                }
		                
		                ActivityCompat.requestPermissions(this,
		                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                        this.permissionRequestCode);
		                return true;
		            }

		            // Permission is already granted, so the wallpaper is set right away.
		            setAsWallpaper(pendingItemId);
		    	}
		        matchedId = true;
		    	break;
		    case 2:
		        matchedId = true;
		        break;
		    case 3:
		    	//Let the user share the currently displayed image
		    	Intent sendIntent = null;
		    	
		        if (canShare) {
		
		        	sendIntent = new Intent(android.content.Intent.ACTION_SEND); 
		        	sendIntent.setType("image/jpeg");

		        	String fileSpec = getPhotoPath(itemId);
		        	
		            if (fileSpec != "") {
		        		// The share Uri is the provider authority followed by the asset path. The
		        		// MIME type is always image/jpeg, whatever the file extension.
		        		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623845.app672893.provider.FileAssetProvider/" + 
		        				fileSpec));
		        		
		        		sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
		            } else {
		            	sendIntent = null;
		            }
		        }
		        
		    	// When sharing is off or the photo path is empty, nothing is started, but the item
		    	// still counts as handled.
		    	if (sendIntent != null) {
					startActivity(sendIntent);
			    	return true;
		    	}
		    	matchedId = true;
		        break;
		    }
			if (!matchedId) {
				return super.onContextItemSelected(item);
			} else {
				return true;
			}
		} else {
			return super.onContextItemSelected(item);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Forward to super class
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This registration is paired with the unregister call in onDestroy. unregisterReceiver
		// throws if the receiver was never registered, so the two must stay together.
		this.registerReceiver(this.wallpaperReceiver, filter);
		
		if (contentId == -1) {
			contentId = IdGenerator.generate(this);
		}
		
		this.initActivity();

		//Pull view
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			// The shorter screen side divided by 3 is the minimum column width. For 1080x1920 this
			// gives 360, so 3 columns of 360.
			int minWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			
		    //Determine column count
		    columnCount = width/minWidth;
		    //Add 1 column if it won't fit at desired min width
		    if (columnCount < (double)width/minWidth) {
		    	columnCount++;
		    }
		    //Redo column width
		    columnWidth = width/columnCount;
			
			// The RecyclerView's own size does not depend on its contents, so adapter changes do
			// not trigger a full layout pass.
			recyclerView.setHasFixedSize(true);

			//Set up LayoutManager
			switch (layoutType) {
			case 0: //Linear
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default: //Linear
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			
			recyclerView.setLayoutManager(layoutManager);
			
	        // The column width is used as the thumbnail size, so each thumbnail is a square that
	        // fills one column.
	        adapter = new PhotoAdapter(this, columnWidth, this);
	        if (layoutType == 1) {
	        	// Spacing is only added in grid mode.
	        	recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
	        }
	        
	        recyclerView.setAdapter(adapter);
	        
		}
        
       	AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
		case 2: 
	        // If request is cancelled, the result arrays are empty.
	        if (grantResults.length > 0
	            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	
	        	setAsWallpaper(pendingItemId);
	
	        }
	        break;
	        
        default:
        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        
	    }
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
	protected void onStop() {
		super.onStop();
	}

    
}
