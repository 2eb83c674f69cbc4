/*
 * Measures the on-disk size of Glide's image cache for display: getCacheSize locates the folder
 * under the app cache dir, folderSize sums file lengths recursively, and formatSize turns the
 * total into text with a unit.
 */
package com.basic.baselibs.glide;

import com.basic.baselibs.app.BaseAppConfig;
import com.basic.baselibs.app.BaseApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size of Glide's disk image cache (the {@link BaseAppConfig#DISK_CACHE_NAME} folder).
 */
public class ImageCacheUtil {

    private static volatile ImageCacheUtil instance;

    private ImageCacheUtil() {
    }

    public static ImageCacheUtil getInstance() {
        if (instance == null) {
            synchronized (ImageCacheUtil.class) {
                if (instance == null) {
                    instance = new ImageCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Readable size of the image cache, e.g. "0B", "12.5KB", "3.25MB". Reads the disk; call it
     * off the main thread.
     */
    public String getCacheSize() {
        // getContext is null until the application's onCreate has run.
        File dir = new File(BaseApplication.getContext().getCacheDir(), BaseAppConfig.DISK_CACHE_NAME);
        return formatSize(folderSize(dir));
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null, for example on an I/O error; that folder then counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // For 1572864 bytes the loop gives 1536 at KB, then 1.5 at MB; unit starts at -1 because
        // the first division already reaches KB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // toPlainString keeps a stripped 20.00 as "20" rather than 2E+1.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + units[unit];
    }
}
