/*
 * Handler name strings for calls the page makes into native code, one per action; each value must
 * match what the page sends exactly, including case.
 */
package com.green.patient.common;

public interface RegisterHandlerActions {
    String CHOOSEIMAGE = "chooseImage";
    String GETLOCATION = "getLocation";
    String GOAI = "goAi";
    String GOALLHOSPITAL = "goAllHospital";
    String GOAPOPLEXYMAP = "goApoplexyMap";
    String GOEMERGENCY = "goEmergency";
    String GOHOSPITALINFO = "goHospitalInfo";
    String GOINTERVENTION = "goIntervention";
    String GOPHONE = "goPhone";
    String GOPLAQUE = "goPlaque";
    String GOQRCODE = "goQrcode";
    String IMLOGIN = "imLogin";
    String LOGOUT = "logOut";
    String PAGEONLOAD = "pageOnLoad";
    String PLAYVIDEO = "playVideo";
    String STARTIM = "startIm";
}
