/*
 * Process-wide static settings held only in memory: a client type defaulting to PATIENT and a
 * chat-page flag that BaseChatActivity sets to true when created.
 */
package com.green.patient.common;

public class MyConfig {
    private static String ClientType = "PATIENT";
    private static boolean isChatPage;

    public static String getClientType() {
        return ClientType;
    }

    public static void setClientType(String clientType) {
        ClientType = clientType;
    }

    public static boolean isIsChatPage() {
        return isChatPage;
    }

    public static void setIsChatPage(boolean isChatPage) {
        MyConfig.isChatPage = isChatPage;
    }
}
