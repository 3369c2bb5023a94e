/*
 * Runs an interactive overlay over a video player and keeps it in step with playback and ad
 * analytics. The constructor starts a coroutine scope on the IO dispatcher, launches a status
 * collector and creates the PlayerOverlayListener bridge. When all four config ids are non-blank,
 * it also shows an OverlayView and registers a broadcast receiver. handleBridgeMessage routes
 * decoded messages into state and analytics, and reportPlaybackPosition pushes times to the
 * bridge. stop reports a running ad as stopped, cancels the scope and tears down the receiver and
 * overlay.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrilix.analytics.exoplayer.models.AdAnalyticsInfo;

import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.json.Json;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public final class InteractiveOverlayController {
    public static final qu5 DEFAULT_STATE = SettingsReader.build(new ConfigLambda((byte) 2));
    public boolean started;
    public final Context context;
    public final ViewGroup container;
    public final lv6 player;
    public final ListenerFanout interactiveListener;
    public final AnalyticsListener eventSink;
    public final CoroutineScope3 scope;
    /**
     * Used as the Json instance that decodes bridge messages in handleBridgeMessage.
     */
    public final qu5 dispatcherLazy;
    /**
     * Starts as false and is combined with getStatus and with activeMessages by the two
     * collectors.
     */
    public final w1b readyState;
    public final PlayerOverlayListener bridge;
    /**
     * Starts null. handleBridgeMessage stores each AdEventMessage here, and stop reads it to
     * decide whether to report a stopped ad.
     */
    public final w1b currentInfo;
    public final w1b bridgeState;
    public final w1b activeMessages;
    public final ViewModelFlowCollector messageFlow;
    /**
     * Stays null when the constructor returns early on a missing id, and stop sets it back to
     * null. requestFocus returns null while it is null.
     */
    public OverlayView graphics;
    /**
     * Created and registered only together with the overlay, so it is null whenever the overlay
     * was never built.
     */
    public ConnectivityReceiver receiver;

    public InteractiveOverlayController(Context context, ViewGroup viewGroup, lv6 player, ListenerFanout interactiveListener, AnalyticsListener eventSink, w1b getStatus, OverlayConfig config) {
        // getClass on player and config makes a null argument fail with NullPointerException
        // before any field is assigned.
        player.getClass();
        config.getClass();
        String str = config.firstId;
        this.context = context;
        this.container = viewGroup;
        this.player = player;
        this.interactiveListener = interactiveListener;
        this.eventSink = eventSink;
        ScopeJob job = LazyFactory.create();
        ContinuationInterceptorBase dispatcher = gf3.a;
        // stop cancels this same scope, which it does after the analytics report and before the
        // receiver and overlay are released.
        this.scope = ScopeFactory.create(SettingsReader.plus(job, IoDispatcher.INSTANCE));
        this.dispatcherLazy = SettingsReader.build(new ConfigLambda((byte) 3));
        this.readyState = LazyFactory2.create(false);
        HashMap map = null;
        StatusUpdateLambda handler = new StatusUpdateLambda(this, null);
        // The status collector merges getStatus with readyState and hands updates to
        // StatusUpdateLambda, which holds this controller. It is launched into the scope built
        // just above, so that scope must exist first.
        FlowCollector2.launchIn(new ViewModelFlowCollector(getStatus, this.readyState, handler, (byte) 2), this.scope);
        this.bridge = new PlayerOverlayListener(context, player, interactiveListener);
        this.currentInfo = LazyFactory2.create(null);
        this.bridgeState = this.bridge.scaleState;
        this.activeMessages = LazyFactory2.create(zq3.a);
        ActivityStateLambda stateLambda = new ActivityStateLambda(3, null, (byte) 2);
        // Combines activeMessages with readyState, but is only built here and not launched.
        this.messageFlow = new ViewModelFlowCollector(this.activeMessages, this.readyState, stateLambda, (byte) 2);
        // Nothing assigns graphics before this point, so it is always null here and the block runs
        // on every construction.
        if (this.graphics == null) {
            String[] ids = new String[4];
            ids[0] = str;
            String lastId = config.language;
            String thirdId = config.thirdId;
            ids[1] = config.secondId;
            ids[2] = thirdId;
            ids[3] = lastId;
            // The overlay is only created when every id is present and not blank
            for (Object obj : (Iterable) IndexOverflowHelper.asList(ids)) {
                String s = (String) obj;
                if (s == null || StringUtils2.isBlank(s)) {
                    // Returning here ends the constructor with no overlay and no receiver, and the
                    // null checks in stop and requestFocus handle that state.
                    return;
                }
            }
            Context ctx = this.context;
            ViewGroup view = this.container;
            String valueOf = str == null ? "" : str;
            String secondId = config.secondId;
            String thirdValue = thirdId == null ? "" : thirdId;
            if (lastId != null) {
                ObjectPair[] pairs = new ObjectPair[1];
                String language = OverlayParam.Language.key();
                pairs[0] = new ObjectPair(language, lastId);
                map = MapPlusKt.hashMapOf(pairs);
            }
            OverlayView overlay = new OverlayView(ctx, view, valueOf, secondId, thirdValue, map, this.bridge);
            // The overlay is loaded, then shown, and only then stored. The ready broadcast
            // follows, and the receiver is registered after that.
            overlay.load();
            overlay.show();
            this.graphics = overlay;
            PlayerPluginBase plugin = this.bridge;
            plugin.getClass();
            plugin.sendBroadcast(new Intent("easelive.player.ready"));
            this.receiver = new ConnectivityReceiver(this, (byte) 7);
            IntentFilter filter = new IntentFilter();
            filter.addAction("easelive.ready");
            filter.addAction("easelive.error");
            filter.addAction("easelive.bridge.app.status");
            filter.addAction("easelive.bridge.message");
            filter.addAction("easelive.bridge.error");
            filter.addAction("easelive.bridge.app.status");
            filter.addAction("easelive.error");
            filter.addAction("error");
            filter.addAction("easelive.player.error");
            filter.addAction("easelive.app.focus");
            filter.addAction("easelive.app.unfocus");
            filter.addAction("easelive.bridge.message");
            filter.addAction("easelive.ready");
            ConnectivityReceiver parent = this.receiver;
            if (parent != null) {
                AdInfo2.getInstance(this.context).register(parent, filter);
            }
        }
    }

    /**
     * A Stopped analytics event is sent only when the last ad message had status Started or
     * Progress. It copies duration, position, skippable and linear, so an ad in Progress at
     * position 12000 is reported as Stopped at 12000.
     */
    public final void stop() {
        w1b current = this.currentInfo;
        AdEventMessage value = (AdEventMessage) current.getValue();
        AdMetadata payload = null;
        if (value != null) {
            payload = value.metadata;
        }
        if (payload != null && (payload.status == AdStatus.Started || payload.status == AdStatus.Progress)) {
            AdMetadata stopped = new AdMetadata(AdStatus.Stopped, payload.duration, payload.position, payload.skippable, payload.linear);
            AdAnalyticsInfo info = MiscHelpers.toAdAnalyticsInfo(stopped);
            ((AdAnalyticsReporter) this.eventSink).onAdEvent(info);
        }
        current.l(null);
        ScopeFactory.cancel(this.scope, null);
        ConnectivityReceiver parent = this.receiver;
        if (parent != null) {
            AdInfo2.getInstance(this.context).unregister(parent);
        }
        OverlayView overlayView = this.graphics;
        if (overlayView != null) {
            overlayView.destroy();
        }
        // Clearing the field makes requestFocus return null afterwards.
        this.graphics = null;
        Boolean falseValue = false;
        w1b opacityHolder = this.readyState;
        opacityHolder.getClass();
        opacityHolder.m(null, falseValue);
    }

    /**
     * Decodes the string as a ProviderHolder3 and branches on its subtype. Player control is only
     * logged, a list update replaces activeMessages (a null list becomes zq3.a), an ad event is
     * stored and sent to analytics, and UiStatus is ignored. Any other subtype throws
     * NoWhenBranchMatchedException. The catch below swallows that along with decoding errors, so
     * bad input is dropped without logging.
     */
    public final void handleBridgeMessage(String str) {
        try {
            Json asset = this.dispatcherLazy;
            asset.getClass();
            ProviderHolder3 message = (ProviderHolder3) asset.decode(str, (DeferredSerializer) ProviderHolder3.Companion.serializer());
            if (message instanceof PlayerControlMessage) {
                Timber.TREE.i("Bridge: player control " + (((PlayerControlMessage) message).payload.visibility == ControlVisibility.Visible));
            } else if (message instanceof MessageListUpdate) {
                w1b list = this.activeMessages;
                List items = ((MessageListUpdate) message).payload.items;
                List collection = items == null ? zq3.a : items;
                list.getClass();
                list.m(null, collection);
            } else if (message instanceof AdEventMessage) {
                w1b info = this.currentInfo;
                info.getClass();
                // currentInfo is updated before analytics are sent, so a later stop still sees
                // this message even if the report throws.
                info.m(null, message);
                AnalyticsListener analyticsManagerCallback = this.eventSink;
                AdAnalyticsInfo info2 = MiscHelpers.toAdAnalyticsInfo(((AdEventMessage) message).metadata);
                ((AdAnalyticsReporter) analyticsManagerCallback).onAdEvent(info2);
            } else if (!(message instanceof UiStatus)) {
                throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Returns null when there is no overlay. Otherwise it tells the listener that graphics are
     * available and returns true only if the status is enabled and the web view already has focus
     * or accepts requestFocus.
     */
    public final Boolean requestFocus() {
        boolean z;
        OverlayView overlayView = this.graphics;
        if (overlayView != null) {
            this.interactiveListener.onInteractiveGraphicsAvailable(true);
            if ("enabled".equals(overlayView.status)) {
                WebViewPlugin iplugin = overlayView.webPlugin;
                if (iplugin != null) {
                    View webView = iplugin.webView;
                    if (webView != null) {
                        if (webView.hasFocus()) {
                            z = true;
                        } else {
                            z = overlayView.webPlugin.webView.requestFocus();
                        }
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            return Boolean.valueOf(z);
        }
        return null;
    }

    /**
     * Reads duration and position from the player. Unless timeline.p() returns true, it fills the
     * period at index q0() to look for an AdPlaybackPayload that has a playlist.
     */
    public final void reportPlaybackPosition() {
        long j;
        lv6 player = this.player;
        long duration = player.getDuration();
        long currentPosition = player.getCurrentPosition();
        hqb timeline = player.N();
        timeline.getClass();
        AdPlaybackPayload adPlaybackPayload = null;
        if (!timeline.p()) {
            PlaybackPeriod period = new PlaybackPeriod();
            timeline.n(player.q0(), period);
            Object periodData = period.payload;
            if (periodData instanceof AdPlaybackPayload) {
                adPlaybackPayload = (AdPlaybackPayload) periodData;
            }
        }
        PlaylistInfo playlist;
        if (adPlaybackPayload != null && (playlist = adPlaybackPayload.playlist) != null) {
            // The start time is divided by 1000, so a startTimeUs of 2000000 gives j = 2000.
            j = playlist.startTimeUs / 1000;
        } else {
            j = 0;
        }
        // Without a known start time the wall clock is used as the base
        long time = (j == 0 ? System.currentTimeMillis() : j) + currentPosition;
        // With j = 2000 and a position of 500, the bridge receives time 2500, position 500 and the
        // player's duration.
        this.bridge.updatePosition(time, currentPosition, duration);
    }

    /**
     * Returns -1 for empty input, a failed brace search, or a JSON or number error. Otherwise it
     * parses the text starting at the first brace and returns utc, falling back to ut and then to
     * -1, so {"ut":42} yields 42.
     */
    public static long parseUtcTimestamp(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1L;
        }
        int openIndex = StringUtils2.indexOf(str, '{', 0, 6);
        int closeIndex = StringUtils2.lastIndexOf(str, '}', 0, 6);
        if (openIndex < 0 || closeIndex <= 0) {
            return -1L;
        }
        try {
            String substring = str.substring(openIndex, new MatchResultRange(openIndex, closeIndex, 1).last + 1);
            JSONObject jSONObject = new JSONObject(substring);
            return jSONObject.optLong("utc", jSONObject.optLong("ut", -1L));
        } catch (JSONException e) {
            Timber.TREE.e(e, "Error parsing JSON");
            return -1L;
        } catch (NumberFormatException e2) {
            Timber.TREE.e(e2, "Number format error");
            return -1L;
        }
    }
}
