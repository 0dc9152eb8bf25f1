/*
 * Widens a requested grid column count to suit the RecyclerView's actual width. setSpanCount
 * stores the request in columns. On attach, the span count is recomputed from that stored value
 * through computeSpanCount. If the view has no width yet, a one-shot global layout listener
 * repeats the computation after layout. The RecyclerView is held weakly and cleared on detach, so
 * the manager never keeps the view alive.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

	protected int columns;
	/**
	 * The reference starts empty, and while it holds nothing, computeSpanCount returns the request
	 * unchanged.
	 */
	protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

	protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private RecyclerView recyclerView;

		public GlobalLayoutListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		public final void onGlobalLayout() {
			View content = this.recyclerView;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				// The listener removes itself first so it runs once per registration.
				content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			// Going through super leaves columns at the requested count instead of overwriting it
			// with the computed one.
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.columns));
		}
	}

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	protected final int computeSpanCount(final int desiredColumnCount) {
		RecyclerView recyclerView = this.recyclerRef.get();
		if (recyclerView == null) {
			return desiredColumnCount;
		}
		if (recyclerView.getWidth() == 0) {
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView));
			return desiredColumnCount;
		}
		Context context = recyclerView.getContext();
		if (DeviceUtils.isColumnScalingEnabled(context)) {
			int totalWidth = recyclerView.getWidth();
			// Example: reference width 360 and 2 requested columns give a target of 180. With
			// totalWidth 1080, spans 2 to 6 give diffs 360, 180, 90, 36 and 0. Span 7 gives diff
			// 26, which exceeds the last diff of 0, so 6 is returned.
			int targetColumnWidth = DeviceUtils.getReferenceWidth(context) / desiredColumnCount;
			int j = 0;
			int bestSpanCount = desiredColumnCount;
			int lastDiff = Integer.MAX_VALUE;
			int minDiff = Integer.MAX_VALUE;
			// Try up to nine extra columns, keeping the count whose column width is closest to the target
			while (j < 9) {
				int spanCount = desiredColumnCount + j;
				int columnWidth = totalWidth / spanCount;
				int diff = Math.abs(columnWidth - targetColumnWidth);
				if (diff < minDiff) {
					bestSpanCount = spanCount;
					minDiff = diff;
				} else if (diff > lastDiff) {
					return bestSpanCount;
				}
				j++;
				lastDiff = diff;
			}
			return bestSpanCount;
		}
		return desiredColumnCount;
	}

	public void onAttachedToWindow(RecyclerView recyclerView) {
		super.onAttachedToWindow(recyclerView);
		this.recyclerRef = new WeakReference<>(recyclerView);
		// The reference must be set before computeSpanCount runs, because it reads the view from
		// recyclerRef.
		super.setSpanCount(computeSpanCount(this.columns));
	}

	public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(recyclerView, recycler);
		this.recyclerRef = new WeakReference<>(null);
	}

	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		// Records the requested count. Recomputes apply theirs through super, so each starts from
		// the request rather than the last span count.
		this.columns = spanCount;
	}
}
