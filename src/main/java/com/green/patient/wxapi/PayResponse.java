/*
 * Holds a payment channel name and its parameters. The parameters are an untyped Object, so
 * callers must know their shape for each channel.
 */
package com.green.patient.wxapi;

public class PayResponse {

    private Object payParams;
    private String payChannel;

    public Object getPayParams() {
        return payParams;
    }

    public void setPayParams(Object payParams) {
        this.payParams = payParams;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
