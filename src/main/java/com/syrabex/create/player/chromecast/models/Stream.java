/*
 * Gson target for one entry of the "streams" array, which CastReceiverData uses to find audio
 * streams and the active one. Language and name are declared as Object, so any JSON value type is
 * accepted and turned into text only when read.
 */
package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stream {

    @SerializedName("role")
    @Expose
    private Object role;
    @SerializedName("mimeType")
    @Expose
    private String mimeType;
    @SerializedName("language")
    @Expose
    private Object language;
    @SerializedName("name")
    @Expose
    private Object name;
    @SerializedName("codecs")
    @Expose
    private String codecs;
    @SerializedName("bitrates")
    @Expose
    private List<Integer> bitrates = null;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    public String getMimeType() {
        return mimeType;
    }

    public List<Integer> getBitrates() {
        return bitrates;
    }

    public String getLanguage() {
        // String.valueOf turns a null field into the text "null";
        // CastReceiverData.getActiveAudioLang checks for that text before falling back to the
        // language.
        return String.valueOf(this.language);
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public String getName() {
        return String.valueOf(this.name);
    }

    public void setName(Object name) {
        this.name = name;
    }

    /**
     * Boxed, so it returns null when "isActive" is missing from the JSON.
     */
    public Boolean getIsActive() {
        return isActive;
    }

}
