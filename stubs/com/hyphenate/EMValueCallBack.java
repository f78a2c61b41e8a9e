/*
 * Stand-in for the chat SDK's (com.hyphenate) callback of an asynchronous call that yields a value.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
