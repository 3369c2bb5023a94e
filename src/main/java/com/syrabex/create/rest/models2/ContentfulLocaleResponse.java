/*
 * Gson model of a locale list read from the "items" array; getLocales returns a new empty list
 * when the array is absent.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentfulLocaleResponse {
    @SerializedName("items")
    @Expose
    private List<ContentfulLocale> locales;

    public List<ContentfulLocale> getLocales() {
        if (locales == null) {
            return new ArrayList<>();
        }
        return locales;
    }
}
