/*
 * String constants naming page-side handlers for calls made from native code through the WebView
 * bridge.
 */
package com.green.patient.common;

public interface CallhandlerActions {
    String APPPAYCALLBACK = "appPayCallback";
    String GETCHOOSEIMAGE = "getChooseImage";
    String GETMESSAGETOTAL = "getMessageTotal";
    String GETQRCODE = "getQrcode";
}
