/*
 * Loads the stroke centres of a type near a point (nearest first) and delivers the records: code 0
 * with records gives onDataSuccess, code 0 without any gives onDataEmpty, another code onError.
 */
package com.green.request.model;

import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.GetStrokeCenterListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class CenterListModel {
    private static CenterListModel instance;

    /**
     * Creates the one shared model lazily on first call; the synchronized re-check stops two first
     * callers from each building their own.
     */
    public static CenterListModel getInstance() {
        if (instance == null) {
            synchronized (CenterListModel.class) {
                if (instance == null) {
                    instance = new CenterListModel();
                }
            }
        }
        return instance;
    }

    private CenterListModel() {

    }

    /**
     * type, lat and lng go into the map under exactly those keys and are passed on unchanged, so
     * any formatting of the coordinates is up to the caller.
     */
    public void getData(String type, String lat, String lng, HttpCallback<List<GetStrokeCenterListBean.DataBean.RecordsBean>> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("lat", lat);
        map.put("lng", lng);

        Observable<GetStrokeCenterListBean> observable = RetrofitUtil.getInstance().getService().getStrokeCenterList(map);

        // The request runs on an IO thread and the results come back on the Android main thread,
        // so the HttpCallback methods may touch views directly.
        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetStrokeCenterListBean>() {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetStrokeCenterListBean bean) {
                        if (bean.code == 0) {
                            // A code of 0 with a null data, a null records list or an empty
                            // records list all end in onDataEmpty rather than an error.
                            if (bean.data != null && bean.data.records != null && bean.data.records.size() > 0) {
                                httpCallback.onDataSuccess(bean.data.records);
                            } else {
                                httpCallback.onDataEmpty();
                            }
                        } else {
                            // Server-side failures pass the server's own msg and code straight
                            // through to the caller.
                            httpCallback.onError(bean.msg, bean.code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures report code -1 and a message prefixed
                        // with "err:"; for example, an exception whose message is "timeout"
                        // reaches the caller as "err:timeout".
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
