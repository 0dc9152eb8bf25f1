/*
 * Callback for a tap on the photo at an adapter position.
 */
package com.mivorio.dev690869.app804039;

public interface PhotoClickListener {

	void onPhotoClicked(int position);
}
