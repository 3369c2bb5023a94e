package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

/**
 * The dates of an order or a device profile: from when and until when it is valid.
 */
public class Dates {
    @Expose
    @SerializedName("valid_from")
    private Date validFrom;
    @Expose
    @SerializedName("valid_to")
    private Date validTo;

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }
}
