/*
 * Stand-in for Meizu's SubTagsStatus (Meizu push, not served): the app reads nothing from it.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
