package com.syrabex.create.mvvm.rest.models.mpx.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One extra button of a content entry, for example one year of the archive; value is its label and key.
 */
public class AdditionalButton implements Serializable {
    @Expose
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
