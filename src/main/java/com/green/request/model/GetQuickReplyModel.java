/*
 * Reads and edits a doctor's quick replies through four service calls that share one pattern:
 * build the request, subscribe on io, observe on the main thread and forward the result to
 * HttpCallback. getData fetches by doctor id. save, updata and remove send JSON bodies built with
 * GsonUtil and return the raw BaseResponse. Account ids have every "cky" removed first, so the
 * same id string the caller holds works for all of them. Only getData checks the response. The
 * write calls report any received response as success.
 */
package com.green.request.model;

import com.green.request.BaseResponse;
import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.RetrofitUtil;
import com.green.request.bean.QuickReplyBean;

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
 * 快捷回复
 */
public class GetQuickReplyModel {


    private static GetQuickReplyModel instance;

    /**
     * The single instance is created on first use inside a class lock, and the repeated null check
     * keeps two racing threads from each building one.
     */
    public static GetQuickReplyModel getInstance() {
        if (instance == null) {
            synchronized (GetQuickReplyModel.class) {
                if (instance == null) {
                    instance = new GetQuickReplyModel();
                }
            }
        }
        return instance;
    }

    private GetQuickReplyModel() {

    }

    /**
     * The doctor id is cleaned with replaceAll("cky", ""), so "cky42" queries "42".
     */
    public void getData(String doctorId, HttpCallback<QuickReplyBean> httpCallback) {
        Observable<QuickReplyBean> observable = RetrofitUtil.getInstance().getService().
                getQuickReply(doctorId.replaceAll("cky", ""));
        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuickReplyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QuickReplyBean quickReplyBean) {
                        // A null body and a body with null data both give onError("err:", -1). An
                        // empty but non-null data list passes, because only null is tested.
                        if (quickReplyBean == null) {
                            httpCallback.onError("err:", -1);
                            return;
                        }
                        if (quickReplyBean.data == null) {
                            httpCallback.onError("err:", -1);
                            return;
                        }
                        httpCallback.onDataSuccess(quickReplyBean);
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


    /**
     * 保存快捷回复
     *
     * @param accid 帐号id
     * @param text  要保存的快速回复内容
     * @param httpCallback
     */
    public void save( String accid, String text,HttpCallback<BaseResponse> httpCallback) {
        Map<String, String> map = new HashMap<>();
        // replace is literal and removes every "cky", just as replaceAll does here: "cky42"
        // becomes "42". The body is {"doctorId":"42","replyContent":text}.
        map.put("doctorId", accid.replace("cky",""));
        map.put("replyContent", text);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));
        Observable<BaseResponse> observable = RetrofitUtil.getInstance().getService().
                saveQuickReply(body);
        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The BaseResponse is passed through unchecked, so a server-side rejection
                        // still arrives in onDataSuccess.
                        httpCallback.onDataSuccess(response);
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

    /**
     * 更新快捷回复
     *
     * @param id     消息id
     * @param accid  帐号id
     * @param text   要更新的快速回复内容
     * @param httpCallback
     */
    public void updata(String id, String accid, String text,HttpCallback<BaseResponse> httpCallback) {
        Map<String, String> map = new HashMap<>();
        // The reply id is sent exactly as given; only doctorId has "cky" removed.
        map.put("id",  id);
        map.put("doctorId", accid.replace("cky",""));
        map.put("replyContent", text);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));
        Observable<BaseResponse> observable = RetrofitUtil.getInstance().getService().
                updataQuickReply(body);
        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        httpCallback.onDataSuccess(response);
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



    /**
     * 删除快捷回复
     *
     * @param httpCallback
     * @param id 要删除的快速回复id
     */
    public void remove(HttpCallback<BaseResponse> httpCallback,String... id) {
        // The map's value type is String[], so Gson writes the varargs as a JSON array. remove(cb,
        // "3", "7") sends {"ids":["3","7"]}, and a call with no ids sends an empty array. The
        // varargs come after the callback because Java requires them to be the last parameter.
        Map<String, String[]> map = new HashMap<>();

        map.put("ids", id);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));
        Observable<BaseResponse> observable = RetrofitUtil.getInstance().getService().
                removeQuickReply(body);
        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        httpCallback.onDataSuccess(response);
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
