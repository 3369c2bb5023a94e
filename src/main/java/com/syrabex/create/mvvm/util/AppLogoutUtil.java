/*
 * Ends a user session: it asks the server to log out, clears local state, and then either starts a
 * fresh Splash or Home task or reports through LogoutCallback. For a full logout where the saved
 * identity provider has a logout redirect URL, an off-screen WebView loads that URL. Whichever
 * comes first of a redirect to the provider's redirect URI, a WebView error or a 30-second timer
 * then runs appLogout followed by redirectToLogin. redirectToLogin may first obtain a guest
 * session, and removeAndRedirect does the final step once, guarded by logoutSuccess.
 * isForgetPinLogout must be called before a logout starts to change what is kept.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.FeatureUserManagement;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.PaymentHelper;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.GuestAuthCallback;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.L;
import com.syrabex.create.utils.MediaProgressUtil;
import com.syrabex.create.views.SplashActivity;
import com.syrabex.create.views.base.BaseActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppLogoutUtil {

    /**
     * Sent through LocalBroadcastManager by appLogout, so only receivers registered in this app
     * process get it.
     */
    public static final String ACTION_USER_LOGOUT_CHANGE = "action_user_logout_change";
    private Context context;
    private LogoutCallback logoutCallback;
    /**
     * Picks the ending in removeAndRedirect: true starts a new Splash or Home task, false calls
     * logoutCallback.onLogoutSuccess.
     */
    private boolean isUserTriggered;
    /**
     * Created only in performLogout's server callbacks; appLogout cancels it and sets it back to
     * null.
     */
    private CountDownTimer countDownTimer;
    String ua = "Mozilla/5.0 (Linux; Android 11) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.101 " +
            "Mobile Safari/537.36";
    /**
     * Set by removeAndRedirect before it navigates or calls back, so the several paths that can
     * end one logout trigger that step once. appLogout has no such flag and repeats its clearing
     * on each path that reaches it.
     */
    public boolean logoutSuccess = false;
    /**
     * Kept on the instance because clearCachedAndLoadURL reads it right after getWebView assigns
     * it.
     */
    private WebView mWebView;
    /**
     * Filled lazily by getAuthConfiguration and reused for every later lookup on this instance.
     */
    private FeatureUserManagement featureUserManagement;
    private PreferencesHelper preferencesHelper;
    /**
     * Set through isForgetPinLogout and read only by appLogout.
     */
    private boolean isResetLogout = false;

    /**
     * logoutCallback may be null; every use of it in this class checks for null first.
     */
    public AppLogoutUtil(boolean isUserTriggered, Context context, LogoutCallback logoutCallback) {
        this.isUserTriggered = isUserTriggered;
        this.context = context;
        this.logoutCallback = logoutCallback;
    }

    /**
     * Calls the server logout first, and the local session is cleared whether that call succeeds
     * or fails. If the identity provider has a logout redirect URL, an off-screen WebView loads it
     * and a timer forces the local logout when nothing else finishes it; where no WebView can be
     * created, the local logout runs at once.
     */
    public void performLogout() {
        L.e("logout called");
        // Opens the performance trace that redirectToLogin stops once the logout reaches its final
        // step.
        FirebasePerformanceHelper.INSTANCE.setUpLogoutTrace();
        MpxApi.getInstance(context).postLogout(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // getWebView runs only when a redirect URL exists, and creating the WebView
                // already starts loading that URL. Its client can then end the logout on a
                // matching redirect or on an error before the timer does.
                if (getLogoutRedirectUrl() != null && getWebView(context) != null) {
                    // 30000 ms with 1000 ms ticks logs about thirty ticks, then onFinish forces
                    // the logout if the page neither reached the redirect URI nor failed by then.
                    countDownTimer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            L.e("timer ticking " + millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            appLogout(context);
                            redirectToLogin(context);
                        }
                    };
                    countDownTimer.start();
                } else {
                    // With no URL or no WebView, nothing else would finish the logout, so it
                    // completes here at once.
                    appLogout(context);
                    redirectToLogin(context);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getLogoutRedirectUrl() != null && getWebView(context) != null) {
                    countDownTimer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            L.e("timer ticking " + millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            appLogout(context);
                            redirectToLogin(context);
                        }
                    };
                    countDownTimer.start();
                } else {
                    appLogout(context);
                    redirectToLogin(context);
                }
                // Only the failure branch logs an error event, carrying the throwable's message;
                // the local logout above has already been started.
                LogglyAttributes loggly = new LogglyAttributes();
                loggly.setEvent("_user.logout");
                loggly.setLevel(Loggly.LogglyType.ERROR);
                loggly.setCustomErrorMessage("Logout failed with msg " + t.getMessage());
                loggly.setModule("Authentication");
                Loggly.log(loggly);
            }
        });
    }


    /**
     * Guest sessions skip the WebView, the guest login and the navigation. After either server
     * outcome, local state is cleared and logoutCallback, if set, gets onLogoutSuccess, whatever
     * isUserTriggered is and without touching logoutSuccess.
     */
    public void performGuestLogout() {
        FirebasePerformanceHelper.INSTANCE.setUpLogoutTrace();
        MpxApi.getInstance(context).postLogout(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                appLogout(context);
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                appLogout(context);
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSuccess();
                }
            }
        });
    }

    /**
     * Fluent setter meant to be chained before performLogout or performGuestLogout, since
     * appLogout reads the flag only when it runs. When true, the admin profile id and admin access
     * token are kept. The user id, a pin reset request and the reset profile id are written back
     * after the clear.
     */
    public AppLogoutUtil isForgetPinLogout(boolean value) {
        isResetLogout = value;
        return this;
    }


    private void appLogout(Context context) {
        // Cancelling first stops the fallback timer from calling appLogout a second time after
        // another path has already finished the logout.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Listeners hear about the logout, and running downloads are stopped, before any stored
        // data is cleared.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_USER_LOGOUT_CHANGE));
        DownloadHelper.getDownloadManger().stop(true);

        LogglyAttributes loggly = new LogglyAttributes();
        loggly.setEvent("_user.logout");
        loggly.setLevel(Loggly.LogglyType.INFO);
        loggly.setMessage("Logout Successful");
        loggly.setModule("Authentication");
        Loggly.log(loggly);
        PreferencesHelper preferencesHelper = new PreferencesHelper();

        String id = "";
        String subscription = "";
        String userSource = "";
        // Account details and the reset profile id are read before anything is cleared, because
        // the analytics event and the pin-reset restore below need them afterwards.
        AccountDetailsResponse accountDetailsResponse = preferencesHelper.getAccountDetailsResponse();
        UserListHelper.init(context).clearAll();
        CreateApp.setMigrationPopUp(false);
        String resetProfileId = preferencesHelper.loadResetProfileId();
        // The id comes from the stored account details when present, otherwise from the saved user
        // id; the subscription type and source come only from the account details' subscription.
        if (accountDetailsResponse != null) {
            id = accountDetailsResponse.getId();
            if (accountDetailsResponse.getSubscription() != null) {
                subscription = accountDetailsResponse.getSubscription().getCustomerType();
                userSource = accountDetailsResponse.getSubscription().getSource();
            }
        } else {
            id = preferencesHelper.getUserId();
        }
        // Profile-level values below are reset on every logout, pin reset or not.
        preferencesHelper.saveProfileId(null);

        // A pin-reset logout keeps the admin profile id and the admin access token.
        if (!isResetLogout) {
            preferencesHelper.saveAdminProfileId(null);
            preferencesHelper.saveAdminAccessToken(null);
        }
        preferencesHelper.removeLogout();
        preferencesHelper.firstTimeProfileSelection(true);
        preferencesHelper.saveAvatar(null);
        preferencesHelper.saveProfileToken(null);
        preferencesHelper.saveIdentityProvider(null);
        preferencesHelper.savePushNotifications(false);
        preferencesHelper.saveProfileName(null);
        preferencesHelper.saveProfileType(null);
        preferencesHelper.didSelectProfile(false);
        // These values are written after removeLogout and the resets above, so they survive the
        // clear and mark a pending pin reset for this user id.
        if (isResetLogout) {
            preferencesHelper.saveUserId(id);
            preferencesHelper.setPinResetRequest(true, id);
            preferencesHelper.saveResetProfileId(resetProfileId);
        }

        // Clean local database
        UserListDataBase.getAppDatabase(context).ContinueWatchDao().deleteAll();
        UserListDataBase.getAppDatabase(context).FavoriteItemDao().deleteAll();
        PaymentHelper paymentHelper = new PaymentHelper();
        paymentHelper.saveSubscriptionType(null);

        // Clean access token
        RestFunctions.setAccessToken(null);

        // Clear saved progress items
        MediaProgressUtil mediaProgressUtil = new MediaProgressUtil(context);
        mediaProgressUtil.clearAll();

        // Logged last, with the id and subscription values captured before the clear.
        AnalyticHelper analyticHelper = new AnalyticHelper();
        analyticHelper.logEvent(new Attributes()
                .setUserId(id)
                .setUserType(subscription)
                .setUserSource(userSource), "_user.logout");

    }

    /**
     * Only performLogout's paths reach this method, so the trace it stops is the one opened there.
     */
    private void redirectToLogin(Context context) {
        FirebasePerformanceHelper.INSTANCE.stopLogoutTrace();

        // This local reads the configuration directly and leaves the cached featureUserManagement
        // field untouched.
        FeatureUserManagement featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
        // When the configured login methods include "guest", a guest session is obtained before
        // the final step. removeAndRedirect runs here only from onTokenRefreshSuccess, so if that
        // callback never comes, no navigation or logout callback follows.
        if (featureUserManagement.getLoginMethods() != null && featureUserManagement.getLoginMethods().contains("guest")) {

            // Do the Guest Login Flow
            TrustedAuthUtil trustedAuthUtil = new TrustedAuthUtil(context, null, new GuestAuthCallback() {
                @Override
                public void onTokenRefreshSuccess(String accessToken) {
                    removeAndRedirect();
                }
            });
            trustedAuthUtil.doGuestAuthLogin();
        } else {
            removeAndRedirect();
        }
    }

    /**
     * Repeated calls are absorbed by logoutSuccess for the navigation and the callback. The
     * progress dismissal and the ContentfulStaticUtil update still run on every call.
     */
    public void removeAndRedirect() {
        if (isUserTriggered) {
            FeatureUserManagement featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
            // Only a BaseActivity context has the progress indicator to dismiss; other contexts
            // skip this.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).dismissProgressGuarded("logout");
            }

            if (!logoutSuccess) {
                logoutSuccess = true;
                // The login popup value "OnSplash" sends the user to SplashActivity, and any other
                // value, null included, to HomeActivity. NEW_TASK with CLEAR_TASK drops the
                // existing back stack and lets a context that isn't an activity start the screen.
                if ("OnSplash".equals(featureUserManagement.getShowLoginPopup())) {
                    context.startActivity(new Intent(context, SplashActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    context.startActivity(new Intent(context, HomeActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        } else {
            // Without a callback, a logout the user didn't trigger ends silently, and
            // logoutSuccess stays false.
            if (logoutCallback != null && !logoutSuccess) {
                logoutSuccess = true;
                logoutCallback.onLogoutSuccess();
            }
        }
        // Assign content from the api to the static helper
        ContentfulStaticUtil.INSTANCE.setData(CreateApp.getsInstance().getContentfulData());
    }

    /**
     * Only onLogoutSuccess is invoked within this class; implementations still have to provide
     * onLogoutFailed.
     */
    public interface LogoutCallback {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    /**
     * Builds an off-screen WebView on the application context, enables JavaScript, database and
     * DOM storage, and starts loading the logout redirect URL. Any load, HTTP or SSL error
     * completes the local logout straight away. Returns null when the WebView can't be created.
     */
    private WebView getWebView(Context context) {
        try {
            mWebView = new WebView(context.getApplicationContext());
        } catch (Exception e) {
            L.e("webView crash exception " + e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
        // These settings are applied before clearCachedAndLoadURL starts the load two lines below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // The load starts here, before the WebViewClient below is attached.
        clearCachedAndLoadURL(context);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {
            // Both shouldOverrideUrlLoading overloads, the String one for older platform versions
            // and the WebResourceRequest one for newer, go through performWebViewAction. Returning
            // true keeps the WebView from loading the redirect URI once it has matched.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e("Webview : shouldOverrideUrlLoading " + url);
                return performWebViewAction(url, context);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                L.e("Webview : shouldOverrideUrlLoading " + uri.toString());
                return performWebViewAction(uri.toString(), context);
            }


            @Override
            public void onPageCommitVisible(WebView view, String url) {

            }

            // Any reported resource error ends the logout at once, and so do HTTP and SSL errors
            // in the next two overrides.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                L.e("Webview : onReceivedError " + error);
                appLogout(context);
                redirectToLogin(context);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                appLogout(context);
                redirectToLogin(context);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                L.e("Webview : onReceivedSslError " + error.toString() + " error url " + error.getUrl());
                appLogout(context);
                redirectToLogin(context);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.e("Webview : onPageStarted ");
                super.onPageStarted(view, url, favicon);
            }

        });

        return mWebView;
    }

    /**
     * Clears the WebView history and all cookies of the shared CookieManager, then loads the
     * logout redirect URL. removeAllCookies gets no completion callback, and flush writes the
     * removal to storage.
     */
    private void clearCachedAndLoadURL(Context context) {
        if (mWebView != null) {
            mWebView.clearHistory();
            clearCookies(context);
            mWebView.loadUrl(getLogoutRedirectUrl());
            mWebView.getSettings();
        }
    }


    private String getLogoutRedirectUrl() {
        // Logout redirect URL of the matching auth configuration
        AuthConfiguration config = getAuthConfiguration();
        // Null when no auth configuration matches, and performLogout then skips the WebView.
        if (config != null) {
            return config.getLogoutRedirectUri();
        }
        return null;
    }

    /**
     * Returns the first non-null configuration whose identity provider equals the saved one,
     * ignoring case; a saved "oidc" matches a configured "OIDC". It returns null when no provider
     * is saved, the list is missing or empty, or nothing matches. Once appLogout saves a null
     * identity provider, this method and every lookup built on it return null.
     */
    private AuthConfiguration getAuthConfiguration() {
        if (featureUserManagement == null) {
            featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
        }
        if (featureUserManagement.getAuthConfigurations() != null && !featureUserManagement.getAuthConfigurations().isEmpty()) {
            for (AuthConfiguration config : featureUserManagement.getAuthConfigurations()) {
                if (config != null && new PreferencesHelper().getIdentityProvider() != null
                        && new PreferencesHelper().getIdentityProvider().equalsIgnoreCase(config.getIdentityProvider())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Cookies live in the shared CookieManager, so this affects every WebView in the app, not only
     * mWebView.
     */
    private void clearCookies(Context mContext) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Matches by substring, so a navigated URL holding the redirect URI followed by extra query
     * parameters still counts. A match finishes the logout and returns true to stop the load; no
     * match, or a null URI, lets the WebView go on.
     */
    private boolean performWebViewAction(String url, Context context) {
        String redirectUri = getRedirectUri();
        if (redirectUri != null && url != null && url.contains(redirectUri)) {
            appLogout(context);
            redirectToLogin(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads from the same matching configuration as getLogoutRedirectUrl, so both become null
     * together.
     */
    private String getRedirectUri() {
        AuthConfiguration authConfiguration = getAuthConfiguration();
        if (authConfiguration != null) {
            return authConfiguration.getRedirectUri();
        }
        return null;
    }
}
