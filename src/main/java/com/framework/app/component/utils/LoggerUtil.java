package com.framework.app.component.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出, on top of android.util.Log.
 */
public class LoggerUtil {

    private static final String TAG_JSON = "LoggerUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs a JSON text indented; text that is not JSON is logged as it is.
     */
    public static void LogJson(String json) {
        String text = json;
        try {
            // json must not be null.
            String trimmed = json.trim();
            // Only text starting with { or [ is parsed; anything else is logged as given.
            if (trimmed.startsWith("{")) {
                // Indented by 4 spaces.
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged unchanged
        }
        // Always at debug level under TAG_JSON.
        Log.d(TAG_JSON, text);
    }
}
