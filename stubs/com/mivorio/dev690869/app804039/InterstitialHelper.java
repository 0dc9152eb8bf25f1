/*
 * Stand-in for the ad network's interstitial: it never has an ad, so tryShow() fails and
 * InterstitialHelperBase runs the pending action at once.
 */
package com.mivorio.dev690869.app804039;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

	protected boolean tryShow() {
		return false;
	}

	protected int getState() {
		return InterstitialState.RUN_AFTER_SHOW;
	}

	protected void requestAd() {
	}

	protected boolean isAdAvailable() {
		return false;
	}

	protected boolean isAdLoaded() {
		return false;
	}

	protected boolean canShowOn(Activity activity) {
		return false;
	}
}
