package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promotion code applied to an order: its code and how many more charges it covers.
 */
public class Promocode {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("charges_left")
    private int chargesLeft;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getChargesLeft() {
        return chargesLeft;
    }

    public void setChargesLeft(int chargesLeft) {
        this.chargesLeft = chargesLeft;
    }
}
