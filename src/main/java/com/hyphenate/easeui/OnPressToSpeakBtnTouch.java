/*
 * Callback fired when the hold-to-speak record button is touched.
 */
package com.hyphenate.easeui;

public interface OnPressToSpeakBtnTouch {
    /**
     * held down "speak" button
     */
    void onRecordTouch();

}
