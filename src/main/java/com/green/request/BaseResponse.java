/*
 * The plain reply of the clinic API: code 0 is success, msg says why not.
 */
package com.green.request;

public class BaseResponse {
    public int code;
    public String msg;
    public Object data;
}
