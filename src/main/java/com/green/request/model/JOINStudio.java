/*
 * Tells the service that a user has joined or left a room. getData calls JOIN and Leave calls
 * Leave, and both send the same JSON body {"userId": accId, "id": liveId}. Both run on io and
 * return on the main thread. The LiveJoinBean goes to the callback unchecked, and stream errors
 * become onError with the "err:" prefix and -1. One shared instance is handed out by getInstance.
 */
package com.green.request.model;

import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.LiveJoinBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 加入/离开房间
 */
public class JOINStudio {
    private static JOINStudio instance;

    /**
     * The instance is created lazily inside a class lock, and the second null check keeps threads
     * that raced past the first from creating another.
     */
    public static JOINStudio getInstance() {
        if (instance == null) {
            synchronized (JOINStudio.class) {
                if (instance == null) {
                    instance = new JOINStudio();
                }
            }
        }
        return instance;
    }

    private JOINStudio() {

    }

    // 加入房间
    public void getData(String liveId, String accId, HttpCallback<LiveJoinBean> httpCallback) {
        Map<String, String> map = new HashMap<>();
        // The keys follow the argument meaning, not the order: accId goes under "userId" and
        // liveId under "id". So getData("88", "u1", cb) sends {"userId":"u1","id":"88"}.
        // Swapping the arguments at a call site sends the wrong ids without any error.
        map.put("userId", accId);
        map.put("id", liveId);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));

        Observable<LiveJoinBean> observable = RetrofitUtil.getInstance().getService().JOIN(body);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveJoinBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LiveJoinBean liveJoinBean) {
                        // Every received bean is reported as success; callers must read its fields
                        // to learn whether the join was accepted.
                        httpCallback.onDataSuccess(liveJoinBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 离开房间
    public void Leave(String liveId, String accId, HttpCallback<LiveJoinBean> httpCallback) {
        // This builds the same body as getData. Keep the two in step if the keys change.
        Map<String, String> map = new HashMap<>();
        map.put("userId", accId);
        map.put("id", liveId);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));

        Observable<LiveJoinBean> observable = RetrofitUtil.getInstance().getService().Leave(body);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveJoinBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LiveJoinBean liveJoinBean) {
                        // As with joining, any bean that arrives goes to onDataSuccess without
                        // inspection.
                        httpCallback.onDataSuccess(liveJoinBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
