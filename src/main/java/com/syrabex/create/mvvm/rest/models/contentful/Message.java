package com.syrabex.create.mvvm.rest.models.contentful;

import java.io.Serializable;

/**
 * One translated UI text: its message key and its value.
 */
public class Message implements Serializable {
    private final String key;
    private final String value;

    public Message(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
