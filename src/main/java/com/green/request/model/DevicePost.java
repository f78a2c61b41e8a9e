/*
 * Reports this device (its install UUID, model, Android version and a type, 0 for the patient
 * app) to the server; nothing waits for the answer.
 */
package com.green.request.model;

import com.green.request.GsonUtil;
import com.green.request.RetrofitUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DevicePost {
    private static DevicePost instance;

    public static DevicePost getInstance() {
        if (instance == null) {
            synchronized (DevicePost.class) {
                if (instance == null) {
                    instance = new DevicePost();
                }
            }
        }
        return instance;
    }

    private DevicePost() {

    }

    /**
     * All four values are sent as strings in one JSON object, so a type of 0 arrives as "0".
     */
    public void post(String uuid, String model, String androidVersion, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("model", model);
        map.put("androidVersion", androidVersion);
        map.put("type", String.valueOf(type));
        // The map is sent as a JSON body built by GsonUtil, not as form or query fields.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));
        // The request runs on an IO thread and its response is ignored. An error is only printed,
        // so a failed report is neither retried nor seen by the caller.
        RetrofitUtil.getInstance().getService().postDevice(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }
}
