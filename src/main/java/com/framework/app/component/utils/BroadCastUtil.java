package com.framework.app.component.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播: sends through LocalBroadcastManager, where the app's receivers are registered.
 */
public class BroadCastUtil {

    public static void sendBroadCast(Context context, String action) {
        sendBroadCast(context, action, null);
    }

    /**
     * @param extras put into the intent as its extras; may be null
     */
    public static void sendBroadCast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Local only: receivers registered with Context.registerReceiver, and other apps, never
        // get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
