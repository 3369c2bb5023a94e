/*
 * Keeps the current access token usable for the screen that asks for it and reports the outcome
 * through one TokenRefreshCallback. init builds one shared instance on first use; on later calls
 * it swaps in the new callback and context, then checks again. When a token exists,
 * TrustedAuthUtil validates it and answers through the TrustedAuthCallback methods here; when none
 * exists, the callback gets null at once. Failures show dialogs through a shared ErrorUtil, some
 * after a logout, and the dialog buttons return to the ErrorButtonClickListener methods, which may
 * open the login screen. All state is static, so the last caller of init receives every later
 * result.
 */
package com.syrabex.create.mvvm.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.DetailsActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.TrustedAuthLoginActivity;

import java.lang.ref.WeakReference;

public class TokenRefreshHelper implements TrustedAuthCallback, ErrorButtonClickListener {

    private static TokenRefreshHelper tokenRefreshHelper;
    /**
     * Held weakly so the helper does not keep a finished Activity alive; get() returns null once
     * that screen has been collected.
     */
    private static WeakReference<Context> contextWrapper;
    /**
     * Only the most recent callback is kept; each init call overwrites it, so an earlier caller
     * still waiting on a result is not told.
     */
    private static TokenRefreshCallback tokenRefreshCallback;
    /**
     * Created once by the constructor with the first context; its dialogs report button clicks
     * back to this helper.
     */
    private static ErrorUtil errorUtil;
    /**
     * Created once with the first context and this helper as listener; init does not rebind it
     * when the context changes.
     */
    private static TrustedAuthUtil trustedAuthUtil;

    /**
     * Returns the shared instance, creating it on the first call. Both paths start a token check,
     * so each call leads, at once or later, to onTokenRefreshed on the given callback, except
     * where a login failure only shows a dialog.
     */
    public static TokenRefreshHelper init(Context context, TokenRefreshCallback tokenRefreshCallback) {
        if (tokenRefreshHelper == null) {
            contextWrapper = new WeakReference<>(context);
            tokenRefreshHelper = new TokenRefreshHelper(context, tokenRefreshCallback);
            return tokenRefreshHelper;
        }
        TokenRefreshHelper.tokenRefreshCallback = tokenRefreshCallback;
        // Identity comparison: a different screen, or a collected one whose reference now returns
        // null, gets a fresh reference, and the error dialogs are moved to it.
        if (contextWrapper.get() != context) {
            contextWrapper = new WeakReference<>(context);
            errorUtil.setContext(contextWrapper.get());
        }
        if (BaseApi.getAccessToken() != null) {
            trustedAuthUtil.doAccessTokenValidation(false);
        } else {
            if (TokenRefreshHelper.tokenRefreshCallback != null) {
                // On repeat calls without a token, the session-expired dialog appears only when
                // the login popup is configured as "OnSplash"; the callback gets null either way,
                // after any dialog is shown.
                if (errorUtil!= null && "OnSplash".equalsIgnoreCase(ContentfulUtil.Companion.getFeatureUserManagement().getShowLoginPopup())) {
                    errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                }
                TokenRefreshHelper.tokenRefreshCallback.onTokenRefreshed(null);
            }
        }
        return tokenRefreshHelper;
    }

    /**
     * Reached once through init, which stores the context first. It runs the same check as init,
     * except that without a token the callback is told null before the dialog, and the dialog is
     * shown whatever the popup setting.
     */
    public TokenRefreshHelper(Context context, TokenRefreshCallback tokenRefreshCallback) {
        TokenRefreshHelper.tokenRefreshCallback = tokenRefreshCallback;
        errorUtil = new ErrorUtil(context, this);
        trustedAuthUtil = new TrustedAuthUtil(context, null, this);
        if (BaseApi.getAccessToken() != null) {
            trustedAuthUtil.doAccessTokenValidation(false);
        } else {
            if (tokenRefreshCallback != null) {
                tokenRefreshCallback.onTokenRefreshed(null);
                if (errorUtil != null) {
                    errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
                }
            }
        }
    }

    @Override
    public void onTokenRefreshSuccess(String accessToken) {
        // Both success paths pass the token on unchanged, so the caller cannot tell a refreshed
        // token from one that was still valid.
        tokenRefreshCallback.onTokenRefreshed(accessToken);
    }

    @Override
    public void onTokenStillValid(String accessToken) {
        tokenRefreshCallback.onTokenRefreshed(accessToken);
    }

    /**
     * Shows the session-expired dialog, then logs out with the latest stored context; the callback
     * gets null whether the logout succeeds or fails.
     */
    @Override
    public void onLogoutExtendPeriodReached(String errorCode) {
        if (errorUtil != null) {
            errorUtil.showError(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue());
        }
        new AppLogoutUtil(false, contextWrapper.get(), new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                tokenRefreshCallback.onTokenRefreshed(null);
            }

            @Override
            public void onLogoutFailed() {
                tokenRefreshCallback.onTokenRefreshed(null);
            }
        }).performLogout();
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errocode, String errorMessage) {
        // Each listed middleware code maps to its own dialog key, with the numeric code passed
        // along. Only 7001 and 4010 log out, and they use the application context rather than the
        // stored screen. 7001 shows its dialog first and tells the callback null after a
        // successful logout; 4010 shows the login-failed dialog only after a successful logout.
        // The other codes show a dialog without calling the callback.
        if (errocode.intValue() == 7001) {
            if (errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue(), errocode.toString());
            }
            new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    tokenRefreshCallback.onTokenRefreshed(null);
                }

                @Override
                public void onLogoutFailed() {

                }
            }).performLogout();
        } else if (errocode.intValue() == 7002) {
            if (errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue(), errocode.toString());
            }
        } else if (errocode.intValue() == 7003) {
            if (errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue(), errocode.toString());
            }
        } else if (errocode.intValue() == 7004) {
            if (errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED.getValue(), errocode.toString());
            }
        } else if (errocode.intValue() == 7005) {
            if (errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue(), errocode.toString());
            }
        } else if (errocode.intValue() == 4010) {
            new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    if (errorUtil != null) {
                        errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), errocode.toString());
                    }
                }

                @Override
                public void onLogoutFailed() {

                }
            }).performLogout();
        } else {
            if (errorUtil != null) {
                // Any code not listed above falls back to the generic login-failed dialog.
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), errocode == null ? "" : errocode.toString());
            }
        }
    }

    @Override
    public void onWebViewLoadFailed(String errorMessage) {
        // The failure is logged before the dialog check, so it is recorded even when errorUtil is
        // null.
        Loggly.log("_user.login", Loggly.LogglyType.ERROR, ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue(), "Authentication");
        if (errorUtil != null) {
            errorUtil.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
        }
    }

    /**
     * This and the following callbacks take no action in this helper.
     */
    @Override
    public void redirectToExternal(String sccessURL) {

    }

    @Override
    public void onWebViewStatusChanged(boolean isWebViewAttached) {

    }

    @Override
    public void onTrustedLoginSuccess(boolean isSignedIn) {

    }

    @Override
    public void onTrustedAuthLoginFailed() {

    }


    /**
     * Called by the dialog's main button with the key it was shown for. The dialog closes first;
     * only the login-failed, page-load-failed and session-expired keys go on toward
     * TrustedAuthLoginActivity. Any exception on the way is caught, so the click returns normally.
     */
    @Override
    public void onPrimaryOuterClickListener(String errorCode) {
        try {
            if (errorUtil != null) {
                errorUtil.dismiss();
            }
            if (errorCode.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue()) || errorCode.equalsIgnoreCase(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue()) || errorCode.equalsIgnoreCase(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue())) {
                // Page-load failure is left out here, so retrying after it does not set the
                // hide-session-popup flag.
                if(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue().equalsIgnoreCase(errorCode) || errorCode.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue())){
                    CreateApp.setHideSessionPopup(true);
                }
                // In "OnSplash" mode only Home or Details launches login, each with its own extra
                // value. CLEAR_TOP drops screens above an existing login screen, and Home finishes
                // itself so that back does not return to it; any other context launches nothing.
                if ("OnSplash".equalsIgnoreCase(ContentfulUtil.Companion.getFeatureUserManagement().getShowLoginPopup())) {
                    Intent intent = new Intent(contextWrapper.get(), TrustedAuthLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (contextWrapper.get() instanceof HomeActivity) {
                        intent.putExtra("login_on_seassion_expire", 101010);
                        contextWrapper.get().startActivity(intent);
                        ((Activity) contextWrapper.get()).finish();
                    } else if (contextWrapper.get() instanceof  DetailsActivity){
                        intent.putExtra("login_on_seassion_expire", 101011);
                        contextWrapper.get().startActivity(intent);
                    }
                } else {
                    // Here the login screen always starts, in a new task as from "OnSplash" (the latest
                    // context may be the application's, e.g. Home's favourites rail's). The extra is set
                    // only for Home and Details.
                    Intent intent = new Intent(contextWrapper.get(), TrustedAuthLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (contextWrapper.get() instanceof HomeActivity) {
                        intent.putExtra("login_on_seassion_expire", 101012);
                    } else if (contextWrapper.get() instanceof  DetailsActivity){
                        intent.putExtra("login_on_seassion_expire", 101013);
                    }
                    contextWrapper.get().startActivity(intent);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * The secondary button only closes the dialog; no login screen or callback follows.
     */
    @Override
    public void onSecondaryOuterClickListener(String errorCode) {
        if (errorUtil != null) {
            errorUtil.dismiss();
        }
    }

    @Override
    public void onLoginButtonClicked(boolean showLoginPage) {

    }


    /**
     * Receives the usable token, or null when there is none, after a logout, or when the session
     * has expired.
     */
    public interface TokenRefreshCallback {
        void onTokenRefreshed(String accessToken);
    }

}
