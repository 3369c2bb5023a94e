/*
 * A plain holder that Gson fills from the archive response: @SerializedName maps the JSON keys
 * "id" and "title" onto the fields, and @Expose keeps both when Gson reads only exposed fields.
 */
package com.syrabex.create.mvvm.rest.models.mpx.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One series of the archive list.
 */
public class Content implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
