/*
 * A HashMap from locale codes to text, whose getTitle picks the best match for a requested locale.
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.helpers.LanguageHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LocalizedStrings extends HashMap<String, String> implements Serializable {

    public static final String EN_US = "en_US";
    public final static String DEFAULT = "en_US";
    public static final Map<String, String> localMapping = new HashMap<>();
    public static Map<String, String> mapping;

    static {
        localMapping.put("en", EN_US);
    }

    public LocalizedStrings(){

    }
    public LocalizedStrings(Map<String, String> map) {
        super(map);
    }

    public String getTitle() {
        return getTitle(LanguageHelper.getLanguageCode());
    }

    /**
     * Lookup order: a null locale gives the en_US entry. Otherwise it tries an exact key, then the
     * key the mapping gives for the locale ("en" maps to en_US by default), then en_US, then the
     * "default" key, which may itself be null.
     */
    public String getTitle(String locale) {

        if (locale == null) {
            return this.get(DEFAULT);
        } else if (this.containsKey(locale)) {
            return this.get(locale);
        } else if (getMapping().get(locale) != null && this.containsKey(getMapping().get(locale))) {
            return this.get(getMapping().get(locale));
        } else if (this.get(DEFAULT) != null) {
            return this.get(DEFAULT);
        }
        return this.get("default");
    }

    /**
     * Uses the static mapping once it has been assigned, and the built-in localMapping until then.
     */
    private Map<String, String> getMapping() {
        if (mapping != null) {
            return mapping;
        }
        return localMapping;
    }

}
