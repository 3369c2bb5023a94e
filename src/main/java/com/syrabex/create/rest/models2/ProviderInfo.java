/*
 * Holds a provider name, three localized URL sets and a remember-days count. Every getter returns
 * a non-null value. Each URL getter, on its first read with no value set, stores a new empty
 * LocalizedStrings in its field and keeps returning that same instance afterwards. getRememberDays
 * falls back to 1 when no count is set.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.LocalizedStrings;

public class ProviderInfo {
    private String provider;
    private LocalizedStrings signUpUrl;
    private LocalizedStrings subscribeUrl;
    private LocalizedStrings welcomeUrl;
    private Integer rememberDays;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Returns signUpUrl, creating an empty one on first use if it is null.
     */
    public LocalizedStrings getRegisterUrl() {
        if (signUpUrl == null) {
            signUpUrl = new LocalizedStrings();
        }
        return signUpUrl;
    }

    public void setRegisterUrl(LocalizedStrings signUpUrl) {
        this.signUpUrl = signUpUrl;
    }

    /**
     * Backed by the subscribeUrl field, not by getSubscribeUrl's field.
     */
    public LocalizedStrings getActivateUrl() {
        if (subscribeUrl == null) {
            subscribeUrl = new LocalizedStrings();
        }
        return subscribeUrl;
    }

    public void setActivateUrl(LocalizedStrings subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    /**
     * Reads and writes the welcomeUrl field. subscribeUrl is the field behind getActivateUrl and
     * setActivateUrl instead.
     */
    public LocalizedStrings getSubscribeUrl() {
        if (welcomeUrl == null) {
            welcomeUrl = new LocalizedStrings();
        }
        return welcomeUrl;
    }

    public void setSubscribeUrl(LocalizedStrings url) {
        this.welcomeUrl = url;
    }

    /**
     * Returns 1 when no count was set; once setRememberDays is called, that value is returned.
     */
    public int getRememberDays() {
        return rememberDays == null ? 1 : rememberDays;
    }

    public void setRememberDays(int rememberDays) {
        this.rememberDays = rememberDays;
    }
}
