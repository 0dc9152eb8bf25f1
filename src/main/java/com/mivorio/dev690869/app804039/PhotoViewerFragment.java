/*
 * Builds one viewer page from its arguments. newInstance stores the path, title, caption and
 * caption state, and onCreateView reads them back, shows the cached photo or starts its load, and
 * registers the photo for the activity's context menu. captionLayout is set only between
 * onCreateView and onDestroyView, and setCaptionVisible writes the arguments first, so the change
 * also applies to pages built later.
 */
package com.mivorio.dev690869.app804039;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One pager page: the photo with its title and caption. The caption state lives in the
 * arguments, so it holds for a page whose view is not made yet and survives recreation.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

	private ImageCache imageCache;
	private View captionLayout;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, ImageCache imageCache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
		fragment.setArguments(args);
		// The cache is a plain field, not an argument, so it is lost when the system recreates the
		// fragment; onCreateView fetches it again.
		fragment.imageCache = imageCache;
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photo_page, container, false);
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.photoTitle)).setText(args.getString(ARG_TITLE));
		((TextView) view.findViewById(R.id.photoCaption)).setText(args.getString(ARG_CAPTION));
		captionLayout = view.findViewById(R.id.captionLayout);
		// Passing false means restoring the saved state does not raise the caption above the
		// photo.
		setCaptionVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// A long press opens the activity's context menu (wallpaper, share).
		getActivity().registerForContextMenu(photo);
		if (imageCache == null) {
			// A page restored by the pager after recreation was not handed the cache.
			imageCache = ImageCache.getInstance(getActivity());
		}
		String path = args.getString(ARG_PATH);
		// The tag records which path this view waits for. ImageLoadTask sets the drawable only
		// while the tag still equals its path.
		photo.setTag(path);
		BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			// On a cache hit the tag is cleared, so no pending load for this path can replace the
			// image.
			photo.setTag(null);
		}
		return view;
	}

	public void onDestroyView() {
		super.onDestroyView();
		// With the reference cleared, setCaptionVisible on a page without a view updates only its
		// arguments.
		captionLayout = null;
	}

	/**
	 * Shows or hides the title and caption; ensureVisible also raises them above the photo.
	 */
	public void setCaptionVisible(boolean show, boolean ensureVisible) {
		// The arguments are written even when there is no view, so a page built later or after
		// recreation starts in the new state.
		getArguments().putBoolean(ARG_CAPTIONS_SHOWN, show);
		if (captionLayout != null) {
			captionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
			if (show && ensureVisible) {
				captionLayout.bringToFront();
			}
		}
	}
}
