/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.green.patient.page.chat;

public class UnreadMessage {
}
