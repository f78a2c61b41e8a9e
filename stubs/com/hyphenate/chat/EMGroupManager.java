/*
 * Stand-in for the chat SDK's (com.hyphenate) group manager: the groups known on this phone. The
 * host (playing the server) puts the signed-in user's groups in with saveGroup.
 */
package com.hyphenate.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    EMGroupManager() {
    }

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Every group is already held in memory. */
    public void loadAllGroups() {
    }

    /** Host side: a group the server reports for the signed-in user. */
    public void saveGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }
}
