/*
 * Callback contract for incoming custom messages, with one method per kind (gift, barrage and
 * praise), each given the received message.
 */
package com.hyphenate.easeui.customer;

import com.hyphenate.chat.EMMessage;

public interface OnCustomMsgReceiveListener {

    /**
     * Receive gift msg
     * @param message
     */
    void onReceiveGiftMsg(EMMessage message);

    /**
     * Receive barrage msg
     * @param message
     */
    void onReceiveBarrageMsg(EMMessage message);

    /**
     * Receive praise msg
     * @param message
     */
    void onReceivePraiseMsg(EMMessage message);
}
