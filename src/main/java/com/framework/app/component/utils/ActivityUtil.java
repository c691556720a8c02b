package com.framework.app.component.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转: opens another screen, optionally with extras and closing the current one.
 */
public class ActivityUtil {

    public static void next(Activity activity, Class<?> cls) {
        next(activity, cls, null, false);
    }

    public static void next(Activity activity, Class<?> cls, boolean finish) {
        next(activity, cls, null, finish);
    }

    public static void next(Activity activity, Class<?> cls, Bundle extras) {
        next(activity, cls, extras, false);
    }

    /**
     * @param extras put into the intent as its extras; may be null
     * @param finish whether the current screen closes after starting the new one
     */
    public static void next(Activity activity, Class<?> cls, Bundle extras, boolean finish) {
        // Explicit intent for cls.
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Closes this screen only after the new one was started.
        if (finish) {
            activity.finish();
        }
    }
}
