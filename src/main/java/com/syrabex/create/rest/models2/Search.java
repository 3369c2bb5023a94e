package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import java.util.List;

/**
 * A page of search results (or suggestions): the assets found.
 */
public class Search {
    @Expose
    @SerializedName("content")
    private List<Asset> content;

    public List<Asset> getContent() {
        return content;
    }

    public void setContent(List<Asset> content) {
        this.content = content;
    }
}
