/*
 * Holds a content item's parental-control data: rating, advisory, reason and type strings, which
 * Gson fills from JSON under the serialized names. Each field has a plain getter and setter.
 * Equality and hashing compare all four fields by value, so two instances read from the same JSON
 * are equal and can share a set or map key.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentalControl implements Serializable {

    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("advisory")
    @Expose
    private String advisory;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("type")
    @Expose
    private String type;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. A null or a subclass instance is unequal, because
        // getClass must match exactly.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ParentalControl that = (ParentalControl) obj;

        // Each field is compared null-safely: two nulls match, but a null against a non-null does
        // not.
        if (rating != null ? !rating.equals(that.rating) : that.rating != null) return false;
        if (advisory != null ? !advisory.equals(that.advisory) : that.advisory != null) return false;
        if (reason != null ? !reason.equals(that.reason) : that.reason != null) return false;
        return type != null ? type.equals(that.type) : that.type == null;

    }

    @Override
    public int hashCode() {
        // Combines the four fields with the usual multiply-by-31 scheme, counting a null as 0, so
        // an all-null instance hashes to 0. It uses the same fields as equals, so equal objects
        // get equal hashes.
        int result = rating != null ? rating.hashCode() : 0;
        result = 31 * result + (advisory != null ? advisory.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
