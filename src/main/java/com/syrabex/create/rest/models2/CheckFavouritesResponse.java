/*
 * Gson model of a favourite check, carrying a status string and a separate isFavorite flag.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckFavouritesResponse {
    private static final String RESPONSE_TRUE = "Success";
    @SerializedName("status")
    @Expose
    private String isFavouriteResponse;
    @SerializedName("isFavorite")
    @Expose
    private Boolean isFavorite;

    public String getIsFavouriteResponse() {
        return isFavouriteResponse;
    }

    public void setIsFavouriteResponse(String isFavouriteResponse) {
        this.isFavouriteResponse = isFavouriteResponse;
    }

    /**
     * True only when status equals "Success" exactly, case included; a null status gives false.
     * This does not read the isFavorite field.
     */
    public boolean isFavourite() {
        return RESPONSE_TRUE.equals(isFavouriteResponse);
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
