/*
 * Robolectric tests of the photo viewer, opened directly by intent at a position. They cover page
 * titles, captions and decoded colours, swiping to another page, the captions menu item toggling
 * every live page and surviving recreation, and the photo's long-press menu. Pages are found
 * through the adapter's fragmentRefs, so only pages the pager currently holds can be inspected.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.GlideTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @After
    public void tearDownGlide() {
        GlideTestHelper.tearDown();
    }

    static ActivityController<Gallery153445_Content> openViewer(int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery153445_Content.class)
                .putExtra("index_position", index);
        ActivityController<Gallery153445_Content> controller =
                Robolectric.buildActivity(Gallery153445_Content.class, intent).setup();
        awaitLivePages(controller.get());
        return controller;
    }

    /** Waits until every page the pager holds shows its photo. */
    static void awaitLivePages(Gallery153445_Content viewer) throws Exception {
        // Positions 0 to 2 cover the three photos; pages the pager has not created give null and
        // are skipped.
        for (int i = 0; i < 3; i++) {
            if (page(viewer, i) != null) {
                Images.awaitBitmap(photo(viewer, i));
            }
        }
    }

    static View page(Gallery153445_Content viewer, int position) {
        // A missing key or an entry whose referent is gone gives null instead of throwing.
        Fragment fragment = viewer.pagerAdapter.fragmentRefs.containsKey(position)
                ? viewer.pagerAdapter.fragmentRefs.get(position).get() : null;
        // A fragment whose view has not been created also gives null.
        return fragment != null ? fragment.getView() : null;
    }

    static ImageView photo(Gallery153445_Content viewer, int position) {
        return (ImageView) page(viewer, position).findViewById(R.id.photo);
    }

    static String text(Gallery153445_Content viewer, int position, int id) {
        return ((TextView) page(viewer, position).findViewById(id)).getText().toString();
    }

    static boolean captionShown(Gallery153445_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.captionLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensAtTheIndexAndSwipesToAnotherPhoto() throws Exception {
        Gallery153445_Content viewer = openViewer(2).get();
        // The pager must start at the position given in the intent.
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue", text(viewer, 2, R.id.photoTitle));
        assertEquals("A plain blue placeholder photo.", text(viewer, 2, R.id.photoCaption));
        assertTrue(Images.hasColour(Images.awaitBitmap(photo(viewer, 2)), 40, 80, 200));

        // Jumping from page 2 to page 0 makes the pager create page 0 on a later looper pass, so
        // the looper is idled before waiting for the photos.
        viewer.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        awaitLivePages(viewer);
        assertEquals("Red", text(viewer, 0, R.id.photoTitle));
        assertEquals("A plain red placeholder photo.", text(viewer, 0, R.id.photoCaption));
        assertTrue(Images.hasColour(Images.awaitBitmap(photo(viewer, 0)), 200, 40, 40));
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery153445_Content> controller = openViewer(1);
        // Captions start out shown, so one click must hide them on every page the pager holds,
        // including off-screen pages.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertTrue("page " + i, !captionShown(controller.get(), i));
        }

        // recreate destroys the activity and rebuilds it from saved state; the hidden state must
        // come back through the fragments' arguments.
        controller.recreate();
        awaitLivePages(controller.get());
        assertTrue(!captionShown(controller.get(), 1));
        assertTrue(!captionShown(controller.get(), 0));

        // A second click after recreation must reach the restored fragments and show the captions
        // again.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertTrue("page " + i, captionShown(controller.get(), i));
        }
    }

    @Test
    public void longPressOnThePhotoOpensWallpaperAndShareMenu() throws Exception {
        Gallery153445_Content viewer = openViewer(0).get();
        // performLongClick returns true only when the long press is consumed, here by the context
        // menu registered in onCreateView.
        assertTrue(photo(viewer, 0).performLongClick());
        // The test reads the context menu's items from the list of the latest alert dialog.
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", items.getItem(0).toString());
        assertEquals("Share", items.getItem(1).toString());
    }
}
