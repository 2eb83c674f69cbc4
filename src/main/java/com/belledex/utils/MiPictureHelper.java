/*
 * Resolves the picture's Uri by its scheme in getPath. A Uri with no scheme or the file scheme
 * gives its own path, and other non-content schemes give null. A content Uri goes to
 * getDocumentPath for document Uris or straight to getDataColumn otherwise, and the path found is
 * kept only if it names a readable file. When no such path is found, copyToCache streams the
 * content into the folder from SDPathUtils.getCachePath, so a content Uri can still yield a path
 * after every lookup has failed.
 */
package com.belledex.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.basic.baselibs.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path of a picked or cropped picture's Uri (file, MediaStore or document Uri). A content
 * Uri with no readable file behind it is copied into the cache directory and that copy's path
 * is returned.
 */
public class MiPictureHelper {

    /**
     * @return the path, or null when the Uri cannot be read
     */
    public static String getPath(Context context, Uri uri) {
        // A null Uri is answered before its scheme is read.
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // Neither case checks that the file exists; the readability test below applies only to
        // paths found for content Uris.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Schemes such as http are not copied; they end here with null.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = null;
        // Any exception while resolving is logged and leaves path null, so the copy fallback below
        // still runs.
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                path = getDocumentPath(context, uri);
            } else {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            LogUtils.e("MiPictureHelper", "cannot resolve " + uri + ": " + e.getMessage());
        }
        // The data column may be empty or point to a file this app cannot open; both cases fall
        // through to the copy.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        // Can itself be null when the stream cannot be opened or written.
        return copyToCache(context, uri);
    }

    /**
     * The document id is "type:rest". For example, "primary:DCIM/a.jpg" on the external storage
     * authority gives the external storage directory plus "/DCIM/a.jpg", while any volume other
     * than primary gives null.
     */
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            String[] split = docId.split(":");
            // For example, "image:42" queries the Images collection for the row whose _ID is "42".
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            // The id is bound as a selection argument rather than joined into the selection text.
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            // For an id such as "raw:/storage/x.jpg", dropping the four-character prefix leaves
            // the file path.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                // A non-numeric id throws NumberFormatException and gives null, which sends
                // getPath to the copy.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // Other document authorities give null and also end in the copy.
        return null;
    }

    /**
     * Reads only the first row. A missing row, a missing column or a failed query all give null,
     * and failures are logged rather than thrown.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtils.e("MiPictureHelper", "query failed for " + uri + ": " + e.getMessage());
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The name comes from the current time in milliseconds and always ends in ".jpg",
            // whatever the content is.
            File file = new File(SDPathUtils.getCachePath(), "pick_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("MiPictureHelper", "cannot copy " + uri + ": " + e.getMessage());
            return null;
        } finally {
            // Both streams are closed on success, failure and the null-stream return, and close
            // errors are ignored.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Accepts null and swallows the IOException from close.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
