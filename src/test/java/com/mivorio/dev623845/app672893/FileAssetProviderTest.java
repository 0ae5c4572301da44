/*
 * Robolectric tests of FileAssetProvider through the content resolver. A URI path names an asset,
 * and query returns the openable columns. Both stream paths must give the asset's exact bytes. A
 * missing asset gives a row without a size and a FileNotFoundException.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
	private static final String BASE = "content://com.mivorio.dev623845.app672893.provider.FileAssetProvider/";
	private static final String ASSET = "Gallery104670/gallery_672893_623845_104670/navy.jpg";
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads 4 KB at a time until read returns -1, then closes the stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void servesAssetByUriPath() throws Exception {
		byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(ASSET));
		Uri uri = Uri.parse(BASE + ASSET);
		Cursor cursor = resolver.query(uri, null, null, null, null);
		cursor.moveToFirst();
		assertEquals("navy.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
		// The size column must equal the byte count read straight from the assets.
		assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex("_size")));
		assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		assertArrayEquals(asset, read(resolver.openInputStream(uri)));
		// The typed descriptor path with an image wildcard must return the same bytes.
		assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
	}

	@Test
	public void missingAssetIsFileNotFoundNamingUri() throws Exception {
		Uri uri = Uri.parse(BASE + "Gallery104670/missing.jpg");
		Cursor cursor = resolver.query(uri, null, null, null, null);
		cursor.moveToFirst();
		// -1 means the column is absent from the cursor, not a size of -1.
		assertEquals(-1, cursor.getColumnIndex("_size"));
		try {
			resolver.openInputStream(uri);
			fail();
		} catch (FileNotFoundException e) {
			// The message is the unable_to_open_file string formatted with the URI.
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
		}
	}
}
