/*
 * Sends every screen start through the shared interstitial. The start is wrapped as a Runnable,
 * and the interstitial decides when it runs relative to its ad.
 */
package com.mivorio.dev690869.app804039;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen as the pending action of the interstitial, which runs it around the ad.
 */
public final class ActivityLauncher {

	/**
	 * Static, so all launches share one helper, along with its pending action and its ad state.
	 */
	private static final InterstitialHelperBase interstitial = new InterstitialHelper();

	private ActivityLauncher() {
	}

	public static void start(final Activity activity, final Intent intent) {
		interstitial.showInterstitial(new Runnable() {
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
