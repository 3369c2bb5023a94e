/*
 * Connects a WebViewPlugin page to the app through a JavaScript interface and local broadcasts.
 * The constructor registers a receiver for player and app actions. setUpBridge creates the
 * BridgeInterface and injects it, and onPageLoaded runs the bridge script and starts a 30-second
 * timeout message on the main-thread handler. Until markReady runs, outgoing events wait in
 * pendingEvents; after it, dispatchEventJson sends them straight into the page. destroy undoes the
 * registration and injection and returns to the not-ready state.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgePlugin implements BridgeLifecycle
{
    public final StageSurface view;
    public BridgeInterface bridgeInterface;
    public final InkThumbnailView handler;
    public final String tag;
    /**
     * Stays 0 unless a positive id is passed, and 0 means broadcasts carry no instance id extra.
     */
    public int instanceId;
    /**
     * Maps event name to the full JSON message while not ready, so a second event with the same
     * name replaces the first and only the latest is delivered.
     */
    public final HashMap<String, String> pendingEvents = new HashMap<>();
    public final Context context;
    /**
     * Set only by markReady and cleared by onPageLoaded and destroy; it decides whether events are
     * sent now or queued.
     */
    public boolean ready = false;
    public final BridgeReceiver receiver;

    public BridgePlugin(Context context, WebViewPlugin view, int instanceId)
    {
        if (instanceId > 0) {
            this.instanceId = instanceId;
        }
        this.tag = (instanceId > 0) ? LogTags.tag("BridgePlugin_" + instanceId) : LogTags.tag("BridgePlugin");
        this.context = context;
        this.view = view;
        // Message 1000 on this main-looper handler is the ready timeout: onPageLoaded schedules
        // it, and markReady and destroy remove it.
        this.handler = new InkThumbnailView(this, Looper.getMainLooper(), (byte) 1);
        this.receiver = new BridgeReceiver(this, instanceId, (byte) 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("easelive.view.created");
        filter.addAction("easelive.view.ready");
        filter.addAction("easelive.player.metadata");
        filter.addAction("easelive.player.speed");
        filter.addAction("easelive.player.stage");
        filter.addAction("easelive.player.state");
        filter.addAction("easelive.player.time");
        filter.addAction("easelive.player.tracks");
        filter.addAction("easelive.player.volume");
        filter.addAction("easelive.player.mute");
        filter.addAction("easelive.player.videoscale");
        filter.addAction("easelive.app.language");
        filter.addAction("easelive.app.message");

        LocalBroadcasts.registerReceiver(context, this.receiver, filter);
    }

    /**
     * Copies one string and two double values from the JSON object into the intent; a missing or
     * mistyped key makes the org.json getter throw JSONException to the caller.
     */
    public static void putExtras(JSONObject extras, Intent intent) throws JSONException
    {
        intent.putExtra("", extras.getString(""));
        intent.putExtra("", extras.getDouble(""));
        intent.putExtra("", extras.getDouble(""));
    }

    /**
     * Failures are reported as a BridgeError rather than thrown: code 101 when there is no web
     * view, 100 when there is no interface or adding it throws.
     */
    public final void injectBridge()
    {
        WebView webView = ((WebViewPlugin)view).webView;
        if (webView != null) {
            if (bridgeInterface != null) {
                String name = bridgeInterface.getName();
                try {
                    webView.addJavascriptInterface(bridgeInterface, name);
                    sendBroadcast(new Intent("easelive.bridge.created"));
                } catch (Exception ex) {
                    Log.e(tag, "injectJavascriptInterface error", ex);
                    sendError(new BridgeError(100, 203, 300, "" + ex.getLocalizedMessage()));
                }
            } else {
                sendError(new BridgeError(100, 203, 300, "web view not create correctly"));
            }
        } else {
            sendError(new BridgeError(101, 203, 300, "injecting bridge on a view that is not a webview"));
        }
    }

    /**
     * The first call builds the interface and injects it; later calls inject again only when the
     * web view reports the bridge was not created.
     */
    @Override
    public final void setUpBridge()
    {
        if (bridgeInterface == null) {
            bridgeInterface = new BridgeInterface(context, view, this);
            injectBridge();
        } else if (view instanceof WebViewPlugin) {
            if (!((WebViewPlugin)view).bridgeCreated) {
                injectBridge();
            }
        }
    }

    @Override
    public final void onPageLoaded()
    {
        WebViewPlugin wv = (WebViewPlugin)view;
        // Skips when the script is already injected or there is no interface; otherwise it falls
        // back to not ready so new events queue, and it restarts the timeout so at most one is
        // pending.
        if (!wv.bridgeInjected && bridgeInterface != null) {
            ready = false;
            handler.removeMessages(1000);
            handler.sendEmptyMessageDelayed(1000, 30000);
            wv.evaluateScript(bridgeInterface.getBridgeScript(), new ScriptResultCallback());
        }
    }

    public final void sendError(BridgeError error)
    {
        String errStr = "onError Data: " + error;
        Log.e(tag, errStr);
        Intent intent = new Intent("easelive.bridge.error");
        intent.putExtra("error", error);
        sendBroadcast(intent);
    }

    /**
     * Nulling bridgeInterface lets a later setUpBridge build a new one, and clearing ready sends
     * further events to the queue.
     */
    @Override
    public final void destroy()
    {
        handler.removeMessages(1000);

        LocalBroadcasts.unregisterReceiver(context, receiver);

        WebView webView = ((WebViewPlugin)view).webView;
        if (bridgeInterface != null && webView != null) {
            webView.removeJavascriptInterface(bridgeInterface.getName());
        }
        bridgeInterface = null;
        ready = false;
    }

    /**
     * Plays the vibration named by params.type: vibrate is a 500 ms one-shot, impact picks an
     * effect from style, and selection is a 1 ms pulse at amplitude 70. A missing or other type,
     * and any type below API 26, plays nothing.
     */
    public final void performHaptic(JSONObject params)
    {
        Context context = this.context;
        if (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == 0) {
            Vibrator v = null;
            // API 31 and later get the default vibrator from VibratorManager; older versions read
            // the vibrator service directly.
            if (Build.VERSION.SDK_INT >= 31) {
                VibratorManager vm = UnknownFieldHandler.asVibratorManager(context.getApplicationContext().getSystemService("vibrator_manager"));
                if (vm != null) {
                    v = vm.getDefaultVibrator();
                }
            } else {
                v = (Vibrator) context.getApplicationContext().getSystemService("vibrator");
            }
            if (v != null && v.hasVibrator()) {
                v.cancel();
                String type = null;
                try {
                    type = params.getString("type");
                } catch (JSONException ignored) {
                }
                // Defaults to true; predefined effects are used only on API 29 and later,
                // otherwise the amplitude or duration fallbacks apply.
                boolean predefined = true;
                try {
                    if (params.has("predefined")) {
                        predefined = params.getBoolean("predefined");
                    }
                } catch (JSONException ignored) {
                }

                if ("vibrate".equals(type)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                } else if ("impact".equals(type)) {
                    // A missing style means medium, and any unknown style takes the same final
                    // branch; for example "xyz" on API 28 with amplitude control gives 15 ms at
                    // amplitude 67.
                    String style = "medium";
                    if (params.has("style")) {
                        try {
                            style = params.getString("style");
                        } catch (JSONException ignored) {
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Without amplitude control, the fallbacks vary only the duration at
                        // default amplitude: heavy 30 ms, medium 10 ms, light 5 ms. soft and rigid
                        // always use fixed one-shots.
                        boolean hasAmplitude = v.hasAmplitudeControl();
                        if ("heavy".equals(style)) {
                            if (predefined && Build.VERSION.SDK_INT >= 29) {
                                v.vibrate(VibrationEffect.createPredefined(5));
                            } else if (hasAmplitude) {
                                v.vibrate(VibrationEffect.createOneShot(15, 190));
                            } else {
                                v.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                            }
                        } else if ("light".equals(style)) {
                            if (predefined && Build.VERSION.SDK_INT >= 29) {
                                v.vibrate(VibrationEffect.createPredefined(2));
                            } else if (hasAmplitude) {
                                v.vibrate(VibrationEffect.createOneShot(15, 25));
                            } else {
                                v.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE));
                            }
                        } else if ("soft".equals(style)) {
                            v.vibrate(VibrationEffect.createOneShot(15, 25));
                        } else if ("rigid".equals(style)) {
                            v.vibrate(VibrationEffect.createOneShot(10, 125));
                        } else {
                            if (predefined && Build.VERSION.SDK_INT >= 29) {
                                v.vibrate(VibrationEffect.createPredefined(0));
                            } else if (hasAmplitude) {
                                v.vibrate(VibrationEffect.createOneShot(15, 67));
                            } else {
                                v.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                            }
                        }
                    }
                } else if ("selection".equals(type)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(1, 70));
                    }
                }
            }
        }
    }

    public final void sendEvent(AnalyticsEvent event, String metadata)
    {
        dispatchEventJson(event.toString(), metadata);
    }

    public final void dispatchEventJson(String event, String metadata)
    {
        // metadata is inserted as raw JSON text, so event "play" with metadata {"t":1} gives
        // {"event":"play","metadata":{"t":1}}, and a null metadata leaves only the event field.
        String eventJson = (metadata != null)
                ? StringUtils3.concat("{\"event\":\"", event, "\",\"metadata\":", metadata, "}")
                : KmsClientException.concat("{\"event\":\"", event, "\"}");
        if (ready) {
            evaluateJavascript(eventJson);
        } else {
            pendingEvents.put(event, eventJson);
        }
    }

    /**
     * Synchronized so that concurrent markReady calls flush the queue once. The timeout is always
     * cancelled, but only the change from not ready sends the queued messages, in HashMap order
     * rather than arrival order. The queue is not cleared, so its entries are sent again the next
     * time the bridge becomes ready.
     */
    public final synchronized void markReady()
    {
        handler.removeMessages(1000);
        if (!ready) {
            ready = true;

            for (String event : pendingEvents.keySet()) {
                evaluateJavascript(pendingEvents.get(event));
            }

            Intent intent = new Intent("easelive.bridge.ready");
            sendBroadcast(intent);
        }
    }

    public final void sendBroadcast(Intent intent)
    {
        // Every intent this class sends goes through here, so a positive instance id is attached
        // to each one as easelive.instanceId.
        if (instanceId > 0) {
            intent.putExtra("easelive.instanceId", instanceId);
        }
        LocalBroadcasts.sendBroadcast(context, intent);
    }

    public final void evaluateJavascript(String data)
    {
        // The message becomes a quoted JavaScript string. The window.WebViewBridge guard makes the
        // call do nothing when the page has not defined the bridge, and no result callback is
        // used.
        String js = KmsClientException.concat("window.WebViewBridge && WebViewBridge.onMessage(", JSONObject.quote(data), ");");
        ((WebViewPlugin)view).evaluateScript(js, null);
    }

    /** Reports an error when the key is missing from the metadata. */
    public final boolean hasMetadataKey(String key, JSONObject metadata)
    {
        // Null metadata takes the same error path as a missing key, with detail code 301, and the
        // message includes the metadata text.
        if (metadata == null || !metadata.has(key)) {
            sendError(new BridgeError(101, 203, 301,
                    TextBuilders.start("Could not find the '", key, "' value in metadata: ")
                    .append(metadata == null ? null : metadata.toString()).toString()));
            return false;
        }
        return true;
    }
}
