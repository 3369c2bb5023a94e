/*
 * Single callback receiving the new access token after a successful refresh.
 */
package com.syrabex.create.mvvm.interfaces;

public interface GuestAuthCallback {
    void onTokenRefreshSuccess(String accessToken);
}
