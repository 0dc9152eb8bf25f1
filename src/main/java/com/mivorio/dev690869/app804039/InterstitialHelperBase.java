/*
 * Base class for interstitial ad helpers. It decides when a caller's Runnable runs relative to
 * showing the ad, according to the state a subclass reports from getState. showInterstitial stores
 * the action and may run it before or after tryShow. Otherwise the action waits until the subclass
 * calls finishShowing or finishLoading. AdHelper.refresh follows each of these points. The static
 * fields are shared by every helper instance.
 */
package com.mivorio.dev690869.app804039;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	/**
	 * Holds one action at a time; a new showInterstitial call replaces an action that has not run.
	 */
	private Runnable pendingAction;
	boolean enabled = true;
	
	static Context appContext;
	static boolean awaitingAudio;
	static AudioItem pendingAudio;
	static AudioServiceReceiver audioReceiver;
	
	public static class AudioServiceReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null && "".equals(intent.getAction()))
			{
				String state = intent.getStringExtra("");
				switch (AudioPlayback.AudioState.valueOf(state)) 
				{
					case Paused:
					{
						if (awaitingAudio)
						{
							pendingAudio = intent.getParcelableExtra("");
							awaitingAudio = false;
						}
					}
					case Preparing:
					case Playing:
					case Stopped:
					default:
					{
						
					}
				}
			}
		}
	}
	
	protected abstract boolean tryShow();
	
	protected void onDismissed()
	{
		/* override in subclasses if required */
	}

	/**
	 * In RUN_BEFORE_SHOW the action runs before tryShow. In RUN_AFTER_SHOW it runs right after
	 * tryShow. A failed tryShow runs it in any state, so the action is not left waiting for an ad
	 * that never appears. In RUN_BEFORE_SHOW with a failed show, the second runPendingAction finds
	 * nothing left unless the action set a new one.
	 */
	public final boolean showInterstitial(Runnable action) {
		pendingAction = action;
		if (getState() == InterstitialState.RUN_BEFORE_SHOW) 
		{
			runPendingAction();
			AdHelper.refresh();
		}
		boolean result = tryShow();
		if (!result || getState() == InterstitialState.RUN_AFTER_SHOW) 
		{
			runPendingAction();
			AdHelper.refresh();
		}
		return result;
	}

	protected abstract int getState();

	protected abstract void requestAd();

	protected abstract boolean isAdAvailable();

	protected abstract boolean isAdLoaded();

	protected abstract boolean canShowOn(Activity activity);

	/**
	 * Also runs for RUN_AFTER_LOAD, so an action still waiting because loading never reported
	 * completion runs when the ad closes.
	 */
	protected final void finishShowing() {
		if (getState() == InterstitialState.RUN_AFTER_FINISH || getState() == InterstitialState.RUN_AFTER_LOAD)
		{
			runPendingAction();
		}
		AdHelper.refresh();
	}

	/**
	 * Runs the action only in RUN_AFTER_LOAD; other states leave it for showInterstitial or
	 * finishShowing.
	 */
	protected final void finishLoading() {
		if (getState() == InterstitialState.RUN_AFTER_LOAD) {
			runPendingAction();
		}
		AdHelper.refresh();
	}

	/**
	 * Cleared only after run returns, so an action that throws stays pending, and only if the
	 * action set no new one.
	 */
	private void runPendingAction() {
		Runnable action = pendingAction;
		if (action != null) {
			action.run();
			if (pendingAction == action) {
				pendingAction = null;
			}
		}
	}

}
