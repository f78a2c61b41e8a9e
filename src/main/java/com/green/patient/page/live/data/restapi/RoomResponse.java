/*
 * Holds a room id and a result flag, which starts out false.
 */
package com.green.patient.page.live.data.restapi;

public class RoomResponse {
    public String id;
    public boolean result = false;
}
