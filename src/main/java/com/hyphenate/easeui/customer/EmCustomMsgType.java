/*
 * Lists the custom chat room message types, each tied to the string name that identifies it.
 */
package com.hyphenate.easeui.customer;

import android.text.TextUtils;

/**
 * Custom msg type enum.
 */
public enum EmCustomMsgType {

    /**
     * Gift type
     */
    CHATROOM_GIFT("chatroom_gift"),

    /**
     * Praise type
     */
    CHATROOM_PRAISE("chatroom_praise"),

    /**
     * Barrage type
     */
    CHATROOM_BARRAGE("chatroom_barrage");


    private String name;

    EmCustomMsgType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the values in order, comparing names with TextUtils.equals, and returns null when
     * nothing matches, including for a null name.
     */
    public static EmCustomMsgType fromName(String name){
        for(EmCustomMsgType type : EmCustomMsgType.values()){
            if(TextUtils.equals(type.getName(), name)){
                return type;
            }
        }
        return null;
    }
}
