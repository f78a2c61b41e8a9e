/*
 * Declares one interface constant, implicitly public static final, fixed at true.
 */
package com.green.commonconfiguration;

public interface FormalEdition {
    //是否是正式版本
    boolean FormalEdition = true;//正式版本
}
