/*
 * Reply of joining or leaving a live room: the room.
 */
package com.green.request.bean;

/**
 * The class has no setters and no constructor arguments, so data stays null unless something fills
 * it reflectively, as a JSON mapper does; callers should check getData() before reading the room.
 */
public class LiveJoinBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every room field is a String, including lookCount, so a caller that needs a number must
     * parse it and handle a null or non-numeric value.
     */
    public static class DataBean {
        private String id;
        private String image;
        private String imRoomId;
        private String rootName;
        private String remark;
        private String userId;
        private String lookCount;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImRoomId() {
            return imRoomId;
        }

        public String getRootName() {
            return rootName;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserId() {
            return userId;
        }

        public String getLookCount() {
            return lookCount;
        }
    }
}
