package com.syrabex.create.mvvm.rest.models.mpx.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One extra button of a content entry, for example one year of the archive; value is its label and key,
 * url the address it opens (the calendar to subscribe to).
 */
public class AdditionalButton implements Serializable {
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("url")
    private String url;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
