package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * A language the app offers: its display name and its locale code. In the content response a
 * language is first a link to its entry (sys id only).
 */
public class Language extends Item {
    private final String name;
    private final String code;

    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
