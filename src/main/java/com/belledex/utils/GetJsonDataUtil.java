package com.belledex.utils;

import android.content.Context;

import com.basic.baselibs.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file of the assets (the province/city list).
 */
public class GetJsonDataUtil {

    /**
     * The file's text; what was read so far (usually "") when it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName),
                    StandardCharsets.UTF_8));
            String line;
            // readLine drops the line breaks, so lines are joined with no separator. JSON still
            // parses, but a break inside a string value is lost.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // Not rethrown: the caller gets "" or the truncated text, never null, and must handle
            // JSON that fails to parse.
            LogUtils.e("GetJsonDataUtil", "cannot read " + fileName + ": " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}
