package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

/**
 * One theme colour, held as its hex code (for example "#FF0000"). In the content response a
 * colour is first a link (sys id only); the resolved code is then set on a new instance.
 */
public class Color extends Item {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
