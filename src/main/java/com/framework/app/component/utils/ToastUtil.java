/*
 * Shows a short toast with the given text; no state is kept.
 */
package com.framework.app.component.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast消息
 */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
