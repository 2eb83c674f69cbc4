package com.belledex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Whether an activity is the one the user sees.
 */
public class ActivityForeground {

    /**
     * True when the activity is alive and on top of its task (when the system tells the task's
     * top), else when it is at least started.
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            try {
                // Asks for the top task only. Newer Android returns only this app's own tasks
                // here, so another app on top is not seen and the lifecycle check below decides.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                    // Compares component names, so any instance of the same activity class on top
                    // counts as this one.
                    return activity.getComponentName().equals(tasks.get(0).topActivity);
                }
            } catch (SecurityException ignored) {
                // Fall back to the lifecycle below.
            }
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
        // An alive activity with no lifecycle to ask is taken as visible.
        return true;
    }
}
