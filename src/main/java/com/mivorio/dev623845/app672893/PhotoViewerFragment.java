/*
 * One viewer page built from its argument bundle. Glide loads the photo, with the cached grid
 * thumbnail as placeholder. The caption's shown state lives in the arguments, so setCaptionVisible
 * works whether or not the view exists yet.
 */
package com.mivorio.dev623845.app672893;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_FILE = "file";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

	private ImageCache imageCache;
	private View captionView;

	public static PhotoViewerFragment newInstance(String file, String title, String caption, boolean captionsShown, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_FILE, file);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
		fragment.setArguments(args);
		// This field is not in the bundle, so a fragment that the system recreates has a null
		// cache and shows no placeholder.
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		String file = args.getString(ARG_FILE);
		AspectRatioImageView photo = (AspectRatioImageView) view.findViewById(R.id.photo);
		// No task is passed, so a missing entry only yields null and no decoding starts here.
		BitmapDrawable thumbnail = imageCache == null ? null : imageCache.get(file, null);
		Glide.with(this).load("file:///android_asset/" + file).placeholder(thumbnail).into(photo);
		// Long-pressing the photo opens the activity's context menu.
		getActivity().registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		captionView = view.findViewById(R.id.caption);
		((TextView) captionView).setText(args.getString(ARG_CAPTION));
		captionView.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Set to null so that later setCaptionVisible calls only store the state and never touch a
		// destroyed view.
		captionView = null;
	}

	/**
	 * Shows or hides the caption, fading it when animate is set. Before the view exists the state
	 * is kept and applied when the view is made.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		// Stored first, so the next onCreateView applies it even when the early return below is
		// taken.
		getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
		// Nothing changes when there is no view or it is already in the requested state, so no
		// fade restarts: asking for visible on a shown caption returns here.
		if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible) {
			return;
		}
		if (animate) {
			AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionView.startAnimation(fade);
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
