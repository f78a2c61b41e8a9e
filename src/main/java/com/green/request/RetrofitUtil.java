/*
 * One Retrofit over OkHttpUtil's client (so green.server.url applies), with Gson and RxJava2
 * adapters, based at the clinic API.
 */
package com.green.request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * The trailing slash lets relative paths such as "healthaudio/list" resolve under /apoplexy/,
     * while absolute URLs in RequestService ignore this base.
     */
    private static final String BASE_URL = "https://api.clinic.example:8003/apoplexy/";

    private static volatile RetrofitUtil instance;

    private final RequestService service;

    public static RetrofitUtil getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    private RetrofitUtil() {
        // The converter uses a default Gson, not GsonUtil's, so GsonUtil's number policy does not
        // apply to parsed replies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpUtil.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The service is built once here and shared by every caller through getService.
        service = retrofit.create(RequestService.class);
    }

    public RequestService getService() {
        return service;
    }
}
