/*
 * Gson fills the id and name from the JSON keys in their annotations.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The product an order bought: its id and name.
 */
public class Product {
    /**
     * A boxed Long, so a response without id leaves null rather than 0, and unboxing it then
     * throws.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("name")
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
