/*
 * Serializable descriptive details for a media entry, filled by Gson; cast and director arrive
 * under singular JSON keys and are stored in array fields. Every value, including length and year,
 * is kept as text, so callers such as Media.getLength parse it themselves.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaDetails implements Serializable {

    @Expose
    String regId;
    @Expose
    String length;
    @Expose
    String ageLimit;
    @Expose
    @SerializedName("cast")
    String[] casts;
    @Expose
    @SerializedName("director")
    String[] directors;
    @Expose
    String studio;
    @Expose
    String year;

    public String getLength() {
        return length;
    }

    public String getYear() {
        return year;
    }

    public String getAgeLimit() {
        return ageLimit;
    }

    public String getRegId() {
        return regId;
    }

    public String[] getDirectors() {
        return directors;
    }

    public String[] getCasts() {
        return casts;
    }

    public String getStudio() {
        return studio;
    }
}
