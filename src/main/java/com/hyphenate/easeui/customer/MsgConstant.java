package com.hyphenate.easeui.customer;

/**
 * Custom msg field names
 */
public interface MsgConstant {

    /**
     * Gift field id
     */
    String CUSTOM_GIFT_KEY_ID = "id";

    /**
     * Gift field num
     */
    String CUSTOM_GIFT_KEY_NUM = "num";

    /**
     * Barrage field txt
     */
    String CUSTOM_BARRAGE_KEY_TXT = "txt";

    /**
     * Praise field num
     */
    String CUSTOM_PRAISE_KEY_NUM = "num";
}
