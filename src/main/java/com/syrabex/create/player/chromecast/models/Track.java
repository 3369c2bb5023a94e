package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One media track of the cast session: its type (audio or text) and language.
 */
public class Track {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("language")
    private String language;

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
}
