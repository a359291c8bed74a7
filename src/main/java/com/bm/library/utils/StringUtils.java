/*
 * Static checks and formatting for strings: a null-or-empty test, an 11-digit mobile number
 * pattern, a 6 to 20 character letters-or-digits password pattern, and a short form for large
 * counts.
 */
package com.bm.library.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * Starts with 1, then a digit from 3 to 9, then nine more digits, eleven in all, anchored at
     * both ends.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6-20位字母或数字
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    /**
     * @return null或""时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isPhone(String str) {
        // Surrounding spaces are trimmed before matching, so a number typed with a trailing space
        // still passes; null is false.
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /**
     * 密码规则：6-20位字母或数字
     */
    public static boolean isPwdValid(String str) {
        // Not trimmed, unlike isPhone, so a leading or trailing space makes the password fail.
        return str != null && PWD.matcher(str).matches();
    }

    /**
     * 阅读数、订阅数显示：一万以下原样，一万及以上显示为“x.x万”
     */
    public static String formatReadNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Counts whole thousands, truncating the rest: 15678 gives 15, shown as 1.5万; 20999 gives
        // 20, whose zero tenth is dropped, so it shows 2万.
        int tenths = number / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }
}
