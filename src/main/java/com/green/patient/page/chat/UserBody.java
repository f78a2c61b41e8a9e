/*
 * The order-list answer (paitent/orderlist/{orderId}) as MyChatFragment reads it: its data is the
 * order's UserData.
 */
package com.green.patient.page.chat;

public class UserBody {
    private UserData data;

    public UserData getData() {
        return data;
    }
}
