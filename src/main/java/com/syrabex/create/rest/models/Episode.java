/*
 * Minimal episode record holding an id and an episode number, read from the episode_number JSON
 * key; a missing number defaults to 0.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.SerializedName;

public class Episode {

    private String id;
    @SerializedName("episode_number")
    private int episodeNumber;

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
