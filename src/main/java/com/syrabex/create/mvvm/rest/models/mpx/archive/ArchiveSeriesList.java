package com.syrabex.create.mvvm.rest.models.mpx.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The series of the archive for one year and championship.
 */
public class ArchiveSeriesList {
    @Expose
    @SerializedName("content")
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
}
