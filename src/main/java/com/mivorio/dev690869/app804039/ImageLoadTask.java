/*
 * Links ImageCache and Glide: ImageCache.getDrawable calls start on a miss, Glide calls
 * onResourceReady with the decoded bitmap, and the drawable goes into the cache before the view's
 * tag is checked.
 */
package com.mivorio.dev690869.app804039;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Decodes an asset through Glide on its worker threads, at most the view's fixed size or, for a
 * view sized by its parent, within TextureLimits. The result is cached, and set on the view only
 * while the view's tag still names this path, so a recycled view keeps its newer image.
 */
public class ImageLoadTask extends SimpleTarget<Bitmap> {

	private final ImageView imageView;
	private final String path;

	public ImageLoadTask(ImageView imageView, String path) {
		// The target size is fixed when the task is constructed. A layout width of 80 px asks for
		// 80, while MATCH_PARENT (-1) or WRAP_CONTENT (-2) falls back to the TextureLimits value
		// at that moment.
		super(limit(imageView.getLayoutParams().width, TextureLimits.maxBitmapWidth), limit(imageView.getLayoutParams().height, TextureLimits.maxBitmapHeight));
		this.imageView = imageView;
		this.path = path;
	}

	private static int limit(int fixedSize, int maxSize) {
		return fixedSize > 0 ? fixedSize : maxSize;
	}

	void start() {
		// The request uses the application context, so it is not tied to the view's activity.
		// atMost decodes down to fit within the target size.
		Glide.with(imageView.getContext().getApplicationContext()).load(Uri.parse("file:///android_asset/" + path)).asBitmap().atMost().into(this);
	}

	public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
		BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
		// The drawable is cached even when the view has moved on to another path, so a later bind
		// of this path hits the cache.
		ImageCache.getInstance(imageView.getContext()).put(path, drawable);
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
