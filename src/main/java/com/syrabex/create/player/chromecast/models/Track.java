package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One media track of the cast session: its type (audio or text), language and name, and whether
 * the receiver plays it now.
 */
public class Track {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("active")
    private boolean active;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
