/*
 * Layout that, on its first draw, records the canvas's maximum bitmap width and height into
 * TextureLimits when the canvas is hardware-accelerated on API 14 or later.
 */
package com.mivorio.dev690869.app804039;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout 
{

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
			int defStyle) 
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && c.isHardwareAccelerated())
		{
			TextureLimits.maxBitmapWidth = c.getMaximumBitmapWidth();
			TextureLimits.maxBitmapHeight = c.getMaximumBitmapHeight();
		}
		// Drawing is turned off after the first call whether or not the limits were recorded, so
		// onDraw does not keep running for later frames.
		setWillNotDraw(true);
	}
	
}
