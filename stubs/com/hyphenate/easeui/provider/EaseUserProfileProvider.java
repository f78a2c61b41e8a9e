/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) user profile source the app hands to EaseIM.
 */
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    /** The user with this id, or null when unknown. */
    EaseUser getUser(String username);
}
