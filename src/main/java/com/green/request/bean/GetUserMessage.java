/*
 * Reply of the group look-up: data is the team behind an IM group, or null.
 */
package com.green.request.bean;

public class GetUserMessage {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
    }
}
