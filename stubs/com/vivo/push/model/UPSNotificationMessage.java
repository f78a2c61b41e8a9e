/*
 * Stand-in for Vivo's notification message (Vivo push, not served): content, skip content, title,
 * target content and extra parameters.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private String content;
    private String skipContent;
    private String title;
    private String tragetContent;
    private Map<String, String> params = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public String getTitle() {
        return title;
    }

    public String getTragetContent() {
        return tragetContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
