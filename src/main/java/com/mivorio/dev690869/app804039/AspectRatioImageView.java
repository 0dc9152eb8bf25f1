/*
 * Sizes an ImageView to follow its drawable's intrinsic aspect ratio when the match attribute asks
 * for it. The constructor reads the match flags, an ancestor id and two ratios from XML once.
 * onMeasure may first cap the available width and height at a fraction of that ancestor's size. It
 * then takes one of four branches depending on which match flags are set. Each branch passes the
 * final specs to ImageView's own measurement, and a missing drawable or a non-positive intrinsic
 * size falls back to the incoming specs.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

	private final double heightRatio;
	private final boolean matchHeight;
	private final boolean matchWidth;
	private final int parentId;
	private final double widthRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		// Bit 1 of match turns on width matching and bit 2 turns on height matching, so a
		// value of 3 sets both. The default 0 leaves both off.
		matchWidth = (a.getInt(R.styleable.AspectRatioImageView_match, 0) & 1) == 1;
		matchHeight = (a.getInt(R.styleable.AspectRatioImageView_match, 0) & 2) == 2;
		// A parentId of -1, the default when the attribute is absent, turns off the ancestor cap
		// in onMeasure.
		parentId = a.getResourceId(R.styleable.AspectRatioImageView_maxParent, -1);
		// Both ratios default to 1.0, and when both are 1.0 the ancestor cap is skipped even if an
		// ancestor id is set.
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_maxWidthRatio, 1.0f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_maxHeightRatio, 1.0f);
		a.recycle();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingWidth = getPaddingLeft() + getPaddingRight();
		int paddingHeight = getPaddingTop() + getPaddingBottom();
		// w and h are content sizes, meaning the spec size minus padding, and they stay doubles so
		// the later scaling keeps its fractions until rounding.
		double w = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
		double h = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
		if (!(this.parentId == -1 || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
			// Walk up the view hierarchy looking for the ancestor whose size limits this view
			ViewParent viewParent = getParent();
			View parent = viewParent instanceof View ? (View) viewParent : null;
			// If no ancestor carries the id, the loop ends with parent null and no cap is applied.
			while (parent != null) {
				if (parent.getId() == this.parentId) {
					break;
				}
				viewParent = parent.getParent();
				parent = viewParent instanceof View ? (View) viewParent : null;
			}
			if (parent != null) {
				ViewGroup.LayoutParams params = parent.getLayoutParams();
				double maxWidth;
				double maxHeight;
				if (params != null) {
					// A positive layout width is a fixed size and is used directly; MATCH_PARENT,
					// WRAP_CONTENT or 0 fall back to the ancestor's measured width instead.
					// Example: layout width 400, ratio 0.5 and horizontal padding 20 give maxWidth
					// 180.
					if (params.width > 0) {
						maxWidth = params.width * this.widthRatio;
					} else {
						maxWidth = parent.getMeasuredWidth() * this.widthRatio;
					}
					maxWidth -= paddingWidth;
					if (params.height > 0) {
						maxHeight = (params.height * this.heightRatio) - paddingHeight;
					} else {
						maxHeight = (parent.getMeasuredHeight() * this.heightRatio) - paddingHeight;
					}
					// A non-positive cap is ignored, and the cap can only shrink w or h, never
					// enlarge them.
					if (maxWidth > 0.0d && w > maxWidth) {
						w = maxWidth;
					}
					if (maxHeight > 0.0d && h > maxHeight) {
						h = maxHeight;
					}
				}
			}
		}
		Drawable drawable = getDrawable();
		if (drawable == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else if (this.matchWidth && this.matchHeight) {
			double intrinsicDrawableWidth = drawable.getIntrinsicWidth();
			double intrinsicDrawableHeight = drawable.getIntrinsicHeight();
			if (intrinsicDrawableWidth <= 0.0d || intrinsicDrawableHeight <= 0.0d) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			// The smaller scale makes the drawable fit both bounds, and abs turns a negative
			// content size into a positive one. Example: w 300, h 300 and a 200x100 drawable give
			// s = min(1.5, 3) = 1.5, so the view is 300x150 plus padding, both EXACTLY.
			double s = Math.min(Math.abs(w / intrinsicDrawableWidth), Math.abs(h / intrinsicDrawableHeight));
			super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((intrinsicDrawableWidth * s) + 0.5d) + paddingWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) ((intrinsicDrawableHeight * s) + 0.5d) + paddingHeight, MeasureSpec.EXACTLY));
		} else if (this.matchWidth) {
			double intrinsicDrawableWidth = drawable.getIntrinsicWidth();
			if (intrinsicDrawableWidth <= 0.0d) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			// The width spec keeps its mode at the capped width and the height is derived from it.
			// Example: w 300 with a 200x100 drawable gives height 150 plus padding.
			super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w + 0.5d) + paddingWidth, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec((int) (0.5d + w * drawable.getIntrinsicHeight() / intrinsicDrawableWidth) + paddingHeight, MeasureSpec.EXACTLY));
		} else if (this.matchHeight) {
			double intrinsicDrawableHeight = drawable.getIntrinsicHeight();
			if (intrinsicDrawableHeight <= 0.0d) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			// This mirrors the width branch: the height keeps its incoming mode and the width is
			// derived. Example: h 100 with a 200x100 drawable gives width 200 plus padding.
			super.onMeasure(MeasureSpec.makeMeasureSpec((int) (0.5d + h * drawable.getIntrinsicWidth() / intrinsicDrawableHeight) + paddingWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (h + 0.5d) + paddingHeight, MeasureSpec.getMode(heightMeasureSpec)));
		} else {
			// With neither flag set, the incoming specs are used unchanged, so any cap computed
			// above has no effect.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
