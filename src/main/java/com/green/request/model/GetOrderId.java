/*
 * Posts an order id as a JSON body and hands the parsed HealthBean straight to the callback.
 * getData and getPatientData build the same {"orderId": scan} body with GsonUtil and differ only
 * in the service method they call, GetOrderIdr or GetOrderIdrPatient. Both run the call on io and
 * deliver on the main thread. The response content is never checked here. Whatever bean arrives
 * goes to onDataSuccess, and only stream errors become onError with -1.
 */
package com.green.request.model;

import android.util.Log;

import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.HealthBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetOrderId {
    private static GetOrderId instance;

    /**
     * The instance is created lazily under a class lock, with a second null check inside so that
     * only one object is built.
     */
    public static GetOrderId getInstance() {
        if (instance == null) {
            synchronized (GetOrderId.class) {
                if (instance == null) {
                    instance = new GetOrderId();
                }
            }
        }
        return instance;
    }

    private GetOrderId() {

    }

    /**
     * The scan is sent as given, with no "cky" stripping, under the key "orderId".
     */
    public void getData(String scan, HttpCallback<HealthBean> httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", scan);
        // The body is declared as UTF-8 JSON, so a scan of "A12" is sent as {"orderId":"A12"}.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));
        HashMap<String, Object> cesss = new HashMap<>();

        Observable<HealthBean> observable = RetrofitUtil.getInstance().getService().GetOrderIdr(body);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HealthBean healthBean) {
                        // Every received bean counts as success, even one whose own fields report
                        // a failure, so callers must inspect it themselves.
                        httpCallback.onDataSuccess(healthBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is logged before it is forwarded with the "err:" prefix and
                        // code -1.
                        Log.d("ZHR1212", String.valueOf(e.getMessage()));
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is the same request shape as getData, routed to GetOrderIdrPatient. A change to the
     * body format has to be made in both methods.
     */
    public void getPatientData(String scan, HttpCallback<HealthBean> httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", scan);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));
        HashMap<String, Object> cesss = new HashMap<>();

        Observable<HealthBean> observable = RetrofitUtil.getInstance().getService().GetOrderIdrPatient(body);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HealthBean healthBean) {
                        httpCallback.onDataSuccess(healthBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ZHR1212", String.valueOf(e.getMessage()));
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
