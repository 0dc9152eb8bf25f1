package com.mivorio.dev690869.app804039;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class IdProvider {

	private IdProvider() {
	}

	/**
	 * The screen's index in R.array.activity_000_classes, matched as package name + "." + entry;
	 * -1 if the screen is not listed.
	 */
	public static int getId(Context context) {
		String[] activityNames = context.getResources().getStringArray(R.array.activity_000_classes);
		String className = context.getClass().getName();
		for (int i = 0; i < activityNames.length; i++) {
			if (className.equals(context.getPackageName() + "." + activityNames[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Handles the items of R.menu.dashboard_options_menu; that menu holds none, so every item is
	 * left to the caller.
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		return false;
	}
}
