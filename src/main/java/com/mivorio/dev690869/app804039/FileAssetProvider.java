/*
 * A read-only content provider that serves files from the app's assets. A URI's path, without its
 * leading slash, names the asset. openAssetFile and openTypedAssetFile open that asset through the
 * AssetManager taken in onCreate. query returns a one-row cursor with the name, the MIME type, the
 * data column and, when known, the size. Every file is reported as image/jpeg, and insert, update
 * and delete change nothing.
 */
package com.mivorio.dev690869.app804039;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    /**
     * The error text comes from a string resource filled in with the URI.
     */
    private static String buildOpenError(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assets = getContext().getAssets();
        return true;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Reads do not come through here, because openAssetFile is overridden and does not call
        // openFile.
        return null;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Example: a URI with path /images/a.jpg opens the asset images/a.jpg. openFd throws for
        // assets stored compressed, and that IOException is rethrown as FileNotFoundException.
        String assetFile = uri.getPath().substring(1);
        if (assetFile == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
        try {
            return this.assets.openFd(assetFile);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    /**
     * The MIME filter and options are ignored, so this behaves exactly like openAssetFile.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetFile = uri.getPath().substring(1);
        if (assetFile == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
        try {
            return this.assets.openFd(assetFile);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long size = 0;
        String assetFile = uri.getPath().substring(1);
        if (assetFile != null) {
            try {
                AssetFileDescriptor fd = this.assets.openFd(assetFile);
                if (fd != null) {
                    size = fd.getLength();
                    // Only the length is needed, so the descriptor is closed at once and the
                    // cursor holds no open file.
                    fd.close();
                }
            } catch (IOException e) {
            }
        }
        // A size of 0, whether from a failed open or an empty asset, drops the _size column.
        // Example: a 5000-byte asset at /img/a.jpg gives the row a.jpg, 5000, image/jpeg, a.jpg.
        String[] columns = size == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] rows = size == 0 ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(rows);
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
