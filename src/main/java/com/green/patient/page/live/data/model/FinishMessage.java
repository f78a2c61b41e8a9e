/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.green.patient.page.live.data.model;

public class FinishMessage {
}
