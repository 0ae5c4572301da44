/*
 * Counts setStream calls in static fields that tests read directly, or throws IOException while
 * fail is set. Because they are static, both persist between tests until reset clears them.
 */
package com.mivorio.dev623845.app672893;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Replaces Robolectric's WallpaperManager shadow, which cannot load on SDK 35. */
@Implements(WallpaperManager.class)
public class TestWallpaperManager {
	static int streamsSet;
	static boolean fail;

	@Implementation
	protected void setStream(InputStream stream) throws IOException {
		if (fail) {
			throw new IOException("unreadable");
		}
		streamsSet++;
	}

	static void reset() {
		streamsSet = 0;
		fail = false;
	}
}
