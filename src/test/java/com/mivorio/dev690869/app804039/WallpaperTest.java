/*
 * Robolectric tests of the Set as wallpaper action from the index's long-press menu and from the
 * viewer's options item and long-press menu. All three run the same scenario in
 * assertSetsWallpaper, which calls the entry action four times. First it runs with no permission,
 * then with the rationale flag on, then after a grant, and then with activity checks on. The steps
 * must keep this order, since each one depends on the permission and activity state the one before
 * it set. MediaRows takes the MediaStore authority and keeps inserted rows in a static list, so
 * the test can read the copy's path and expect its URI.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.bumptech.glide.GlideTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The permission the scenario first withholds and then grants.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * A device's media provider in place of Robolectric's, which refuses the _data column that the
     * app sets: it keeps each inserted row's values.
     */
    public static class MediaRows extends ContentProvider {

        /**
         * Static, so the test can read what the provider received; row i gets id i + 1.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * The id is the list size after the add, so the first insert returns the URI ending in /1
         * that the scenario expects.
         */
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpMediaStore() {
        // Clearing before each test makes rows.get(0) this test's first insert and gives it id 1
        // again.
        MediaRows.rows.clear();
        // A fresh MediaRows is registered under the media authority for each test, so the app's
        // insert lands here.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDownGlide() {
        GlideTestHelper.tearDown();
    }

    /**
     * Without the permission the action asks for it, after a rationale once denied; with it, the
     * photo is copied to Pictures and offered through the ACTION_ATTACH_DATA chooser; with no app
     * to take that chooser nor a picker, it is set from the asset and the change is toasted.
     */
    private static void assertSetsWallpaper(Activity activity, Runnable setAsWallpaper, String file) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // First run: no permission and no rationale, so the action must request it straight away
        // with request code 2.
        setAsWallpaper.run();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // With the rationale flag on, the second run must show a dialog first, and its positive
        // button must lead to the same request.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        setAsWallpaper.run();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the click posted to the main thread before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(application).grantPermissions(STORAGE);
        // The result is delivered by hand with code 2 and a grant, and the asserts below expect it
        // to resume the pending action.
        activity.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Id 1 comes from MediaRows numbering its first insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        // The _data value of the inserted row is the path of the copy.
        File copy = new File(MediaRows.rows.get(0).getAsString(MediaStore.Images.Media.DATA));
        // The grandparent must be Pictures, so the copy sits one folder below it.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile().getParentFile());
        byte[] asset = ShareTest.read(application.getAssets().open(ShareTest.PHOTOS + file));
        assertArrayEquals(asset, ShareTest.read(new FileInputStream(copy)));

        // From here on, starting an intent that no activity resolves throws, so the fourth run
        // takes the branch that sets the wallpaper itself.
        shadowOf(application).checkActivities(true);
        setAsWallpaper.run();
        // The system wallpaper must now hold a bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The broadcast is sent by hand and the looper idled so the app's receiver can react with
        // the toast checked next.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexSetsThePressedThumbnailsPhoto() throws Exception {
        final Gallery153445 index = PhotoIndexTest.openIndex();
        // A Runnable lets the scenario repeat the same entry action at each of its four steps.
        assertSetsWallpaper(index, new Runnable() {
            public void run() {
                // Thumbnail 1 is the second, so photo_02.jpg is expected.
                ShareTest.pickFromContextMenu(PhotoIndexTest.thumbnails(index).getChildAt(1), "Set as wallpaper");
            }
        }, "photo_02.jpg");
    }

    @Test
    public void viewerSetsTheCurrentPhotoFromItsOptionsItem() throws Exception {
        // Position 2 makes photo_03.jpg the current photo.
        final Gallery153445_Content viewer = PhotoViewerTest.openViewer(2).get();
        assertSetsWallpaper(viewer, new Runnable() {
            public void run() {
                shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            }
        }, "photo_03.jpg");
    }

    @Test
    public void viewerSetsTheCurrentPhotoFromItsLongPressMenu() throws Exception {
        // Position 0 makes photo_01.jpg the current photo.
        final Gallery153445_Content viewer = PhotoViewerTest.openViewer(0).get();
        assertSetsWallpaper(viewer, new Runnable() {
            public void run() {
                ShareTest.pickFromContextMenu(PhotoViewerTest.photo(viewer, 0), "Set as wallpaper");
            }
        }, "photo_01.jpg");
    }
}
