package com.belledex.agora;

import android.content.Context;

import java.io.File;

public class FileUtil {

    private static final String LOG_FILE_NAME = "agora-rtc.log";

    /**
     * Path of the engine's log file in the app's external files folder (internal files folder when
     * there is no external storage); the folder is created if needed.
     */
    public static String initializeLogFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Null when shared storage is not available; the internal files folder always exists.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, LOG_FILE_NAME).getAbsolutePath();
    }
}
