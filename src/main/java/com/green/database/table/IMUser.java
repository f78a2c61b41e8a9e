/*
 * A chat user kept on the device (greenDAO entity, table IMUSER): the IM username with the
 * nickname and avatar shown for it.
 */
package com.green.database.table;

public class IMUser {

    private Long id;
    private String username;
    private String nickname;
    private String avatar;

    public IMUser(Long id, String username, String nickname, String avatar) {
        this.id = id;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
