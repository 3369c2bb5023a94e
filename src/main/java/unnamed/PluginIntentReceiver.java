/*
 * Receives broadcasts for one plugin instance and turns each recognised action into a call on the
 * target plugin. With type 0 the target is a BridgePlugin: app and player actions are validated,
 * repackaged as JSON strings and forwarded through sendEvent or evaluateJavascript. Bad input, or
 * any exception thrown on the way, becomes a BridgeError with codes 101/203/301. With any other
 * type the target is a WebViewPlugin, whose ready flags are set, which creates or reloads its web
 * view, or whose pending permission requests are answered. Intents that fail
 * BroadcastHelper.isForInstance, and unknown actions, have no effect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;
import android.webkit.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginIntentReceiver extends BroadcastReceiver {
    /**
     * Passed with each intent to BroadcastHelper.isForInstance; intents that fail the check are
     * ignored in both branches.
     */
    public final int instanceId;
    public final Plugin target;
    // 0 dispatches to a BridgePlugin, any other value to a WebViewPlugin
    public final byte type;

    /**
     * The target must match the type, a BridgePlugin for 0 and a WebViewPlugin otherwise, or
     * onReceive fails on the cast.
     */
    public PluginIntentReceiver(Plugin target, int instanceId, byte type) {
        this.type = type;
        this.target = target;
        this.instanceId = instanceId;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // The instance check, JSON building and extra reading all run inside this try, so
                // any exception is sent to the bridge as a BridgeError carrying the exception's
                // message.
                try {
                    if (BroadcastHelper.isForInstance(this.instanceId, intent)) {
                        // A null action becomes empty because a switch on a null String throws;
                        // the empty string then falls to the default case.
                        String action = "";
                        if (intent.getAction() != null) {
                            action = intent.getAction();
                        }

                        switch (action) {
                            case "easelive.app.message":
                                String jsonString = intent.getStringExtra("jsonString");

                                try {
                                    // Parsed only to validate; the original string, not the parsed
                                    // object, is handed to evaluateJavascript.
                                    new JSONObject(jsonString);
                                } catch (JSONException e) {
                                    ((BridgePlugin) this.target).sendError(new BridgeError(101, 203, 301, "Invalid JSON"));
                                    return;
                                }

                                ((BridgePlugin) this.target).evaluateJavascript(jsonString);
                                // After a successful check the string is run in the page
                                // unchanged.
                                break;
                            case "easelive.app.language":
                                JSONObject languagePayload = new JSONObject();
                                String language = intent.getStringExtra("language");
                                // A missing language extra is reported and no event is sent.
                                if (language == null) {
                                    ((BridgePlugin) this.target).sendError(new BridgeError(101, 203, 301, "Invalid language"));
                                    return;
                                }

                                languagePayload.put("language", language);
                                JSONArray availableArray;
                                // When the extra is present its entries are copied one by one in
                                // order; without it the list holds just the language, e.g. "en"
                                // gives {"language":"en","available":["en"]}.
                                if (intent.hasExtra("available")) {
                                    availableArray = new JSONArray();
                                    String[] available = intent.getStringArrayExtra("available");
                                    int count = available.length;

                                    for (int i = 0; i < count; ++i) {
                                        String availableLanguage = available[i];
                                        availableArray.put(availableLanguage);
                                    }

                                    languagePayload.put("available", availableArray);
                                } else {
                                    languagePayload.put("available", new JSONArray().put(language));
                                }

                                // The payload is serialised here, so the bridge always receives a
                                // string, never a JSONObject.
                                String languageData = languagePayload.toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.APP_LANGUAGE, languageData);
                                break;
                            case "easelive.player.metadata":
                                // The metadata is round-tripped through JSONObject, so text that
                                // is not a JSON object throws and is reported by the outer catch.
                                String metadata = new JSONObject(intent.getStringExtra("metadata")).toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_METADATA, metadata);
                                break;
                            case "easelive.player.speed":
                                JSONObject speedPayload = new JSONObject();
                                float speed = intent.getFloatExtra("speed", 1.0F);
                                // Going through String.valueOf keeps the float's short decimal
                                // form: 1.1f becomes 1.1 instead of the 1.100000023841858 that
                                // plain widening to double gives.
                                Double speedValue = Double.valueOf(String.valueOf(speed));
                                speedPayload.put("speed", speedValue);
                                String speedData = speedPayload.toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_SPEED, speedData);
                                break;
                            case "easelive.player.volume":
                                // Absent extras fall back to volume 100 here and to mute false
                                // below.
                                int volume = intent.getIntExtra("volume", 100);
                                JSONObject volumePayload = new JSONObject();
                                volumePayload.put("volume", volume);
                                String volumeData = volumePayload.toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_VOLUME, volumeData);
                                break;
                            case "easelive.player.mute":
                                boolean mute = intent.getBooleanExtra("mute", false);
                                JSONObject mutePayload = new JSONObject();
                                mutePayload.put("mute", mute);
                                String muteData = mutePayload.toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_MUTE, muteData);
                                break;
                            case "easelive.player.videoscale":
                                // Defaults are scale 1, pivot 0 and duration 0; each float is
                                // converted to double the same way as speed.
                                float scaleX = intent.getFloatExtra("scaleX", 1.0F);
                                float scaleY = intent.getFloatExtra("scaleY", 1.0F);
                                float pivotX = intent.getFloatExtra("pivotX", 0.0F);
                                float pivotY = intent.getFloatExtra("pivotY", 0.0F);
                                long scaleDuration = intent.getLongExtra("scaleDuration", 0L);
                                JSONObject obj = new JSONObject();
                                Double scaleXValue = Double.valueOf(String.valueOf(scaleX));
                                Double scaleYValue = Double.valueOf(String.valueOf(scaleY));
                                Double pivotXValue = Double.valueOf(String.valueOf(pivotX));
                                Double pivotYValue = Double.valueOf(String.valueOf(pivotY));
                                long durationValue = scaleDuration;
                                obj.put("scaleX", scaleXValue);
                                obj.put("scaleY", scaleYValue);
                                obj.put("pivotX", pivotXValue);
                                obj.put("pivotY", pivotYValue);
                                // The duration is sent under the key duration, not scaleDuration.
                                obj.put("duration", durationValue);
                                String data = obj.toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_VIDEO_SCALE, data);
                                break;
                            case "easelive.player.stage":
                                JSONObject stagePayload = new JSONObject();
                                // Every extra in the intent is copied into the payload; a key
                                // whose put throws JSONException is skipped alone.
                                BaseBundle extras = intent.getExtras();
                                if (extras != null) {
                                    Object[] keys = extras.keySet().toArray();

                                    for (Object o : keys) {
                                        String key = (String) o;
                                        Object value = extras.get(key);
                                        try {
                                            stagePayload.put(key, value);
                                        } catch (JSONException ignored) {
                                            // values JSON can't hold are left out
                                        }
                                    }
                                }
                                String controls = intent.getStringExtra("controls");

                                // controls is written last and overrides any copied value of the
                                // same name; a null value removes the key instead, as
                                // JSONObject.put does with null.
                                stagePayload.put("controls", controls);

                                String stageData = stagePayload.toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.STAGE_CLICKED, stageData);
                                break;
                            case "easelive.player.tracks":
                                // A missing or wrongly typed extra makes this cast or toJson
                                // throw, which the outer catch reports.
                                TracksMapper tracks = (TracksMapper) intent.getParcelableExtra("tracks");
                                String tracksData = tracks.toJson().toString();
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_TRACKS, tracksData);
                                break;
                            case "easelive.player.state":
                                BaseBundle stateExtras = intent.getExtras();
                                String stateString = null;

                                // State may arrive as a String or as a serialised ControlState;
                                // the String path is taken only when the stored extra really is a
                                // String.
                                if (stateExtras != null) {
                                    Object rawValue = stateExtras.get("state");
                                    if (rawValue instanceof String) {
                                        stateString = intent.getStringExtra("state");
                                    }
                                }

                                if (stateString == null) {
                                    ControlState stateEnum = (ControlState) intent.getSerializableExtra("state");
                                    if (stateEnum != null) {
                                        stateString = stateEnum.toString();
                                    }
                                } else {
                                    // A string that fromValue does not recognise is discarded and
                                    // gets the same error as a missing state; an accepted string
                                    // is sent as received, not as the converted enum.
                                    ControlState converted = ControlState.fromValue(stateString);
                                    if (converted == null) {
                                        stateString = null;
                                    }
                                }

                                if (stateString == null) {
                                    ((BridgePlugin) this.target).sendError(new BridgeError(101, 203, 301, "Invalid player state"));
                                    return;
                                }

                                JSONObject statePayload = new JSONObject();
                                statePayload.put("state", stateString);

                                BridgePlugin bridge = (BridgePlugin) this.target;
                                // The event is sent only when hasMetadataKey returns true for
                                // state and this payload; otherwise the update is dropped without
                                // an error.
                                if (bridge.hasMetadataKey("state", statePayload)) {
                                    String payload = statePayload.toString();
                                    bridge.sendEvent(AnalyticsEvent.PLAYER_STATE, payload);
                                }

                                break;
                            case "easelive.player.time":
                                long timecode = intent.getLongExtra("timecode", 0L);
                                // Zero, negative or absent timecodes are rejected before anything
                                // is built.
                                if (timecode <= 0L) {
                                    ((BridgePlugin) this.target).sendError(new BridgeError(101, 203, 301, "Invalid timecode"));
                                    return;
                                }

                                // initialTimecode and maxTimecode default to the timecode itself,
                                // e.g. timecode 5000 alone gives
                                // {"timecode":5000,"initialTimecode":5000,"maxTimecode":5000}.
                                String duration = "{\"timecode\":" + timecode + ",\"initialTimecode\":" + intent.getLongExtra("initialTimecode", timecode) + ",\"maxTimecode\":" + intent.getLongExtra("maxTimecode", timecode) + "}";
                                ((BridgePlugin) this.target).sendEvent(AnalyticsEvent.PLAYER_TIME, duration);
                                break;
                            case "easelive.view.ready":
                                ((BridgePlugin) this.target).onPageLoaded();
                                // view.ready and view.created carry no payload and only trigger
                                // calls on the bridge.
                                break;
                            case "easelive.view.created":
                                ((BridgePlugin) this.target).setUpBridge();
                                break;
                            default:
                                // Unknown actions are read and dropped without any effect.
                                intent.getAction();
                                String.valueOf(intent.getExtras());
                                break;
                        }
                    }
                } catch (Exception exception) {
                    BridgeError error;
                    error = new BridgeError(101, 203, 301, exception.getMessage());
                    ((BridgePlugin) this.target).sendError(error);
                }
                break;
            default:
                // This branch has no try, so an exception here leaves onReceive unhandled instead
                // of becoming a BridgeError.
                WebViewPlugin plugin = (WebViewPlugin) this.target;
                if (BroadcastHelper.isForInstance(this.instanceId, intent)) {
                    String action = intent.getAction() != null ? intent.getAction() : "";
                    switch (action) {
                        case "easelive.bridge.ready":
                            // bridge.ready only sets the flag; bridge.created also asks the plugin
                            // to reload on the main thread, and player.ready creates the web view,
                            // which does nothing if one already exists.
                            plugin.bridgeReady = true;
                            break;
                        case "easelive.bridge.created":
                            plugin.bridgeCreated = true;
                            plugin.reloadOnMainThread();
                            break;
                        case "easelive.player.ready":
                            plugin.playerReady = true;
                            plugin.createWebView();
                            break;
                        case "easelive.view.permissions":
                            PluginWebView webView = plugin.webView;
                            if (webView != null) {
                                Context webViewContext = webView.hostContext;
                                // The id defaults to -1; the stored request is removed before it
                                // is answered, so each id is answered at most once.
                                int permissionId = intent.getIntExtra("permission_id", -1);
                                HashMap requests = webView.permissionRequests;
                                PermissionRequest request = (PermissionRequest) requests.get(permissionId);
                                requests.remove(Integer.valueOf(permissionId));
                                if (request != null) {
                                    // grant only the capture resources whose Android permission is held
                                    ArrayList granted = new ArrayList();
                                    // 0 is PackageManager.PERMISSION_GRANTED, checked separately
                                    // for microphone and camera.
                                    if (webViewContext.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                                        granted.add("android.webkit.resource.AUDIO_CAPTURE");
                                    }
                                    if (webViewContext.checkCallingOrSelfPermission("android.permission.CAMERA") == 0) {
                                        granted.add("android.webkit.resource.VIDEO_CAPTURE");
                                    }
                                    // With neither permission held, the request is still granted,
                                    // with an empty resource array.
                                    request.grant((String[]) granted.toArray(new String[0]));
                                    break;
                                }
                                // Reached only when no request is stored for the id; it is logged
                                // and nothing else happens.
                                Log.e(webView.logTag, "Permission: request null in update - id: " + permissionId);
                            }
                            break;
                        default:
                            intent.getAction();
                            String.valueOf(intent.getExtras());
                    }
                }

        }

    }
}
