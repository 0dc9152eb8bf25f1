/*
 * Integer codes for when the interstitial's pending action runs. InterstitialTest drives
 * RUN_BEFORE_SHOW, RUN_AFTER_FINISH and RUN_AFTER_LOAD against finishLoading and finishShowing.
 */
package com.mivorio.dev690869.app804039;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class InterstitialState {

	public static final int RUN_BEFORE_SHOW = 0;
	public static final int RUN_AFTER_SHOW = 1;
	public static final int RUN_AFTER_FINISH = 2;
	public static final int RUN_AFTER_LOAD = 3;

	private InterstitialState() {
	}
}
