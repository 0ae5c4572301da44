/*
 * A lazily made singleton around an LruCache of thumbnails: ThumbnailTask fills it after decoding,
 * and screens read from it, starting a task when an entry is missing.
 */
package com.mivorio.dev623845.app672893;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, keyed by asset path.
 */
public final class ImageCache {
	private static ImageCache instance;

	private final LruCache<String, BitmapDrawable> cache;

	private ImageCache() {
		// An eighth of the heap, counted in kilobytes
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, BitmapDrawable>(maxKb) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				// Sizes are in kilobytes to match the limit: an 80x120 ARGB_8888 bitmap is 38400
				// bytes and counts as 37.
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * @return The cached image, or null after starting the task (if any) that loads it.
	 */
	public BitmapDrawable get(String key, ThumbnailTask task) {
		BitmapDrawable drawable = cache.get(key);
		if (drawable == null && task != null) {
			// An AsyncTask runs only once, so each miss needs a fresh task; its result arrives
			// later through put.
			task.execute();
		}
		return drawable;
	}

	void put(String key, BitmapDrawable drawable) {
		cache.put(key, drawable);
	}
}
