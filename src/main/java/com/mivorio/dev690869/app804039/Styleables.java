package com.mivorio.dev690869.app804039;

/**
 * Attribute arrays for obtainStyledAttributes, in ascending id order (attrs.xml's order).
 */
public final class Styleables {

	public static final class Attrs {

		/** 0 match (width 1, height 2), 1 maxHeightRatio, 2 maxParent, 3 maxWidthRatio. */
		public static final int[] AspectRatioImageView = {R.attr.match, R.attr.maxHeightRatio, R.attr.maxParent, R.attr.maxWidthRatio};
	}
}
