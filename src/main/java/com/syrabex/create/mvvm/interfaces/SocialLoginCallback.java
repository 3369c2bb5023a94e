/*
 * Single callback naming the social login type that was clicked.
 */
package com.syrabex.create.mvvm.interfaces;

public interface SocialLoginCallback {
    void onSocialLoginClicked(String type);
}
