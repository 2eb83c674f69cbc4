package com.belledex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by the runtime type of the value (String, Integer, Long, Float,
 * Boolean); reads answer the type of the default value. Without a file name the file
 * {@value #FILE_NAME} is used.
 */
public class SPUtils {

    /**
     * Renaming this file loses access to every value stored under the old name.
     */
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        put(FILE_NAME, context, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return get(FILE_NAME, context, key, defaultObject);
    }

    public static void put(String spName, Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(spName, context).edit();
        // Null removes the key, so a later get returns the default.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            // Integer and Long are stored as different types. A value put as 5 and read with a 5L
            // default throws inside get, which then returns the default.
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other type is stored as its toString(), so it reads back only with a String
            // default.
            editor.putString(key, object.toString());
        }
        // apply() updates memory at once and writes the disk later. A crash before the write loses
        // the value.
        editor.apply();
    }

    /**
     * The stored value, or the default when the key is absent (or stored under another type).
     */
    public static Object get(String spName, Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(spName, context);
        try {
            // The default's type picks the getter. A null default or another type returns the
            // default without reading.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            }
        } catch (ClassCastException e) {
            // The key holds a value of another type than the default's.
            return defaultObject;
        }
        return defaultObject;
    }

    public static boolean contains(String spName, Context context, String key) {
        return prefs(spName, context).contains(key);
    }

    /**
     * Removes one key from the file.
     */
    public static void removeFileName(String spName, Context context, String key) {
        // Removes only the key. The file stays.
        prefs(spName, context).edit().remove(key).apply();
    }

    /**
     * Removes every key of the file.
     */
    public static void clearFileName(String spName, Context context) {
        prefs(spName, context).edit().clear().apply();
    }

    private static SharedPreferences prefs(String spName, Context context) {
        // The same name always gives the same preferences file.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
