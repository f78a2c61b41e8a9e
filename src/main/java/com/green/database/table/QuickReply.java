/*
 * A quick reply of one user (greenDAO entity over the myquickreply table, which
 * MyDatabaseManager creates with raw SQL, so greenDAO does not create it).
 */
package com.green.database.table;

public class QuickReply {

    private Long id;
    private String userId;
    private String replyContent;

    public QuickReply() {
    }

    public QuickReply(Long id, String userId, String replyContent) {
        this.id = id;
        this.userId = userId;
        this.replyContent = replyContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
