/*
 * A live room as the audience screen gets it: the chat room id, the live record id, name, description,
 * owner, cover, engine uid and channel, state flags and the audience count. Serializable so it travels
 * in an Intent.
 */
package com.green.patient.page.live.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The Intent extra relies on every field being serializable. The list given to setMembers must
 * itself be a serializable list, or putting the room in an Intent fails.
 */
public class LiveRoom implements Serializable {
    private String id;
    /**
     * Sent with the leave call when the audience closes the room.
     */
    private String liveId2;
    private String name;
    private String description;
    /**
     * Used as the user id to fetch the owner's profile, and shown as the name until a nickname
     * arrives.
     */
    private String owner;
    /**
     * Loaded as an image into the audience screen's cover view.
     */
    private String cover;
    private String uid;
    private boolean mute;
    private boolean persistent;
    private String status;
    /**
     * The channel the audience joins through FastLiveHelper.
     */
    private String channel;
    private String video_type;
    /**
     * Stays 0 unless setAudienceNum is called.
     */
    private int audienceNum;
    private List<String> members;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveId2() {
        return liveId2;
    }

    public void setLiveId2(String liveId2) {
        this.liveId2 = liveId2;
    }

    /**
     * Passed to the end screen as its "name" extra when the anchor ends the live.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public int getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(int audienceNum) {
        this.audienceNum = audienceNum;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
