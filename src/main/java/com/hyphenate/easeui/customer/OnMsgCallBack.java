/*
 * Adapts EMCallBack so that subclasses get the sent message on success and the local message id on
 * error, while the inherited no-argument success and plain error callbacks do nothing.
 */
package com.hyphenate.easeui.customer;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/**
 * Send message callback
 */
public abstract class OnMsgCallBack implements EMCallBack {
    @Override
    @Deprecated
    public void onSuccess() {

    }

    @Override
    @Deprecated
    public void onError(int code, String error) {

    }

    public void onError(String localMsgId, int code, String error){

    }

    @Override
    public void onProgress(int progress, String status) {

    }

    public abstract void onSuccess(EMMessage msg);
}
