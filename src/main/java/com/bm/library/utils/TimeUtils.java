/*
 * Turns a duration in milliseconds into a clock string of minutes and seconds, with hours put in
 * front only when there is at least one.
 */
package com.bm.library.utils;

import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 时长（毫秒）转成 mm:ss，超过一小时为 h:mm:ss
     */
    public static String convertTime(long millis) {
        // Negative input is clamped to zero and leftover milliseconds are dropped: 3723000 ms is
        // 3723 s, giving 1:02:03, while 65000 ms gives 01:05.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
