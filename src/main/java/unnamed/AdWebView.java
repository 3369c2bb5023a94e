/*
 * Declares what an ad-showing web view must provide: it joins six parent interfaces and adds
 * methods for loading content, adding and removing JavaScript bridges, running scripts, handling
 * overlays and listeners, and reporting size, state and lifecycle. Many signatures match
 * android.webkit.WebView or android.view.View exactly, such as loadUrl, loadData, goBack,
 * canGoBack, destroy, getContext, getParent, getWidth and setBackgroundColor. A WebView subclass
 * that implements this interface therefore gets those methods from the platform, and getWebView
 * returns the underlying view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public interface AdWebView extends AdLifecycle, AdViewable, AdStateful, AdEventSource, AdSettingsHolder, AdContainer {
    AdConfigBuilder getAdOverlayState();

    void showAdOverlay();

    AdRequestHolder getAdConfig();

    void onPageLoaded(boolean success, int errorCode, String url, String description, boolean isTrusted);

    ViewState3 getAdLoader();

    void setAdVisibility(int visibility);

    void setAdLoader(ViewState3 loader);

    /**
     * Has the same name and bridge parameters as removeJavascriptInterface, so the pair of values
     * passed here is the pair to pass when removing the bridge.
     */
    void addJavascriptInterface(String name, JsBridge2 bridge);

    void postMessage(String msg, String origin);

    com.google.android.gms.ads.internal.overlay.b getOverlay();

    void registerListener(String eventName, EventListener3 listener);

    boolean isExpanded();

    SettingsHolder getSettingsHolder();

    void setClientState(ClientState state);

    void hideOverlay();

    void setRendererState(SessionToken renderer);

    void setFullscreen(boolean fullscreen);

    boolean isClosed();

    void setAdSize(qjf size);

    void onClose();

    void loadResult(int requestType, String error, boolean silent, boolean critical, boolean logOut);

    r96 getAdRequest();

    void dispatchAdEvent(ActivityLaunchRequest navigateEvent, boolean refresh, boolean direction, String newUrl);

    AdResponse2 getAdResponse();

    void setOverlayListener(com.google.android.gms.ads.internal.overlay.b listener);

    void refreshAdState();

    SessionToken getRenderer();

    void clearAdHistory();

    TrackerSettings getTracker();

    void setInteractive(boolean interactive);

    void attachTracker(Tracker tracker, TrackerSettings settings);

    String getAdUnitId();

    void removeJavascriptInterface(String name, JsBridge2 bridge);

    void setMinHeight(int height);

    void addListener(String event, ListenerCallback listener);

    /**
     * Returns a raw ArrayList with no element type, so callers must cast each element themselves.
     */
    ArrayList getListeners();

    void addOverlayListener(com.google.android.gms.ads.internal.overlay.b listener);

    void evaluateScript(String script, String callback);

    boolean canGoBack();

    void setScrollable(boolean scrollable);

    void destroy();

    qjf getAdSettings();

    void setClient(WebClient client);

    /**
     * Separate from getContext and getHostActivity; the interface itself does not require the
     * three to return the same object.
     */
    Context getActivityContext();

    void onStop();

    /**
     * These View accessors have the same signatures as android.view.View, so a View-based
     * implementation satisfies them without extra code.
     */
    Context getContext();

    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    int getWidth();

    void goBack();

    void setTimeout(long ms, boolean active);

    void setAdListener(u5f listener);

    boolean isAttachedToWindow();

    com.google.android.gms.ads.internal.overlay.b getOverlayController();

    WebView getWebView();

    /**
     * Parameter order (data, mimeType, encoding) matches WebView.loadData.
     */
    void loadData(String data, String mimeType, String encoding);

    /**
     * Parameter order (baseUrl, data, mimeType, encoding, historyUrl) matches
     * WebView.loadDataWithBaseURL.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    Tracker getAdView();

    View getContentView();

    boolean isLoaded();

    /**
     * onPause and onResume match the WebView methods of the same names.
     */
    void onPause();

    void onResume();

    AdInfo2 getAdInfo();

    void setState(int state);

    void updateState(int state, boolean temporary, boolean canFail);

    void setDebugging(boolean debugging);

    void setMode(int mode);

    void setBackgroundColor(int color);

    /**
     * Listener and client setters match the View and WebView signatures, so a WebView subclass
     * gets them from the platform.
     */
    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void onDestroyAd();

    void setAdResponse(AdResponse2 response);

    boolean isReady();

    boolean isVisible();

    ClientState getAdTracker();

    void setAdClickable(boolean clickable);

    void setAdEnabled(boolean enabled);

    void attachContext(Context context);

    boolean isAdPaused();

    int getAdWidth();

    int getAdHeight();

    int getAdDensity();

    Activity getHostActivity();

    AdMetadata getAdMetadata();

    f8d getAdFormat();

    AdRenderer getAdRenderer();

    WebClient getAdClient();

    String getAdContent();
}
