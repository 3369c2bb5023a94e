package com.syrabex.create.rest;

import android.content.Context;

/**
 * The client of the app configuration host: it keeps the host's address, which the presenters
 * set from the base_url resource.
 */
public class AppConfigRest {
    private String baseUrl;

    public void init(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
