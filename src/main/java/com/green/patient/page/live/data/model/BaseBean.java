/*
 * Serializable base response that holds a numeric status code and a message text.
 */
package com.green.patient.page.live.data.model;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int code ;
    public String message ;
}
