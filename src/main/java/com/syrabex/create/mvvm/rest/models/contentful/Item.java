package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry (or asset) of the content response: its system part (id, content type, update time)
 * and its fields. Links to other entries are items that carry only the system part.
 */
public class Item implements Serializable {
    @Expose
    @SerializedName("sys")
    private Sys sys;
    @Expose
    @SerializedName("fields")
    protected Fields fields;

    public Sys getSys() {
        return sys;
    }

    public void setSys(Sys sys) {
        this.sys = sys;
    }

    public Fields getFields() {
        return fields;
    }

    public void setFields(Fields fields) {
        this.fields = fields;
    }
}
