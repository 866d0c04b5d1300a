/*
 * Serves files bundled in the app's assets to other apps through content URIs. Each open or query
 * takes the URI path, drops its leading character (the slash) and uses the rest as an asset path
 * for the AssetManager that onCreate stores, so onCreate must run first. Every URI is reported as
 * image/jpeg, and the insert, update and delete calls change nothing.
 */
package com.mivorio.dev687157.app747145;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate and read by both open methods and by query.
     */
    private AssetManager assets;

    /**
     * Builds the localized message from a format string resource with the URI as its argument,
     * using the application singleton rather than the provider's context.
     */
    private static String errorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The type does not depend on the URI's extension; query reports the same fixed type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String modeFlags) throws FileNotFoundException {
        String path = uri.getPath().substring(1);

        if (path == null) throw new FileNotFoundException(errorMessage(uri));
        try {
            // openFd throws IOException for a missing asset and for one stored compressed; both
            // become FileNotFoundException, the only checked exception this override may throw.
            return assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);

        if (path == null) throw new FileNotFoundException(errorMessage(uri));
        try {
            return assets.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // A size of 0, whether the asset failed to open or its length is 0, selects the narrower
        // set of columns below.
        long size = 0;
        if (path != null) {
            try {
                AssetFileDescriptor afd = assets.openFd(path);
                if (afd != null) {
                    size = afd.getLength();
                    // The descriptor is opened only to read its length, so it is closed straight
                    // away.
                    afd.close();
                }
            } catch (IOException e) {
            }
        }

        // When the size is unknown, the SIZE column is left out entirely rather than filled with
        // 0.
        String[] columns = (size == 0 ?
                new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});
        MatrixCursor cursor = new MatrixCursor(columns);

        if (size == 0) {
            // The requested projection is ignored; DISPLAY_NAME and DATA both get the last path
            // segment, e.g. "x.jpg".
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
