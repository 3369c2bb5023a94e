/*
 * Reports WebView navigation events and failures for a PluginWebView to its attached plugin.
 * onPageStarted resets errorReported and broadcasts a load intent. The error callbacks all go
 * through reportError, which sends at most one error per page for the main URL. onPageFinished
 * broadcasts a ready intent only if no such error was reported. Loss of the render process
 * rebuilds the web view, giving up after three losses close together, and navigations to other
 * hosts or to non-network URLs are handed to an external activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public final class PluginWebViewClient extends WebViewClient {
    /**
     * Set once the current page's own URL fails. It suppresses duplicate main-page errors and the
     * ready broadcast, and is cleared on page start and on page finish.
     */
    public boolean errorReported;
    /**
     * Timestamp of the most recent page start.
     */
    public long pageStartTime;

    public final void reportError(WebView view, int errorCode, String description, String url) {
        // Cache misses and favicon requests never produce an error report.
        if (!"net::ERR_CACHE_MISS".equals(description) && (url == null || !url.endsWith("favicon.ico"))) {
            boolean mainPage;
            // A failure counts as a main-page failure only when its URL equals the view's current
            // URL. Those are reported once per page; failures on other URLs are reported every
            // time.
            if (url != null && url.equals(view.getUrl())) {
                if (this.errorReported) {
                    return;
                }

                mainPage = true;
                this.errorReported = true;
            } else {
                mainPage = false;
            }

            int code;
            int level;
            // Main-page failures use code 100 and level 300, others use 101 and 301; 206 is passed
            // in both cases.
            if (mainPage) {
                code = 100;
                level = 300;
            } else {
                code = 101;
                level = 301;
            }

            // Unless the view is a PluginWebView with a plugin set, the error is dropped.
            if (view instanceof PluginWebView) {
                PluginWebView pluginView = (PluginWebView) view;
                if (pluginView.getViewPlugin() != null) {
                    StringBuilder message = new StringBuilder();
                    message.append("failed to load page. ErrorCode: ");
                    message.append(errorCode);
                    message.append(". Description: ");
                    message.append(description);
                    message.append(". URL: ");
                    message.append(url);
                    BridgeError error = new BridgeError(code, 206, level, message.toString());
                    pluginView.getViewPlugin().sendError(error);
                }
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Ready is announced only for network URLs that loaded without a main-page error.
        if (!this.errorReported && URLUtil.isNetworkUrl(url)) {
            if (this.pageStartTime > 0L) {
                System.currentTimeMillis();
            }

            if (view instanceof PluginWebView) {
                PluginWebView pluginView = (PluginWebView) view;
                if (pluginView.getViewPlugin() != null) {
                    pluginView.getViewPlugin().broadcastToHost((new Intent("easelive.view.ready")));
                }
            }
        }

        // Cleared unconditionally so the next load starts fresh, even when this page had an error.
        this.errorReported = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each new page resets error tracking and the plugin's bridgeReady, and clears pending
        // permission requests before the load is announced.
        this.pageStartTime = System.currentTimeMillis();
        this.errorReported = false;
        if (view instanceof PluginWebView) {
            PluginWebView pluginView = (PluginWebView) view;
            if (pluginView.getViewPlugin() != null) {
                WebViewPlugin viewPlugin = pluginView.getViewPlugin();
                viewPlugin.clearPermissionRequests();
                viewPlugin.bridgeReady = false;
                viewPlugin.broadcastToHost((new Intent("easelive.view.load")));
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures that have a URL are reported here.
        if (error != null && request != null && request.getUrl() != null && request.isForMainFrame()) {
            int errorCode = error.getErrorCode();
            String description = error.getDescription().toString();
            String url = request.getUrl().toString();
            this.reportError(view, errorCode, description, url);
        }

    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // The HTTP status code is reported in place of a WebView error code, with the reason
        // phrase as the description.
        if (response != null && request != null && request.isForMainFrame()) {
            int statusCode = response.getStatusCode();
            String reason = response.getReasonPhrase();
            String url = request.getUrl().toString();
            this.reportError(view, statusCode, reason, url);
        }

    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass call keeps the platform's default handling of the certificate error, and
        // the error is then reported with code 0.
        super.onReceivedSslError(view, handler, error);
        if (error != null) {
            String description = error.toString();
            String url = error.getUrl();
            this.reportError(view, 0, description, url);
        }

    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (view instanceof PluginWebView) {
            PluginWebView pluginView = (PluginWebView) view;
            if (pluginView.getViewPlugin() != null) {
                WebViewPlugin viewPlugin = pluginView.getViewPlugin();
                boolean didCrash = detail.didCrash();
                long now = System.currentTimeMillis();
                // crashCount resets when more than five minutes have passed since the previous
                // loss. For example, losses at 0 s, 60 s and 90 s give counts 1, 2 and 3; the
                // third gap is 30 s, so the third loss is final.
                long sinceLastCrash = now - viewPlugin.lastCrashTime;
                viewPlugin.lastCrashTime = now;
                if (sinceLastCrash > 300000L) {
                    viewPlugin.crashCount = 0;
                }
                int crashCount = ++viewPlugin.crashCount;
                // Give up after repeated render process losses in a short time
                if (sinceLastCrash <= 120000L && crashCount >= 3) {
                    viewPlugin.destroyView();
                    viewPlugin.sendError(new BridgeError(100, 206, 301,
                            didCrash ? "Render process crashed." : "Render process was killed by system."));
                    // Returning true tells the platform the app handled the loss; returning false
                    // would let the platform terminate the app.
                    return true;
                }
                viewPlugin.destroyView();
                try {
                    // If construction throws, webView is not reassigned, and the null check below
                    // then reports that no view could be created.
                    viewPlugin.webView = new PluginWebView(viewPlugin.context, viewPlugin);
                } catch (Exception e) {
                    Log.e(viewPlugin.tag, "Error creating webview", e);
                }
                viewPlugin.bridgeReady = false;
                viewPlugin.contentLoaded = false;
                PluginWebView webView = viewPlugin.webView;
                if (webView != null) {
                    // The new view is attached and announced as created, and its content is loaded
                    // again.
                    viewPlugin.container.addView(webView);
                    viewPlugin.broadcastToHost(new Intent("easelive.view.created"));
                    viewPlugin.loadContent();
                } else {
                    viewPlugin.sendError(new BridgeError(100, 205, 300, "Could not create view"));
                }
                return true;
            }
        }

        // Views without a plugin fall back to the platform default.
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Favicon requests are answered locally with an empty body, so they cause no network
        // request and no error report.
        if (request != null && request.getUrl() != null && request.getUrl().toString().endsWith("/favicon.ico")) {
            ByteArrayInputStream stream = new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8));
            return new WebResourceResponse("text", "UTF-8", stream);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        boolean handled = true;

        boolean otherHost = false;
        try {
            // Compares the requested host with the host of the view's original URL. Any exception,
            // such as a null host, leaves otherHost false.
            otherHost = !request.getUrl().getHost().equals(Uri.parse(view.getOriginalUrl()).getHost());
        } catch (Exception e) {
            // Hosts could not be compared; treat as the same host
        }

        boolean hasGesture = request.hasGesture();
        boolean forMainFrame = request.isForMainFrame();
        // A link to another host opens externally only when it comes from a user gesture in the
        // main frame.
        boolean openExternally = otherHost && hasGesture && forMainFrame;

        // Network URLs that stay in-app return false so the WebView loads them itself. Everything
        // else is sent to an activity and returns true, even when the launch fails.
        if (URLUtil.isNetworkUrl(url) && !openExternally) {
            handled = false;
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (URLUtil.isNetworkUrl(url)) {
                    Bundle extras = new Bundle();
                    // For network URLs, the custom-tabs session extra is added, even though its
                    // value is null, so a browser that supports Custom Tabs can open the link as
                    // one.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                }

                Context context = view.getContext();
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }

                context.startActivity(intent);
            } catch (Exception e) {
                // Launch failures, such as no app being available for the URL, are reported to the
                // plugin with code 101.
                if (view instanceof PluginWebView) {
                    PluginWebView pluginView = (PluginWebView) view;
                    if (pluginView.getViewPlugin() != null) {
                        pluginView.getViewPlugin().sendError(new BridgeError(101, 206, 301,
                                "Could not open deeplink. Please verify you have the deeplink target app installed. Details: "
                                + e.getMessage()));
                    }
                }
            }
        }
        return handled;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String url) {
        // Older callback that has no request object, so every error it receives goes to
        // reportError, not only main-frame ones.
        this.reportError(view, errorCode, description, url);
    }


}
