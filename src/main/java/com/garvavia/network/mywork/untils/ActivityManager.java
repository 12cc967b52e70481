package com.garvavia.network.mywork.untils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of screens that must close together, e.g. the profile screen when the account is
 * cancelled from a screen above it.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Finishes and forgets the most recently added screen. */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
