/*
 * A read-only content provider serving files from the app's assets, with every file reported as a
 * JPEG. The URI path minus its leading slash becomes the asset path. Open calls return
 * AssetManager file descriptors, and query returns a single row with display name, optional size,
 * MIME type and data. Insert, update and delete change nothing.
 */
package com.mivorio.dev623845.app672893;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;
	
	/**
	 * The message comes from the unable_to_open_file string with the URI formatted in.
	 */
	private static String getErrorMessage(Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	
	@Override
	public boolean onCreate() {
		// The open and query methods depend on this field, so they rely on onCreate having run.
		this.assetManager = getContext().getAssets();
		return true;
	}
	
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if(path == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		try {
			// openFd works only for assets stored uncompressed in the package; a compressed asset
			// throws IOException and surfaces as FileNotFoundException.
			return assetManager.openFd(path);
		} catch(IOException e) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
	}
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}
	
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if(path == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		try {
			return assetManager.openFd(path);
		} catch(IOException e) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath().substring(1);
		// Size stays 0 when the asset cannot be opened, and then the _size column is left out.
		long size = 0;
		if(path != null) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(path);
				if(afd != null) {
					try {
						size = afd.getLength();
						afd.close();
					} catch(IOException e) {
						// no-op
					}
				}
			} catch(IOException e) {
				// no-op
			}
		}
		String[] columns = size == 0 ? new String[] { "_display_name", "mime_type", "_data" } : new String[] { "_display_name", "_size", "mime_type", "_data" };
		MatrixCursor mc = new MatrixCursor(columns);
		Object[] values;
		if(size == 0) {
			// _data holds the last path segment, not a filesystem path.
			values = new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() };
		} else
			values = new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() };
		mc.addRow(values);
		return mc;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	
}
