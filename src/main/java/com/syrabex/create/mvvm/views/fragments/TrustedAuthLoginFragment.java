/*
 * Hosts a provider login page in a WebView and turns its redirect into an app login. newInstance
 * stores the login method and failure listener in static fields, and onCreate builds a
 * TrustedAuthUtil with this fragment as its callback. onCreateView shows the host's progress
 * indicator and returns a WebView that clears cookies and loads the URL built from the login
 * method. URL loads are intercepted: a redirect carrying the expected state has its code passed to
 * TrustedAuthUtil. Its callbacks then refresh local user data and either open home or show account
 * info, while failures go to the WebViewResponse listener.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.ProgressActivity;

public class TrustedAuthLoginFragment extends BaseFragment implements TrustedAuthCallback {
    /**
     * Static, so every instance shares it and each newInstance call overwrites it; it is not saved
     * in the fragment's arguments.
     */
    private static String loginMethod;
    private static WebViewResponse mWebViewResponse;
    private WebView mWebView;
    private TrustedAuthUtil trustedAuthUtil;

    /**
     * Sets the static login method and listener before returning a new fragment, so the fragment
     * must be created through here for the login URL to be built from the intended method.
     */
    public static TrustedAuthLoginFragment newInstance(String method, WebViewResponse webViewResponse) {
        loginMethod = method;
        mWebViewResponse = webViewResponse;
        return new TrustedAuthLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached. The util must exist before
        // onCreateView, since clearCachedAndLoadURL uses it without a null check.
        trustedAuthUtil = new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The progress shown here is dismissed in onPageCommitVisible once the first page content
        // becomes visible.
        if (getActivity() instanceof ProgressActivity) {
            ((ProgressActivity) getActivity()).showProgress();
        }
        return getWebView();
    }

    /**
     * Fixed user-agent string that replaces the WebView's default just before the login URL is
     * loaded.
     */
    String ua = "[FBAN/FB4A;FBAV/222.0.0.48.113;FBBV/155323366;FBDM/{density=2.0,width=720,height=1360};FBLC/sr_RS;FBRV/156625696;FBCR/mt:s;FBMF/HUAWEI;FBBD/HUAWEI;FBPN/com.facebook.katana;FBDV/LDN-L21;FBSV/8.0.0;FBOP/19;FBCA/armeabi-v7a:armeabi;]";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView and drops the reference so it is not held after the view hierarchy
        // goes away; the next onCreateView builds a new one.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private WebView getWebView() {
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Loads the login URL before the WebViewClient below is attached; the settings above must
        // already be in place.
        clearCachedAndLoadURL();
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Delegates to the default handler, which cancels the load on an SSL error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // String-based overload for older API levels; both overloads route through
            // performWebViewAction, so the redirect is caught either way.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return performWebViewAction(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return performWebViewAction(uri.toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.e("Webview : onPageStarted ");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                L.e("Webview : onPageCommitVisible ");
                if (getActivity() instanceof ProgressActivity)
                    ((ProgressActivity) getActivity()).dismissProgress();
            }
        });
        return mWebView;
    }

    /**
     * Clears history and all cookies so the login page starts without a session left from an
     * earlier login. It then sets the user agent and loads the URL from constructLoginUrl.
     */
    private void clearCachedAndLoadURL() {
        if (mWebView != null) {
            mWebView.clearHistory();
            clearCookies();
            String loginUrl = trustedAuthUtil.constructLoginUrl(loginMethod);
            L.e("loginUrl " + loginUrl);
            mWebView.getSettings().setUserAgentString(ua);
            mWebView.loadUrl(loginUrl);
        }

    }

    /**
     * Returns true only when it consumes the URL, which stops the WebView from loading it. A URL
     * that starts with the redirect URI and contains "state=" plus the value from
     * generateRandomUuid goes to performTrustedAuth. A redirect-URI URL without that value reports
     * failure and still returns false. Any other URL returns false and loads normally.
     */
    private boolean performWebViewAction(String url) {
        if (null != trustedAuthUtil && null != url && url.startsWith(trustedAuthUtil.getRedirectUri())) {
            if (null != trustedAuthUtil.generateRandomUuid() && url.contains("state=" + trustedAuthUtil.generateRandomUuid())) {
                performTrustedAuth(url);
                return true;
            } else {
                onTrustedAuthLoginFailed();
            }
        }
        return false;
    }

    private void clearCookies() {
        // removeAllCookies with a null callback does not wait for completion; flush then writes
        // the cookie store to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    private void performTrustedAuth(String url) {
        Uri uri = Uri.parse(url);
        // Null when the redirect has no code parameter; it is passed on unchanged with the grant
        // label "authCode".
        String code = uri.getQueryParameter("code");
        if (null != trustedAuthUtil) {
            trustedAuthUtil.doTrustedAuthLogin(code, "authCode", getContext());
        }
    }

    private void redirectToHome() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so pressing back from home does not return to
        // the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_launching_on_login_success",true);
        startActivity(intent);
    }

    /**
     * This and the other empty callbacks below mean those events have no effect on this screen.
     */
    @Override
    public void onTokenRefreshSuccess(String accessToken) {
    }

    @Override
    public void onLogoutExtendPeriodReached(String errorCode) {

    }

    @Override
    public void onLoginButtonClicked(boolean isNewUser) {

    }

    @Override
    public void onTrustedLoginSuccess(boolean isLoginPopup) {
        // Both helper calls run before any navigation, so local data is cleared and updated first.
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).clearAndUpdateLocalDbData();
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).saveRecentlyWatchItems(null, 1, 100);
        // A full login replaces the task with home. A popup login instead asks the host activity
        // to show account info, and any other host type gets nothing.
        if (!isLoginPopup) {
            redirectToHome();
        } else {
            if (getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).populateAccountInfoFragment();
            } else if (getActivity() instanceof SignUpActivity) {
                ((SignUpActivity) getActivity()).populateAccountInfoFragment();
            }

        }
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer errocode, String errorMessage) {
        // Forwards the error code as text, or an empty string when the code is null; nothing
        // happens if no listener was given.
        if (mWebViewResponse!=null)
        mWebViewResponse.onLoginFailed(null !=errocode?errocode.toString():"");
    }

    @Override
    public void onTrustedAuthLoginFailed() {
        // performWebViewAction calls this for a redirect whose state does not match; it reports an
        // empty error code.
        if (mWebViewResponse!=null)
        mWebViewResponse.onLoginFailed("");
    }

    @Override
    public void onTokenStillValid(String accessToken) {
    }

    @Override
    public void onWebViewStatusChanged(boolean isWebViewAttached) {
    }

    @Override
    public void onWebViewLoadFailed(String errorMessage) {
    }


    @Override
    public void redirectToExternal(String link) {
        try {
            // If no installed app can open the link, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(CreateApp.getsInstance().getApplicationContext(), "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Implemented by the host to learn of login failures; onLoginFailed receives the error code as
     * a string, empty when none is known.
     */
    public interface WebViewResponse {
        void onLoginFailed(String response);
        void onWebViewFailed();
    }
}
