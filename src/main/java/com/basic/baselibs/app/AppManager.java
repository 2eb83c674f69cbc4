package com.basic.baselibs.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities; the base activity adds itself in onCreate and removes itself in
 * onDestroy.
 */
public class AppManager {

    /**
     * Compound steps such as iteration lock this stack's own monitor. Index 0 is the oldest
     * activity and the top is the newest.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static volatile AppManager instance;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        synchronized (activityStack) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activityStack) {
            activityStack.remove(activity);
        }
    }

    /**
     * The most recently opened activity of that class still on the stack, or null.
     */
    public static Activity getActivity(Class<?> cls) {
        synchronized (activityStack) {
            // Walks from the top so the newest instance wins. The class must match exactly, so
            // subclasses are skipped.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Finishes every open activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finish() removes from the stack. The activity's own onDestroy
        // then removes it again, which has no effect.
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finish(activity);
        }
    }

    /**
     * Closes the app's screens; the process itself is left to the caller.
     */
    public void AppExit() {
        finishAllActivity();
    }

    private void finish(Activity activity) {
        removeActivity(activity);
        // Skips a second finish() for an activity that is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private List<Activity> snapshot() {
        synchronized (activityStack) {
            return new ArrayList<>(activityStack);
        }
    }
}
