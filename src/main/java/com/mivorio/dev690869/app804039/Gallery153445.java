/*
 * Shows bundled asset photos in a RecyclerView grid, opens a content screen at the tapped
 * position, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and gives a PhotoAdapter to the RecyclerView. The adapter
 * builds asset paths from a string array and loads bitmaps through ImageCache. Choosing wallpaper
 * passes a storage permission check before setAsWallpaper copies the asset to a public pictures
 * folder, finds its MediaStore URI and offers a chooser. pendingPosition carries the chosen index
 * across the permission request, and wallpaperPending links a direct wallpaper set to the
 * receiver's toast.
 */
package com.mivorio.dev690869.app804039;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery153445 extends MivorioActivity implements PhotoClickListener {
    int activityIndex = -1;

    /**
     * Static so that the static PhotoViewHolder can read it. It decides whether the share entry is
     * added to the context menu and whether case 3 of onContextItemSelected does anything.
     */
    private static boolean shareEnabled = true;

    /**
     * Computed once, when the class loads, from DeviceUtils. It gates the wallpaper menu entry,
     * case 1 of onContextItemSelected and every path in setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getClassNames() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getTitleText() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery153445_activity_title);
    }

    @Override
    protected final boolean shouldShowAd() {
        // The helper is a single static instance shared by all instances of this activity; "none"
        // is the key handed to its ad decision.
        return helper.shouldShowAd(this, "none");
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        // onCreate also calls setupAdLayout on the same layout, so the ad container is set up from
        // both places.
        AdHelper.setupAdLayout(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Set to true only just before a direct WallpaperManager.setStream call. A wallpaper set
     * through the chooser or the picker therefore raises no toast here.
     */
    private boolean wallpaperPending = false;

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after the first toast, so a later wallpaper change made
            // elsewhere shows nothing.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Holds 2 once the wallpaper entry is chosen; the rationale dialog passes it as the request
     * code, and onRequestPermissionsResult matches case 2.
     */
    int permissionRequestCode;
    /**
     * Stores the adapter position picked in the context menu, because onRequestPermissionsResult
     * needs it after the permission prompt returns.
     */
    private int pendingPosition;

    private static ActivityHelper helper = new ActivityHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any wallpaper action can start, so the success toast
        // cannot be missed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // -1 marks an unassigned index, so the index is fetched only once per instance.
        if (activityIndex == -1) {
            activityIndex = IdProvider.getId(this);
        }

        initViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Takes a third of the shorter screen side as a starting width. For a 1920x1080
            // display this is min(640, 360) = 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Integer division gives 1920/360 = 5. The exact quotient is 5.33, so the count is
            // rounded up to 6, leaving no gap at the right edge.
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < ((double) display.getWidth() / columnWidth))
            {
                spanCount++;
            }
            // The width is recomputed so spanCount columns fit the display width: 1920/6 = 320. A
            // 1080x1920 portrait display gives 360, 3 spans and 360 again.
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutMode starts at 1, so the grid branch is taken unless the field is changed; any
            // other value gives a vertical list.
            switch (layoutMode)
            {
                case 1 :
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default :
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // columnWidth becomes the square thumbnail size, and the activity is the listener that
            // receives taps.
            adapter = new PhotoAdapter(Gallery153445.this, columnWidth, this);
            if (layoutMode == 1)
            {
                // Spacing is added only for the grid, where several columns sit side by side.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }
            recyclerView.setAdapter(adapter);
        }
        AdHelper.setupAdLayout(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutMode = 1;

    /**
     * Binds one square thumbnail per entry of the photo index array. Positions from this adapter
     * are later passed to getPhotoPath, which indexes a second array without a bounds check, so
     * that array needs at least as many entries.
     */
    public static final class PhotoAdapter extends  RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] fileNames;

        int fileArrayId = R.array.Gallery153445_photo_index_files;

        private int thumbSize;

        private PhotoClickListener listener;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder ph = (PhotoViewHolder) holder;
            if (ph != null && ph.thumbnail != null) {
                // Uses the same folder prefix as getPhotoPath, so bound thumbnails and wallpaper
                // or share actions point into the same asset folder.
                String assetPath = "Gallery153445/gallery_" + "804039" + "_" + "690869" + "_" + "153445" + "/" + fileNames[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(ph.thumbnail, assetPath);
                // The tag holds the path while the image may still be loading. When the cache
                // returns a drawable at once, the image is shown and the tag cleared. A null
                // result leaves the view and tag as they are, and the ImageLoadTask given to the
                // cache carries both the view and the path.
                ph.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = imageCache.getDrawable(assetPath, imageLoadTask);
                if (drawable != null) {
                    ph.thumbnail.setImageDrawable(drawable);
                    ph.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(itemView, thumbSize, listener);
        }

        /**
         * Serves as both the click and the context-menu listener for one row. The menu listener is
         * registered only if wallpaper or share is enabled, so with both off a long press shows no
         * menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Forces a square thumbSize by thumbSize image, matching the column width
                    // computed in onCreate.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null)
                {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the list
                    // is changing; the value is passed on unchanged.
                    int position = this.getAdapterPosition();

                    clickListener.onPhotoClicked(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each menu item carries the adapter position as its item id, and its group id
                // picks the action: 1 for wallpaper, 3 for share. onContextItemSelected reads both
                // back.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public final void onPhotoClicked(int position) {

        try {
            // The content activity is looked up by name at run time. If the class cannot be loaded
            // the exception is swallowed and the tap does nothing. CLEAR_TOP and the
            // index_position extra tell that screen which photo to show.
            Class<?> c = Class.forName("com.mivorio.dev690869.app804039.Gallery153445_Content");
            Intent intent = new Intent(this, c);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
        catch (ClassNotFoundException e) {}
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private int lastIndex = -1;

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // An item id of -1 is the NO_POSITION value the holder may have stored, so the event goes
        // to the superclass instead of acting on a photo.
        if (item.getItemId() == -1) {
            return super.onContextItemSelected(item);
        }

        boolean result = false;
        switch (item.getGroupId()) {
            case 1 :
                if (wallpaperEnabled) {
                    // The position is saved before any permission prompt, because the result
                    // arrives later in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = item.getItemId();

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)	!= PackageManager.PERMISSION_GRANTED) {
                        // When a rationale is due, the request waits for the dialog. Only the OK
                        // button requests the permission; Cancel leaves setAsWallpaper uncalled.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Display UI and wait for user interaction
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery153445.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            AlertDialog dlg = builder.setMessage(message)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .create();
                            dlg.show();
                        }
                        else {
                            // The literal 2 matches permissionRequestCode and the case in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    else {
                        // With the permission already granted, the wallpaper flow starts at once.
                        setAsWallpaper(pendingPosition);
                    }
                }
                // The event counts as handled even when wallpaper is disabled, so it does not fall
                // through to the superclass.
                result = true;
                break;

            case 2:
                result = true;
                break;

            case 3:
                if (shareEnabled) {
                    String dataType = null;

                    Intent intent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        dataType = "image/jpeg";
                        shareIntent.setType(dataType);

                        // The stream URI is the app's asset provider authority followed by the
                        // asset path, so no file is copied for sharing. With an empty path no
                        // chooser is built and nothing starts.
                        String assetPath = getPhotoPath(item.getItemId());

                        if (assetPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev690869.app804039.provider.FileAssetProvider/" + assetPath));
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }

                    if (intent != null)
                    {
                        startActivity(intent);
                    }
                }
                result = true;
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Copies the photo into public storage, gets a MediaStore content URI for it, and asks another
     * app to apply it through ACTION_ATTACH_DATA. If no app handles that, it opens the system
     * picker or sets the wallpaper directly from the asset stream.
     */
    private void setAsWallpaper(int photoIndex) {

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoPath(photoIndex);
                    if (assetPath != "") {
                        Uri uri = createWallpaperUri(photoIndex, wallpaperEnabled);

                        File file = new File(uri.getPath());
                        String filePath = file.getAbsolutePath();
                        String[] projection = {MediaStore.Images.Media._ID};

                        // Match on the file path
                        String selection = MediaStore.Images.Media.DATA + "=? ";
                        String[] selectionArgs = new String[] {filePath};
                        // Query for the ID of the media matching the file path
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                        Uri contentUri = null;
                        // A matching row gives a URI such as EXTERNAL_CONTENT_URI/42 for row id
                        // 42.
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else {
                            if (file.exists()) {
                                // If the file exists but the mediascanner content provider didn't get that message, add it.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (c != null) {
                            c.close();
                        }

                        // If neither the query nor the insert gave a URI, no chooser is shown.
                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The read and write grants let the chosen app open the content URI.
                            // NEW_TASK lets the chooser start in its own task.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {

                                startActivity(chooser);
                            }
                            catch (ActivityNotFoundException e) {
                                if (WallpaperHelper.hasWallpaperPicker()) {
                                    WallpaperHelper.openWallpaperPicker(this);
                                }
                                else {
                                    // No app handles the chooser, so set the wallpaper directly
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before setStream so the WALLPAPER_CHANGED
                                                // broadcast that follows shows the success toast.
                                                wallpaperPending = true;
                                                InputStream inputStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                try {
                                                    wallpaperManager.setStream(inputStream);
                                                }
                                                finally {
                                                    inputStream.close();
                                                }
                                            }
                                            catch (IOException ioe) {
                                                // Cleared on failure so a later unrelated wallpaper
                                                // change does not show a success toast.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException ne) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                // On older systems without the chooser, the asset stream goes straight to
                // WallpaperManager, with the same pending flag and failure toast as the fallback
                // above.
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(inputStream);
                        }
                        finally {
                            inputStream.close();
                        }
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Builds the target name from the asset's last path segment. With wallpaper true the base name
     * becomes "wallpaper" but the extension is kept, so "sunset.png" becomes "wallpaper.png".
     * uniqueFileUri then adds a number if that name is taken.
     */
    private Uri createWallpaperUri(int photoIndex, boolean wallpaper) {
        Uri retUri = null;
        String path = getPhotoPath(photoIndex);
        if (path != "") {
            File destFile = null;
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();

                // The extension includes the dot, for example ".png".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));


                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File dstDir;
                // From FROYO onward the folder sits under the public Pictures directory; earlier
                // systems build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bumblebee Wallpaper");
                }
                else {
                    dstDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bumblebee Wallpaper");
                }
                // The folder is created if missing, so uniqueFileUri and the copy have a directory
                // to write into.
                if (!dstDir.exists()) {
                    dstDir.mkdirs();
                }

                String absPath = dstDir.getAbsolutePath();
                String uriString = null;
                if (absPath != null) {
                    uriString = uniqueFileUri(absPath, fileName, fileExtension);
                }

                if (uriString != null) {
                    retUri = Uri.parse(uriString);
                    if (retUri != null) {
                        destFile = new File(retUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package; a
                        // compressed asset throws here. The IOException is caught and any partial
                        // copy deleted, so the returned URI names no file to offer.
                        AssetFileDescriptor assetFileDescriptor = this.getResources().getAssets().openFd(path);
                        copyAssetToFile(assetFileDescriptor, destFile);
                        // The scan broadcast asks the media scanner to index the new file;
                        // setAsWallpaper still handles the case where the row is not there yet.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        destFile.delete();
                    }
                }
            }

        }
        return retUri;
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. Errors are printed and rethrown,
     * so createWallpaperUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int n;
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        catch (IOException  e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Closing the buffered output flushes its last bytes; a failure there is rethrown like
            // a copy failure.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException  e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    private static String uniqueFileUri(String absPath, String fileName, String fileExtension) {
		File dstFile = new File(absPath, fileName + fileExtension);
		int i = 0;
		while (dstFile.exists()) {
			i++;
			String newFileName = fileName + i + fileExtension;
			dstFile = new File(absPath, newFileName);
		}

        // Rebuilds the name from i, giving the same name the loop last checked.
        return "file://" + absPath + File.separator + fileName + (i > 0 ? String.valueOf(i) : "") + fileExtension;
	}

    /**
     * Returns the asset path for an index, or an empty string when the array entry is empty;
     * callers treat that string as meaning there is no photo. photoIndex must be within the array.
     */
    private String getPhotoPath(int photoIndex) {
        String retVal = "";
        Resources r = getResources();
        String[] assets = r.getStringArray(R.array.Gallery153445_photo_files);
        if (!"".equals(assets[photoIndex])) {
            retVal = "Gallery153445/gallery_" + "804039" + "_" + "690869" + "_" + "153445" + "/" + assets[photoIndex];
        }

        return retVal;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Case 2 resumes the wallpaper flow with the saved position. A denied request, or an empty
        // result array from a cancelled prompt, does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
}
