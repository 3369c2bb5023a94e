/*
 * Serializable value object describing a set of conditions: two boolean flags, a type string and
 * two counts kept as strings. Gson fills the fields by reflection, and the two counts are mapped
 * from snake_case JSON keys. The getters and setters only read and write the fields, with no
 * validation.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Conditions implements Serializable {

    private boolean downloadable;
    /**
     * Kept as a String rather than a number, so callers must parse it themselves; it is filled
     * from the num_media JSON key.
     */
    @SerializedName("num_media")
    private String numMedia;
    /**
     * Also a String, filled from the num_sales JSON key.
     */
    @SerializedName("num_sales")
    private String numSales;
    private boolean recurring;
    private String type;

    /**
     * @return The downloadable
     */
    public boolean isDownloadable() {
        return downloadable;
    }

    /**
     * @param downloadable The downloadable
     */
    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    /**
     * @return The numMedia
     */
    public String getNumMedia() {
        return numMedia;
    }

    /**
     * @param numMedia The num_media
     */
    public void setNumMedia(String numMedia) {
        this.numMedia = numMedia;
    }

    /**
     * @return The numSales
     */
    public String getNumSales() {
        return numSales;
    }

    /**
     * @param numSales The num_sales
     */
    public void setNumSales(String numSales) {
        this.numSales = numSales;
    }

    /**
     * @return The recurring
     */
    public boolean isRecurring() {
        return recurring;
    }

    /**
     * @param recurring The recurring
     */
    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Fields appear in a different order than they are declared; string values are wrapped in
        // single quotes, and a null value prints as null.
        return "Conditions{" +
                "downloadable=" + downloadable +
                ", type='" + type + '\'' +
                ", numSales='" + numSales + '\'' +
                ", numMedia='" + numMedia + '\'' +
                ", recurring=" + recurring +
                '}';
    }
}
