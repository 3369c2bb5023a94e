/*
 * Receives JSON messages that a page inside a WebView posts through send, maps each known event
 * name to an Intent action with extras, and hands the Intent to the host BridgePlugin to
 * broadcast. Some events instead call host methods, post work to the plugin's WebView or start an
 * activity, and none of those broadcast. getBridgeScript supplies the page-side script from a raw
 * resource. Errors during handling go to the host's sendError as a BridgeError and are not
 * returned to the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.easelive.easelivesdk.R;

/**
 * Bridge exposed to the WebView.
 * Messages posted by the page arrive through {@link #send(String)} and are forwarded to the host.
 */
public class WebViewBridge {

    /**
     * Used only to read the raw bridge script; send uses the host's own context.
     */
    public final Context context;
    /**
     * Must be a BridgePlugin at runtime. send casts it before its try block, so any other type
     * throws ClassCastException out of send.
     */
    public final ExtensionMarker host;

    /**
     * view is not stored; send reads the view from the host.
     */
    public WebViewBridge(Context context, final StageSurface view, final ExtensionMarker host) {
        this.host = host;
        this.context = context;
    }


    // Returns the bridging script bundled as a raw resource,
    // or null if it cannot be read.
    public String getBridgeScript() {
        String bridgingScript = null;
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.easelivebridge);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))
        ) {
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so each line is rejoined with "\n"; a script of
            // "a\r\nb" comes back as "a\nb\n".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            bridgingScript = builder.toString();
        } catch (IOException ignored) {}
        return bridgingScript;
    }

    //All methods that will be used by the WebView should be annotated with @JavascriptInterface
    @JavascriptInterface
    public void send(String message) {
        final BridgePlugin app = (BridgePlugin) host;
        final Context context = app.context;
        final StageSurface view = app.view;
        String direction;
        // A single intent is filled in by at most one case. It is broadcast only if some branch
        // set an action on it.
        final Intent intent = new Intent();
        try {
            // Malformed JSON throws here, and the outer catch reports it with the raw message
            // appended.
            final JSONObject jsonObject = new JSONObject(message);
            JSONObject metadata = jsonObject.optJSONObject("metadata");
            // A missing event gives "". Event stays null if fromEventName throws
            // IllegalArgumentException or returns null.
            final String messageType = jsonObject.optString("event", "");
            AnalyticsEvent event = null;
            try {
                event = AnalyticsEvent.fromEventName(messageType);
            } catch (IllegalArgumentException e) {
                //Unknown event name: handled as a generic message below.
            }
            // Unknown or unhandled events are forwarded as a generic message.
            boolean isGenericMessage = event == null;
            if (event != null) {
                switch (event) {
                    case PLAYER_VOLUME: {
                        // The key check gates the read: when it reports false no action is set and
                        // nothing is sent.
                        if (app.hasMetadataKey("volume", metadata)) {
                            final int volume = metadata.getInt("volume");
                            intent.setAction("easelive.bridge.volume");
                            intent.putExtra("volume", volume);
                        }
                        break;
                    }
                    case PLAYER_MUTE: {
                        if (app.hasMetadataKey("mute", metadata)) {
                            final boolean mute = metadata.getBoolean("mute");
                            intent.setAction("easelive.bridge.mute");
                            intent.putExtra("mute", mute);
                        }
                        break;
                    }
                    case PLAYER_SPEED: {
                        if (app.hasMetadataKey("speed", metadata)) {
                            final double speed = metadata.getDouble("speed");
                            intent.setAction("easelive.bridge.speed");
                            // The JSON double is narrowed to a float extra; e.g. 1.25 stays 1.25,
                            // while 0.1 becomes the nearest float.
                            final float speedFloat = (float) speed;
                            intent.putExtra("speed", speedFloat);
                        }
                        break;
                    }
                    case PLAYER_VIDEO_SCALE: {
                        // There is no key check here. Missing keys default to scale 1, pivot 0 and
                        // duration 0, so a metadata of {} still broadcasts an identity scale. A
                        // null metadata throws and is reported by the outer catch.
                        float scaleX = (float) metadata.optDouble("scaleX", 1.0f);
                        float scaleY = (float) metadata.optDouble("scaleY", 1.0f);
                        float pivotX = (float) metadata.optDouble("pivotX", 0.0f);
                        float pivotY = (float) metadata.optDouble("pivotY", 0.0f);
                        final long scaleDuration = metadata.optLong("duration", 0);
                        intent.setAction("easelive.bridge.videoscale");
                        intent.putExtra("scaleX", scaleX);
                        intent.putExtra("scaleY", scaleY);
                        intent.putExtra("pivotX", pivotX);
                        intent.putExtra("pivotY", pivotY);
                        intent.putExtra("scaleDuration", scaleDuration);
                        break;

                    }
                    case PLAYER_STATE: {
                        if (app.hasMetadataKey("state", metadata)) {
                            String playerState = metadata.getString("state");
                            // The state must be a name fromName accepts, or an error is sent and
                            // nothing is broadcast. The extra carries the raw string, not the
                            // parsed value.
                            ControlState state = ControlState.fromName(playerState);
                            if (state == null) {
                                app.sendError(new BridgeError(101, 203, 301, "Invalid player state: " + playerState));
                                return;
                            }
                            intent.setAction("easelive.bridge.state");
                            intent.putExtra("state", playerState);
                        }
                        break;
                    }
                    case PLAYER_TRACKS: {
                        intent.setAction("easelive.bridge.tracks");
                        intent.putExtra("tracks", TracksMapper.map(metadata));
                        break;
                    }
                    case BRIDGE_READY: {
                        // Marks the host ready and returns without a broadcast.
                        app.markReady();
                        return;
                    }
                    case PLAYER_TIME: {
                        if (app.hasMetadataKey("timecode", metadata)) {
                            final long timecode = metadata.getLong("timecode");
                            intent.setAction("easelive.bridge.time");
                            intent.putExtra("timecode", timecode);
                        }
                        break;
                    }
                    case APP_STATUS: {
                        intent.setAction("easelive.bridge.app.status");
                        // getString throws when status is absent, so that case is reported by the
                        // outer catch instead of being skipped.
                        intent.putExtra("status", metadata.getString("status"));
                        break;
                    }
                    case APP_KEEPALIVE: {
                        intent.setAction("easelive.bridge.keepalive");
                        break;
                    }
                    case APP_CONFIG: {
                        intent.setAction("easelive.bridge.config");
                        intent.putExtra("config", ConfigMapper.map(metadata));
                        break;
                    }
                    case APP_ERROR: {
                        if (metadata != null) {
                            final String errorDescription = metadata.optString("description", "");
                            final String component = metadata.optString("component", "");
                            final String level = metadata.optString("level", "");
                            // Only the exact lowercase string "fatal" selects 100; any other
                            // level, including a missing one, gives 101.
                            int errorSeverityLevel = (level.equals("fatal") ? 100 : 101);
                            // Joins component and description, e.g. component "player" and
                            // description "timeout" give "player ::  Details : timeout".
                            BridgeError bridgeError = new BridgeError(errorSeverityLevel, 203, 301, component + " ::  Details : " + errorDescription);
                            bridgeError.code = metadata.optInt("code", 0);
                            bridgeError.programId = metadata.optString("programId");
                            app.sendError(bridgeError);
                        }
                        // Returns without a broadcast, and with a null metadata nothing is
                        // reported either.
                        return;
                    }
                    case APP_LANGUAGE: {
                        if (app.hasMetadataKey("language", metadata)) {
                            intent.setAction("easelive.bridge.language");
                            intent.putExtra("language", metadata.getString("language"));
                            // The language list is added only when available is present, as a
                            // String[] in the array's order.
                            if (metadata.has("available")) {
                                final JSONArray languages = metadata.getJSONArray("available");
                                String[] list = new String[languages.length()];
                                for (int index = 0; index < languages.length(); index++) {
                                    list[index] = languages.getString(index);
                                }
                                intent.putExtra("available", list);
                            }
                        }
                        break;
                    }
                    case APP_LOADING: {
                        intent.setAction("easelive.bridge.app.loading");
                        break;
                    }
                    case APP_READY: {
                        // Skips markReady when the host is already ready. Unlike BRIDGE_READY, it
                        // also broadcasts an app-ready action.
                        if (!app.ready) {
                            app.markReady();
                        }
                        intent.setAction("easelive.bridge.app.ready");
                        break;
                    }
                    case STAGE_CLICKED: {
                        if (metadata != null) {
                            // Each non-null metadata value is copied as a string extra under its
                            // own key. A key that throws while being read is skipped without
                            // stopping the loop.
                            for (final Iterator<String> it = metadata.keys(); it.hasNext(); ) {
                                try {
                                    final String key = it.next();
                                    if (!metadata.isNull(key)) {
                                        intent.putExtra(key, metadata.getString(key));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The action is set only when controls is present. Without it the copied
                        // extras are built but never broadcast.
                        if (app.hasMetadataKey("controls", metadata)) {
                            intent.setAction("easelive.bridge.stage");
                            intent.putExtra("controls", metadata.getString("controls"));
                        }
                        break;
                    }
                    case APP_HAPTICS: {
                        if (app.hasMetadataKey("type", metadata)) {
                            // Haptics are handled by the host and never broadcast.
                            app.performHaptic(metadata);
                        }
                        return;
                    }
                    case STAGE_SWIPED: {
                        if (app.hasMetadataKey("direction", metadata)) {
                            intent.setAction("easelive.bridge.stage.swipe");
                            intent.putExtra("direction", metadata.getString("direction"));
                        }
                        break;
                    }
                    case STAGE_TOUCH_START: {
                        intent.setAction("easelive.bridge.stage.touchstart");
                        // The four touch cases share putExtras for the metadata and differ only in
                        // action.
                        BridgePlugin.putExtras(metadata, intent);
                        break;
                    }
                    case STAGE_TOUCH_MOVE: {
                        intent.setAction("easelive.bridge.stage.touchmove");
                        BridgePlugin.putExtras(metadata, intent);
                        break;
                    }
                    case STAGE_TOUCH_END: {
                        intent.setAction("easelive.bridge.stage.touchend");
                        BridgePlugin.putExtras(metadata, intent);
                        break;
                    }
                    case STAGE_TOUCH_CANCEL: {
                        intent.setAction("easelive.bridge.stage.touchcancel");
                        BridgePlugin.putExtras(metadata, intent);
                        break;
                    }
                    case STAGE_INTERSECT: {
                        if (view instanceof WebViewPlugin) {
                            // Overwrites the plugin's queuedMessages with the intersects array and
                            // broadcasts nothing. An absent array throws into the outer catch, and
                            // views of other types ignore the event.
                            final JSONArray intersects = metadata.getJSONArray("intersects");
                            ((WebViewPlugin) view).queuedMessages = intersects;
                        }
                        return;
                    }
                    case APP_UNFOCUS: {
                        intent.setAction("easelive.app.unfocus");
                        // A missing direction is sent as "down" and passed as a string, not mapped
                        // to a focus constant.
                        intent.putExtra("direction", metadata.optString("direction", "down"));
                        break;
                    }
                    case APP_DEEPLINK: {
                        if (metadata != null) {
                            // The broadcast intent is reused as an ACTION_VIEW intent and started
                            // directly, never broadcast. A failure to start it, e.g.
                            // ActivityNotFoundException when nothing handles the link, is reported
                            // with the metadata and the reason.
                            final String path = metadata.optString("path", "");
                            intent.setAction(Intent.ACTION_VIEW);
                            final Uri data = Uri.parse(path);
                            intent.setData(data);
                            try {
                                //These flags making possible starting a new activity.
                                if (!(context instanceof Activity)) {
                                    // A context that is not an Activity has no task to start into,
                                    // so Android requires FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            } catch (Exception e) {
                                app.sendError(new BridgeError(
                                        101,
                                        203,
                                        301,
                                        "Could not open deep link. Please verify that the deep link target app is installed. "
                                                + "Details: " + metadata.toString() + ". Reason: " + e.getMessage()
                                ));
                            }
                        }
                        return;
                    }
                    case APP_EMBED_LAYER: {
                        if (view instanceof WebViewPlugin) {
                            // JavaScript interface calls do not run on the UI thread, so the
                            // parsed layer is handed to a task posted to the WebView.
                            final EmbedLayer embedLayer = EmbedLayer.fromJson(metadata);
                            ((WebViewPlugin) view).webView.post(new ChannelHolder(app, embedLayer, false, (byte) 3));
                        }
                        return;
                    }
                    case APP_EMBED_LAYER_FOCUS: {
                        if (view instanceof WebViewPlugin) {
                            String layerIid = metadata.getString("layerIid");
                            direction = metadata.optString("direction", "down");
                            int targetDirection;
                            // Direction names map to View focus constants, and any other string,
                            // e.g. "center", becomes -1. layerIid must be present or getString
                            // throws into the outer catch.
                            switch (direction) {
                                case "up":
                                    targetDirection = View.FOCUS_UP;
                                    break;
                                case "down":
                                    targetDirection = View.FOCUS_DOWN;
                                    break;
                                case "left":
                                    targetDirection = View.FOCUS_LEFT;
                                    break;
                                case "right":
                                    targetDirection = View.FOCUS_RIGHT;
                                    break;
                                default:
                                    targetDirection = -1;
                                    break;
                            }
                            ((WebViewPlugin) view).webView.post(new FocusRequest(app, layerIid, targetDirection));
                        }
                        return;
                    }
                    // Known events without a case here fall through to the generic forward, as
                    // unknown names do.
                    default:
                        isGenericMessage = true;
                        break;
                }
            }
            if (isGenericMessage) {
                try {
                    // The text is parsed again before it is forwarded; on failure the error quotes
                    // the raw message and nothing is sent.
                    new JSONObject(message);
                } catch (JSONException e) {
                    app.sendError(new BridgeError(101, 203, 301,
                            "Cannot parse received message: " + message));
                    return;
                }
                intent.setAction("easelive.bridge.message");
                // Generic messages carry the original text unchanged, not a re-serialized object.
                intent.putExtra("jsonString", message);
            }
            // Cases that found a required key missing leave the action null and end here without a
            // broadcast.
            if (intent.getAction() != null) {
                app.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Exceptions from required keys, casts or mappers end up here. The report reads
            // "<exception message> - message: <raw JSON>".
            app.sendError(new BridgeError(101, 203, 301,
                    e.getMessage() + " - message: " + message));
        }
    }

    /**
     * A constant name that does not depend on the context or host.
     */
    public String getName() {
        return "WebViewBridgeAndroid";
    }

}
