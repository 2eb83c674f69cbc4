package com.basic.baselibs.utils;

import android.content.Context;

import java.io.File;

/**
 * File clean-up helpers.
 */
public class FileUtils {

    /**
     * Deletes the contents of the cache folder dirName, in the internal and the external cache
     * dir; the folders themselves stay.
     */
    public static void cleanCache(Context context, String dirName) {
        if (context == null || dirName == null) {
            return;
        }
        // Internal cache first; a null context or dirName does nothing.
        deleteFiles(new File(context.getCacheDir(), dirName));
        // Null when external storage is not available; then only the internal copy is cleared.
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteFiles(new File(external, dirName));
        }
    }

    /**
     * Deletes a file, or everything inside a folder (the folder itself stays).
     */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Null when the folder cannot be listed; nothing is deleted then.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first, since a directory can only be deleted once it is empty.
                    // Failed deletes are ignored, and the top folder is never deleted.
                    if (child.isDirectory()) {
                        deleteFiles(child);
                    }
                    child.delete();
                }
            }
        } else {
            file.delete();
        }
    }
}
