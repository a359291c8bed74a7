/*
 * Path helpers: one takes the last segment of a URL path, and one makes a directory in shared
 * storage, or in the app's own storage when that fails.
 */
package com.bm.library.utils;

import android.content.Context;
import android.os.Environment;

import com.bm.library.BaseApplication;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * @return 路径中最后一个"/"之后的部分
     */
    public static String getUrlFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole string is returned; with a trailing
        // slash the result is "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 在存储根目录下创建目录（外部存储不可写时用应用自己的文件目录）。
     *
     * @param relativePath 以"/"开头和结尾，如 "/cultural/Download/"
     * @return 目录的绝对路径，以"/"结尾
     */
    public static String createDir(String relativePath) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File candidate = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath);
            // The fallback below is used when storage is not mounted, or the directory cannot be
            // created or is not writable.
            if ((candidate.exists() || candidate.mkdirs()) && candidate.canWrite()) {
                dir = candidate;
            }
        }
        if (dir == null) {
            Context context = BaseApplication.getContext();
            File root = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files directory is the last resort.
            if (root == null) {
                root = context.getFilesDir();
            }
            dir = new File(root.getAbsolutePath() + relativePath);
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}
