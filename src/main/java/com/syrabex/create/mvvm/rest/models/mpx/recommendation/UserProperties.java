/*
 * Gson model of a user's properties, with public fields and no accessors. age is a primitive, so
 * it is always written, as 0 when unset, while unset strings stay null.
 */
package com.syrabex.create.mvvm.rest.models.mpx.recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProperties {

    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("age")
    @Expose
    public int age;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("subscription")
    @Expose
    public String subscription;
}
