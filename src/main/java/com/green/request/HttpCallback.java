/*
 * Result callback of the request models: onDataSuccess with the parsed data, onError with a
 * message and a code, and onDataEmpty (does nothing unless overridden) when a list comes back empty.
 */
package com.green.request;

public abstract class HttpCallback<T> {

    public abstract void onDataSuccess(T data);

    public abstract void onError(String errorMessage, int code);

    public void onDataEmpty() {
    }
}
