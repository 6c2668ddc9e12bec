/*
 * Content provider that serves files from the app's assets, taking the last path segment of the
 * URI as the asset name. query returns a one-row cursor holding the name and an asset descriptor.
 * openAssetFile returns an open descriptor for the same name. Type lookup, insert, delete and
 * update change nothing and return null or 0.
 */
package com.valrario.soccer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AssetContentProvider extends ContentProvider {

    /**
     * Base for URIs this provider answers; the asset name is appended after the slash.
     */
    public static final String URI_PREFIX = "content://com.valrario.soccer.assets/";

    @Override
    public boolean onCreate() {
        // There is no state to set up; returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String fileName = uri.getLastPathSegment();

        MatrixCursor cursor = new MatrixCursor(new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA});
        try {
            // openFd works only for uncompressed assets; otherwise it throws an IOException and
            // the query returns null.
            AssetFileDescriptor afd = getContext().getAssets().openFd(fileName);
            try {
                cursor.addRow(new Object[]{fileName, afd});
            } finally {
                // The descriptor is closed here whether or not the row was added.
                afd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetManager am = getContext().getAssets();
        String fileName = uri.getLastPathSegment();
        // A URI with no path segments has no asset name and is rejected before any asset is
        // opened.
        if (fileName == null) {
            throw new FileNotFoundException();
        }
        AssetFileDescriptor afd = null;
        try {
            afd = am.openFd(fileName);
        } catch (IOException e) {
            // Open failures are logged and null is returned instead of an exception being thrown.
            e.printStackTrace();
        }
        return afd;
    }
}
