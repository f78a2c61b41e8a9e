/*
 * Stand-in for the chat SDK's (com.hyphenate) user profile (nickname and avatar).
 */
package com.hyphenate.chat;

/**
 * Holds only the id, nickname and avatar, while the SDK's profile also carries fields such as
 * email, phone, gender and signature.
 */
public class EMUserInfo {
    private String userId;
    private String nickName;
    private String avatarUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
