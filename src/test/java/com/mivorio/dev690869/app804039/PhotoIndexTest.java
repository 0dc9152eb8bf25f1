/*
 * Robolectric tests of the photo index screen, reached by tapping the dashboard's entry. They
 * check that thumbnails decoded through Glide match their solid colours, that a late load skips a
 * view whose tag has moved on, and that tapping a thumbnail starts the viewer at its position.
 * Glide is torn down after each test so its singleton does not carry over.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.GlideTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /** The thumbnails' solid colours, in R.array.Gallery153445_photo_index_files order. */
    private static final int[][] THUMB_COLOURS = {{240, 150, 150}, {150, 220, 160}, {150, 180, 240}};

    @After
    public void tearDownGlide() {
        // Without this, the Glide singleton would outlive this test's application.
        GlideTestHelper.tearDown();
    }

    /** Opens the index as the dashboard's tap does, and waits until its thumbnails are loaded. */
    static Gallery153445 openIndex() throws Exception {
        Activity dashboard = DashboardTest.startLauncher();
        // Tapping the dashboard yields the intent the app actually builds, not a hand-made one.
        DashboardTest.recycler(dashboard).getChildAt(0).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // setup runs the index through to visible, so its grid lays out the thumbnails.
        Gallery153445 index = Robolectric.buildActivity(Gallery153445.class, intent).setup().get();
        // Only laid-out children are waited for, since the grid creates views only for the
        // positions it shows.
        for (int i = 0; i < thumbnails(index).getChildCount(); i++) {
            Images.awaitBitmap(thumbnail(index, i));
        }
        return index;
    }

    static RecyclerView thumbnails(Gallery153445 index) {
        return (RecyclerView) index.findViewById(R.id.recycler);
    }

    static ImageView thumbnail(Gallery153445 index, int position) {
        return (ImageView) thumbnails(index).getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsEachThumbnailDecodedThroughGlide() throws Exception {
        Gallery153445 index = openIndex();
        // The grid lays out every file, so the number of children equals the array length.
        assertEquals(index.getResources().getStringArray(R.array.Gallery153445_photo_index_files).length,
                thumbnails(index).getChildCount());
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Images.awaitBitmap(thumbnail(index, i));
            // Each decoded thumbnail must use the 32-bit ARGB_8888 config.
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            assertTrue("thumbnail " + i, Images.hasColour(bitmap, THUMB_COLOURS[i][0], THUMB_COLOURS[i][1], THUMB_COLOURS[i][2]));
        }
    }

    @Test
    public void loadedImageSkipsAViewRecycledForAnotherPath() throws Exception {
        Gallery153445 index = openIndex();
        // A detached view with fixed 80 px params, so the task's constructor takes 80 by 80
        // instead of the texture limits.
        ImageView recycled = new ImageView(index);
        recycled.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
        // The tag names a different path from the task's, as it would after the view is recycled.
        recycled.setTag("newer.jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Calling onResourceReady directly skips Glide and tests only the tag check and the
        // caching.
        new ImageLoadTask(recycled, "older.jpg").onResourceReady(bitmap, null);
        assertNull(recycled.getDrawable());
        // A null task is passed here only because the lookup is a cache hit; a miss would call
        // start on null.
        assertSame(bitmap, ImageCache.getInstance(index).getDrawable("older.jpg", null).getBitmap());
    }

    @Test
    public void tapOpensThatPhoto() throws Exception {
        Gallery153445 index = openIndex();
        thumbnails(index).getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery153445_Content.class.getName(), started.getComponent().getClassName());
        // The viewer gets the tapped position in the index_position extra, here 1 for the second
        // thumbnail.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }
}
