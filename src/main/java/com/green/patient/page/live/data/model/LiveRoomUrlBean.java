/*
 * Reply of the live stream publish/play url calls (code and message from BaseBean).
 */
package com.green.patient.page.live.data.model;

public class LiveRoomUrlBean extends BaseBean {
}
