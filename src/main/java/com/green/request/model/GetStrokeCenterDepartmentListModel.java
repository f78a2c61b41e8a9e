/*
 * Loads a department list for a hospital and delivers only the inner DataDTO list to the callback.
 * There is no shared instance, so each caller creates its own. getData sends hosId as "id" and
 * type as "type" in a query map, then unwraps the bean on the main thread.
 */
package com.green.request.model;

import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.GetStrokeCenterDepartmentListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 脑卒中(获取科室列表数据)
 */
public class GetStrokeCenterDepartmentListModel {

    public void getData(String hosId, String type, HttpCallback<List<GetStrokeCenterDepartmentListBean.DataDTO>> httpCallback) {
        // This empty list is created before the request and captured by the observer. A successful
        // reply with null data therefore still gives the callback a non-null list.
        List<GetStrokeCenterDepartmentListBean.DataDTO> emptyList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // The parameter name does not match the key: hosId goes under "id". Renaming a parameter
        // must not change the key.
        map.put("id", hosId);
        map.put("type", type);
        Observable<GetStrokeCenterDepartmentListBean> observable = RetrofitUtil.getInstance().getService().getStrokeCenterDepartmentList(map);
        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetStrokeCenterDepartmentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetStrokeCenterDepartmentListBean getStrokeCenterDepartmentListBean) {
                        if (getStrokeCenterDepartmentListBean.code == 0) {
                            List<GetStrokeCenterDepartmentListBean.DataDTO> data = getStrokeCenterDepartmentListBean.getData();
                            if (data != null) {
                                // With code 0 and data present, only the list is delivered, not
                                // the wrapping bean.
                                httpCallback.onDataSuccess(data);
                            } else {
                                // With null data, the callback gets two calls in this order:
                                // onDataSuccess with the empty list, then onDataEmpty. Handlers
                                // must cope with both arriving.
                                httpCallback.onDataSuccess(emptyList);
                                httpCallback.onDataEmpty();
                            }

                        } else {
                            // Any non-zero code reports the fixed text "data is null" together
                            // with the server's code, whatever the actual reason was.
                            httpCallback.onError("data is null", getStrokeCenterDepartmentListBean.code);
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
