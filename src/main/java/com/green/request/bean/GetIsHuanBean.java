/*
 * Reply of getIsHuan: data is true when the scanned id is a patient.
 */
package com.green.request.bean;

public class GetIsHuanBean {
    public boolean data;
}
