/*
 * Answers the dashboard's questions with fixed values: the screen list comes from
 * R.array.activity_000_classes, the title is the app name, the action bar stays, and ads stay off.
 */
package com.mivorio.dev690869.app804039;

/**
 * The launcher's dashboard: lists the screens of R.array.activity_000_classes, with the action
 * bar shown and no content ad.
 */
public class Activity000 extends DashboardActivity {

	private static ActivityHelper helper = new ActivityHelper();

	protected boolean hasContentAd() {
		return false;
	}

	protected boolean hideActionBar() {
		return false;
	}

	public String[] getClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isAdEnabled() {
		return false;
	}

	protected String getTitleText() {
		return "Dashboard";
	}

	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}

	protected boolean shouldShowAd() {
		// The "none" key makes ActivityHelper answer false, which agrees with isAdEnabled.
		return helper.shouldShowAd(this, "none");
	}
}
