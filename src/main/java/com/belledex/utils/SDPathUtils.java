package com.belledex.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.basic.baselibs.app.BaseApplication;
import com.basic.baselibs.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's cache directory for crops, screenshots and temporary pictures.
 */
public class SDPathUtils {

    /**
     * The cache directory (external app cache when mounted, else the internal one), created if
     * needed; ends with "/".
     */
    public static String getCachePath() {
        Context context = BaseApplication.getContext();
        // Null when external storage is not mounted.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // When the external directory cannot be created, the internal cache is used. It is not
        // checked again.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Saves the bitmap as a JPEG named name + ".jpg" in the cache directory.
     *
     * @return the file's path, or null when there is no bitmap or it could not be written
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // The same name overwrites the earlier file.
        File file = new File(getCachePath(), name + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 of 100, which drops any transparency. A failed compress returns
            // null like a failed write.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("SDPathUtils", "saveBitmap failed: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
