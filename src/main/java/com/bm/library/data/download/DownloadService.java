/*
 * Handles download intents one at a time on the IntentService worker thread. It resolves the URL,
 * either absolute or relative to a base taken from the extra or the system property, and then
 * picks a target path. It fetches with an HttpHelper client so the token and uuid headers go
 * along, streams the body into a .tmp file, and then replaces the target by renaming. Every
 * failure is only logged.
 */
package com.bm.library.data.download;

import android.app.IntentService;
import android.content.Intent;

import com.bm.library.data.HttpHelper;
import com.bm.library.utils.FileUtil;
import com.bm.library.utils.LogUtil;
import com.bm.library.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 后台下载文件：DOWNLOAD_URL为下载地址（相对地址时按DOWNLOAD_BASE_URL解析），
 * 保存到DOWNLOAD_PATH，没给路径时存到下载目录下，文件名取自地址。
 */
public class DownloadService extends IntentService {
    public static final String DOWNLOAD_URL = "download_url";
    public static final String DOWNLOAD_PATH = "download_path";
    public static final String DOWNLOAD_BASE_URL = "download_base_url";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(DOWNLOAD_URL);
        String path = intent.getStringExtra(DOWNLOAD_PATH);
        String baseUrl = intent.getStringExtra(DOWNLOAD_BASE_URL);
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // HttpUrl.parse returns null for relative strings, which sends them on to resolution
        // against a base.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // The system property overrides the base extra; with neither set, base is null and the
            // download stops at the check below.
            String base = HttpHelper.resolveBaseUrl(baseUrl);
            HttpUrl baseHttpUrl = base == null ? null : HttpUrl.parse(base);
            httpUrl = baseHttpUrl == null ? null : baseHttpUrl.resolve(url);
        }
        if (httpUrl == null) {
            LogUtil.e("download: bad url " + url);
            return;
        }
        if (StringUtils.isEmpty(path)) {
            // encodedPath keeps percent-escapes, so a path ending in my%20file.pdf is saved under
            // that escaped name in the Download folder.
            path = FileUtil.createDir("/cultural/Download/") + FileUtil.getUrlFileName(httpUrl.encodedPath());
        }

        HttpHelper helper = new HttpHelper(this);
        Request request = new Request.Builder().url(httpUrl).build();
        File target = new File(path);
        // Writing to a side file means a partial download never replaces an existing target.
        File temp = new File(path + ".tmp");
        // try-with-resources closes the response and its body on every exit path, including the
        // early return.
        try (Response response = helper.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                LogUtil.e("download failed: HTTP " + response.code() + " " + httpUrl);
                return;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closed in finally so the file handle is released even if reading fails partway.
                out.close();
            }
            // The old file is deleted first because renameTo can fail when the destination exists.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                LogUtil.e("download: cannot move file to " + path);
            } else {
                LogUtil.d("download done: " + path);
            }
        } catch (IOException e) {
            // Removes any partial temp file left by a failed read or write.
            temp.delete();
            LogUtil.e("download failed: " + e);
        }
    }
}
