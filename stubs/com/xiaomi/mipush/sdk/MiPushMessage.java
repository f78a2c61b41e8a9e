/*
 * Stand-in for Xiaomi's push message (MiPush, not served): content, description and title.
 */
package com.xiaomi.mipush.sdk;

/**
 * No title or description setter here, unlike MiPush's class.
 */
public class MiPushMessage {
    private String content;
    private String description;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
