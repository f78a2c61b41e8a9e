/*
 * Reply of speech to text: data is the text.
 */
package com.green.request.bean;

public class WavBean {
    public int code;
    public String data;
}
