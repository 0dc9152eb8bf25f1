/*
 * Static device and resource queries for the screens: the wallpaper policy check, a chooser for
 * sharing the app, and the column-scaling settings read from resources.
 */
package com.mivorio.dev690869.app804039;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * Whether this device forbids the app to set the wallpaper (a device policy, API 24+).
	 */
	public static boolean isWallpaperRestricted() {
		// Below API 24 the short-circuit returns false without calling isSetWallpaperAllowed. The
		// call reads the stored application context, so MivorioApplication.onCreate must already
		// have run.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !WallpaperManager.getInstance(MivorioApplication.getAppContext()).isSetWallpaperAllowed();
	}

	/**
	 * A chooser sharing the app: its name and a store link made from its package name.
	 */
	public static Intent createShareIntent(Context context) {
		String appName = context.getString(R.string.app_name);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// share_app_text takes the app name and the package name as its two format arguments.
		// DashboardTest expects the result to start with the name and end with "id=" plus the
		// package.
		shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, appName, context.getPackageName()));
		return Intent.createChooser(shareIntent, context.getString(R.string.share_using));
	}

	/**
	 * Whether ColumnGridLayoutManager scales its column count (R.bool.column_scaling_enabled).
	 */
	public static boolean isColumnScalingEnabled(Context context) {
		// The value comes from resources, so qualifiers such as screen width can switch it per
		// configuration.
		return context.getResources().getBoolean(R.bool.column_scaling_enabled);
	}

	/**
	 * The width in pixels that the requested column count is meant to fill.
	 */
	public static int getReferenceWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.column_reference_width);
	}
}
