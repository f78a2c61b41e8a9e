/*
 * The outcome of a payment, posted on EventBus for the page: code says the channel (0 Alipay,
 * 1 WeChat), result is 200 when paid and -1 when not, message names the outcome.
 */
package com.green.patient.wxapi;

public class PayResult {

    private final int code;
    private final int result;
    private final String message;

    public PayResult(int code, int result, String message) {
        this.code = code;
        this.result = result;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
