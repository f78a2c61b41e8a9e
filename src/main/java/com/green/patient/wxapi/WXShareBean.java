/*
 * Plain holder for a link, a title and a text to share.
 */
package com.green.patient.wxapi;

public class WXShareBean {
    public String url;
    public String title;
    public String content;
}
