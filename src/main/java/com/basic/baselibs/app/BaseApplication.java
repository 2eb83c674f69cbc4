package com.basic.baselibs.app;

import android.app.Application;
import android.content.Context;

/**
 * Base Application: keeps the application context for code without one at hand.
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, so no activity is held. getContext() returns null until this
        // has run.
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
