/*
 * Looks up the team behind an IM group. Any reply goes to onDataSuccess (its data is null for an
 * unknown group); transport errors give onError with -1.
 */
package com.green.request.model;

import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.GetUserMessage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetGroupIdModel {
    private static GetGroupIdModel instance;

    public static GetGroupIdModel getInstance() {
        if (instance == null) {
            synchronized (GetGroupIdModel.class) {
                if (instance == null) {
                    instance = new GetGroupIdModel();
                }
            }
        }
        return instance;
    }

    private GetGroupIdModel() {

    }

    /**
     * Unlike CenterListModel, there is no check of a code and no check for an empty reply. The
     * whole reply object reaches onDataSuccess, so the caller must test getData() for null to tell
     * an unknown group.
     */
    public void getData(String groupId, HttpCallback<GetUserMessage> httpCallback) {
        // The network call runs on an IO thread and the callbacks run on the main thread.
        RetrofitUtil.getInstance().getService().getGroupInfo(groupId)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetUserMessage>() {
                    // The Disposable is dropped, so the look-up cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetUserMessage getUserMessage) {
                        httpCallback.onDataSuccess(getUserMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures arrive with code -1 and the exception's
                        // message prefixed with "err:".
                        httpCallback.onError("err:" + e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
