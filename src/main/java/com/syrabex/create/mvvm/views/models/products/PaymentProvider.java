/*
 * Gson model of a payment provider, exposed as public fields with no accessors: name, id, display
 * name, platform and two flags.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentProvider {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Primitive booleans here and below, so a key missing from the JSON leaves them false rather
     * than null.
     */
    @Expose
    @SerializedName("isEnabled")
    public boolean isEnabled;
    @Expose
    @SerializedName("platform")
    public String platform;
    @Expose
    @SerializedName("isDropdownValue")
    public boolean isDropdownValue;
    @Expose
    @SerializedName("displayName")
    public String displayName;
}
