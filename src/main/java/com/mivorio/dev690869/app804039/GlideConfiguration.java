package com.mivorio.dev690869.app804039;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Asks Glide to prefer ARGB_8888 decoding for images.
 */
public class GlideConfiguration implements GlideModule
{

	@Override
	public void a(GlideBuilder builder) 
	{
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
