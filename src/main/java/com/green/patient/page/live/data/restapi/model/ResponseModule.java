/*
 * Generic list response. The JSON "entities" field maps to data, and count and cursor sit beside
 * it.
 */
package com.green.patient.page.live.data.restapi.model;

import com.google.gson.annotations.SerializedName;
import com.green.patient.page.live.data.model.BaseBean;

public class ResponseModule <T> extends BaseBean{

   @SerializedName("entities")
    public T data;
    public int count;
    public String cursor;

}
