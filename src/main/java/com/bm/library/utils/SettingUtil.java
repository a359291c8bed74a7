/*
 * Formats byte counts for display using 1024-based units with two decimals.
 */
package com.bm.library.utils;

import java.util.Locale;

/**
 * 设置相关工具
 */
public class SettingUtil {

    /**
     * 文件大小显示，如 512B、1.50KB、2.30MB
     */
    public static String formatFileSize(long size) {
        // Negative sizes also take this branch and print as plain bytes.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            // Locale.US forces a dot as the decimal separator; for example, 1536 bytes gives
            // 1.50KB.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }
}
