/*
 * Item decoration that pads every grid cell equally on all four sides.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells by the given dp: half of it on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	public GridSpacingDecoration(Context context, int spacingDp) {
		// The dp value is converted to pixels and truncated before halving. For example, 8 dp at
		// density 1.5 gives 12 px, so 6 px per side, and two neighbours together leave 12 px
		// between them. An odd pixel count loses one: 5 px gives 2 per side.
		halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2;
	}

	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
