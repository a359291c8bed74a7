/*
 * Retrofit interface that takes the request URL per call and returns raw response bodies as
 * observables, leaving parsing to the callers.
 */
package com.bm.library.data.net;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface RemoteApi {

    @GET
    Observable<ResponseBody> loadString(@Url String url);

    /**
     * 表单POST。params由HttpHelper的转换器编码成表单，值为null的项不发送。
     */
    @POST
    Observable<ResponseBody> postString(@Url String url, @Body Map<String, String> params);
}
