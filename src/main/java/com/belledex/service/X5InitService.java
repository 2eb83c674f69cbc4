/*
 * Starts Tencent's X5 browser core through QbSdk inside a background service that puts itself in
 * the foreground as soon as it is created. onCreate picks the foreground notification by API
 * level. onHandleIntent then either pre-initialises the core, if QbSdk reports it is not yet
 * inited, or sets up the X5 environment. Both paths report to the same callback field, which only
 * logs whether the X5 view is in use.
 */
package com.belledex.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.basic.baselibs.utils.LogUtils;
import com.belledex.R;
import com.tencent.smtt.sdk.QbSdk;

public class X5InitService extends IntentService {

    private static final String TAG = "X5InitService";

    public X5InitService() {
        super("X5InitService");
    }



    /**
     * The same callback instance is handed to both preInit and initX5Environment, so either path
     * ends in the same logging.
     */
    QbSdk.PreInitCallback callback  =     new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished(boolean isX5) {
            // x5內核初始化完成的回调
            LogUtils.d(" onViewInitFinished is "+ isX5);
        }

        @Override
        public void onCoreInitFinished() {
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a foreground notification needs a channel, so that path builds one first.
        // Older versions pass a bare Notification with id 1.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startMyOwnForeground();
        }else{
            startForeground(1,new Notification());
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground(){
        String NOTIFICATION_CHANNEL_ID = "com.yiyan";
        String channelName = "X5InitService";
        // IMPORTANCE_NONE keeps the channel's notification out of sight while still letting the
        // service run in the foreground.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_logo) //set notification icon
                .setContentTitle("初始化浏览器内核")  // the title
                .setPriority(NotificationManager.IMPORTANCE_MIN) // set priority
                .setCategory(Notification.CATEGORY_SERVICE) //set category
                .build();
        // The id must be non-zero for startForeground. This path uses 2, while older devices use
        // 1.
        startForeground(2, notification);
    }



    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // If the core is not yet inited, only preInit runs. Otherwise the full X5 environment
        // setup runs instead.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(),callback);// 初始化X5
        }else{
            QbSdk.initX5Environment(getApplicationContext(), callback);
        }
    }
}
