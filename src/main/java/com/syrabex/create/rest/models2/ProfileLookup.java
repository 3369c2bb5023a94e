/*
 * Gson result of a profile lookup. Of its five exposed fields only active can be read, and it
 * stays false when the key is absent. The three fields without SerializedName use their field
 * names as keys.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileLookup{
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("active")
    private boolean active=false;

    @Expose
    private int code;

    @Expose
    private String message;

    @Expose
    private int account_id;

    public boolean isActive() {
        return active;
    }
}
