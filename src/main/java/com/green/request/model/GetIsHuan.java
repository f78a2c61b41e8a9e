/*
 * Sends a scanned code to the service's getIsHuan call and relays the reply to an HttpCallback. A
 * single lazily created instance is reached through getInstance. getData builds the request, runs
 * it on the RxJava io scheduler and delivers the result on the Android main thread. A null
 * response or a stream error becomes onError with code -1.
 */
package com.green.request.model;

import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.GetIsHuanBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetIsHuan {
    private static GetIsHuan instance;

    /**
     * The first call creates the instance inside a lock on the class. The inner null check stops a
     * second thread that also saw null from building another object.
     */
    public static GetIsHuan getInstance() {
        if (instance == null) {
            synchronized (GetIsHuan.class) {
                if (instance == null) {
                    instance = new GetIsHuan();
                }
            }
        }
        return instance;
    }

    private GetIsHuan() {

    }


    public void getData(String scan, HttpCallback<GetIsHuanBean> httpCallback) {

        // Every "cky" is removed from the scan before sending, so "cky1001" goes out as "1001".
        // replaceAll takes a regex, but this pattern has no special characters, so it matches
        // literally.
        Observable<GetIsHuanBean> observable = RetrofitUtil.getInstance().getService().getIsHuan(scan.replaceAll("cky", ""));

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetIsHuanBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetIsHuanBean getIsHuanBean) {
                        // A null body is reported with the bare message "err:" and code -1, the
                        // same code a transport failure gets in onError below.
                        if (getIsHuanBean == null) {
                            httpCallback.onError("err:", -1);
                            return;
                        }
                        httpCallback.onDataSuccess(getIsHuanBean);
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
