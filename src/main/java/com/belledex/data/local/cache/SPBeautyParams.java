/*
 * Saves float settings in the beauty_cache preferences, keyed by the decimal text of an int id,
 * with 0f returned for ids never set.
 */
package com.belledex.data.local.cache;

import com.belledex.app.App;
import com.belledex.utils.SPUtils;

public class SPBeautyParams {
    private static final String SP_NAME = "beauty_cache";
    private static final String SP_CACHE_BEAUTY = "beauty_params";

    public static void setBeautyParams(int id, float value) {
        SPUtils.put(SP_NAME, App.getContext(), id + "", value);
    }

    public static void setFilterParams(String id, float value) {
        // Shares the same file and key space, so a filter id such as "3" overwrites beauty id 3.
        SPUtils.put(SP_NAME, App.getContext(), id, value);
    }

    public static float getBeautyParams(int id) {
        return (float) SPUtils.get(SP_NAME, App.getContext(), id + "", 0f);
    }

    public static void removeBeauty(int id) {
        if (SPUtils.contains(SP_NAME, App.getContext(), id + "")) {
            SPUtils.removeFileName(SP_NAME, App.getContext(), id + "");
        }
    }

    public static   void clearBeautyParams(){
        SPUtils.clearFileName(SP_NAME, App.getContext());
    }

}
