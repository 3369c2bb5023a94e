/*
 * Serializable pair of a link type and a URI, created either from two strings or copied from a
 * hotspot Link; a null Link leaves both fields null.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotspotLink implements Serializable {

    @Expose
    private String type;
    @Expose
    private String uri;

    public HotspotLink(String type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public HotspotLink(com.syrabex.create.mvvm.rest.models.mpx.hotspot.Link link) {

        if (link == null) {
            return;
        }
        this.uri = link.getUri();
        this.type = link.getType();
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
