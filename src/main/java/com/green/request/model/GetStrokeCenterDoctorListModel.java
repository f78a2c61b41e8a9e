/*
 * Requests the doctors under a department and hospital and passes the whole bean on success. There
 * is no shared instance. getData maps dept to "deptId" and hosId to "hosId", runs the call on io
 * and observes on the main thread.
 */
package com.green.request.model;

import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.GetStrokeCenterDoctorListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 脑卒中(获取中心以下的医生)
 */
public class GetStrokeCenterDoctorListModel {
    public void getData(String dept, String hosId, HttpCallback<GetStrokeCenterDoctorListBean> httpCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deptId", dept);
        // The hospital id is sent under "hosId".
        map.put("hosId", hosId);


        Observable<GetStrokeCenterDoctorListBean> observable = RetrofitUtil.getInstance().getService().getStrokeCenterDoctorList(map);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetStrokeCenterDoctorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetStrokeCenterDoctorListBean getStrokeCenterDoctorListBean) {
                        // Code 0 with data gives onDataSuccess with the bean. Code 0 with null
                        // data gives only onDataEmpty, without the extra success call the
                        // department model makes. Any other code gives onError with the fixed text
                        // "data is null" and the server's code.
                        if (getStrokeCenterDoctorListBean.code == 0) {
                            if (getStrokeCenterDoctorListBean.getData() != null) {
                                httpCallback.onDataSuccess(getStrokeCenterDoctorListBean);
                            } else {
                                httpCallback.onDataEmpty();
                            }
                        } else {
                            httpCallback.onError("data is null", getStrokeCenterDoctorListBean.code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures use -1 and prefix the message with "err:".
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
