/*
 * ViewPager subclass whose only addition is a public field through which other code tracks a
 * page's view.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager, with the activeItem that the page listener clears when a page is selected.
 */
public class PhotoViewPager extends ViewPager {

	public View activeItem;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
