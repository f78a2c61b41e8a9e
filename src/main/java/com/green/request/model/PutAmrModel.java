/*
 * Uploads a recorded audio file as Base64 inside a JSON body and receives a WavBean. A second
 * overload fetches a WavBean with a plain GET. getData(String) reads the whole file through
 * file2Base64, logs its formatted size, then posts {"amrFile": base64} through Retrofit on io and
 * delivers on the main thread. getData(HttpCallback) uses OkHttpUtil and parses with GsonUtil.
 * Both paths report errors with code -1 and the raw message, without the "err:" prefix other
 * models add.
 */
package com.green.request.model;

import android.util.Base64;
import android.util.Log;

import com.green.request.GsonUtil;
import com.green.request.HttpCallback;
import com.green.request.OkHttpUtil;
import com.green.request.RetrofitUtil;
import com.green.request.bean.WavBean;
import com.green.request.utils.FileSizeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PutAmrModel {
    private static PutAmrModel instance;

    /**
     * The single instance is built on first use under a lock on the class, with a second null
     * check inside.
     */
    public static PutAmrModel getInstance() {
        if (instance == null) {
            synchronized (PutAmrModel.class) {
                if (instance == null) {
                    instance = new PutAmrModel();
                }
            }
        }
        return instance;
    }

    private PutAmrModel() {

    }

    /**
     * The file is read and encoded on the calling thread before anything is subscribed, so the
     * time spent here grows with file size.
     */
    public void getData(String amrFile, HttpCallback<WavBean> httpCallback) {
        Map<String, String> map = new HashMap<>();
        File file = new File(amrFile);
        // base64 is null when the path cannot be opened or read. That null is still put into the
        // map and sent.
        String base64 = file2Base64(file);
        try {


            // The size is computed only for logging. Any exception is caught and printed, so the
            // upload goes ahead regardless.
            long fileSize = FileSizeUtil.getFileSize(file);
            String fileSizeStr = FileSizeUtil.FormetFileSize(fileSize);
            Log.d("ZHR1212",fileSizeStr+"-=-=");

        }catch (Exception e){
            e.printStackTrace();
        }
        map.put("amrFile", base64);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, GsonUtil.toJson(map));

        Observable<WavBean> observable = RetrofitUtil.getInstance().getService().
                putAmr(body);

        observable
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WavBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WavBean wavBean) {
                        // The WavBean is forwarded without any check of its content.
                        httpCallback.onDataSuccess(wavBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallback.onError(e.getMessage(), -1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getData(HttpCallback<WavBean> httpCallback) {

        // This is a fixed endpoint with no parameters. The raw response text is parsed into
        // WavBean in success.
        OkHttpUtil.getInstance().doGet("http://net-new.appvendor.example:8004/client-biz/agora/getWavFile", new OkHttpUtil.ICallBack() {
            @Override
            public void failed(Exception e) {
                httpCallback.onError(e.getMessage(), -1);
            }

            @Override
            public void success(String body) {
                WavBean wavBean = null;
                try {
                    // A parse exception is caught and sent to onError with -1 instead of reaching
                    // onDataSuccess.
                    wavBean = GsonUtil.fromGson(body,WavBean.class);
                    httpCallback.onDataSuccess(wavBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCallback.onError(e.getMessage(), -1);
                }

            }
        });
    }


    /**
     * Returns the file's bytes as one Base64 string, or null for a null file or any open or read
     * failure. The input stream is closed in finally on every path.
     */
    public String file2Base64(File file) {
        if (file == null) {
            return null;
        }
        // 文件输入流
        FileInputStream inputStream = null;
        String base64 = null;
        // 读取文件内容到字节数组
        try {
            inputStream = new FileInputStream(file);


            int fileSize = inputStream.available();//文件大小
            // The buffer size comes from available() on a fresh stream, and a single read fills
            // it.
            byte[] bytes = new byte[fileSize];
            inputStream.read(bytes);
            // NO_WRAP leaves out line breaks, so the result fits in one JSON string. Base64 turns
            // each 3 bytes into 4 characters: 1000 bytes become 4 × ceil(1000/3) = 1336
            // characters.
            base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

}
