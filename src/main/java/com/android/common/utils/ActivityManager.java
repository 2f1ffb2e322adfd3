/*
 * Keeps a stack of open Activity instances in one shared instance. Callers add an activity when it
 * is created and remove it when it is destroyed; all access is synchronized on that instance.
 */
package com.android.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理打开的Activity: BaseRxActivity在onCreate时加入, onDestroy时移除
 */
public class ActivityManager {

    private static ActivityManager mInstance;
    private Stack<Activity> mActivityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Adding the same activity twice stores it twice.
        mActivityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removes only the first matching entry; nothing happens if the activity is absent.
        mActivityStack.remove(activity);
    }
}
