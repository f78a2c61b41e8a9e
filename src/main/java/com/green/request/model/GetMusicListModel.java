/*
 * Fetches a music list of a given type and reports either the whole bean or an error code through
 * HttpCallback. getInstance hands out one shared instance. getData puts the type into a query map,
 * subscribes on the io scheduler and handles the reply on the main thread. Success needs both a
 * server code of 0 and a non-empty data list.
 */
package com.green.request.model;

import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.MusicListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GetMusicListModel {
    /**
     * volatile makes the object written inside the lock visible to threads that read singleton
     * without taking the lock.
     */
    private static volatile GetMusicListModel singleton;

    private GetMusicListModel() {
    }

    public static GetMusicListModel getInstance() {
        if (singleton == null){
            synchronized (GetMusicListModel .class){
                if (singleton == null){
                    singleton = new GetMusicListModel ();
                }
            }
        }
        return singleton;
    }

    public void getData(String type, HttpCallback<MusicListBean> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);


        Observable<MusicListBean> observable = RetrofitUtil.getInstance().getService().getMusicList(map);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MusicListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MusicListBean getMusicListBean) {
                        // There are three outcomes. Code 0 with at least one item gives
                        // onDataSuccess. Code 0 with null or empty data gives onError("", -2). Any
                        // other code is passed on as the error code, so a bean with code 5 gives
                        // onError("", 5). Transport failures below use -1.
                        if (getMusicListBean.code == 0) {
                            if (getMusicListBean.data != null && getMusicListBean.data.size() > 0) {
                                httpCallback.onDataSuccess(getMusicListBean);
                            } else {
                                httpCallback.onError("", -2);
                            }
                        } else {
                            httpCallback.onError("", getMusicListBean.code);
                        }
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
