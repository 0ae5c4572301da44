/*
 * Sizes the decode from the ImageView's layout width. doInBackground reads the bounds, picks a
 * power-of-two sample size and decodes. onPostExecute runs on the main thread, caches the result
 * and sets it on the view only while the view's tag still equals the path.
 */
package com.mivorio.dev623845.app672893;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset scaled down to the view's size off the main thread, caches it, and sets it on
 * the view unless the view has been recycled for another path meanwhile.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String assetPath;
	private final Resources resources;
	private final int targetSize;

	public ThumbnailTask(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
		this.resources = imageView.getResources();
		// Zero when there are no layout params, and the match or wrap values are negative; either
		// way the loop is skipped and the image decodes at full size.
		this.targetSize = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		AssetManager assets = resources.getAssets();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds pass only fills outWidth and outHeight; decode opens the asset again each
			// time because each pass consumes the stream.
			decode(assets, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			int shorterSide = Math.min(options.outWidth, options.outHeight);
			// Doubles while halving the shorter side again still reaches the target: a 1000 px
			// side with a target of 80 stops at 8, giving 125 px.
			while (targetSize > 0 && shorterSide / (options.inSampleSize * 2) >= targetSize) {
				options.inSampleSize *= 2;
			}
			Bitmap bitmap = decode(assets, options);
			return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
		InputStream in = assets.open(assetPath);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable == null) {
			return;
		}
		// Cached even when the view has moved on, so the next bind finds the entry.
		ImageCache.getInstance(imageView.getContext()).put(assetPath, drawable);
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
