package com.belledex.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.basic.baselibs.app.BaseApplication;
import com.belledex.agora.WorkerThread;
import com.belledex.data.local.GreenDaoManager;
import com.belledex.im.IMManager;
import com.belledex.im.provider.MyPrivateConversationProvider;
import com.belledex.service.X5InitService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.xinstall.XInstall;

import io.rong.imkit.RongIM;

/**
 * The Application (manifest android:name): sets up what nothing else starts, in the order the
 * code needs it — the database before the remark/search managers, the SDKs, then RongIM (which
 * reads remarks through the database) and the browser core.
 */
public class App extends BaseApplication {

    public static Context mContext;

    private WorkerThread mWorkerThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getContext() answers from here on; before onCreate it is null.
        mContext = getApplicationContext();
        GreenDaoManager.getInstance().init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "official", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        XInstall.init(this);
        // RongIM connects only from the main process (MainPresenter checks the same).
        if (getPackageName().equals(getCurProcessName(this))) {
            IMManager.getInstance().init(this);
            // the app's own chat-list row (read marker of the last own message)
            RongIM.registerConversationTemplate(new MyPrivateConversationProvider());
        }
        // Outside the check, so the browser core service is started from every process of the app.
        startService(new Intent(this, X5InitService.class));
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Name of the process this code runs in (the package name for the app's main process).
     */
    public static String getCurProcessName(Context context) {
        // Null when the process list is unavailable or no entry has this pid.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Starts the Agora worker thread once; ChatRoomActivity asks for it before a call.
     */
    public synchronized void initWorkerThread() {
        // The lock is held through start and waitForReady, so a second caller waits, then finds
        // the thread set and returns.
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    /**
     * Null until initWorkerThread has run.
     */
    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }
}
