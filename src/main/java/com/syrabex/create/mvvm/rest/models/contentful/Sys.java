package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The system part of an entry: its id, its type ("Entry", "Asset", "Link", "Array"), the kind of
 * item a link points at, its content type (itself a link) and when it was last updated.
 */
public class Sys implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("linkType")
    private String linkType;
    @Expose
    @SerializedName("contentType")
    private Item contentType;
    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getLinkType() {
        return linkType;
    }

    public Item getContentType() {
        return contentType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
