/*
 * Holds mutable static page addresses: two home pages built from a shared base, and agreement and
 * privacy pages with a timestamp query. Every value is computed once when the class initializes,
 * so reassigning BASE_PAGE_URL later changes no other field.
 */
package com.green.commonconfiguration;

public class PageUrl {
    //基本地址
    public static String BASE_PAGE_URL = "https://static.healthportal.example";
    //医生首页地址
    public static String DOCTOR_HOME_URL = BASE_PAGE_URL + "/apoplexyDoc/index.html#/";
    //患者首页地址
    public static String PATIENT_HOME_URL = BASE_PAGE_URL + "/apoplexyPatients/index.html#/";
    /**
     * Read at class load, t stays fixed for the process; it precedes '#', so it reaches the
     * server.
     */
    public static String DOCTOR_USER_AGREEMENT = "https://static.healthportal.example/apoplexyDoc/agreement/index.html?t=" + System.currentTimeMillis() + "#/login/agreement?type=phone";
    public static String DOCTOR_PRIVACY = "https://static.healthportal.example/apoplexyDoc/agreement/index.html?t=" + System.currentTimeMillis() + "#/login/privacy?type=phone";
    /**
     * Host is spelled out, not taken from BASE_PAGE_URL.
     */
    public static String PATIENT_USER_AGREEMENT = "https://static.healthportal.example/apoplexyPatients/agreement/index.html?t=" + System.currentTimeMillis() + "#/login/agreement?type=phone";
    public static String PATIENT_PRIVACY = "https://static.healthportal.example/apoplexyPatients/agreement/index.html?t=" + System.currentTimeMillis() + "#/login/privacy?type=phone";
}
