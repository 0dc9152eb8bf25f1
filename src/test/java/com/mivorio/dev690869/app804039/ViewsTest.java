/*
 * Robolectric tests of two view behaviours. The viewer's photo must measure to fit its bounds at
 * the photo's aspect ratio. The index's root MaxTextureSizeLinearLayout must copy the canvas's
 * maximum bitmap size into the static fields of TextureLimits when it draws, and ImageLoadTask
 * must then report those limits as the size of a full photo load. Because those fields are static,
 * tearDown sets them back after each test.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.GlideTestHelper;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @After
    public void tearDown() {
        GlideTestHelper.tearDown();
        // The limits are static and outlive the test, so both fields are put back to 2048 after
        // every test.
        TextureLimits.maxBitmapWidth = 2048;
        TextureLimits.maxBitmapHeight = 2048;
    }

    @Test
    public void viewerPhotoScalesToFitKeepingItsAspectRatio() throws Exception {
        Gallery153445_Content viewer = PhotoViewerTest.openViewer(0).get();
        ImageView photo = PhotoViewerTest.photo(viewer, 0);
        // The 320x240 photo in at most 640x960: the smaller scale, 2, fits both.
        photo.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST));
        // 320 x 2 = 640 and 240 x 2 = 480; the height alone would allow scale 4 (960 / 240), but
        // that gives a width of 1280, over the 640 limit.
        assertEquals(640, photo.getMeasuredWidth());
        assertEquals(480, photo.getMeasuredHeight());
    }

    @Test
    public void indexLayoutRecordsTextureLimitsThatFullPhotosLoadWithin() throws Exception {
        Gallery153445 index = PhotoIndexTest.openIndex();
        // The first child of android.R.id.content is the root of the activity's layout; the cast
        // fails if that root is not a MaxTextureSizeLinearLayout.
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) ((ViewGroup) index.findViewById(android.R.id.content)).getChildAt(0);
        // onDraw is called directly with a canvas that claims hardware acceleration and has
        // unequal limits, so a swapped width and height would fail the asserts.
        root.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            public boolean isHardwareAccelerated() {
                return true;
            }

            public int getMaximumBitmapWidth() {
                return 4096;
            }

            public int getMaximumBitmapHeight() {
                return 8192;
            }
        });
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(8192, TextureLimits.maxBitmapHeight);

        // The view is never attached or laid out, yet getSize is still expected to answer with the
        // recorded limits.
        ImageView fullPhoto = new ImageView(index);
        fullPhoto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A final array, so the anonymous callback can hand back both values.
        final int[] size = new int[2];
        new ImageLoadTask(fullPhoto, "photo_01.jpg").getSize(new SizeReadyCallback() {
            public void onSizeReady(int width, int height) {
                size[0] = width;
                size[1] = height;
            }
        });
        // The callback must already have run by now, so getSize is expected to answer at once.
        assertEquals(4096, size[0]);
        assertEquals(8192, size[1]);
    }
}
