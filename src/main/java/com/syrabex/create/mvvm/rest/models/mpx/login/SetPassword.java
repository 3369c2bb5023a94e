/*
 * Carries a confirmation code and a platform for setting a password. Gson would write the code
 * under the key "ConfirmationCode", capitalised like the field.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

public class SetPassword {
    String ConfirmationCode;
    String platform;

    public String getConfirmationCode() {
        return ConfirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        ConfirmationCode = confirmationCode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
