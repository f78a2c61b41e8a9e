/*
 * Reply of the live token calls (code and message from BaseBean).
 */
package com.green.patient.page.live.data.model;

public class AgoraTokenBean extends BaseBean {
}
