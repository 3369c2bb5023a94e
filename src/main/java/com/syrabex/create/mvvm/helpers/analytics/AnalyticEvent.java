package com.syrabex.create.mvvm.helpers.analytics;

import java.util.List;

/**
 * One analytics event: its name and the attributes sent with it.
 */
public class AnalyticEvent {
    private String eventName;
    private List<Attributes> attributes;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }
}
