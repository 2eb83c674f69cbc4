/*
 * Saves int filter values under string keys in the filter_cache preferences, with -1 for unset
 * keys, plus an age range kept as strings that default to "18" and "60".
 * UserCacheManager.logoutClear calls clearFilter, so all of it resets on logout.
 */
package com.belledex.data.local.cache;

import com.belledex.app.App;
import com.belledex.utils.SPUtils;

public class SPFilterParams {
    private static final String SP_NAME = "filter_cache";
    public static void setFilterParams(String id, int value) {

        SPUtils.put(SP_NAME, App.getContext(), id, value);
    }

    public static int getFilterarams(String id) {
        return (int) SPUtils.get(SP_NAME, App.getContext(), id, -1);
    }


    public static void setStartAge(String start){
        SPUtils.put(SP_NAME, App.getContext(), "startAge",start);
    }

    public static String getStartAge(){
        return (String) SPUtils.get(SP_NAME, App.getContext(), "startAge","18");
    }

    public static void setEndAge(String end){
        SPUtils.put(SP_NAME, App.getContext(), "endAge",end);
    }

    public static String getEndAge(){
        return (String) SPUtils.get(SP_NAME, App.getContext(),"endAge","60");
    }

    public static void removeBeauty(int id) {
        // Uses the int id's decimal text as the key, so it removes the entry that setFilterParams
        // wrote under that same text.
        if (SPUtils.contains(SP_NAME, App.getContext(), id + "")) {
            SPUtils.removeFileName(SP_NAME, App.getContext(), id + "");
        }
    }

    public static   void clearFilter(){
        SPUtils.clearFileName(SP_NAME, App.getContext());
    }

}
