/*
 * Gives the English entry of the names map, or null when the map or its "en" key is missing.
 */
package com.syrabex.create.rest.models2;

import java.util.HashMap;

public class City {
    private HashMap<String, String> names;

    public String getCityName() {
        if (names != null) {
            return names.get("en");
        }
        return null;
    }
}
