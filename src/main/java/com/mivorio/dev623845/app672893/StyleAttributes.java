package com.mivorio.dev623845.app672893;

/**
 * The app's styleable attribute arrays.
 */
final class StyleAttributes {
	private StyleAttributes() {
	}

	static final class AspectRatioStyleable {
		private AspectRatioStyleable() {
		}

		/** Indices: 0 adjust (flags: width 1, height 2), 1 heightRatio, 2 ratioParent, 3 widthRatio */
		static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
	}
}
