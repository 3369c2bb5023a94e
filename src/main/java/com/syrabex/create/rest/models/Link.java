package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Gson model holding a single href.
 */
public class Link implements Serializable {

    @Expose
    private String href;

    /**
     * @return The href
     */
    public String getHref() {
        // Throws if href was never set. String.replace matches its argument literally, not as a
        // regex.
        return href.replace("/ ^//", "");
    }

    /**
     * @param href The href
     */
    public void setHref(String href) {
        this.href = href;
    }
}
