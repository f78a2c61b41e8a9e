/*
 * Reply of a doctor's quick-reply list.
 */
package com.green.request.bean;

import java.util.List;

public class QuickReplyBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String replyContent;
    }
}
