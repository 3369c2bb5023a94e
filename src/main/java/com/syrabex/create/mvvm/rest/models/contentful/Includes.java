/*
 * Serializable wrapper whose items list Gson fills from the JSON key Asset.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Includes implements Serializable{

    @SerializedName("Asset")
    @Expose
    List<Item> items = null;

    public List<Item> getItems() {
        return items;
    }

    /**
     * Returns the list it was given, not this, so calls cannot be chained.
     */
    public List<Item> setItems(List<Item> item) {
        this.items = item;
        return item;
    }
}
