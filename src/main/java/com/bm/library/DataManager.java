/*
 * Turns remote calls into Observables that emit the data field of a JSON envelope, and starts
 * services for downloads and result-less uploads. loadString, uploadFileWithDataBack and
 * loadPostJsonInfoWithStatus first check connectivity; when offline, they emit a Gson-serialized
 * HttpResult with status -1 instead of calling the network. Either way the string then passes
 * through handleDataBack, which compares the envelope's status with an expected value, turns a
 * mismatch into an error, and moves the work to the io scheduler with delivery on the main thread.
 * The download intents carry the base URL stored by setHttpBaseUrl, which stays null until that
 * method is called.
 */
package com.bm.library;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bm.library.data.HttpHelper;
import com.bm.library.data.download.DownloadService;
import com.bm.library.data.net.HttpErrorException;
import com.bm.library.data.net.HttpResult;
import com.bm.library.data.net.RemoteApi;
import com.bm.library.data.upload.UploadApi;
import com.bm.library.data.upload.UploadParam;
import com.bm.library.data.upload.UploadRequestBody;
import com.bm.library.data.upload.UploadService;
import com.bm.library.utils.FileTypeUtil;
import com.bm.library.utils.FileUtil;
import com.bm.library.utils.JsonUtil;
import com.bm.library.utils.LogUtil;
import com.bm.library.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DataManager {
    private Context mContext;
    HttpHelper mHttpHelper;
    /**
     * Kept here as well as in HttpHelper because both downloadFile overloads put it into the
     * service intent.
     */
    private String baseUrl;

    public DataManager(Context context) {
        mContext = context;
        mHttpHelper = new HttpHelper(context);
    }

    public HttpHelper getHttpHelper() {
        return mHttpHelper;
    }

    public void setHttpBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        if (mHttpHelper != null) {
            mHttpHelper.setBaseUrl(baseUrl);
        }
    }


    public Observable<String> loadString(String url) {
        Observable<String> observable;
        // When offline, no request is made; the -1 result is fed to handleDataBack like a server
        // reply.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            HttpResult result = new HttpResult();
            result.status = -1;
            result.msg = "当前网络不可用，请检查网络";
            observable = Observable.just(JsonUtil.getGson().toJson(result));
        } else {
            observable = mHttpHelper.getApi(RemoteApi.class)
                    .loadString(url)
                    .flatMap(new Func1<ResponseBody, Observable<String>>() {
                        @Override
                        public Observable<String> call(ResponseBody body) {
                            try {
                                // string() reads the whole body at once; this runs on the io
                                // thread because handleDataBack applies subscribeOn to the whole
                                // chain.
                                return Observable.just(body.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Func1 cannot throw checked exceptions, so the IOException is
                                // wrapped; RxJava turns the throw into onError.
                                throw new RuntimeException("IOException when convert Response Body to String");
                            }
                        }
                    });
        }
        // Success here means the envelope status equals 1.
        return handleDataBack(observable, 1);
    }

    public Observable<String> uploadFileWithDataBack(String url, ArrayList<UploadParam> files,
                                                     ArrayList<UploadParam> params) {
        // Insertion order keeps files ahead of text fields in the request; a text param whose key
        // repeats an earlier one replaces its value.
        LinkedHashMap<String, RequestBody> uploadFileMap = new LinkedHashMap<String, RequestBody>();
        if (files != null) {
            for (UploadParam file : files) {
                // file.value holds a local file path.
                File f = new File(file.value);
                RequestBody fileBody = RequestBody.create(MediaType.parse(getContentType(f)), f);
                // The key carries a filename: if the part header is written as name="key", a key
                // avatar and file /sdcard/a.jpg give name="avatar"; filename="..." with the name
                // taken from FileUtil.getUrlFileName.
                uploadFileMap.put(file.key + "\"; filename=\"" + FileUtil.getUrlFileName(f.getAbsolutePath()), new UploadRequestBody(fileBody,
                        null));
            }
        }

        if (params != null) {
            for (UploadParam param : params) {
                uploadFileMap.put(param.key, RequestBody.create(MediaType.parse("text/plain"), param.value));
            }
        }

        Observable<String> observable;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            HttpResult result = new HttpResult();
            result.status = -1;
            result.msg = "当前网络不可用，请检查网络";
            observable = Observable.just(JsonUtil.getGson().toJson(result));
        } else {
            observable = mHttpHelper.getApi(UploadApi.class)
                    .uploadFile(url, uploadFileMap)
                    .flatMap(new Func1<ResponseBody, Observable<String>>() {
                        @Override
                        public Observable<String> call(ResponseBody body) {
                            try {
                                return Observable.just(body.string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                throw new RuntimeException("IOException when convert Response Body to String");
                            }
                        }
                    });
        }
        return handleDataBack(observable, 1);
    }

    private Observable<String> handleDataBack(Observable<String> observable, final int correctStatus) {
        return observable.flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String str) {
                // The whole raw response is logged before parsing.
                LogUtil.d(str);
                HttpResult result = new HttpResult();
                try {
                    JSONObject jsonObj = new JSONObject(str);
                    // optInt yields 0 when status is missing or not a number, so such replies fail
                    // unless 0 is the expected status.
                    result.status = jsonObj.optInt("status");
                    // errorMsg wins; msg is used only when errorMsg is absent or empty.
                    result.msg = jsonObj.optString("errorMsg");
                    if (TextUtils.isEmpty(result.msg)) {
                        result.msg = jsonObj.optString("msg");
                    }
                    if (result.status != correctStatus) {
                        LogUtil.d("response code is not 0,response error");
                        String errCode = jsonObj.optString("errorCode");
                        // These two error codes also post a notLogin event on a new RxManager
                        // before the error is raised.
                        if ("300101".equals(errCode) || "300125".equals(errCode)) {
                            new RxManager().post("notLogin", null);
                        }
                        // Thrown inside call, which declares no checked exceptions, so
                        // HttpErrorException is unchecked and RxJava delivers it as onError
                        // carrying status, message and code.
                        throw new HttpErrorException(result.status, result.msg, errCode);
                    }
                    // optString returns a nested object or array as its JSON text and a missing
                    // data key as "", e.g. {"status":1,"data":{"id":5}} emits {"id":5}.
                    result.response = jsonObj.optString("data");
                } catch (JSONException e) {
                    // a body that isn't the JSON envelope (an error page, a cut reply) fails
                    e.printStackTrace();
                    return Observable.error(e);
                }
                return Observable.just(result.response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String getContentType(File f) {
        String fileType = FileTypeUtil.getFileType(f.getAbsolutePath());
        // A null or empty detected type falls back to a generic binary type; any other type is
        // taken as an image subtype, e.g. png gives image/png.
        if (fileType == null || fileType.equals("")) {
            return "application/octet-stream";
        }
        return "image/" + fileType;
    }

    /**
     * 没有withDataback字样的接口表示服务器返回的参数中不包含http层面的status和msg字段的接口
     */
    public Observable<String> postString(String url, Map<String, String> params) {
        // Unlike the other loaders, this checks no connectivity, parses no envelope and sets no
        // schedulers, so the caller chooses threads.
        return mHttpHelper.getApi(RemoteApi.class).postString(url, params)
                .flatMap(new Func1<ResponseBody, Observable<String>>() {
                    @Override
                    public Observable<String> call(ResponseBody body) {
                        try {
                            return Observable.just(body.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new RuntimeException("IOException when convert Response Body to String");
                        }
                    }
                });
    }

    public Observable<String> loadPostJsonInfo(String url, Map<String, String> params) {
        return loadPostJsonInfoWithStatus(url, params, 1);
    }

    /**
     * 服务器返回jsonString
     */
    public Observable<String> loadPostJsonInfoWithStatus(String url, Map<String, String> params, int status) {
        Observable<String> observable;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            HttpResult result = new HttpResult();
            result.status = -1;
            result.msg = "当前网络不可用，请检查网络";
            observable = Observable.just(JsonUtil.getGson().toJson(result));
        } else {
            // A null map is replaced so the logging loop and the request get an empty map instead.
            if (params == null) {
                params = new HashMap<>();
            }

            // Builds a query-like string for the log only; values are not encoded and a trailing &
            // is left, e.g. a=1&b=2&.
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            LogUtil.d(url + " request param " + ": " + "?" + builder.toString());

            observable = postString(url, params)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                        }
                    });
        }
        // The caller's status is the success value, so services that use a code other than 1 go
        // through the same parsing.
        return handleDataBack(observable, status);
    }

    /**
     * @param fileUrl 此处的url传入的是完成的下载地址
     */
    public void downloadFile(final Context context, String fileUrl) {
        // The service performs the download; the URL is passed whole, with the stored base URL
        // alongside it.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.DOWNLOAD_URL, fileUrl);
        intent.putExtra(DownloadService.DOWNLOAD_BASE_URL, baseUrl);
        context.startService(intent);
    }

    public void downloadFile(final Context context, String fileUrl, String saveFilePath) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.DOWNLOAD_URL, fileUrl);
        intent.putExtra(DownloadService.DOWNLOAD_PATH, saveFilePath);
        intent.putExtra(DownloadService.DOWNLOAD_BASE_URL, baseUrl);
        context.startService(intent);
    }

    /**
     * 此处提供没有返回值的上传接口
     */
    public void uploadFile(Context context, String url, ArrayList<UploadParam> files, ArrayList<UploadParam> params) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra(UploadService.UPLOAD_URL, url);
        // Files are always put on the intent, even when null; params only when present.
        intent.putParcelableArrayListExtra(UploadService.UPLOAD_FILES, files);
        if (params != null) {
            intent.putParcelableArrayListExtra(UploadService.UPLOAD_PARAMS, params);
        }
        context.startService(intent);
    }

    public void uploadFile(Context context, String url, ArrayList<UploadParam> files) {
        uploadFile(context, url, files, null);
    }

}
