/*
 * Reply of a doctor's quick-reply list.
 */
package com.green.request.bean;

import java.util.List;

public class QuickReplyBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String doctorId;
        public String replyContent;
    }
}
