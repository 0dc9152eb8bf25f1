/*
 * Static helpers for screens: finding a screen's position in its own class list, and an
 * options-item handler that claims no item.
 */
package com.mivorio.dev690869.app804039;

import android.app.Activity;
import android.view.MenuItem;

public final class IdProvider {

	private IdProvider() {
	}

	/**
	 * The screen's index in its getClassNames(), matched as package name + "." + entry; -1 if the
	 * screen is not listed.
	 */
	public static int getId(MivorioActivity activity) {
		String[] activityNames = activity.getClassNames();
		String className = activity.getClass().getName();
		for (int i = 0; i < activityNames.length; i++) {
			// Entries are names relative to the package, so a screen in a sub-package needs that
			// sub-package in its entry. If an entry is listed twice, the first match wins.
			if (className.equals(activity.getPackageName() + "." + activityNames[i])) {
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
