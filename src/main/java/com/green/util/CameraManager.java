/*
 * Reads the picture picker's result (request code PictureConfig.CHOOSE_REQUEST, 188) from
 * onActivityResult: each picked image's file path goes to success, a result without any to error.
 * Other requests and cancelled picks are left alone.
 */
package com.green.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class CameraManager {

    public interface PictureSelectorCallback {
        void success(String path);

        void error(String error);
    }

    public static void pictureSelector(Activity activity, int requestCode, int resultCode, Intent data, PictureSelectorCallback callback) {
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> result = data == null ? null : PictureSelector.obtainMultipleResult(data);
        if (result == null || result.isEmpty()) {
            callback.error("没有选择图片");
            return;
        }
        for (LocalMedia media : result) {
            String path = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
            callback.success(TextUtils.isEmpty(path) ? media.getPath() : path);
        }
    }
}
