package com.belledex.app;

import android.content.Context;

import com.basic.baselibs.app.BaseApplication;

/**
 * The Application (manifest android:name).
 */
public class App extends BaseApplication {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
