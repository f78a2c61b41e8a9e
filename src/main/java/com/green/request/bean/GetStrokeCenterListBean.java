/*
 * Reply of the stroke-centre list: records nearest first, straightLineDistance in km.
 */
package com.green.request.bean;

import java.util.List;

public class GetStrokeCenterListBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<RecordsBean> records;

        public static class RecordsBean {
            public String name;
            public String tel;
            public String address;
            public String lat;
            public String lng;
            public double straightLineDistance;
        }
    }
}
