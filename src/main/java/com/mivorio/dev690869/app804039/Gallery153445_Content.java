/*
 * Activity that shows the photos listed in a string-array resource as swipeable pages, one
 * PhotoViewerFragment per asset, and lets the user toggle captions, share a photo or set it as
 * wallpaper. Pages come from PhotoPagerAdapter, which keeps weak references to live fragments so a
 * caption toggle can reach every page still in memory. Caption visibility lives in captionsShown,
 * which is saved to the instance state under "CaptionState" and read back in onCreate before the
 * adapter builds any page. Setting wallpaper runs checkPermissionAndSet, then setAsWallpaper,
 * possibly after a permission round trip through onRequestPermissionsResult. setAsWallpaper copies
 * the asset to public storage with saveToPictures and hands it to a chooser. The wallpaperPending
 * flag links the direct setStream paths to the WALLPAPER_CHANGED receiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev690869.app804039;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery153445_Content extends MivorioActivity
				implements ViewPager.OnPageChangeListener{

	/**
	 * Static, so every instance of this activity shares one helper; shouldShowAd asks it with the
	 * key "none".
	 */
	private static MivorioActivity.ActivityHelper adGate = new MivorioActivity.ActivityHelper();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	int pendingIndex = -1;
	private boolean useExtraIndex = true;
	/**
	 * Evaluated once when the activity object is constructed; when false the wallpaper option is
	 * removed from both menus and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceUtils.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	
	private Uri saveToPictures(int position, boolean isWallpaper) {
		File file = null;
		
		String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				
				String filename = uri.getLastPathSegment();
				// The extension keeps its dot and starts at the last one, so "beach.sunset.jpg"
				// gives ".jpg".
				String extension = filename.substring(filename.lastIndexOf("."));
				
				// A wallpaper copy keeps the extension but takes the base name "wallpaper", so
				// "beach.png" is saved as "wallpaper.png", then "wallpaper1.png" on the next save.
				if (isWallpaper) {
					if (filename != null && !"".equals(filename)) {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (filename == null || "".equals(filename)) {
						filename = "image";
						extension = ".jpg";
					}
				}
				
				File targetDirectory;
				
				// getExternalStoragePublicDirectory exists only from API 8, so older systems build
				// the same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					targetDirectory = new File(Environment
							.getExternalStoragePublicDirectory
							(
									Environment.DIRECTORY_PICTURES
							),
							File.separator + "Bumblebee Wallpaper");
				} 
				else 
				{
					targetDirectory = new File(Environment
							.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator
							+ "Bumblebee Wallpaper");
				}

				// Created on demand so that the existence probe in uniqueFileUri and the
				// FileOutputStream in copyAsset have a parent directory.
				if (!targetDirectory.exists()) {
					targetDirectory.mkdirs();
				}
				String targetDirectoryName = targetDirectory.getAbsolutePath();
				String targetPath = null;
				if (targetDirectoryName != null) {
					
					targetPath = uniqueFileUri(targetDirectoryName, filename, extension);
				}
				Uri targetUri = null;
				if (targetPath != null) {
					targetUri = Uri.parse(targetPath);
					if (targetUri != null) {
						file = new File(targetUri.getPath());
					}
				}

				if (file != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets()
								.openFd(assetPath);
						copyAsset(afd, file);
						
						// Indexing the new file lets setAsWallpaper find it by its path in
						// MediaStore.
						Intent scanFileIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
						sendBroadcast(scanFileIntent);
						return targetUri;
					} catch (IOException e) {
						e.printStackTrace();
						file.delete();
						return targetUri;
					}
				}
				return targetUri;
			}
		}
		return null;
	}
	private static String uniqueFileUri(String basePath, String root,
			String extension) {
		int version = 0;
		
		File temp = new File(basePath, root + extension);

		String newRoot = root + extension;
		while (temp.exists()) {
			version++;
			newRoot = root + version + extension;
			temp = new File(basePath, newRoot );
		}
		return "file://" + basePath + File.separator + newRoot; 
	}

	/**
	 * Positions outside the adapter's range are ignored, which lets onPageScrolled pass position +
	 * 1 on the last page. instantiateItem hands back the fragment the adapter already holds for
	 * that index, or builds a new one through getItem.
	 */
	private void updateFragment(int index, boolean showText, boolean ensureVisible) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionVisible(showText, ensureVisible);
			}
		}
	}
	
	/**
	 * The page count is the length of the photo_files array. getItem indexes the titles and
	 * captions arrays with the same position, so both must have at least as many entries as
	 * photo_files.
	 */
	public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references let onOptionsItemSelected reach live pages without keeping destroyed
		 * fragments in memory; a reference whose fragment was collected returns null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery153445_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Resources res = getResources();
			PhotoViewerFragment fragment = null;
			if (res != null) {
				String[] files = res.getStringArray(R.array.Gallery153445_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery153445_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery153445_photo_captions);
				if (files == null || titles == null || captions == null) {
					return null;
				}
				// Uses the same asset prefix as getPhotoPath, so each page and the share and
				// wallpaper actions point at the same file. The current captionsShown value and
				// the shared imageCache are fixed into the fragment when it is created.
				fragment = PhotoViewerFragment.newInstance(
						"Gallery153445/gallery_804039_690869_153445/" + files[position],
						titles[position], captions[position], captionsShown, imageCache);
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				// Any older reference for this position is cleared before it is replaced, so the
				// map holds at most one reference per page.
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The map entry stays but now yields null, which the caption loop treats as no live
			// fragment.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}
	}
	
	/**
	 * Streams the asset into the file in 8 KiB chunks until read returns -1. Both streams are
	 * closed in finally, input first, and any IOException is rethrown so saveToPictures can delete
	 * the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File file)
			throws IOException {
		InputStream bis = null;
		OutputStream bos = null;
		try {
			byte[] buf = new byte[8192];
			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(file));
			while (true) {
				int read = bis.read(buf);
				if (read == -1) {
					break;
				}
				bos.write(buf, 0, read);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a change this activity started through setStream shows the toast, and only
			// once, because the flag is reset here.
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}

		}
	}
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	private boolean wallpaperPending = false;
	/**
	 * Only an initial value; onCreate overwrites it from the saved state or captionsEnabled before
	 * any page is built.
	 */
	private boolean captionsShown = captionsEnabled;
	private ImageCache imageCache = null;
	
	/**
	 * Builds an image/jpeg ACTION_SEND whose stream is a content URI made from the file provider's
	 * authority followed by the asset path, and wraps it in a chooser. It returns null when
	 * sharing is disabled or the position has no asset.
	 */
	private Intent createShareIntent(int currentItem) {
		Intent createChooserIntent = null;
		Intent shareIntent = null;
		if (shareEnabled)
		{
			if (shareEnabled)
			{
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				String assetPath = getPhotoPath(currentItem);
				if (assetPath != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev690869.app804039.provider.FileAssetProvider/" + assetPath));
				} else {
					shareIntent = null;
				}
			}

			if (shareIntent != null) {
				createChooserIntent = Intent.createChooser(shareIntent, getString(
						R.string.share_using));
			}
		}
		return createChooserIntent;
	}
	/**
	 * Returns "" for a position outside the array or a blank entry, and callers test for that
	 * value. For example, with files[0] = "a.jpg", position 0 gives the asset prefix followed by
	 * "a.jpg".
	 */
	private String getPhotoPath(int position) {
		String[] files = getResources().getStringArray(R.array.Gallery153445_photo_files);
		if (position >= 0 && position < files.length && !"".equals(files[position])) {
			return "Gallery153445/gallery_804039_690869_153445/" + files[position];
		}
		return "";
	}
	/**
	 * Has two routes. Systems below Gingerbread without chooser support stream the asset straight
	 * into WallpaperManager. All other systems save a copy and offer it to apps through an
	 * ACTION_ATTACH_DATA chooser. If no app takes that chooser, the code opens the wallpaper
	 * picker or falls back to the direct stream.
	 */
	private void setAsWallpaper(int currentItem) {
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported())
			{
				String assetPath = getPhotoPath(currentItem);
				if (assetPath != "") {
					try {
						// Set before setStream so the WALLPAPER_CHANGED broadcast it triggers
						// shows the success toast; cleared again on failure.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				if (wallpaperEnabled)
				{
					String assetPath = getPhotoPath(currentItem);
					if (assetPath != "") {
						// wallpaperEnabled is true on this path, so the copy is saved under the
						// "wallpaper" base name.
						Uri uri = saveToPictures(currentItem, wallpaperEnabled);
						
						File file = new File(uri.getPath());
						String absolutePath = file.getAbsolutePath();

						// Looks for a MediaStore row whose DATA column equals the saved file's
						// path. The scan broadcast may not have finished yet, so when no row is
						// found and the file exists, a row is inserted directly.
						String[] projection = new String[] { MediaStore.Images.Media._ID };
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs = new String[] { absolutePath };

						Uri trueUri = null;

						ContentResolver c = getContentResolver();
						Cursor cur = c.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								projection, selection, selectionArgs, null);
						if (cur!=null && cur.moveToFirst()){

						    int imageId = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
						    // An image id of 42 gives the external images content URI followed by
						    // "/42".
						    trueUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,String.valueOf(imageId));
						}
						else
						{
							if (file.exists()) {
						        ContentValues values = new ContentValues();

						        values.put(MediaStore.Images.Media.DATA, absolutePath);

						        trueUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						    }
						}
						if (cur != null) {
							cur.close();
						}

						if (trueUri != null)
						{
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType
							(
									trueUri,
									"image/*"
							);
							wallpaperIntent.putExtra
							(
									"mimeType", 
									"image/*"
							);
							// Lets the app picked in the chooser open the content URI.
							wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								
							try 
							{
								startActivity(chooser);
								return;
							} 
							catch (ActivityNotFoundException e) 
							{
								// Reached when no activity handles the chooser; the picker is
								// preferred over writing the wallpaper directly.
								if (WallpaperHelper.hasWallpaperPicker())
								{
									WallpaperHelper.openWallpaperPicker(this);
								}
								else
								{
									// no chooser target: set the wallpaper directly from the asset
									try
									{
										if (assetPath != "") {
											try {
												wallpaperPending = true;
												InputStream is = getResources().getAssets().open(assetPath);
												try {
													WallpaperManager.getInstance(this).setStream(is);
												} finally {
													is.close();
												}
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(this,
														R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException npe) {}
								}
							}	
						}	
					}	
				}
			}
		}
	}
	private void checkPermissionAndSet() {
		// Must stay 2 because onRequestPermissionsResult resumes the wallpaper action only for
		// request code 2.
		storageRequestCode = 2;
		// With the storage permission already granted the wallpaper is set at once. Otherwise the
		// request is made, after a rationale dialog when the system asks for one, and the work
		// continues in onRequestPermissionsResult. Choosing cancel in the dialog ends the action.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
			        Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
			{
			    String fileSavePermissionMessage = getString(R.string.file_save_permission_request);


				DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// yes
							ActivityCompat.requestPermissions
							(
									Gallery153445_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									storageRequestCode
							);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							// no
							break;

						}
					}
				};

				new AlertDialog.Builder(this).setMessage(fileSavePermissionMessage)
						.setNegativeButton(android.R.string.cancel, dialogListener)
						.setPositiveButton(android.R.string.ok, dialogListener).create().show();
			} 
			else 
			{
			    ActivityCompat.requestPermissions
			    (
			    		this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						storageRequestCode
			    );
			}
		} 
		else 
		{
			setAsWallpaper(pager.getCurrentItem());
		}
	}
	
	private int storageRequestCode;
	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}
	@Override
	public String[] getClassNames() 
	{
		Resources res = getResources();
		return res.getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Items are told apart by group id: 1 is wallpaper and 3 is share, matching the switch in
	 * onContextItemSelected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled){
			menu.add
			(
					1, 
					Menu.NONE, 
					Menu.NONE, 
					R.string.photo_context_menu_wallpaper
			);
		}
		if (shareEnabled){
			menu.add
			(
					3, 
					Menu.NONE, 
					Menu.NONE, 
					R.string.photo_context_menu_share
			);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		if (state != null) {
			// A bundle without the key falls back to showing captions.
			captionsShown = state.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(state);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsShown);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) 
	{
	    switch (requestCode) 
	    {
	        // On grant the action runs for whichever page is current at that moment, not the page
	        // shown when the request was made.
	        case 2: 
	        {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
	            {
	            	setAsWallpaper(pager.getCurrentItem());
	            }
	        } return;
	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		int currentItem = pager.getCurrentItem();
		if (currentItem != -1)
		{
			// Group 2 has no menu entry here and is consumed without any action.
			switch (item.getGroupId())
			{
				case 1:
				{
					if (wallpaperEnabled){
						checkPermissionAndSet();
					}
					return true;
				}
				case 2:
				{
					return true;
				}
				case 3:
				{
					if (shareEnabled)
					{
						Intent intent = createShareIntent(currentItem);
						if (intent != null)
						{
							startActivity(intent);
						}
					}
					return true;
				}
			}
		}
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) 
	{
	}

	/**
	 * During a swipe, position is the page on the left and position + 1 the page coming into view,
	 * so both take the current caption state before they settle.
	 */
	@Override
	public void onPageScrolled(int position, float percentOffset, int positionOffsetPixels) 
	{
		updateFragment(position, captionsShown, false);
		
		updateFragment(position + 1, captionsShown, false);
	}

	@Override
	public void onPageSelected(int position) 
	{
		pager.activeItem = null;
		updateFragment(position, captionsShown, false);
	}

	@Override
	protected boolean isAdEnabled() {
		return true;
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected String getTitleText() {
		return "Photo";
	}

	/**
	 * Swaps the two unpinned detail themes for their pinned counterparts and leaves every other
	 * theme unchanged.
	 */
	@Override
	public int getThemeResId()
	{
		int actual_theme = super.getThemeResId();
		if  (actual_theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if  (actual_theme == R.style.DetailOverrides_UnpinnedNoImage)
		{
			return R.style.DetailOverrides_PinnedNoImage;
		}
		else
		{
			return actual_theme;
		}
	}
	
	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery153445_activity_title);
	}

	@Override
	protected boolean shouldShowAd()
	{
		return adGate.shouldShowAd(this, "none");
	}
	
	@Override
	public void setupAds() 
	{
		super.setupAds();

		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdHelper.loadAds(this, adLayout, AdConfig.Placement.CONTENT);	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		initViews();
		// captionsShown must be set before the adapter exists, because getItem passes it to each
		// new page.
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsEnabled;
		}
		imageCache = ImageCache.getInstance(this);
		// The wallpaper change broadcast drives WallpaperSetReceiver.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver , filter);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager)findViewById(R.id.pager);
		/* set the margin between photos */
		pager.setPageMargin(
		(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

		/* set the adapter to your FragmentStatePagerAdapter */
		pager.setAdapter(pagerAdapter);
		/* add the OnPageChangeLister */
		pager.setOnPageChangeListener(this);
		/* if you would like to set the ViewPager to a certain photo initially, use setCurrentItem */
		if (useExtraIndex)
		{
			int index_position = -1;
			Bundle e = this.getIntent().getExtras();
			if(e != null)
			{
				// A missing extra or -1 leaves the pager on its first page; any other value opens
				// that page without a scroll animation.
				index_position = e.getInt("index_position", -1);
	
			}
			
			if (index_position != -1)
			{
				pager.setCurrentItem(index_position, false);
				
			}
		}
		
		
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdHelper.loadAds(this, adLayout, AdConfig.Placement.CONTENT);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Removes the items for disabled features from the inflated menu. It then adds the share item
	 * in code under R.id.share, always shown as an action with its icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem item =	menu.add
					(
							Menu.NONE, 
							R.id.share, 
							Menu.NONE, 
							R.string.options_menu_share
					);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					
					
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.captions:
	        	// The current page is updated with ensureVisible set; every other live page only
	        	// takes the new state.
	        	captionsShown = !captionsShown;
	        	int currentItem = pager.getCurrentItem();
	        	updateFragment(currentItem, captionsShown, true);
	        	// only fragments the adapter still holds are updated
	        	for (int i = 0; i < pagerAdapter.getCount(); i++) {
	        		Fragment cached = null;
	        		WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
	        		if (fragmentRef != null) {
	        			cached = fragmentRef.get();
	        		}
	        		PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
	        		if (i != currentItem && fragment != null) {
	        			fragment.setCaptionVisible(captionsShown, false);
	        		}
				}
	            return true;
	        case R.id.set_as_wallpaper:
	        	checkPermissionAndSet();
	            return true;
	        case R.id.share:
        		Intent intent = createShareIntent(pager.getCurrentItem());
    			startActivity(intent);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
