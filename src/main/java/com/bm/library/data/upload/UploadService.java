package com.bm.library.data.upload;

import android.app.IntentService;
import android.content.Intent;

import com.bm.library.data.HttpHelper;
import com.bm.library.utils.FileUtil;
import com.bm.library.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 后台上传文件（和参数），不返回结果。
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
        if (url == null) {
            return;
        }

        LinkedHashMap<String, RequestBody> parts = new LinkedHashMap<String, RequestBody>();
        if (files != null) {
            for (UploadParam file : files) {
                if (file == null || file.value == null) {
                    continue;
                }
                File f = new File(file.value);
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), f);
                // Same key trick as DataManager: the part header becomes name="key"; filename="x".
                parts.put(file.key + "\"; filename=\"" + FileUtil.getUrlFileName(f.getAbsolutePath()),
                        new UploadRequestBody(body, null));
            }
        }
        if (params != null) {
            for (UploadParam param : params) {
                if (param != null && param.value != null) {
                    parts.put(param.key, RequestBody.create(MediaType.parse("text/plain"), param.value));
                }
            }
        }

        try {
            HttpHelper helper = new HttpHelper(this);
            HttpUrl absolute = HttpUrl.parse(url);
            if (absolute != null) {
                helper.setBaseUrl(absolute.resolve("/").toString());
            }
            ResponseBody body = helper.getApi(UploadApi.class).uploadFile(url, parts).toBlocking().first();
            LogUtil.d("upload done: " + body.string());
        } catch (Exception e) {
            LogUtil.e("upload failed: " + e);
        }
    }
}
