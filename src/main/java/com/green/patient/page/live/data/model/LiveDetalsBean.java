/*
 * Reply of the live room detail and give calls (code and message from BaseBean).
 */
package com.green.patient.page.live.data.model;

public class LiveDetalsBean extends BaseBean {
}
