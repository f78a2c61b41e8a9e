/*
 * Reply of the order status calls.
 */
package com.green.request.bean;

public class HealthBean {
}
