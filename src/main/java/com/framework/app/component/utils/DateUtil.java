package com.framework.app.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * @param millis time in milliseconds
     * @return e.g. "2017-07-14 10:40"
     */
    public static String get_YYMMDD_HH_MM_String(long millis) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; uses the device time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * @param seconds time in seconds
     * @return e.g. "2017-07-14"
     */
    public static String getDefaultFormatDate(long seconds) {
        // Seconds times 1000 in long arithmetic: 1500000000 becomes 1500000000000 ms.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
