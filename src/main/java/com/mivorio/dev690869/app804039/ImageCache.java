/*
 * Process-wide memory cache of decoded asset drawables, keyed by asset path. A miss starts the
 * given ImageLoadTask, which later stores the decoded drawable back through put.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * One memory cache of loaded drawables, by asset path, sized to an eighth of the heap.
 */
public final class ImageCache {

	private static ImageCache instance;

	/**
	 * The budget is in bytes, matching sizeOf. With a 256 MB heap, the cache holds up to 32 MB of
	 * bitmap data before it evicts the least recently used entries.
	 */
	private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {

		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};

	private ImageCache() {
	}

	/**
	 * Made lazily on the first call. The method is synchronized, so concurrent first calls still
	 * share one instance.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * The cached drawable, or null while the task loads it into the cache and its view.
	 */
	public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
		BitmapDrawable drawable = drawables.get(path);
		if (drawable == null) {
			// On a miss the caller gets null and the task sets the view later. Repeated misses for
			// the same path each start their own load.
			task.start();
		}
		return drawable;
	}

	void put(String path, BitmapDrawable drawable) {
		drawables.put(path, drawable);
	}
}
