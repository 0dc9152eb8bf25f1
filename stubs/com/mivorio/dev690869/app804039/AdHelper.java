/*
 * Stand-in for the ad network, which this build does not include: it places no ad, hides the
 * screens' ad layouts, and has nothing to refresh.
 */
package com.mivorio.dev690869.app804039;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {

	private AdHelper() {
	}

	public static void showContentAd(Activity activity, LinearLayout adLayout) {
		hide(adLayout);
	}

	public static void setupAdLayout(Activity activity, LinearLayout adLayout) {
		hide(adLayout);
	}

	public static void loadAds(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
		hide(adLayout);
	}

	public static void onScreenCreated() {
	}

	public static void refresh() {
	}

	private static void hide(LinearLayout adLayout) {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}
}
