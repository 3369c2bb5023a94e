/*
 * Callbacks for a token-based login flow: success, or failure with or without a code and message;
 * refreshed or still-valid tokens; web view state and load errors; login button state; an external
 * redirect; and the logout extension period.
 */
package com.syrabex.create.mvvm.interfaces;

public interface TrustedAuthCallback {
    void onTrustedAuthLoginFailed();

    void onTokenRefreshSuccess(String accessToken);

    void onTokenStillValid(String accessToken);

    void onTrustedLoginSuccess(boolean success);

    void onTrustedAuthLoginFailed(Integer code, String message);

    void onWebViewStatusChanged(boolean status);

    void onLoginButtonClicked(boolean status);

    void onWebViewLoadFailed(String error);

    void redirectToExternal(String redirectUrl);

    void onLogoutExtendPeriodReached(String errorMessage);
}
