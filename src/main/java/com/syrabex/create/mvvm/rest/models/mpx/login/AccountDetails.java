/*
 * Holds account profile fields: birth date under "dob", gender and contact number. The birthday
 * and gender setters return this, so they can be chained.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetails {

    /**
     * Suggested gender values. setGender accepts any string and does not check it against them.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";

    @SerializedName("dob")
    @Expose
    private String birthday;


    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("contact_no")
    private String contactNo;


    public String getBirthday() {
        return birthday;
    }

    public AccountDetails setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public AccountDetails setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }
}
