/*
 * Static checks and launches for setting a wallpaper through other apps. The checks resolve
 * against the application context's package manager, so the application must have been created
 * first.
 */
package com.mivorio.dev690869.app804039;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/**
	 * Whether an app takes an image through the ACTION_ATTACH_DATA chooser.
	 */
	public static boolean isChooserSupported() {
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
		// The method queries the matching activities instead of starting the chooser, so it
		// answers false when no installed app accepts images.
		return !MivorioApplication.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * Whether an activity handles the system's set-wallpaper picker.
	 */
	public static boolean hasWallpaperPicker() {
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
	}

	public static void openWallpaperPicker(Activity activity) {
		// The picker is started without checking; calling hasWallpaperPicker first avoids
		// ActivityNotFoundException when nothing handles the intent.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
