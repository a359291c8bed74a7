/*
 * Runs one upload per intent on the worker thread, blocks until the first value the upload
 * observable emits, and logs that value or the failure.
 */
package com.bm.library.data.upload;

import android.app.IntentService;
import android.content.Intent;

import com.bm.library.DataManager;
import com.bm.library.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.HttpUrl;

/**
 * 后台上传文件（和参数），不返回结果。请求由DataManager.uploadFileWithDataBack发出。
 */
public class UploadService extends IntentService {
    public static final String UPLOAD_URL = "upload_url";
    public static final String UPLOAD_FILES = "upload_files";
    public static final String UPLOAD_PARAMS = "upload_params";

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(UPLOAD_URL);
        ArrayList<UploadParam> files = intent.getParcelableArrayListExtra(UPLOAD_FILES);
        ArrayList<UploadParam> params = intent.getParcelableArrayListExtra(UPLOAD_PARAMS);
        // Missing file or param lists are passed on to uploadFileWithDataBack as null.
        if (url == null) {
            return;
        }

        try {
            DataManager dataManager = new DataManager(this);
            HttpUrl absolute = HttpUrl.parse(url);
            if (absolute != null) {
                // resolve("/") keeps only the scheme, host and port, so an absolute upload address
                // sets the base to its site root with a slash; a relative url keeps DataManager's
                // existing base.
                dataManager.setHttpBaseUrl(absolute.resolve("/").toString());
            }
            // toBlocking().first() waits for the first value and throws if the stream errors or
            // ends empty; both cases are caught below.
            String data = dataManager.uploadFileWithDataBack(url, files, params).toBlocking().first();
            LogUtil.d("upload done: " + data);
        } catch (Exception e) {
            LogUtil.e("upload failed: " + e);
        }
    }
}
