/*
 * Mutable static limits read by ImageLoadTask's size fallback; a change affects only tasks
 * constructed afterwards.
 */
package com.mivorio.dev690869.app804039;

/**
 * The largest bitmap the canvas can draw, recorded by MaxTextureSizeLinearLayout on a
 * hardware-accelerated canvas; 2048, the smallest limit devices have, until then.
 */
public final class TextureLimits {

	public static int maxBitmapWidth = 2048;
	public static int maxBitmapHeight = 2048;

	private TextureLimits() {
	}
}
