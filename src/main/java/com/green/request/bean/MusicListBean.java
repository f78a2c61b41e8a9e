/*
 * Reply of the health-audio list of a type.
 */
package com.green.request.bean;

import java.util.List;

public class MusicListBean {
    public int code;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String image;
        public String title;
        public String content;
        public String voice;
    }
}
