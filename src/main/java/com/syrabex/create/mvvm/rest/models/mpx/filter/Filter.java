/*
 * Maps one page of a paged content response: Gson fills the fields and callers read the asset list
 * and the totals. The class is only Serializable, so serializing it succeeds only if every Asset
 * in content is serializable as well.
 */
package com.syrabex.create.mvvm.rest.models.mpx.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a content list: the assets of the page and the page counts.
 */
public class Filter implements Serializable {
    @Expose
    @SerializedName("content")
    private List<Asset> content;
    /**
     * This is a primitive, so a response without the key yields 0 rather than null, unlike
     * totalElements.
     */
    @Expose
    @SerializedName("totalPages")
    private int totalPages;
    @Expose
    @SerializedName("totalElements")
    private Integer totalElements;

    public List<Asset> getContent() {
        return content;
    }

    public void setContent(List<Asset> content) {
        this.content = content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }
}
