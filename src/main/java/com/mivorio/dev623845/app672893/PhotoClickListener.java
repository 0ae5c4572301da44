/*
 * Callback that receives the position of the tapped photo.
 */
package com.mivorio.dev623845.app672893;

/**
 * Told which photo of a gallery was tapped.
 */
public interface PhotoClickListener {
	void onPhotoClick(int position);
}
