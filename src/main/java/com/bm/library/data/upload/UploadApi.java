/*
 * Retrofit multipart upload where each map key names a part and the caller builds each
 * RequestBody, so file parts and text parts go in one call.
 */
package com.bm.library.data.upload;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;
import rx.Observable;

public interface UploadApi {

    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, RequestBody> parts);
}
