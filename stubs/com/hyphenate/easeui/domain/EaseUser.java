/*
 * Stand-in for the chat UI kit's (com.hyphenate.easeui) user shown in chat: made for a user id, it
 * carries the nickname and avatar shown for that user.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
