/*
 * The assistant's answer (im/msg/dz) as MyChatIntelligenceFragment reads it: data.type (6 is a set
 * of suggested questions) and data.group, each with its content.
 */
package com.green.patient.page.chat;

import java.util.List;

public class Intelligence {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int type;
        private List<GroupBean> group;

        public List<GroupBean> getGroup() {
            return group;
        }

        public static class GroupBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
