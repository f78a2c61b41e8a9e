/*
 * Holds a setting's label, which is also its preference key, and its default.
 */
package com.green.patient.page.setting;

public class SystemString {
    
    public String key;
    public boolean value;

    public SystemString(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

}
