/*
 * Runs a login that is done in a web view supplied by TrustedAuthUtil, and handles the results
 * that TrustedAuthUtil reports back through the TrustedAuthCallback methods. Three flags
 * (isWebViewAttached, isLoginProgress and errorPopupShown) decide in onResume whether to request
 * the web view, only show progress, or do nothing. Failures reset the first two flags and show an
 * ErrorUtil popup. The popup's buttons come back through ErrorButtonClickListener and may request
 * the web view again. On success, local user data is refreshed, then the activity either closes or
 * replaces the task with HomeActivity, depending on the launch extra.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;

/**
 * Passes itself as both the auth callback and the error-button listener, so every result and every
 * popup button click lands in this class.
 */
public class TrustedAuthLoginActivity extends com.syrabex.create.views.base.BaseActivity implements TrustedAuthCallback, ErrorButtonClickListener {

    /**
     * Created lazily; read it only through getTrustedAuthUtil so that a single instance serves the
     * first load and every retry.
     */
    private TrustedAuthUtil trustedAuthUtil;
    /**
     * Holds the last value reported by onWebViewStatusChanged; every failure path sets it back to
     * false.
     */
    private boolean isWebViewAttached = false;
    /**
     * True while a web view request is pending; set only in onResume and cleared by every status
     * or failure callback.
     */
    private boolean isLoginProgress = false;
    private ErrorUtil errorUtil;
    /**
     * Once set by any error path, onResume stops requesting the web view, so returning to the
     * screen does not start a second load underneath the popup.
     */
    private boolean errorPopupShown = false;
    /**
     * Copied from the "login_on_seassion_expire" extra, defaulting to 0; the values 101010 and
     * 101011 block back navigation and send a successful login to HomeActivity.
     */
    private int loginExtra = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument makes this activity receive the popup's primary and secondary button
        // clicks.
        errorUtil = new ErrorUtil(this, this);
        loginExtra = getIntent().getIntExtra("login_on_seassion_expire", 0);
        CreateApp.setHideSessionPopup(false);
    }

    @Override
    public void onBackPressed() {
        // With loginExtra at 101010 or 101011 the press is swallowed, so the user cannot leave
        // without logging in; for any other value, such as 0, the activity closes normally.
        if (loginExtra != 101010 && loginExtra != 101011) {
            CreateApp.setHideSessionPopup(false);
            super.onBackPressed();
        }
    }

    @Override
    public void backPressed() {
        // Same guard as onBackPressed, for back requests that arrive through the callback instead
        // of the system button.
        if (loginExtra != 101010 && loginExtra != 101011) {
            CreateApp.setHideSessionPopup(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        CreateApp.setHideSessionPopup(false);
        super.onDestroy();
    }

    private TrustedAuthUtil getTrustedAuthUtil() {
        if (trustedAuthUtil != null) {
            return trustedAuthUtil;
        } else {
            // The activity is passed both as the Activity and as the callback that receives the
            // results.
            trustedAuthUtil = new TrustedAuthUtil(this, getApplication(), this);
        }
        return trustedAuthUtil;
    }

    @Override
    public void onTokenRefreshSuccess(String refreshToken) {
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onTokenStillValid(String existingToken) {
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onLogoutExtendPeriodReached(String message) {
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onTrustedLoginSuccess(boolean isUserAuthenticateOnServerNeeded) {
        // The broadcast and the local database reset happen first; progress is dismissed and
        // navigation chosen only once saveRecentlyWatchItems calls back. For example, an extra of
        // 0 leads to onBackPressed, which closes the screen, while 101011 leads to redirectToHome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_user_change"));
        UserListHelper userListHelper = UserListHelper.init(this);
        userListHelper.clearAndUpdateLocalDbData();
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).saveRecentlyWatchItems((todoObjects, addOrRemoveOption) -> {
            dismissProgressGuarded("trusted_login");
            if (loginExtra != 101010 && loginExtra != 101011) {
                loginExtra = 0;
                onBackPressed();
            } else {
                redirectToHome();
            }
        }, 1, 20);
    }

    private void redirectToHome() {
        LogglyAttributes lfirstPageGalFbAttributes = new LogglyAttributes();
        lfirstPageGalFbAttributes.setEvent("_user.login");
        lfirstPageGalFbAttributes.setLevel(Loggly.LogglyType.INFO);
        lfirstPageGalFbAttributes.setMessage("Login success");
        lfirstPageGalFbAttributes.setModule("Authentication");
        Loggly.log(lfirstPageGalFbAttributes);

        // Marks that the first launch is over and stores the build version before HomeActivity
        // starts.
        PreferencesHelper helper = new PreferencesHelper();
        helper.saveFirstTime(false);
        helper.saveBuildVersion(this);
        //launch home screen after successfull login...
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity below this one, so back from
        // HomeActivity cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_launching_on_login_success", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First resume: nothing attached and nothing pending, so the web view is requested once. A
        // resume while a request is still pending only shows progress again. Once the view is
        // attached, nothing is done.
        if(!errorPopupShown) {
            if (!isWebViewAttached && !isLoginProgress) {
                isLoginProgress = true;
                showProgressGuarded("webViewLogin");
                // In this branch isWebViewAttached is always false.
                getTrustedAuthUtil().getWebView(isWebViewAttached, this, this);
            } else if (!isWebViewAttached) {
                showProgressGuarded("webViewLogin");
            }
        }
    }

    @Override
    public void onTrustedAuthLoginFailed() {
        dismissProgressGuarded("trusted_login");
        // Both flags are reset so that a retry from the popup, or a later resume, starts from a
        // clean state.
        isLoginProgress = false;
        isWebViewAttached = false;
        if(errorUtil != null) {
            errorPopupShown = true;
            errorUtil.showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
        }
        LogglyAttributes lErrorCallAttributes = new LogglyAttributes();
        lErrorCallAttributes.setEvent("_user.login");
        lErrorCallAttributes.setLevel(Loggly.LogglyType.ERROR);
        lErrorCallAttributes.setErrorType(ErrorCodes.USER_LOGIN_FAILED);
        lErrorCallAttributes.setMessage("Login success");
        lErrorCallAttributes.setModule("Authentication");
        Loggly.log(lErrorCallAttributes);
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errocode, String message) {
        // Only the flags are reset here; mapping the code to a popup is left to showErrorPopup.
        isLoginProgress = false;
        isWebViewAttached = false;
        showErrorPopup(errocode,this);
    }

    @Override
    public void onWebViewStatusChanged(boolean isWebViewAttached) {
        // Any status report ends the pending request, whether or not the view attached.
        isLoginProgress = false;
        this.isWebViewAttached = isWebViewAttached;
        dismissProgressGuarded("trusted_login");
    }

    @Override
    public void onWebViewLoadFailed(String errorMessage) {
        isLoginProgress = false;
        isWebViewAttached = false;
        dismissProgressGuarded("trusted_login");
        errorPopupShown = true;
        // Logged before the popup is shown, so the failure is recorded even when errorUtil is
        // null.
        Loggly.log("_user.login", Loggly.LogglyType.ERROR,ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue(),"Authentication");
        if(errorUtil != null) {
            errorUtil.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue());
        }
    }

    /**
     * Maps a middleware code to a popup and log event. For 7001 and 4010 the app logs out first,
     * and the popup appears only in onLogoutSuccess, so nothing is shown if logout fails. Other
     * known codes show a popup at once. A null or unknown code falls through to USER_LOGIN_FAILED,
     * with the code text or "" when null.
     */
    private void showErrorPopup(Integer errocode,Context context){
        errorPopupShown = true;
        if(errocode != null && errocode == 7001){
            AppLogoutUtil appLogoutUtil = new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue(), errocode.toString());
                }

                @Override
                public void onLogoutFailed() {
                }
            });
            appLogoutUtil.performLogout();
            // The session-expire event is logged only if BaseApi still returns an access token at
            // this point.
            if (BaseApi.getAccessToken() != null) {
                Loggly.log("_user.login", Loggly.LogglyType.ERROR,ErrorCodes.LOGIN_SESSION_EXPIRE.getValue(),"Authentication");
            }
        }else if(errocode != null && errocode == 7002){
            if(errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue(), errocode.toString());
            }
            Loggly.log("_user.login", Loggly.LogglyType.ERROR,ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.getValue(),"Authentication");
        }else if(errocode != null && errocode == 7003){
            if(errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue(), errocode.toString());
            }
            Loggly.log("_user.profile", Loggly.LogglyType.ERROR,ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue(),"Authentication");
        }else if(errocode != null && errocode == 7004){
            if(errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED.getValue(), errocode.toString());
            }
            Loggly.log("_user.profile", Loggly.LogglyType.ERROR,ErrorCodes.USER_PROFILE_SAVING_FAILED.getValue(),"Authentication");
        }else if(errocode != null && errocode == 7005){
            if(errorUtil != null) {
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue(), errocode.toString());
            }
            Loggly.log("_user.login", Loggly.LogglyType.ERROR,ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue(),"Authentication");
        }else if(errocode != null && errocode == 4010){
            AppLogoutUtil appLogoutUtil = new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    if(errorUtil != null) {
                        errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), errocode.toString());
                    }
                }

                @Override
                public void onLogoutFailed() {
                }
            });
            appLogoutUtil.performLogout();
            Loggly.log("_user.login", Loggly.LogglyType.ERROR,ErrorCodes.USER_LOGIN_FAILED.getValue(),"Authentication");
        }else{
            if(errorUtil != null) {
                // The null check avoids a NullPointerException on toString; a null code shows an
                // empty code string.
                errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), (errocode != null) ? errocode.toString() : "");
            }
            Loggly.log("_user.login", Loggly.LogglyType.ERROR,ErrorCodes.USER_LOGIN_FAILED.getValue(),"Authentication");
        }
    }

    //Error Popup interface
    @Override
    public void onPrimaryOuterClickListener(String errorType) {
        // The popup is dismissed for every error type, but only login-failed, page-load-failed and
        // session-expire request the web view again. Any other type just closes the popup.
        if(errorUtil != null) {
            errorUtil.dismiss();
        }
        if(errorType.equalsIgnoreCase(ErrorCodes.USER_LOGIN_FAILED.getValue()) ||
                errorType.equalsIgnoreCase(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.getValue()) ||
                errorType.equalsIgnoreCase(ErrorCodes.LOGIN_SESSION_EXPIRE.getValue())){
            showProgressGuarded("webViewLogin");
            // Passes false outright, forcing a fresh request regardless of the stored attachment
            // flag.
            getTrustedAuthUtil().getWebView(false, this, this);
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String errorType) {
        if(errorUtil != null) {
            errorUtil.dismiss();
        }
        // The secondary button retries only for the unsupported-subscription error; every other
        // type only dismisses.
        if(errorType.equalsIgnoreCase(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.getValue())){
            showProgressGuarded("webViewLogin");
            getTrustedAuthUtil().getWebView(false, this, this);
        }
    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void redirectToExternal(String externalUrl) {
        // startActivity throws ActivityNotFoundException when no installed app handles the VIEW
        // intent, so the user gets a toast and the activity does not crash.
        try {
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
            startActivity(redirect);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoginButtonClicked(boolean buttonClicked) {

    }
}
