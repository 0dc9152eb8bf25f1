/*
 * Base activity for dashboard screens, where subclasses decide through two abstract hooks whether
 * to hide the action bar and whether to show a content ad. onCreate applies those choices and then
 * notifies AdHelper. The options menu inflates a menu resource and adds a share action. A selected
 * item is tried first as share, then by IdProvider, then by the superclass.
 */
package com.mivorio.dev690869.app804039;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

	private ImageView backgroundImage;
	int activityIndex = -1;

	protected abstract boolean hasContentAd();

	protected abstract boolean hideActionBar();

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (this.activityIndex == -1) {
			this.activityIndex = IdProvider.getId(this);
		}
		if (hasContentAd()) {
			// The cast expects the contentAdLayout view to be a LinearLayout, and findViewById
			// finds it only if the content view is already set at this point.
			AdHelper.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
		}
		AdHelper.onScreenCreated();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code after inflation.
		MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Clearing the drawables and the field keeps the image view from holding bitmaps after the
		// activity is destroyed.
		if (this.backgroundImage != null) {
			this.backgroundImage.setImageDrawable(null);
			this.backgroundImage.setBackgroundDrawable(null);
			this.backgroundImage = null;
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			startActivity(DeviceUtils.createShareIntent(this));
			return true;
		} else if (IdProvider.handleOptionsItem(this, item)) {
			return true;
		} else {
			// Items that neither share nor IdProvider handle go to the superclass, and false
			// results only if it declines too.
			if (super.onOptionsItemSelected(item)) {
				return true;
			}
			return false;
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
}
