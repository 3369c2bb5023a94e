/*
 * Holds a country's iso_code and a names map keyed by language.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Country {

    @SerializedName("iso_code")
    @Expose
    private String isoCode;

    private HashMap<String, String> names;

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    /**
     * Returns the "en" name, or null when the map or that key is missing.
     */
    public String getCountryName() {
        if (names != null) {
            return names.get("en");
        }
        return null;
    }
}
