package com.mivorio.dev690869.app804039;

import android.content.Context;

/**
 * Column scaling settings for ColumnGridLayoutManager, read from R.bool and R.dimen.
 */
public final class DeviceUtils2 {

	private DeviceUtils2() {
	}

	public static boolean isColumnScalingEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.column_scaling_enabled);
	}

	/**
	 * The width in pixels that the requested column count is meant to fill.
	 */
	public static int getReferenceWidth(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.column_reference_width);
	}
}
