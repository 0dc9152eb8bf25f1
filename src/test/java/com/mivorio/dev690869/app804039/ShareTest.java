/*
 * Robolectric tests that the Share action works from the photo index's long-press menu and from
 * the viewer's options item and long-press menu. Each one must start a chooser that wraps an
 * ACTION_SEND intent, and that intent's stream URI must point at the app's asset provider. The
 * provider must then give the right name, size, type and bytes for that photo. pickFromContextMenu
 * does the long press and picks a menu entry by its title. assertSharesPhoto takes the next
 * started activity and checks each provider answer against the asset read straight from the APK.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;

import com.bumptech.glide.GlideTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Asset folder of the photos, which is also the path the provider expects after the authority;
     * WallpaperTest reuses it.
     */
    static final String PHOTOS = "Gallery153445/gallery_804039_690869_153445/";
    /**
     * Prefix of every provider URI: a photo's URI is this, then PHOTOS, then its file name, e.g.
     * ending in photo_03.jpg.
     */
    static final String AUTHORITY = "content://com.mivorio.dev690869.app804039.provider.FileAssetProvider/";

    @After
    public void tearDownGlide() {
        GlideTestHelper.tearDown();
    }

    /** Long-presses the view and picks the context menu entry with that title. */
    static void pickFromContextMenu(View view, String title) {
        // performLongClick is true only when a long-click handler consumed the press, so a view
        // without a context menu fails here.
        assertTrue(view.performLongClick());
        // Takes the most recently shown AlertDialog as the menu.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Titles must match exactly; the first entry with that title is clicked.
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Reached only when no entry in the adapter carries that title.
        fail("no entry " + title);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks, closes it and returns every byte; an empty
     * stream gives an empty array.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The started chooser sends that photo, which the app's provider names, sizes and serves. */
    static void assertSharesPhoto(Activity activity, String file) throws Exception {
        // getNextStartedActivity consumes the recorded start, so two calls in a row check two
        // separate share actions.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY + PHOTOS + file, stream.toString());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The expected bytes come from the asset manager directly, not through the provider under
        // test.
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + file));
        // With a null projection the provider must still return one row with the _display_name and
        // _size columns.
        Cursor cursor = resolver.query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(file, cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex("_size")));
        // The provider's stream must match the asset byte for byte, not only in length.
        assertArrayEquals(asset, read(resolver.openInputStream(stream)));
    }

    @Test
    public void indexSharesThePressedThumbnailsPhoto() throws Exception {
        Gallery153445 index = PhotoIndexTest.openIndex();
        // Child 2 is the third thumbnail, so it must share photo_03.jpg.
        pickFromContextMenu(PhotoIndexTest.thumbnails(index).getChildAt(2), "Share");
        assertSharesPhoto(index, "photo_03.jpg");
    }

    @Test
    public void viewerSharesTheCurrentPhotoFromItsMenus() throws Exception {
        // Opening at position 1 makes photo_02.jpg the current photo for both menus below.
        Gallery153445_Content viewer = PhotoViewerTest.openViewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(viewer, "photo_02.jpg");
        pickFromContextMenu(PhotoViewerTest.photo(viewer, 1), "Share");
        assertSharesPhoto(viewer, "photo_02.jpg");
    }

    @Test
    public void providerServesAssetsAndRefusesMissingOnes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(AUTHORITY + PHOTOS + "photo_01.jpg");
        // The type is expected to follow the .jpg name.
        assertEquals("image/jpeg", resolver.getType(photo));
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + "photo_01.jpg"));
        assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));

        Uri missing = Uri.parse(AUTHORITY + PHOTOS + "missing.jpg");
        // A missing asset still yields a row whose name comes from the URI's last segment, but it
        // has no _size column, so getColumnIndex gives -1.
        Cursor cursor = resolver.query(missing, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        assertEquals(-1, cursor.getColumnIndex("_size"));
        // Both the plain open and the typed open must fail with FileNotFoundException, and its
        // message must name the full URI.
        try {
            resolver.openInputStream(missing);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
