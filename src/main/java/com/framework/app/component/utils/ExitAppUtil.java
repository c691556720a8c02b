package com.framework.app.component.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 退出应用: keeps the open screens so that exit can finish them all. It never ends the process.
 */
public class ExitAppUtil {

    private static ExitAppUtil sInstance;

    /**
     * Strong references: each added screen must be removed when it is destroyed.
     */
    private final List<Activity> mActivities = new LinkedList<>();

    private ExitAppUtil() {
    }

    public static ExitAppUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ExitAppUtil();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every screen added and not removed yet.
     */
    public void exit() {
        // Loops over a copy, so a removeActivity during the loop cannot break iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Screens already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied even if a screen removes itself later.
        mActivities.clear();
    }
}
