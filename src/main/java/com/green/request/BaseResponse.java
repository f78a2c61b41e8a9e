/*
 * The plain reply of the clinic API: code 0 is success.
 */
package com.green.request;

public class BaseResponse {
    public int code;
}
