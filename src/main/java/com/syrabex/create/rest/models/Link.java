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
        // Throws if href was never set. String.replaceFirst treats its argument as a regex, so only
        // a leading double slash is stripped.
        return href.replaceFirst("^//", "");
    }

    /**
     * @param href The href
     */
    public void setHref(String href) {
        this.href = href;
    }
}
