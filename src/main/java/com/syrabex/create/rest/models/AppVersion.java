/*
 * Plain holder of two platform version strings, with accessors only for the android one.
 */
package com.syrabex.create.rest.models;

public class AppVersion {
    String android;
    String ios;

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
