/*
 * Hosts a web view for one plugin instance inside a touch-passthrough layout added to the given
 * container, and talks to the host app through broadcasts. Construction adds the layout and
 * registers a PluginIntentReceiver. The web view is created only after player.ready, and page
 * reloads wait for bridge.created and playerReady. Script evaluation and reloads are moved onto
 * the main thread when called elsewhere. Errors are logged and broadcast as view.error intents,
 * and destroy unregisters the receiver and tears down the view and layout.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

public final class WebViewPlugin implements ViewPluginContract {
    public final String tag;
    public final Context context;
    public final ViewGroup container;
    public final PluginIntentReceiver receiver;
    public final HashMap permissionRequests = new HashMap();
    public final HashMap options;
    public String pageUrl;
    public int errorCount = 0;
    public long lastLoadTime = 0L;
    public boolean bridgeCreated = false;
    public boolean bridgeReady = false;
    public PluginWebView webView;
    public JSONArray queuedMessages;
    public int instanceId;
    public TouchPassthroughFrameLayout passthroughLayout;
    public boolean playerReady = false;
    public boolean stageTouchPassthrough = false;


    public WebViewPlugin(Context context, ViewGroup container, HashMap options, int instanceId) {
        // Only positive ids are stored and added to the log tag; otherwise instanceId stays 0 and
        // outgoing intents carry no id.
        if (instanceId > 0) {
            this.instanceId = instanceId;
            tag = Tags.forName("ViewPlugin_" + instanceId);
        } else {
            this.tag = Tags.forName("ViewPlugin");
        }

        String stageTouchPassthroughStr = null;
        try {
            stageTouchPassthroughStr = Uri.parse(null).getQueryParameter("stageTouchPassthrough");
        } catch (Exception e) {
            // the flag stays off when no URL can be read
        }
        // Only the exact string "true" turns passthrough on.
        this.stageTouchPassthrough = "true".equals(stageTouchPassthroughStr);

        this.pageUrl = null;
        this.context = context;
        this.container = container;

        container.findViewWithTag("EL_TouchPassthroughFrameLayout");
        TouchPassthroughFrameLayout layout = new TouchPassthroughFrameLayout(context);
        Tags.forName("ViewPlugin");
        layout.plugin = this;
        layout.setTag("EL_TouchPassthroughFrameLayout");
        // -1 is MATCH_PARENT for both width and height, so the layout fills the container.
        container.addView(layout, -1, -1);
        this.passthroughLayout = layout;

        this.options = options;
        // Type 1 makes the receiver dispatch to its WebViewPlugin branch, with this plugin as the
        // target.
        this.receiver = new PluginIntentReceiver(this, instanceId, (byte) 1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("easelive.player.ready");
        filter.addAction("easelive.bridge.created");
        filter.addAction("easelive.bridge.ready");
        filter.addAction("easelive.view.permissions");
        BroadcastHelper.register(this.context, this.receiver, filter);
    }

    public final void reloadIfUrlChanged() {
        if (this.bridgeCreated) {
            WebView webView = this.webView;
            if (webView != null && this.pageUrl != null) {
                String origUrl = webView.getOriginalUrl();
                String currentUrl = this.pageUrl;
                if (origUrl != null || currentUrl != null) {
                    if (origUrl != null && currentUrl != null) {
                        try {
                            Uri origUri = Uri.parse(origUrl.replace("/?", "?"));
                            Uri currentUri = Uri.parse(currentUrl.replace("/?", "?"));
                            if (origUri.equals(currentUri)) {
                                return;
                            }

                            if (origUri.getScheme().equals(currentUri.getScheme())
                                    && origUri.getHost().equals(currentUri.getHost())
                                    && origUri.getPath().equals(currentUri.getPath())) {
                                int origPort = origUri.getPort();
                                int currentPort = currentUri.getPort();
                                // a missing port counts as the scheme's default one
                                if (origPort != -1 || currentPort != -1) {
                                    if (origPort == -1) {
                                        // Any scheme other than http defaults to 443.
                                        origPort = "http".equals(origUri.getScheme()) ? 80 : 443;
                                    }

                                    if (currentPort == -1) {
                                        currentPort = "http".equals(currentUri.getScheme()) ? 80 : 443;
                                    }
                                }

                                if (origPort == currentPort) {
                                    Set origParams = origUri.getQueryParameterNames();
                                    Set currentParams = currentUri.getQueryParameterNames();
                                    // Differing parameter counts skip the value check and fall
                                    // through to the reload.
                                    if (origParams.size() == currentParams.size()) {
                                        boolean found = false;
                                        Iterator iterator = origParams.iterator();

                                        while (iterator.hasNext()) {
                                            String p = (String) iterator.next();
                                            String currentParamValue = currentUri.getQueryParameter(p);
                                            if (currentParamValue == null || !origUri.getQueryParameter(p).equals(currentParamValue)) {
                                                found = true;
                                            }
                                        }

                                        if (!found) {
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // a URL that can't be compared is loaded again
                        }
                    }

                    this.container.getVisibility();
                    // Pending permission requests are cleared and bridgeReady is reset before
                    // loading, so bridgeReady stays false until a new bridge.ready broadcast
                    // arrives.
                    this.clearPermissionRequests();
                    this.bridgeReady = false;
                    this.webView.loadUrl(this.pageUrl);
                    return;
                }

                return;
            }
        }
        TextUtils.isEmpty(this.pageUrl);
    }

    @Override
    public final void createWebView() {
        if (this.webView == null) {
            // From API 26 on, a missing WebView provider is reported before any creation attempt.
            if (Build.VERSION.SDK_INT >= 26 && WebView.getCurrentWebViewPackage() == null) {
                this.sendError(new BridgeError(100, 205, 300, "WebView not available"));
                return;
            }
            try {
                // A constructor exception is only logged; the null check below then reports "Could
                // not create view".
                this.webView = new PluginWebView(this.context, this);
            } catch (Exception e) {
                Log.e(this.tag, "Error creating webview", e);
            }

            if (this.webView != null) {
                this.passthroughLayout.addView(this.webView);
                // The bridge-side receiver handles view.created by calling setUpBridge.
                Intent intent = new Intent("easelive.view.created");
                this.broadcastToHost(intent);
            } else {
                this.sendError(new BridgeError(100, 205, 300, "Could not create view"));
            }
        }

    }

    @Override
    public final void reloadOnMainThread() {
        // Reloads are skipped until player.ready has set playerReady.
        if (!this.playerReady) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            this.reloadIfUrlChanged();
            return;
        }
        // Off the main thread, the work is posted to the context's main looper as a SingleArgTask
        // instead of running here.
        new Handler(this.context.getMainLooper()).post(new SingleArgTask(this, (byte) 9));
    }

    public final void evaluateScript(String script, ScriptCallback callback) {
        // Without a web view the script is not run or kept; an error naming the script is
        // broadcast instead.
        if (this.webView == null) {
            this.sendError(new BridgeError(101, 205, 300, Texts.concat("plugin not ready for JS: ", script)));
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            this.webView.evaluateJavascript(script, new CallbackForwarder(callback, (byte) 0));
            return;
        }
        // Off the main thread, the script and callback are posted to the web view's main looper.
        new Handler(this.webView.getContext().getMainLooper()).post(new TripleArgTask(this, script, callback, (byte) 10));
    }

    @Override
    public final void destroy() {
        // The receiver is unregistered first, so no further broadcasts reach this plugin during
        // teardown.
        BroadcastHelper.unregister(this.context, this.receiver);
        this.clearPermissionRequests();
        this.destroyWebView();
        if (this.container != null && this.passthroughLayout != null) {
            this.container.removeView(this.passthroughLayout);
            this.passthroughLayout = null;
        }

        this.bridgeCreated = false;
        this.bridgeReady = false;
    }

    public final void sendError(BridgeError error) {
        // The error is logged under the plugin's tag and broadcast with the BridgeError attached
        // as the error extra.
        String message = "onError: ".concat(error.toString());
        Log.e(this.tag, message);
        Intent intent = new Intent("easelive.view.error");
        intent.putExtra("error", error);
        this.broadcastToHost(intent);
    }

    public final void clearPermissionRequests() {
        HashMap requests = this.permissionRequests;

        for (String key : (Set<String>) requests.keySet()) {
            if (requests.get(key) != null) {
                PostProcessor.process();
                break;
            }

            requests.remove(key);
        }

    }

    public final void destroyWebView() {
        if (this.webView != null) {
            if (this.passthroughLayout != null) {
                this.passthroughLayout.removeView(this.webView);
            }

            // Child views, loading and both clients are cleared before destroy, and the field is
            // nulled so that createWebView can build a new view later.
            this.webView.removeAllViews();
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.destroy();
            this.webView = null;
        }

    }

    public final void broadcastToHost(Intent intent) {
        int id = this.instanceId;
        // Ids of 0 or less are left off, matching the constructor, which stores only positive ids.
        if (id > 0) {
            intent.putExtra("easelive.instanceId", id);
        }

        BroadcastHelper.send(this.context, intent);
    }
}
