/*
 * Carries one url string, set directly or through the one-argument constructor.
 */
package com.green.patient.page.main;

public class NotifyMsg {

  public String url;

  public NotifyMsg() {

  }

  public NotifyMsg(String url) {
    this.url = url;
  }


}
