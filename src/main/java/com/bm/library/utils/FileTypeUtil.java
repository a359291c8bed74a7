/*
 * Identifies common image formats from the leading bytes of the file. It reads up to 12 bytes and
 * compares them with known signatures, ignoring the file name and extension.
 */
package com.bm.library.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断图片类型
 */
public class FileTypeUtil {

    /**
     * @return "jpeg"、"png"、"gif"、"bmp"、"webp"；不认识或读不了时为""
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        byte[] head = new byte[12];
        int n = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int r;
            // One read may return fewer bytes than asked, so it loops until 12 bytes are read or
            // the stream ends; n ends up as the count actually read.
            while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            // A missing or unreadable file gives "", the same as an unknown type.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Each check first requires enough bytes, so a short file cannot match on the zeros left
        // in the array.
        if (n >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return "jpeg";
        }
        if (n >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (n >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        // WebP needs both the RIFF container tag and the WEBP form type, because other RIFF files
        // share the first four bytes.
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        return "";
    }
}
