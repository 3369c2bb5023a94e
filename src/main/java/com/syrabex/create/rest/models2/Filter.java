/*
 * Gson model of one page of assets: the page content plus totalElements, size, number and
 * totalPages. The size, number and totalPages getters return 0 when the value is missing, but
 * getTotalElements can return null.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object works only if every Asset in content is serializable at
 * runtime.
 */
public class Filter implements Serializable {
    @SerializedName("content")
    @Expose
    private List<Asset> content = new ArrayList<>();
    @SerializedName("totalElements")
    @Expose
    private Integer totalElements;
    @SerializedName("size")
    @Expose
    private Integer size;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("totalPages")
    @Expose
    private Integer totalPages;

    public List<Asset> getContent() {
        return content;
    }

    public void setContent(List<Asset> content) {
        this.content = content;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }

    public Integer getSize() {
        if (size == null) {
            return 0;
        }
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getNumber() {
        if (number == null) {
            return 0;
        }
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getTotalPages() {
        if (totalPages == null) {
            return 0;
        }
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

}
