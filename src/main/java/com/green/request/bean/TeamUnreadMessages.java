/*
 * What the page sends to getUserDot: the groups whose unread counts it wants, each under its key.
 */
package com.green.request.bean;

import java.util.List;

public class TeamUnreadMessages {
    public List<GroupIdsBean> groupIds;

    public static class GroupIdsBean {
        private String groupId;
        public String groupKey;

        public String getGroupId() {
            return groupId;
        }
    }
}
