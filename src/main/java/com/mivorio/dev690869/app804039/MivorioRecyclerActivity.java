/*
 * Builds a dashboard of text cells. onCreate runs initViews to set the dashboard_main layout, then
 * fills R.id.recycler with an EntryAdapter over getClassNames(). Each cell shows the entry's title
 * string when one exists. A tap hands the screen's intent to ActivityLauncher, so the interstitial
 * decides when the screen starts.
 */
package com.mivorio.dev690869.app804039;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named by getClassNames() in a column grid; a tap starts the screen whose
 * class is the package name plus "." plus the entry.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews calls setLayout, so R.id.recycler exists only after this line.
		initViews();
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
		// dashboard_columns is the requested count. ColumnGridLayoutManager may scale it to the
		// screen width, as DashboardTest checks.
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getResources().getInteger(R.integer.dashboard_columns)));
		recyclerView.setAdapter(new EntryAdapter(getClassNames()));
	}

	protected void setLayout() {
		setContentView(R.layout.dashboard_main);
	}

	private final class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private final String[] classNames;

		EntryAdapter(String[] classNames) {
			this.classNames = classNames;
		}

		public int getItemCount() {
			return classNames.length;
		}

		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The root of simple_list_item_1 is a TextView, which is why onBindViewHolder casts
			// itemView to TextView.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
			return new RecyclerView.ViewHolder(itemView) {
			};
		}

		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final String className = classNames[position];
			// Each screen's title is the string named after it, e.g. Gallery153445_activity_title.
			int titleId = getResources().getIdentifier(className + "_activity_title", "string", getPackageName());
			((TextView) holder.itemView).setText(titleId != 0 ? getString(titleId) : className);
			// A new listener is set on every bind, so a recycled cell opens the entry it now
			// shows.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					// The entry Gallery153445 becomes the package name plus ".Gallery153445", the
					// same rule that IdProvider.getId matches against.
					intent.setClassName(MivorioRecyclerActivity.this, getPackageName() + "." + className);
					ActivityLauncher.start(MivorioRecyclerActivity.this, intent);
				}
			});
		}
	}
}
