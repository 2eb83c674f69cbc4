package com.basic.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.basic.baselibs.app.BaseApplication;

import java.util.IllegalFormatException;

/**
 * Short toasts with the application context. A new toast replaces the one still showing.
 */
public class ToastUtils {

    /**
     * Tied to the main looper from the start, so it can be used from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Touched only on the main thread, which showShort requires.
     */
    private static Toast sToast;

    /**
     * Shows the text; call it on the main thread.
     */
    public static void showShort(String msg) {
        if (TextUtils.isEmpty(msg) || BaseApplication.getContext() == null) {
            return;
        }
        // The previous toast is cancelled so quick repeated calls do not queue up.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * Shows the text from any thread (posted to the main thread when called elsewhere).
     */
    public static void showShortSafe(final String msg) {
        // On the main thread the toast shows at once; from any other thread it shows once the main
        // thread reaches the posted task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShort(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showShort(msg);
                }
            });
        }
    }

    /**
     * As {@link #showShortSafe(String)} with msg used as a format for args; when the format does
     * not fit the args, msg is shown as it is.
     */
    public static void showShortSafe(String msg, Object... args) {
        String text = msg;
        // Without args, msg is shown as it is, so a "%" in it is not read as a format. A null msg
        // passes on and showShort drops it.
        if (msg != null && args != null && args.length > 0) {
            try {
                text = String.format(msg, args);
            } catch (IllegalFormatException e) {
                text = msg;
            }
        }
        showShortSafe(text);
    }
}
