/*
 * Handles sign-in and session upkeep for the app. It builds an authorize URL from the configured
 * auth entry, runs a WebView login that catches the redirect, exchanges codes, credentials or a
 * guest id for tokens, and refreshes the access token on a schedule. constructLoginUrl fills the
 * shared fields identityProvider, redirectUri, refreshInterval and logoutExtendPeriod, which the
 * login handlers read afterwards, so every login method calls it first. Tokens, timestamps and
 * account details go into PreferencesHelper and RestFunctions. Outcomes are reported through
 * TrustedAuthCallback, GuestAuthCallback or LoginListener, and the state value created once per
 * instance must come back in the redirect.
 */
package com.syrabex.create.mvvm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.PopUpDialog;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureUserManagement;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.GuestAuthCallback;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.AuthAdditionalConfig;
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.LoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.MultiProfileLoginResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.TrustedCode;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.create.views.base.ProgressActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import laola1.wrc.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance carries one login attempt's state: the config-derived fields, the state value, the
 * WebView flags and one callback chosen by the constructor. The two-argument constructor leaves
 * both callbacks and analyticHelper null, so that instance only suits calls that report nothing,
 * such as isPreviouslyLoggedIn or doAccessTokenValidation, whose report is null-checked.
 */
@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
public class TrustedAuthUtil {
    // Set by constructLoginUrl from the chosen auth configuration. It is sent with the trusted
    // login request, and performWebViewAction treats any URL starting with it as the login
    // redirect.
    private String redirectUri;
    // Interval in seconds, since it is added to second-based timestamps. It caps the next refresh
    // time: a server duration longer than this value is cut down to it.
    private long refreshInterval;
    private String identityProvider;
    // Copied from the auth configuration by constructLoginUrl and saved to preferences on each
    // successful login. hasLogoutExtendPeriodReached adds the stored value to the last login time.
    private long logoutExtendPeriod;
    private PopUpDialog popUpDialog;
    // Created by getWebView and loaded by clearCachedAndLoadURL. clearCachedAndLoadURL does
    // nothing while this field is null.
    private WebView mWebView;
    // Lazily filled by getFeatureUserManagement and then reused for the life of the instance,
    // unlike getAuthConfiguration, which fetches a provider-filtered copy on each call.
    private FeatureUserManagement featureUserManagement;
    private TrustedAuthCallback trustedAuthCallback;
    private GuestAuthCallback guestAuthCallback;
    // State value for the authorize URL. It is created on first use and then kept, so every URL
    // built by this instance carries the same value, and performWebViewAction accepts only
    // redirects that contain it.
    private String uniqueId;
    // Reset for each new WebView and set by either error callback before a page has been shown. A
    // set flag stops onPageCommitVisible from swapping the WebView in.
    private boolean webPageFailed = false;
    // Set when the first page becomes visible and not reset by getWebView. After that, later load
    // errors of this instance are no longer reported.
    private boolean webPageSuccess = false;
    private Context context;
    private Application application;
    // Lazily created by getPreferencesHelper. Several methods instead create a fresh
    // PreferencesHelper for their writes.
    private PreferencesHelper preferencesHelper;
    private AnalyticHelper analyticHelper;

    // Leaves both callbacks and the analytics helper unset.
    public TrustedAuthUtil(Context context, Application application) {
        this.context = context;
        this.application = application;
    }

    // Guest variant: the trusted callback is cleared, so doGuestAuthLogin reports only through
    // guestAuthCallback, which receives a null token in both success and failure.
    public TrustedAuthUtil(Context context, Application application, GuestAuthCallback guestAuthCallback) {
        this.context = context;
        this.application = application;
        this.guestAuthCallback = guestAuthCallback;
        trustedAuthCallback = null;
        analyticHelper = new AnalyticHelper();

    }

    // Trusted variant, used for the WebView, password and refresh flows. Each of these reports
    // through trustedAuthCallback, and several of them call it without a null check.
    public TrustedAuthUtil(Context context, Application application, TrustedAuthCallback trustedAuthCallback) {
        this.context = context;
        this.application = application;
        this.trustedAuthCallback = trustedAuthCallback;
        guestAuthCallback = null;
        analyticHelper = new AnalyticHelper();
    }

    // Refreshes the access token once its next refresh time has come (or when forced); before that,
    // reports the stored access token as still valid. Does nothing when context is null.
    public void doAccessTokenValidation(boolean forceTokenRefresh) {
        if (context != null) {
            // All timestamps are in seconds. With a stored next refresh time of 5,000, a call at
            // 4,999 reports the stored token as valid, while a call at 5,000 refreshes, because
            // the comparison is inclusive.
            if (forceTokenRefresh || getCurrentTimeStampInSec() >= getPreferencesHelper().getNextRefreshTimeStamp()) {
                updateAccessToken(context, getPreferencesHelper(), trustedAuthCallback);
                return;
            }
            if (trustedAuthCallback != null) {
                trustedAuthCallback.onTokenStillValid(getPreferencesHelper().loadAccessToken());
            }
        }

    }

    // Called after a failed refresh to decide whether the session ends or the stored token is
    // kept. With a last login at 1,000 and a stored period of 86,400, a failure at 87,401 reports
    // expiry, while one at 87,400 reports the old token as still valid. A null errorCode is passed
    // on as an empty string.
    private void hasLogoutExtendPeriodReached(long currentTime, String errorDes, String url, String errorCode) {
        if (currentTime > getPreferencesHelper().getLastLoggedInTimeStamp() + getPreferencesHelper().getLogoutExtendPeriod()) {
            if (trustedAuthCallback != null) {
                trustedAuthCallback.onLogoutExtendPeriodReached(errorCode == null ? "" : errorCode);
                if (getPreferencesHelper().getLastLoggedInTimeStamp() != null) {
                    String loggly = "error :-" + errorDes + System.getProperty("line.separator") +
                            "Last Login Time :-" + getPreferencesHelper().getLastLoggedInTimeStamp() +
                            System.getProperty("line.separator") + "Url :-" + url;
                }
                // The expiry is logged as a session-expire error in the Authentication module. The
                // return that follows keeps onTokenStillValid from also firing.
                LogglyAttributes attributes = new LogglyAttributes();
                attributes.setEvent("_user.login");
                attributes.setErrorType(ErrorCodes.LOGIN_SESSION_EXPIRE);
                attributes.setLevel(Loggly.LogglyType.ERROR);
                attributes.setMessage("update Access Token");
                attributes.setModule("Authentication");
                attributes.setCustomErrorMessage("");
                Loggly.log(attributes);
                return;
            }

        }
        // Reached when the period has not run out, and also when it has but no callback is set, in
        // which case nothing is reported.
        if (trustedAuthCallback != null) {
            trustedAuthCallback.onTokenStillValid(getPreferencesHelper().loadAccessToken());
        }
    }


    // Picks one of three refresh paths. With profile management on, an mpx provider gets the
    // stored token back with no request, and a non-guest subscription uses the multi-profile
    // refresh. Everything else uses the single refresh. The duration sent is the logout extend
    // period plus the refresh interval, for example 86,400 + 3,600 giving "90000". It stays null
    // when no configuration matches the stored provider.
    private void updateAccessToken(Context context, PreferencesHelper preferencesHelper, TrustedAuthCallback trustedAuthCallback) {
        AuthConfiguration authConfiguration = getAuthConfiguration(preferencesHelper.getIdentityProvider());
        String duration = null;
        if (authConfiguration != null) {
            long refreshInterval = authConfiguration.getAccessTokenRefreshInterval();
            // The configured interval is saved first, so the success handlers below cap the server
            // duration with this value and not an older one.
            preferencesHelper.saveRefreshInterval(refreshInterval);
            duration = String.valueOf(authConfiguration.getLogoutExtendPeriod() + authConfiguration.getAccessTokenRefreshInterval());
        }

        // The literal comes first, so a null provider compares as false and no exception is
        // thrown.
        if ("mpx".equalsIgnoreCase((authConfiguration != null ? authConfiguration.getIdentityProvider() : null))
                && ContentfulUtil.Companion.isFeatureProfileManagementAvailable()) {
            // No request is made and no timestamps change. The stored token is reported as freshly
            // refreshed.
            trustedAuthCallback.onTokenRefreshSuccess(preferencesHelper.loadAccessToken());
        } else if (ContentfulUtil.Companion.isFeatureProfileManagementAvailable() && !IDENTITY_PROVIDER.GUEST.equalsIgnoreCase(
                getPreferencesHelper().getAccountDetailsResponse().getSubscription().getSubscriptionType())) {
            // Reached only when profile management is on and the stored account's subscription
            // type is not guest. The multi-profile response carries its token under getToken.
            MpxApi.getInstance(context).refreshMultiProfileToken("refreshToken", true, preferencesHelper.getIdentityProvider(), preferencesHelper.getTrustedAuthInfo(), duration, new Callback<MultiProfileLoginResponse>() {
                @Override
                public void onResponse(Call<MultiProfileLoginResponse> call, Response<MultiProfileLoginResponse> response) {
                    // A response with a body but no authInfo counts as a failure just like an
                    // empty body, whatever the HTTP status.
                    if (response.body() == null || response.body().getAuthInfo() == null) {

                        // For a guest session, a guest logout runs and reports a null token on
                        // either outcome. The error handling in the try block below still runs
                        // afterwards.
                        if (IDENTITY_PROVIDER.GUEST.equalsIgnoreCase(preferencesHelper.getIdentityProvider())) {
                            new AppLogoutUtil(false,
                                    CreateApp.getsInstance().getApplicationContext(),
                                    new AppLogoutUtil.LogoutCallback() {
                                        @Override
                                        public void onLogoutSuccess() {
                                            trustedAuthCallback.onTokenRefreshSuccess(null);
                                        }

                                        @Override
                                        public void onLogoutFailed() {
                                            trustedAuthCallback.onTokenRefreshSuccess(null);
                                        }
                                    }).performGuestLogout();

                        }

                        try {

                            // The errorCode field of the error body decides the outcome. A 7001
                            // while an in-memory token exists ends the session at once. Other
                            // codes, except 4010, defer to the logout-extend check while a token
                            // exists. A 4010, or any code when no in-memory token exists, is
                            // reported as login failure 4010. For example, code 5000 with a token
                            // goes to the extend check.
                            if (response.errorBody() != null) {
                                JSONObject jsonObject =
                                        new JSONObject(response.errorBody().string());
                                Integer errorCode = Integer.parseInt(jsonObject.get("errorCode").toString());
                                if (errorCode == 7001 && RestFunctions.getAccessToken() != null) {
                                    // The detailed log text adds the last login time and the
                                    // network response. It is used only when a last login time is
                                    // stored, and otherwise just the JSON is logged.
                                    String loggly = "error :-" + jsonObject.toString() +
                                            System.getProperty("line.separator") +
                                            "Last Login Time :-" +
                                            getPreferencesHelper().getLastLoggedInTimeStamp() +
                                            System.getProperty("line.separator") +
                                            "Url :-" + (response.raw().networkResponse() != null ?
                                            response.raw().networkResponse().toString() : "");
                                    if (getPreferencesHelper().getLastLoggedInTimeStamp() != null) {
                                        Loggly.log("_user.login", Loggly.LogglyType.ERROR, (MediaObj) null,
                                                ErrorCodes.USER_LOGIN_FAILED.getValue(),
                                                "update Access Token", loggly, "Authentication");
                                    } else {
                                        Loggly.log("_user.login", Loggly.LogglyType.ERROR, (MediaObj) null,
                                                ErrorCodes.USER_LOGIN_FAILED.getValue(),
                                                "update Access Token", jsonObject.toString(), "Authentication");
                                    }
                                    trustedAuthCallback.onLogoutExtendPeriodReached(String.valueOf(errorCode));
                                } else {
                                    if (errorCode != 4010 && RestFunctions.getAccessToken() != null) {
                                        hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), jsonObject.toString(), (response.raw().networkResponse() != null ?
                                                        response.raw().networkResponse().toString() : ""),
                                                String.valueOf(errorCode));
                                    } else {
                                        trustedAuthCallback.onTrustedAuthLoginFailed(Integer.valueOf(4010), (response.raw().networkResponse() != null ?
                                                response.raw().networkResponse().toString() : ""));
                                        Loggly.log("_user.login", Loggly.LogglyType.ERROR, (MediaObj) null,
                                                ErrorCodes.USER_LOGIN_FAILED.getValue(),
                                                "update Access Token", jsonObject.toString(), "Authentication");
                                    }
                                }

                            } else {
                                // Without an error body, only the HTTP message and the network
                                // response reach the extend check, with an empty error code.
                                hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), response.message(),
                                        response.raw().networkResponse() != null ? response.raw().networkResponse().toString() : "",
                                        "");
                            }

                        } catch (JSONException | IOException e) {
                            // An unreadable or non-JSON error body, or one with no errorCode key,
                            // falls back to the same extend check.
                            hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), response.message(),
                                    response.raw().networkResponse() != null ?
                                            response.raw().networkResponse().toString() : "",
                                    "");
                        }

                    } else {
                        MultiProfileLoginResponse loginResponse = response.body();
                        // A success body without a token is reported as a failed login, and
                        // nothing is stored.
                        if (loginResponse.getToken() == null) {
                            trustedAuthCallback.onTrustedAuthLoginFailed();
                            return;
                        }
                        // The new token is set in memory for later requests and persisted, and the
                        // returned authInfo replaces the stored one for the next refresh.
                        RestFunctions.setAccessToken(loginResponse.getToken());
                        PreferencesHelper helper = new PreferencesHelper();
                        helper.saveAccessToken(loginResponse.getToken());
                        if (loginResponse.getAuthInfo() != null) {
                            preferencesHelper.saveTrustedAuthInfo(loginResponse.getAuthInfo());
                        } else {
                            L.e("refresh token : refreshed Token : null");
                        }
                        long refreshedTimeStamp;

                        // The next refresh comes at the shorter of the server duration and the
                        // stored interval. At 10,000 with a duration of 1,800 and an interval of
                        // 3,600 it is 11,800, and with no duration it is 13,600.
                        if (loginResponse.getDuration() != null) {
                            long refreshInterval = Math.min(loginResponse.getDuration(), preferencesHelper.getRefreshInterval());
                            refreshedTimeStamp = getCurrentTimeStampInSec() + refreshInterval;
                        } else {
                            refreshedTimeStamp = getCurrentTimeStampInSec() + preferencesHelper.getRefreshInterval();
                        }
                        // The stored logout-extend value is read here and then overwritten with
                        // now plus that value, and the last login time moves to now.
                        long logoutExtendedTimeStamp = getCurrentTimeStampInSec() + preferencesHelper.getLogoutExtendPeriod();
                        preferencesHelper.saveLogoutExtendPeriod(logoutExtendedTimeStamp);
                        preferencesHelper.saveLastLoggedInTimeStamp(getCurrentTimeStampInSec());
                        preferencesHelper.saveNextRefreshTimeStamp(refreshedTimeStamp);
                        if (trustedAuthCallback != null) {
                            trustedAuthCallback.onTokenRefreshSuccess(loginResponse.getToken());
                        }
                    }

                }

                // A transport failure keeps the session unless the extend period is over. The
                // request URL is passed on as context.
                @Override
                public void onFailure(Call<MultiProfileLoginResponse> call, Throwable t) {
                    hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), t.getMessage(), call.request().url().toString(), "");
                }
            });
        } else {
            // Same handling as the multi-profile path, with the token read from getSessionToken of
            // a LoginResponse.
            MpxApi.getInstance(context).refreshToken("refreshToken", true, preferencesHelper.getIdentityProvider(), preferencesHelper.getTrustedAuthInfo(), duration, new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.body() == null || response.body().getAuthInfo() == null) {

                        if (IDENTITY_PROVIDER.GUEST.equalsIgnoreCase(preferencesHelper.getIdentityProvider())) {
                            new AppLogoutUtil(false,
                                    CreateApp.getsInstance().getApplicationContext(),
                                    new AppLogoutUtil.LogoutCallback() {
                                        @Override
                                        public void onLogoutSuccess() {
                                            trustedAuthCallback.onTokenRefreshSuccess(null);
                                        }

                                        @Override
                                        public void onLogoutFailed() {
                                            trustedAuthCallback.onTokenRefreshSuccess(null);
                                        }
                                    }).performGuestLogout();

                        }

                        try {

                            if (response.errorBody() != null) {
                                JSONObject jsonObject =
                                        new JSONObject(response.errorBody().string());
                                Integer errorCode = Integer.parseInt(jsonObject.get("errorCode").toString());
                                if (errorCode == 7001 && RestFunctions.getAccessToken() != null) {
                                    String loggly = "error :-" + jsonObject.toString() +
                                            System.getProperty("line.separator") +
                                            "Last Login Time :-" +
                                            getPreferencesHelper().getLastLoggedInTimeStamp() +
                                            System.getProperty("line.separator") +
                                            "Url :-" + (response.raw().networkResponse() != null ?
                                            response.raw().networkResponse().toString() : "");
                                    if (getPreferencesHelper().getLastLoggedInTimeStamp() != null) {
                                        Loggly.log("_user.login", Loggly.LogglyType.ERROR, (MediaObj) null,
                                                ErrorCodes.USER_LOGIN_FAILED.getValue(),
                                                "update Access Token", loggly, "Authentication");
                                    } else {
                                        Loggly.log("_user.login", Loggly.LogglyType.ERROR, (MediaObj) null,
                                                ErrorCodes.USER_LOGIN_FAILED.getValue(),
                                                "update Access Token", jsonObject.toString(), "Authentication");
                                    }
                                    trustedAuthCallback.onLogoutExtendPeriodReached(String.valueOf(errorCode));
                                } else {
                                    if (errorCode != 4010 && RestFunctions.getAccessToken() != null) {
                                        hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), jsonObject.toString(), (response.raw().networkResponse() != null ?
                                                        response.raw().networkResponse().toString() : ""),
                                                String.valueOf(errorCode));
                                    } else {
                                        trustedAuthCallback.onTrustedAuthLoginFailed(Integer.valueOf(4010), (response.raw().networkResponse() != null ?
                                                response.raw().networkResponse().toString() : ""));
                                        Loggly.log("_user.login", Loggly.LogglyType.ERROR, (MediaObj) null,
                                                ErrorCodes.USER_LOGIN_FAILED.getValue(),
                                                "update Access Token", jsonObject.toString(), "Authentication");
                                    }
                                }

                            } else {
                                hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), response.message(),
                                        response.raw().networkResponse() != null ? response.raw().networkResponse().toString() : "",
                                        "");
                            }

                        } catch (JSONException | IOException e) {
                            hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), response.message(),
                                    response.raw().networkResponse() != null ?
                                            response.raw().networkResponse().toString() : "",
                                    "");
                        }

                    } else {
                        LoginResponse loginResponse = response.body();
                        // A success body without a session token is reported as a failed login
                        // before anything is saved.
                        if (loginResponse.getSessionToken() == null) {
                            trustedAuthCallback.onTrustedAuthLoginFailed();
                            return;
                        }
                        RestFunctions.setAccessToken(loginResponse.getSessionToken());
                        PreferencesHelper helper = new PreferencesHelper();
                        helper.saveAccessToken(loginResponse.getSessionToken());
                        if (loginResponse.getAuthInfo() != null) {
                            preferencesHelper.saveTrustedAuthInfo(loginResponse.getAuthInfo());
                        } else {
                            L.e("refresh token : refreshed Token : null");
                        }
                        long refreshedTimeStamp;

                        if (loginResponse.getDuration() != null) {
                            // Example: now 20,000, duration 600 and interval 3,600 schedule the
                            // next refresh at 20,600.
                            long refreshInterval = Math.min(loginResponse.getDuration(), preferencesHelper.getRefreshInterval());
                            refreshedTimeStamp = getCurrentTimeStampInSec() + refreshInterval;
                        } else {
                            refreshedTimeStamp = getCurrentTimeStampInSec() + preferencesHelper.getRefreshInterval();
                        }
                        long logoutExtendedTimeStamp = getCurrentTimeStampInSec() + preferencesHelper.getLogoutExtendPeriod();
                        preferencesHelper.saveLogoutExtendPeriod(logoutExtendedTimeStamp);
                        preferencesHelper.saveLastLoggedInTimeStamp(getCurrentTimeStampInSec());
                        preferencesHelper.saveNextRefreshTimeStamp(refreshedTimeStamp);
                        if (trustedAuthCallback != null) {
                            trustedAuthCallback.onTokenRefreshSuccess(loginResponse.getSessionToken());
                        }
                    }

                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Same expiry decision as an error response without a body.
                    hasLogoutExtendPeriodReached(getCurrentTimeStampInSec(), t.getMessage(), call.request().url().toString(), "");
                }
            });
        }
    }

    // Looks up the auth configuration for forcedType and copies its provider, logout period,
    // refresh interval and redirect URI into the fields that later login steps read. It returns
    // null, with the fields unchanged, when no configuration matches. A "STATE" placeholder in the
    // authorize URL is replaced by the state value, for example "...&state=STATE" becoming
    // "...&state=U". Otherwise "&state=U" is appended.
    public String constructLoginUrl(String forcedType) {
        AuthConfiguration authConfiguration = getAuthConfiguration(forcedType);
        String url = null;
        if (authConfiguration != null) {
            String clientId = authConfiguration.getAuthClientId();
            setIdentityProvider(authConfiguration.getIdentityProvider());
            setLogoutExtendPeriod(authConfiguration.getLogoutExtendPeriod());
            setRefreshInterval(authConfiguration.getAccessTokenRefreshInterval());
            setRedirectUri(authConfiguration.getRedirectUri());
            url = authConfiguration.getAuthorizeUrl();
            if (url != null && url.contains("STATE")) {
                url = url.replace("STATE", generateRandomUuid());
            } else {
                url = url + "&state=" + generateRandomUuid();
            }

            // Redirect URI and client id are appended exactly as configured, without URL encoding.
            url = url + "&redirect_uri=" + getRedirectUri() + "&client_id=" + clientId;

        }
        return url;
    }


    // Creates the value on the first call and returns the same one afterwards. Logins retried on
    // the same instance therefore share one state, which the redirect check relies on.
    public String generateRandomUuid() {
        if (uniqueId == null) {
            uniqueId = UUID.randomUUID().toString();
        }
        L.e("random uuid in UrlUtil " + uniqueId);
        return uniqueId;
    }

    // Signs in as a guest. A persisted guest id keeps the same guest identity across launches; the
    // first run creates one with a "guest_" prefix from UrlUtil and saves it. The config fields
    // are loaded through constructLoginUrl before the request, and on success the session is
    // stored as in setLoginResponse, with the provider fixed to "guest".
    public void doGuestAuthLogin() {
        PreferencesHelper helper = new PreferencesHelper();
        String guestUUID = null;
        if (helper.getGuestUUID() != null) {
            guestUUID = helper.getGuestUUID();
        } else {
            guestUUID = "guest_" + UrlUtil.generateRandomUuid();
            helper.saveGuestUUID(guestUUID);
        }
        // The URL is discarded. The call only fills identityProvider, refreshInterval and
        // logoutExtendPeriod, which the request and success path below read.
        constructLoginUrl(METHODS.GUEST);
        MpxApi.getInstance(context).guestLogin("authCode",
                getIdentityProvider(), "guest",
                guestUUID, new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (response.body() != null) {
                            L.e("response token received");
                        }
                        // With no body or no session token, the guest callback always gets a null
                        // token. The trusted callback gets the server error code, or 4010 when
                        // there is no error body, and an unreadable body is reported as
                        // onTrustedLoginSuccess(false).
                        if (response.body() == null || response.body().getSessionToken() == null) {
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject jsonObject =
                                            new JSONObject(response.errorBody().string());
                                    Integer errorCode = Integer.parseInt(jsonObject.get("errorCode").toString());
                                    if (guestAuthCallback != null) {
                                        guestAuthCallback.onTokenRefreshSuccess(null);
                                    }
                                    if (trustedAuthCallback != null) {
                                        trustedAuthCallback.onTrustedAuthLoginFailed(errorCode, jsonObject.toString() +
                                                (response.raw().networkResponse() != null ?
                                                        response.raw().networkResponse().toString() : ""));
                                    }
                                } else {
                                    if (guestAuthCallback != null) {
                                        guestAuthCallback.onTokenRefreshSuccess(null);
                                    }
                                    if (trustedAuthCallback != null) {
                                        trustedAuthCallback.onTrustedAuthLoginFailed(Integer.valueOf(4010), (response.raw().networkResponse() != null ?
                                                response.raw().networkResponse().toString() : ""));
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                if (trustedAuthCallback != null) {
                                    trustedAuthCallback.onTrustedLoginSuccess(false);
                                }
                                if (guestAuthCallback != null) {
                                    guestAuthCallback.onTokenRefreshSuccess(null);
                                }
                            }


                            return;
                        }
                        PreferencesHelper helper = new PreferencesHelper();
                        helper.saveAccessToken(response.body().getSessionToken());
                        RestFunctions.setAccessToken(response.body().getSessionToken());
                        long loginTimeStamp = getCurrentTimeStampInSec();
                        // The next refresh is the shorter of the server duration and the
                        // configured interval, or the interval without a duration. A login at
                        // 1,000 with duration 1,800 and interval 3,600 schedules it at 2,800.
                        long refreshInterVal = response.body().getDuration() != null ? Math.min(response.body().getDuration(), getRefreshInterval()) : getRefreshInterval();
                        long refreshTimeStamp = loginTimeStamp + refreshInterVal;

                        helper.saveNextRefreshTimeStamp(refreshTimeStamp);
                        // Saves this instance's configured interval, not the shorter value used
                        // for the timestamp above, so later refreshes cap against the configured
                        // interval.
                        helper.saveRefreshInterval(getRefreshInterval());
                        helper.saveTrustedAuthInfo(response.body().getAuthInfo());
                        helper.saveLastLoggedInTimeStamp(loginTimeStamp);
                        helper.saveLogoutExtendPeriod(getLogoutExtendPeriod());
                        // The provider is stored as the literal "guest". updateAccessToken
                        // compares against this value to run a guest logout when a refresh fails.
                        helper.saveIdentityProvider("guest");
                        helper.saveProfileToken(response.body().getSessionToken());
                        helper.saveForceLoadProfile(true);
                        saveGeneralInfo(helper, response);
                        // Account details are rebuilt from the login body, with the id taken from
                        // the user name, and saved for later subscription checks.
                        AccountDetailsResponse accountDetailsResponse =
                                new AccountDetailsResponse();
                        accountDetailsResponse.setSubscription(response.body().getSubscription());
                        accountDetailsResponse.setUserId(response.body().getUserId());
                        accountDetailsResponse.setUserName(response.body().getUserName());
                        accountDetailsResponse.setId(response.body().getUserName());
                        accountDetailsResponse.setFirstName(response.body().getFirstName());
                        accountDetailsResponse.setLastName(response.body().getLastName());
                        accountDetailsResponse.setGender(response.body().getGender());
                        helper.saveAccountDetails(accountDetailsResponse);
                        // The crash-report user id is set only when a subscription is present,
                        // with an empty string when the body has no user id.
                        if (response.body().getSubscription() != null) {
                            FirebaseCrashlytics.getInstance().setUserId(response.body().getUserId() != null ? response.body().getUserId() : "");
                        }
                        // Both branches end with the same callbacks. A new user on a provider
                        // other than VDT only skips the analytics login event.
                        if (response.body().getNewUser() != null && response.body().getNewUser() && !IDENTITY_PROVIDER.VDT.equalsIgnoreCase(getIdentityProvider())) {
                            if (guestAuthCallback != null) {
                                guestAuthCallback.onTokenRefreshSuccess(null);
                            }
                            if (trustedAuthCallback != null) {
                                trustedAuthCallback.onTrustedLoginSuccess(false);
                            }
                        } else {
                            // The user id is passed both as the user id and as the email hash.
                            analyticHelper.logEvent(new Attributes().setUserId(response.body().getUserId()).setEmailHash(response.body().getUserId()), "_user.login");
                            if (guestAuthCallback != null) {
                                guestAuthCallback.onTokenRefreshSuccess(null);
                            }
                            if (trustedAuthCallback != null) {
                                trustedAuthCallback.onTrustedLoginSuccess(false);
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        if (trustedAuthCallback != null) {
                            trustedAuthCallback.onTrustedLoginSuccess(false);
                        }
                        if (guestAuthCallback != null) {
                            guestAuthCallback.onTokenRefreshSuccess(null);
                        }
                    }
                });
    }


    // Exchanges an authorization code for tokens. constructLoginUrl runs with the current
    // identityProvider field, so the provider comes from the last URL built; a null field selects
    // the first configuration. With profile management on, the multi-profile endpoint is used and
    // its answer is reshaped into a LoginResponse, and both paths end in setLoginResponse.
    public void doTrustedAuthLogin(String code, String authMode, Context context) {
        constructLoginUrl(identityProvider);
        if (ContentfulUtil.Companion.isFeatureProfileManagementAvailable()) {
            MpxApi.getInstance(context).trustedMultiLogin(code, authMode, getIdentityProvider(), getRedirectUri(), new Callback<MultiProfileLoginResponse>() {
                @Override
                public void onResponse(Call<MultiProfileLoginResponse> call, Response<MultiProfileLoginResponse> response) {
                    // Saved as the single-profile answer is, its token as the session's and the profile's.
                    MultiProfileLoginResponse body = response.body();
                    LoginResponse login = new LoginResponse();
                    if (body != null) {
                        login.setSessionToken(body.getToken());
                        login.setProfileToken(body.getToken());
                        login.setAuthInfo(body.getAuthInfo());
                        login.setDuration(body.getDuration());
                        login.setUserId(body.getUserId());
                        login.setUserName(body.getUserName());
                        login.setFirstName(body.getFirstName());
                        login.setLastName(body.getLastName());
                        login.setSubscription(body.getSubscription());
                    }
                    // An error response is rebuilt from the original error body and raw response,
                    // so setLoginResponse parses it as it would a single-profile failure.
                    setLoginResponse(null, body != null ? Response.success(login, response.raw())
                            : Response.<LoginResponse>error(response.errorBody(), response.raw()));
                }

                @Override
                public void onFailure(Call<MultiProfileLoginResponse> call, Throwable t) {
                    L.e("response token ");
                    // A transport failure is reported as code 4010 with an empty description.
                    trustedAuthCallback.onTrustedAuthLoginFailed(Integer.valueOf(4010), "");
                }
            });
        } else {
            MpxApi.getInstance(context).trustedLogin(code, authMode, getIdentityProvider(),
                    getRedirectUri(), new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            setLoginResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // A transport failure is logged as a critical server error before the
                            // failure is reported.
                            Loggly.log("A critical server related error occurred. trusted auth login api failed ",
                                    Loggly.LogglyType.ERROR, (String) null, "Authentication");
                            if (trustedAuthCallback != null) {
                                trustedAuthCallback.onTrustedAuthLoginFailed();
                            }
                        }
                    });
        }
    }


    // Signs in with user name and password. constructLoginUrl fills the config fields that
    // setLoginResponse stores. The request always names authCode mode and the mpx provider, and
    // asks for personas only when profile management is on. On success, setLoginResponse stores
    // the session and reports through trustedAuthCallback before the purchase-restored flag is
    // cleared and the listener is told.
    public void doLogin(String userName, String password, String identityProvider, LoginListener loginListener){
        constructLoginUrl(identityProvider);
        TrustedCode trustedCode = new TrustedCode().setAuthMode("authCode").setIdentityProvider("mpx").setPersonas(
                ContentfulUtil.Companion.isFeatureProfileManagementAvailable());

        MpxApi.getInstance(context).postLogin(userName, password,trustedCode, new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    setLoginResponse(call,response);
                    CreateApp.setIsPurchaseRestored(false);
                    // The sign-up passes no listener: the callback above reports its login.
                    if (loginListener != null) loginListener.onLoginSuccess();
                } else if (loginListener != null) {
                    // Without a listener, a refused login is neither logged nor reported, as a
                    // network failure below.
                    try {
                        // The error body's errorCode picks the user message. 3005 and 3007 are
                        // logged at info level with a readable message. 8013, 8012 and any other
                        // code are logged as errors. The middleware correlation id is attached
                        // when the error body yields one.
                        String msgId = null;
                        JSONObject jsonObject =
                                new JSONObject(response.errorBody().string());
                        Integer errorCode = Integer.parseInt(jsonObject.get("errorCode").toString());
                        String message = jsonObject.get("errorMessage").toString();
                        ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                        if (errorResponse != null && errorResponse.getMiddlewareCid() != null) {
                            msgId=  errorResponse.getMiddlewareCid();
                        }
                        if (errorCode==3005) {
                            setLoggly(Loggly.LogglyType.INFO, response, errorCode, message, msgId);
                            loginListener.onLoginFailedWithMessage(AppMessages.get("label_incorrect_username_or_password"), errorCode.toString());
                        } else if (errorCode == 8013) {
                            setLoggly(Loggly.LogglyType.ERROR, response, errorCode, message, msgId);
                            loginListener.onLoginFailedWithMessage(AppMessages.get("error_something_wrong"), errorCode.toString());
                        } else if (errorCode == 8012) {
                            setLoggly(Loggly.LogglyType.ERROR, response, errorCode, message, msgId);
                            loginListener.onLoginFailedWithMessage(AppMessages.get("label_missing_params"), errorCode.toString());
                        } else if (errorCode == 3007) {
                            setLoggly(Loggly.LogglyType.INFO, response, errorCode, message, msgId);
                            loginListener.onLoginFailedWithMessage(AppMessages.get("label_no_user"), errorCode.toString());
                        } else {
                            setLoggly(Loggly.LogglyType.ERROR, response, errorCode,message, msgId);
                            loginListener.onLoginFailedWithMessage(AppMessages.get("error_something_wrong"), errorCode == null ? "" : errorCode.toString());
                        }
                    } catch (Exception e) {
                        setLoggly(Loggly.LogglyType.ERROR,response,null,"", null);
                        loginListener.onLoginFailedWithMessage(AppMessages.get("error_something_wrong"), "");
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network failures are logged as API errors carrying the exception message, and
                // only when a listener is present.
                if (loginListener != null) {
                    LogglyAttributes attributes = new LogglyAttributes();
                    attributes.setEvent("_user.login");
                    attributes.setLevel(Loggly.LogglyType.ERROR);
                    attributes.setErrorType(ErrorCodes.API_ERROR);
                    attributes.setCustomErrorMessage(t.getMessage());
                    attributes.setModule("Authentication");
                    Loggly.log(attributes);
                    loginListener.onLoginFailed();
                }
            }
        });

    }

    // Builds and sends one login log event. At info level only codes 3005 and 3007 get a fixed
    // message, and the message argument is ignored. At any other level a non-empty message becomes
    // the custom error text, the error type is set to login failed, and the request URL, status
    // code and status message are attached.
    private void setLoggly(Loggly.LogglyType level, Response response, Integer errorCode, String message, String cid) {
        LogglyAttributes attributes = new LogglyAttributes();
        attributes.setEvent("_user.login");
        attributes.setModule("Authentication");
        attributes.setLevel(level);
        if (cid != null){
                attributes.setMiddlewareCid(cid);
        }
        if (level.equals(Loggly.LogglyType.INFO)){
            if (errorCode != null){
                if (errorCode == 3005) {
                    attributes.setMessage("Incorrect password");
                }else if (errorCode == 3007){
                    attributes.setMessage("User doesn't exist");
                }
            }
        }else {
            if (message != null && !message.isEmpty()) {
                attributes.setCustomErrorMessage(message);
            }
            attributes.setErrorType(ErrorCodes.USER_LOGIN_FAILED);
            // Any exception while reading response details is dropped, so the event is still
            // logged without them.
            try {
                attributes.setErrorRequest(new LogglyAttributes.ErrorRequest()
                        .setRequest_url(response.raw().request().url().toString())
                        .setResponse_code(response.code())
                        .setResponse_message(response.message()));
            } catch (Exception e) {
                // ignore
            }
        }
        Loggly.log(attributes);
    }



    // Shared ending of the trusted and password logins. Success needs a body with a session token.
    // A body without one is reported only when it carries a success code, which is then passed as
    // the failure code. Without a body, the error body's errorCode and message fields are used,
    // and a missing or unreadable error body is reported as 4010.
    private void setLoginResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

        if (response.body() == null || response.body().getSessionToken() == null) {
            if (response.body() != null) {

                if (response.body().getSuccessCode() != null) {
                    setLoggly(Loggly.LogglyType.ERROR, response,
                            response.body().getSuccessCode(),
                            AppMessages.get("error_something_wrong"), null);
                    trustedAuthCallback.onTrustedAuthLoginFailed(response.body().getSuccessCode(), response.body().getErrorMessage());
                }


            } else {
                try {
                    if (response.errorBody() != null) {

                        JSONObject jsonObject =
                                new JSONObject(response.errorBody().string());
                        Integer errorCode = Integer.parseInt(jsonObject.get("errorCode").toString());
                        // This path reads the message key, while the password flow reads
                        // errorMessage. A body without this key throws and ends as a 4010 failure.
                        String message = jsonObject.get("message").toString();
                        ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                        setLoggly(Loggly.LogglyType.ERROR, response,
                                errorCode,
                                message, errorResponse != null ? errorResponse.getMiddlewareCid() : null);
                        trustedAuthCallback.onTrustedAuthLoginFailed(errorCode, jsonObject.toString() +
                                (response.raw().networkResponse() != null ?
                                        response.raw().networkResponse().toString() : ""));

                    } else {
                        setLoggly(Loggly.LogglyType.ERROR, response,
                                4010,
                                (response.raw().networkResponse() != null ?
                                        response.raw().networkResponse().toString() : ""), null);
                        trustedAuthCallback.onTrustedAuthLoginFailed(Integer.valueOf(4010), (response.raw().networkResponse() != null ?
                                response.raw().networkResponse().toString() : ""));
                    }
                } catch (JSONException | IOException e) {
                    if (trustedAuthCallback != null) {
                        setLoggly(Loggly.LogglyType.ERROR, response,
                                4010,
                                "", null);

                        trustedAuthCallback.onTrustedAuthLoginFailed(Integer.valueOf(4010), "");
                    }
                }
            }

            return;
        }
        PreferencesHelper helper = new PreferencesHelper();
        helper.saveAccessToken(response.body().getSessionToken());
        RestFunctions.setAccessToken(response.body().getSessionToken());
        // The profile token is kept in memory and in preferences. For a single-profile login it is
        // whatever the body holds, which may be null.
        RestFunctions.setProfileToken(response.body().getProfileToken());
        // Same rule as the guest login: now 1,000, duration 7,200 and interval 3,600 schedule the
        // next refresh at 4,600; without a duration the interval is used.
        long loginTimeStamp = getCurrentTimeStampInSec();
        // Example: at 50,000 with a duration of 900 and an interval of 3,600, the next refresh
        // comes at 50,900.
        long refreshInterVal = response.body().getDuration() != null ? Math.min(response.body().getDuration(), getRefreshInterval()) : getRefreshInterval();
        long refreshTimeStamp = loginTimeStamp + refreshInterVal;

        helper.saveNextRefreshTimeStamp(refreshTimeStamp);
        helper.saveRefreshInterval(getRefreshInterval());
        helper.saveTrustedAuthInfo(response.body().getAuthInfo());
        helper.saveLastLoggedInTimeStamp(loginTimeStamp);
        helper.saveLogoutExtendPeriod(getLogoutExtendPeriod());
        // The provider from the last constructLoginUrl call is saved. updateAccessToken later
        // reads it to pick the configuration and the refresh endpoint.
        helper.saveIdentityProvider(getIdentityProvider());
        helper.saveForceLoadProfile(true);
        helper.saveProfileToken(response.body().getProfileToken());
        saveGeneralInfo(helper, response);
        AccountDetailsResponse accountDetailsResponse = new AccountDetailsResponse();
        accountDetailsResponse.setSubscription(response.body().getSubscription());
        accountDetailsResponse.setUserId(response.body().getUserId());
        // The user id is also registered with the app instance right after it is copied into the
        // account details.
        CreateApp.getsInstance().setBrazeUserId(response.body().getUserId());
        accountDetailsResponse.setUserName(response.body().getUserName());
        accountDetailsResponse.setId(response.body().getUserId());
        accountDetailsResponse.setFirstName(response.body().getFirstName());
        accountDetailsResponse.setLastName(response.body().getLastName());
        accountDetailsResponse.setGender(response.body().getGender());
        helper.saveAccountDetails(accountDetailsResponse);
        // Static configuration data is reloaded from the app instance after the account is saved.
        ContentfulStaticUtil.INSTANCE.setData(CreateApp.getsInstance().getContentfulData());
        if (response.body().getSubscription() != null) {
            FirebaseCrashlytics.getInstance().setUserId(response.body().getUserId() != null ? response.body().getUserId() : "");
        }
        // Both branches report onTrustedLoginSuccess(false). A new user on a provider other than
        // VDT skips only the analytics event.
        if (response.body().getNewUser() != null && response.body().getNewUser() && !IDENTITY_PROVIDER.VDT.equalsIgnoreCase(getIdentityProvider())) {
            trustedAuthCallback.onTrustedLoginSuccess(false);
        } else {
            analyticHelper.logEvent(new Attributes().setUserId(response.body().getUserId()).setEmailHash(response.body().getUserId()), "_user.login");

            trustedAuthCallback.onTrustedLoginSuccess(false);
        }
    }

    // Copies the name, user name, gender and user id into preferences. It does nothing when the
    // helper or the body is missing.
    private void saveGeneralInfo(PreferencesHelper helper, Response<LoginResponse> response) {
        if (helper == null || response.body() == null) {
            return;
        }
        helper.saveFirstName(response.body().getFirstName());
        helper.saveLastName(response.body().getLastName());
        helper.saveUserName(response.body().getUserName());
        helper.setGender(response.body().getGender());
        helper.saveUserId(response.body().getUserId());
    }

    private void getAccountDetails() {
        // The account request waits until TokenRefreshHelper delivers a token. A successful
        // response is saved, logged as a login event and reported as success; any other response
        // is logged as a failed account creation with the middleware correlation id.
        TokenRefreshHelper.init(context, (newToken) -> {
            MpxApi.getInstance(context).loadAccountDetails(getIdentityProvider(), new Callback<AccountDetailsResponse>() {
                @Override
                public void onResponse(Call<AccountDetailsResponse> call,
                                       Response<AccountDetailsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        new PreferencesHelper().saveAccountDetails(response.body());
                        analyticHelper.logEvent(new Attributes().setUserId(response.body().getId()).setEmailHash(response.body().getId()), "_user.login");
                        trustedAuthCallback.onTrustedLoginSuccess(false);
                    } else {
                        ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                        Loggly.log(errorResponse != null ? errorResponse.getMiddlewareCid() : null, "user account creation failed", Loggly.LogglyType.ERROR, ErrorCodes.USER_ACCOUNT_CREATION_FAILED.getValue(), "Profile");
                        if (trustedAuthCallback != null) {
                            trustedAuthCallback.onTrustedAuthLoginFailed();
                        }

                    }
                }

                @Override
                public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
                    // A transport failure is logged as a server error in the Profile module before
                    // the failure is reported.
                    Loggly.log("A critical server related error occurred. account details api failed ", Loggly.LogglyType.ERROR, ErrorCodes.SERVER_ERROR.getValue(), "Profile");

                    if (trustedAuthCallback != null) {
                        trustedAuthCallback.onTrustedAuthLoginFailed();
                    }
                }
            });
        });

    }

    // Fetches the feature settings filtered for forcedType and picks one entry. A null forcedType
    // takes the first entry. Otherwise the first entry whose provider matches, ignoring case, is
    // returned, so for entries [mpx, vdt] and "VDT" the second is returned. It returns null for an
    // empty list or no match.
    private AuthConfiguration getAuthConfiguration(String forcedType) {
        FeatureUserManagement featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagementWithMethod(forcedType);
        if (featureUserManagement.getAuthConfigurations() != null && !featureUserManagement.getAuthConfigurations().isEmpty()) {
            if (forcedType == null) {
                return featureUserManagement.getAuthConfigurations().get(0);
            } else {
                for (AuthConfiguration authConfiguration : featureUserManagement.getAuthConfigurations()) {
                    if (authConfiguration.getIdentityProvider().equalsIgnoreCase(forcedType)) {
                        return authConfiguration;
                    }
                }
            }
        }
        return null;
    }

    // Stores the redirect-to-home choice for after login, then shows the same prompt.
    public void doRegistrationOrLogin(boolean isWebViewAttached, Context context, Activity activity, boolean isCloseEnabled, boolean isRedirectToHomePage) {
        CreateApp.setRedirectToHomePage(isRedirectToHomePage);
        doRegistrationOrLogin(isWebViewAttached, context, activity, isCloseEnabled);
    }

    // Shows a non-cancelable prompt with a log-in button and a register button. Log-in goes to the
    // WebView flow when the VDT configuration's first entry names VDT, and to LoginActivity
    // otherwise. Register opens SignUpActivity for providers other than VDT and guest. For those
    // two it opens the registration URI externally if one is set, and does nothing otherwise.
    public void doRegistrationOrLogin(boolean isWebViewAttached, Context context, Activity activity, boolean isCloseEnabled) {
        Loggly.log("Registration Or Login", Loggly.LogglyType.DEBUG, "", "Authentication");
        popUpDialog = new PopUpDialog(context, true, isCloseEnabled)
                .setSecondaryText("")
                .setTitleText(AppMessages.get("login_poup_title"))
                .setDescriptionText(AppMessages.get("login_popup_description"))
                .setPopupHeader("app_menu_logo")
                .setNegativeButtonText(AppMessages.get("login_login"),
                        () -> {
                            // The VDT-filtered configuration is fetched twice. Both its list and
                            // the first entry's provider must confirm VDT before the WebView path
                            // is taken.
                            if (ContentfulUtil.Companion.getFeatureUserManagementWithMethod(IDENTITY_PROVIDER.VDT).getAuthConfigurations() != null && IDENTITY_PROVIDER.VDT.equalsIgnoreCase(ContentfulUtil.Companion.getFeatureUserManagementWithMethod(IDENTITY_PROVIDER.VDT).getAuthConfigurations().get(0).getIdentityProvider())) {
                                if (context instanceof ProgressActivity) {
                                    ((ProgressActivity) context).showProgressGuarded("webViewLogin");
                                }
                                popUpDialog.dismiss();
                                trustedAuthCallback.onLoginButtonClicked(false);
                                // The loader layout stays in place until onPageCommitVisible swaps
                                // in the WebView, or until an error callback reports the failure
                                // instead.
                                activity.setContentView(R.layout.loader_layout);
                                getWebView(isWebViewAttached, context, activity);

                            } else {
                                popUpDialog.dismiss();
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        })
                .setPositiveButtonText(AppMessages.get("label_login_popup_button"),
                        () -> {
                            popUpDialog.dismiss();
                            // This check uses the cached, unfiltered configuration's first entry,
                            // unlike the log-in button above.
                            if (!IDENTITY_PROVIDER.VDT.equalsIgnoreCase(getFeatureUserManagement().getAuthConfigurations().get(0).getIdentityProvider()) && !IDENTITY_PROVIDER.GUEST.equalsIgnoreCase(getFeatureUserManagement().getAuthConfigurations().get(0).getIdentityProvider())) {
                                context.startActivity(new Intent(context, SignUpActivity.class));
                            } else if (getFeatureUserManagement().getAuthConfigurations().get(0).getRegistrationUri() != null) {
                                // The registration page opens in whichever app handles ACTION_VIEW
                                // for the URI, and an activity context is then finished.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getFeatureUserManagement().getAuthConfigurations().get(0).getRegistrationUri())));
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
        popUpDialog.setCancelable(false);
        // The prompt is shown only when the context is a BaseActivity whose isUiSafe check passes.
        // Otherwise it is built but never displayed.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity.isUiSafe()) {
                popUpDialog.show();
                popUpDialog.onBackPressed();
                baseActivity.openTimeBlock();

            }
        }

    }


    // Builds the login WebView with JavaScript and DOM storage enabled and issues the login URL
    // load through clearCachedAndLoadURL. Redirects go to performWebViewAction. Load errors are
    // reported only until a page has been shown, and the first visible page replaces the activity
    // content unless the caller has attached the view itself.
    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView(boolean isWebViewAttached, Context context, Activity activity) {
        try {
            // The application context is used, so the view does not hold on to the activity passed
            // in.
            mWebView = new WebView(context.getApplicationContext());
        } catch (Exception e) {
            L.e("webView crash exception " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Each new WebView starts unfailed so its first page can be shown.
        webPageFailed = false;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        clearCachedAndLoadURL();

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("Webview : shouldOverrideUrlLoading url " + url);
                // Older URL-string variant. Both overloads go through the same redirect check, and
                // true stops the WebView loading the URL.
                return performWebViewAction(url, context);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                L.e("Webview : shouldOverrideUrlLoading url " + url);
                return performWebViewAction(url.toString(), context);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                L.e("Webview : onReceivedError " + error);
                // Errors after a page has been shown are ignored. Before that, the failure flag
                // keeps onPageCommitVisible from swapping the view in.
                if (!webPageSuccess) {
                    webPageFailed = true;
                    if (trustedAuthCallback != null) {
                        trustedAuthCallback.onWebViewLoadFailed(error.getErrorCode() + " - " + error.getDescription().toString() + " - " + request.getUrl().toString());
                    }
                }

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP errors dismiss the WebView progress, which the generic error callback above
                // does not do.
                if (context instanceof ProgressActivity) {
                    ((ProgressActivity) context).dismissProgressGuarded("webViewLogin");
                }
                L.e("Webview : onReceivedHttpError ");
                if (!webPageSuccess) {
                    webPageFailed = true;
                    if (trustedAuthCallback != null) {
                        trustedAuthCallback.onWebViewLoadFailed(errorResponse.getReasonPhrase() + " URL - " + request.getUrl().toString());
                    }
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Keeps WebViewClient's default handling, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.e("Webview : onPageStarted ");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                L.e("Webview : onPageCommitVisible ");
                if (context instanceof ProgressActivity) {
                    ((ProgressActivity) context).dismissProgressGuarded("webViewLogin");
                }
                // The view is attached only when the caller has not attached it, an activity
                // exists and no error came first. The success flag then blocks later error
                // reports.
                if (view != null && !isWebViewAttached && activity != null && !webPageFailed) {
                    activity.setContentView(view);
                    webPageSuccess = true;
                    if (trustedAuthCallback != null) {
                        trustedAuthCallback.onWebViewStatusChanged(true);
                    }
                }
            }

        });
        return mWebView;
    }

    // Clears history and every cookie so an earlier session is not reused, then builds the VDT
    // login URL, which also refills the config fields and the state, and loads it.
    public void clearCachedAndLoadURL() {
        if (mWebView != null) {
            mWebView.clearHistory();
            clearCookies();
            String url = constructLoginUrl(IDENTITY_PROVIDER.VDT);
            L.e("login url " + url);
            mWebView.loadUrl(url);
            mWebView.getSettings();
        }
    }

    private void clearCookies() {
        // Cookie removal runs without a completion callback, and flush then persists the cookie
        // store.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    // Returns true only when the URL starts with the redirect URI and contains this instance's
    // state, after starting the code exchange. With uniqueId U, a URL like the redirect URI plus
    // "?code=abc&state=U" exchanges abc. A redirect with another state is reported as failed but
    // still returns false. A listed external URL is passed to redirectToExternal, and the WebView
    // keeps loading it.
    private boolean performWebViewAction(String url, Context context) {
        if (url != null && url.startsWith(getRedirectUri())) {
            L.e("login url callback " + url);
            // The state check is a substring match on "state=" followed by the stored value, and
            // it fails while no state has been generated.
            if (uniqueId != null && url.contains("state=" + uniqueId)) {
                performTrustedAuth(url, context);
                return true;
            } else {
                if (trustedAuthCallback != null) {
                    trustedAuthCallback.onTrustedAuthLoginFailed();
                }
            }
        } else {
            if (url != null && isHelixUser(url)) {
                trustedAuthCallback.redirectToExternal(url);
            }
        }


        return false;
    }

    // Parses the first configuration's additional JSON with Gson and returns true only when its
    // externalUrls list holds this exact URL; a trailing slash or extra query string does not
    // match. Parse errors are logged and count as false.
    private boolean isHelixUser(String url) {
        FeatureUserManagement featureUserManagement = getFeatureUserManagement();
        if (featureUserManagement != null) {
            List<AuthConfiguration> authConfigurations = featureUserManagement.getAuthConfigurations();
            if (authConfigurations != null && !authConfigurations.isEmpty()) {
                String additionalConfigurations = authConfigurations.get(0).getAdditionalConfiguration();
                try {
                    Gson gson = new GsonBuilder().create();
                    AuthAdditionalConfig authAdditionalConfig = gson.fromJson(additionalConfigurations, AuthAdditionalConfig.class);
                    if (authAdditionalConfig != null && authAdditionalConfig.getExternalUrls() != null && !authAdditionalConfig.getExternalUrls().isEmpty()) {
                        List<String> externalUrls = authAdditionalConfig.getExternalUrls();
                        L.e("external urls from contentful " + externalUrls + " call back url " + url);
                        if (externalUrls.contains(url)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    L.e("exception on parsing auth config" + e);
                }
            }
        }
        return false;
    }

    // The code query parameter is null when absent and is passed on as it is, with the
    // "trusted_login" progress shown first on a ProgressActivity.
    private void performTrustedAuth(String url, Context context) {
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");
        if (context instanceof ProgressActivity) {
            ((ProgressActivity) context).showProgressGuarded("trusted_login");
        }
        doTrustedAuthLogin(code, "authCode", context);
    }


    // Returns the cached settings after the first call. These are fetched without a provider
    // filter, so index 0 here can differ from getAuthConfiguration's result.
    public FeatureUserManagement getFeatureUserManagement() {
        if (featureUserManagement != null) {
            return featureUserManagement;
        }
        featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
        return featureUserManagement;
    }

    // Checks only that an access token is stored, not whether its refresh time has passed.
    public Boolean isPreviouslyLoggedIn() {
        return getPreferencesHelper().loadAccessToken() != null;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    private void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    private long getRefreshInterval() {
        return refreshInterval;
    }

    private void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    private String getIdentityProvider() {
        return identityProvider;
    }

    private void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    private long getLogoutExtendPeriod() {
        return logoutExtendPeriod;
    }

    private void setLogoutExtendPeriod(long logoutExtendPeriod) {
        this.logoutExtendPeriod = logoutExtendPeriod;
    }

    // The lazily created helper used for reads in the refresh flow and
    // hasLogoutExtendPeriodReached.
    private PreferencesHelper getPreferencesHelper() {
        if (preferencesHelper == null) {
            preferencesHelper = new PreferencesHelper();
        }
        return preferencesHelper;
    }

    // Every stored timestamp and interval in this class uses these whole seconds.
    private long getCurrentTimeStampInSec() {
        return System.currentTimeMillis() / 1000;
    }

    // Values passed as forcedType to pick an auth configuration; doGuestAuthLogin uses GUEST.
    public static class METHODS {
        public static final String MPX = "mpx";
        public static final String FACEBOOK = "facebook";
        public static final String GOOGLE = "google";
        public static final String COGNITO = "cognito";
        public static final String GUEST = "guest";
        public static final String APPLE = "apple";
    }

    // Provider names, compared ignoring case against configuration and stored values.
    public static class IDENTITY_PROVIDER {
        public static final String MPX = "mpx";
        public static final String FACEBOOK = "facebook";
        public static final String GOOGLE = "google";
        public static final String COGNITO = "cognito";
        public static final String GUEST = "guest";
        public static final String VDT = "vdt";
    }

    // Used by doLogin. onLoginFailed is called for network failures, and onLoginFailedWithMessage
    // carries the text to show plus the server code as a string, which is empty when unknown.
    public interface LoginListener{
        void onLoginFailed();
        void onLoginSuccess();
        void onLoginFailedWithMessage(String message, String code);

    }
}
