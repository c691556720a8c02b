package com.framework.app.component.utils;

import java.util.regex.Pattern;

/**
 * 通用校验
 */
public class ComUtil {

    /**
     * 13812345678 matches; 12812345678 and ten-digit numbers do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whether the text is a mainland mobile number: 11 digits, 1 then 3 to 9 first.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
