/*
 * The version file: the patient home page and the newest Android version.
 */
package com.green.request.bean;

public class GetVersion {
    public HtmlBean html;
    public AndroidBean android;

    public static class HtmlBean {
        public String patUrl;
    }

    public static class AndroidBean {
        public String patVersion;
    }
}
