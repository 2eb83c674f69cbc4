package com.belledex.data.local;

import android.content.Context;

import com.basic.baselibs.app.BaseApplication;
import com.belledex.data.local.greenDao.DaoMaster;
import com.belledex.data.local.greenDao.DaoSession;

/**
 * Holds the one greenDAO session of the app's local database (remarks and search history).
 * The Application calls init(Context); if it has not, the first getSession() opens the
 * database with BaseApplication.getContext().
 */
public class GreenDaoManager {
    public static final String DB_NAME = "belledex.db";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GreenDaoManager mInstance;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Opens the database; later calls keep the session that is already open.
     */
    public synchronized void init(Context context) {
        if (mDaoSession != null) {
            return;
        }
        // The application context is kept rather than the one passed in, so the helper never holds
        // a short-lived context such as an Activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Synchronized like init, so two threads cannot both open the database.
     */
    public synchronized DaoSession getSession() {
        if (mDaoSession == null) {
            init(BaseApplication.getContext());
        }
        return mDaoSession;
    }
}
