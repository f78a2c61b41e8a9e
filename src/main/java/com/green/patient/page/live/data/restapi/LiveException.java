/*
 * Hyphenate exception that carries its own error code. The code stays -1 unless the two-argument
 * constructor sets it.
 */
package com.green.patient.page.live.data.restapi;

import com.hyphenate.exceptions.HyphenateException;

public class LiveException extends HyphenateException {
    protected int errorCode = -1;

    public LiveException(){
        super();
    }

    public LiveException(String msg){
        super(msg);
    }

    public LiveException(int errorCode, String msg){
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * Overrides the parent getter so callers read this class's field.
     */
    @Override
    public int getErrorCode(){
        return errorCode;
    }
}
