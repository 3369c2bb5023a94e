/*
 * Holds the JSON status field and reports access as true only for a case-insensitive match of
 * success.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.google.gson.annotations.SerializedName;

public class CheckAccess {

    @SerializedName("status")
    private String hasAccess;

    public boolean getHasAccess() {
        if (hasAccess != null && !hasAccess.trim().isEmpty()) {
            // The comparison is not trimmed, so " success " passes the blank test but still yields
            // false.
            return "success".equalsIgnoreCase(hasAccess);
        }
        return false;
    }

    public void setHasAccess(String hasAccess) {
        this.hasAccess = hasAccess;
    }
}
