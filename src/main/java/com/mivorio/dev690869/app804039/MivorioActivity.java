/*
 * Template for the app's screens. Subclasses answer the abstract questions and call initViews once
 * their own setup allows; onCreate here only applies the theme.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the app's screens: applies the theme before the window is made, and in initViews sets
 * the layout and title, then places ads where the screen enables them and its key asks for them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	public abstract String[] getClassNames();

	protected abstract boolean isAdEnabled();

	protected abstract String getTitleText();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowAd();

	protected abstract void setLayout();

	/**
	 * Subclasses place their ads after calling this; the base screen has none of its own.
	 */
	public void setupAds() {
	}

	public int getThemeResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must come before super.onCreate, which builds the window from the current
		// theme.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	protected void initViews() {
		setLayout();
		setTitle(getActivityTitle());
		// Both checks must pass: isAdEnabled is the screen's switch, and shouldShowAd may defer to
		// ActivityHelper with the screen's ad key.
		if (isAdEnabled() && shouldShowAd()) {
			setupAds();
		}
	}

	public static class ActivityHelper {

		/**
		 * The key "none" marks a screen without ads.
		 */
		public boolean shouldShowAd(Context context, String adKey) {
			// The constant comes first, so a null key counts as wanting ads instead of throwing.
			return !"none".equals(adKey);
		}
	}
}
