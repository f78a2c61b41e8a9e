/*
 * Downloads a JSON version description with OkHttpUtil rather than Retrofit and parses it into
 * GetVersion with GsonUtil. One shared instance comes from getInstance. A transport failure or a
 * parse failure both reach onError with code -1 and the bare exception message.
 */
package com.green.request.model;

import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.OkHttpUtil;
import com.green.request.bean.GetVersion;

/**
 * 获取最新的版本
 */
public class GetVersionModel {

    private static GetVersionModel instance;

    public static GetVersionModel getInstance() {
        if (instance == null) {
            synchronized (GetVersionModel.class) {
                if (instance == null) {
                    instance = new GetVersionModel();
                }
            }
        }
        return instance;
    }

    private GetVersionModel() {

    }

    public void getData(HttpCallback<GetVersion> httpCallback) {

        // The current time in milliseconds is appended as the "t" parameter, so every request uses
        // a different URL and a cached copy of an older file is not returned.
        OkHttpUtil.getInstance().doGet("https://oss.appvendor.example/version.json?t=" + System.currentTimeMillis(), new OkHttpUtil.ICallBack() {
            @Override
            public void failed(Exception e) {
                httpCallback.onError( e.getMessage(), -1);
            }

            @Override
            public void success(String body) {
                GetVersion version = null;
                try {
                    // A parse exception skips onDataSuccess and is reported through onError
                    // instead. If the parse returns without throwing, its result is passed on
                    // unchecked.
                    version = GsonUtil.fromGson(body,GetVersion.class);
                    httpCallback.onDataSuccess(version);
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCallback.onError( e.getMessage(), -1);
                }

            }
        });
    }
}
