/*
 * Builds one OkHttpClient and one Retrofit per instance, lazily, and turns API interfaces into Rx
 * observables. setBaseUrl stores a normalized address and drops the cached Retrofit, so the next
 * getApi rebuilds it with the new address while reusing the same client. An interceptor reads the
 * token and uuid from the application on every request, so a changed login applies without any
 * rebuild. Map bodies are sent as url-encoded forms through the nested converter factory.
 */
package com.bm.library.data;

import android.content.Context;

import com.bm.library.BaseApplication;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求入口：按baseUrl建Retrofit（第一次getApi时才建），每个请求都带上token和uuid请求头。
 */
public class HttpHelper {
    /**
     * 设置了这个Java系统属性时，用它代替setBaseUrl传入的地址。
     */
    public static final String API_URL_PROPERTY = "culturalclub.api.url";

    /**
     * Shared by all instances; each instance derives its own client with newBuilder, which keeps
     * these timeouts.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Context mContext;
    private String mBaseUrl;
    /**
     * Null until the first getRetrofit, and set back to null whenever the base URL changes.
     */
    private Retrofit mRetrofit;
    /**
     * Created once and never reset, so changing the base URL keeps the same client and
     * interceptor.
     */
    private OkHttpClient mClient;

    public HttpHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = resolveBaseUrl(baseUrl);
        // Forces getRetrofit to rebuild with the new address on next use.
        mRetrofit = null;
    }

    /**
     * @return 系统属性culturalclub.api.url有值时用它，否则用url；以"/"结尾
     */
    public static String resolveBaseUrl(String url) {
        String override = System.getProperty(API_URL_PROPERTY);
        // A blank or whitespace-only property is ignored; for example, with no property set, url
        // "api" becomes "api/".
        String result = override != null && override.trim().length() > 0 ? override.trim() : url;
        // Retrofit needs the base to end with a slash so that relative paths resolve under it; a
        // null result is returned unchanged when neither value is set.
        if (result != null && !result.endsWith("/")) {
            result = result + "/";
        }
        return result;
    }

    public <T> T getApi(Class<T> service) {
        return getRetrofit().create(service);
    }

    public OkHttpClient getClient() {
        if (mClient == null) {
            mClient = BASE_CLIENT.newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // Headers are added only when the stored context is a BaseApplication;
                            // otherwise the request goes out unchanged.
                            if (mContext instanceof BaseApplication) {
                                BaseApplication application = (BaseApplication) mContext;
                                String token = application.getToken();
                                String uuid = application.getUuid();
                                // header() replaces any existing header of the same name, so a
                                // value set by the caller is overwritten.
                                if (token != null) {
                                    builder.header("token", token);
                                }
                                if (uuid != null) {
                                    builder.header("uuid", uuid);
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return mClient;
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // Even without setBaseUrl, the system property alone can supply the address.
            String baseUrl = mBaseUrl != null ? mBaseUrl : resolveBaseUrl(null);
            if (baseUrl == null) {
                throw new IllegalStateException("HttpHelper: setBaseUrl was not called");
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(new FormMapConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * 把@Body Map&lt;String, String&gt;编码成application/x-www-form-urlencoded表单，值为null的项跳过。
     */
    private static class FormMapConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null makes Retrofit look for another factory for non-Map body types.
            if (!Map.class.isAssignableFrom(getRawType(type))) {
                return null;
            }
            return new Converter<Map<String, String>, RequestBody>() {
                @Override
                public RequestBody convert(Map<String, String> value) {
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : value.entrySet()) {
                        // Entries with a null key or value are skipped; for example, {a=1, b=null}
                        // is encoded as a=1.
                        if (entry.getKey() != null && entry.getValue() != null) {
                            builder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    return builder.build();
                }
            };
        }
    }
}
