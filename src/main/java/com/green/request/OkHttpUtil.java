/*
 * One shared OkHttp client with GET and JSON POST helpers whose callbacks run on OkHttp's
 * threads. While the system property green.server.url is set (e.g. http://127.0.0.1:PORT), every
 * request goes to that server with its own path and query; otherwise the written address stands.
 */
package com.green.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every request, including those Retrofit makes through getClient(), passes through the toServer
 * interceptor.
 */
public class OkHttpUtil {

    private static final String SERVER_URL_PROPERTY = "green.server.url";

    /**
     * volatile makes getInstance's double-checked locking publish a fully built instance, so only
     * one client is ever created.
     */
    private static volatile OkHttpUtil instance;

    private final OkHttpClient client;

    public interface ICallBack {
        void success(String body);

        void failed(Exception e);
    }

    public static OkHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    private OkHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(OkHttpUtil::toServer)
                .build();
    }

    /**
     * The property is read on every request, so setting or clearing it takes effect on the next
     * call; HttpUrl.get throws on a value it cannot parse.
     */
    private static Response toServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server != null && !server.isEmpty()) {
            HttpUrl to = HttpUrl.get(server);
            HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void doGet(String url, ICallBack callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    public void doPost(String url, String json, ICallBack callBack) {
        // The JSON string is sent as the request body exactly as given.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private void enqueue(Request request, ICallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the early
                // return.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status is reported through failed, for example "HTTP 404
                        // /apoplexy/x", so success only ever receives bodies from successful
                        // responses.
                        callBack.failed(new IOException("HTTP " + r.code() + " " + request.url().encodedPath()));
                        return;
                    }
                    // A missing body is passed to success as "", and an error while reading the
                    // body goes to failed.
                    callBack.success(r.body() == null ? "" : r.body().string());
                } catch (IOException e) {
                    callBack.failed(e);
                }
            }
        });
    }
}
