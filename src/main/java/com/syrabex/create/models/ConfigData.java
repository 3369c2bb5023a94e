/*
 * Supplies the API base URL. It comes from cached Contentful data when that cache preference is on
 * and the data is loaded, and from a fixed default otherwise. The result always ends with a slash.
 */
package com.syrabex.create.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.PreferencesHelper;

public class ConfigData {

    private String baseUrl;

    public String getBaseUrl() {
        // Each call recomputes the field from the preference and the app data, replacing any
        // earlier value.
        if (new PreferencesHelper().getContentfulCache() && CreateApp.getsInstance().getContentfulData() != null) {
            baseUrl = CreateApp.getsInstance().getContentfulData().getBaseUrl();
        } else {
            baseUrl = getDefaultUrl(null);
        }
        // A missing trailing slash is appended; for example, "api/v1" becomes "api/v1/".
        if (baseUrl.endsWith("/")) {
            return baseUrl;
        } else {
            return baseUrl + "/";

        }
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the argument unchanged when it is not null, and the built-in default otherwise.
     */
    public static String getDefaultUrl(String baseUrl) {
        if (baseUrl != null) {
            return baseUrl;
        }
        return "https://api.streaming.example/";
    }
}
