package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * An image of the older content API: its type (for example thumb or poster), its source address and
 * its renditions, keyed by format name.
 */
public class Image {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("format")
    private Map<String, Image> format;

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public Map<String, Image> getFormat() {
        return format;
    }
}
