/*
 * Packs many unrelated one-argument callbacks into a single Function1 class: the kind byte picks a
 * branch in invoke, and receiver is the object that branch works on. Many branches only cast both
 * values and hand them to a static helper. The others act inline, for example building a WebView,
 * copying player state into observable holders, turning remote config into string attributes,
 * counting an action or renaming a file. Branches that only have side effects return the shared
 * Unit; the rest return what their helper or operation produces.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Log;
import android.webkit.WebView;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.DrawerKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.HostDefaultKey;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.spatial.RelativeLayoutBounds;
import androidx.compose.ui.unit.Density;
import androidx.datastore.core.CorruptionException;
import androidx.media3.common.PlaybackException;

import androidx.media3.common.Player;
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.internal.cache.DiskLruCache;

import rbak.dtv.foundation.android.screens.detail.DetailRouteKt;
import rbak.dtv.foundation.android.screens.detail.DetailViewModel;
import rbak.dtv.foundation.android.screens.epg.common.EpgUpcomingRowsEntry;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel;
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel;

public final class DispatchingLambda implements Function1 {

    /**
     * Fixed at construction, so an instance always runs the same branch of invoke.
     */
    public final byte kind;

    /**
     * Its runtime type must match what the branch chosen by kind casts it to; otherwise invoke
     * throws ClassCastException.
     */
    public final Object receiver;

    public DispatchingLambda(Object receiver, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        Unit unit = Unit.a;
        Object receiver = this.receiver;
        // Cases 1, 2, 3, 5, 6, 10, 12, 15 to 17, 19 to 21, 23, 25 and 28 only cast and forward to
        // a helper, returning its result unchanged. Kind 29, and any value outside 0 to 28, falls
        // to the default branch.
        switch (kind) {
            case 0:
                JsBridge bridge = (JsBridge)receiver;
                Context context = (Context)arg;
                // getClass on the argument throws NullPointerException for a null context before
                // any WebView is built; several later branches use getClass the same way as a null
                // check.
                context.getClass();
                WebView webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                // The bridge object is exposed to page scripts under the name "mobileApp";
                // JavaScript is enabled just before so that scripts can reach it.
                webView.addJavascriptInterface(bridge, "mobileApp");
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setSupportZoom(true);
                return webView;
            case 1:
                return ComposeScrollCaptureCallback_androidKt.b((CancellationSignal)receiver, (Throwable)arg);
            case 2:
                return ComposeViewContext.b((ComposeViewContext) receiver, (CompositionLocalAccessorScope) arg);
            case 3:
                return CompositionLocalKt.b((HostDefaultKey)receiver, (CompositionLocalAccessorScope)arg);
            case 4:
                ConfigPropertiesViewModel configModel = (ConfigPropertiesViewModel)receiver;
                String propertyKey = (String)arg;
                propertyKey.getClass();
                configModel.resetConfigProperty(propertyKey);
                return unit;
            case 5:
                return ConfigPropertiesViewModel.findViewItem((ConfigProperties)receiver, (Map)arg);
            case 6:
                return ContextMenuGesturesKt.a((ContextMenuState)receiver, (Offset)arg);
            case 7:
                PlayerStateSync stateSync = (PlayerStateSync)receiver;
                ((Player)arg).getClass();
                Player controller = stateSync.player;
                // The first check gates the current item, the playing and loading state and the
                // duration. The second check gates only the media item.
                boolean hasItemCommand = controller.isCommandAvailable(16);
                boolean hasMetadataCommand = controller.isCommandAvailable(18);
                Object currentItem;
                if (hasItemCommand) {
                    currentItem = controller.getCurrentItem();
                } else {
                    // When a command is unavailable, each field gets a fixed fallback: null,
                    // false, false, the constant duration below, and MediaItem.EMPTY. The holders
                    // are therefore always written, even when the controller cannot be asked.
                    currentItem = null;
                }

                stateSync.currentItem.setValue(currentItem);
                boolean playing;
                if (hasItemCommand) {
                    playing = controller.isPlaying();
                } else {
                    playing = false;
                }

                stateSync.playing.setValue(playing);
                boolean loading;
                if (hasItemCommand) {
                    loading = controller.isLoading();
                } else {
                    loading = false;
                }

                stateSync.loading.setValue(loading);
                long duration;
                if (hasItemCommand) {
                    duration = controller.getDuration();
                } else {
                    duration = -9223372036854775807L;
                }

                stateSync.duration.setLongValue(duration);
                MediaItem mediaItem;
                if (hasMetadataCommand) {
                    mediaItem = controller.getMediaItem();
                } else {
                    mediaItem = MediaItem.EMPTY;
                }

                // This checks for null before the media item is stored, so a null item from the
                // controller throws here and is never stored.
                mediaItem.getClass();
                stateSync.mediaItem.setValue(mediaItem);
                return unit;
            case 8:
                StoreHolder storeHolder = (StoreHolder)receiver;
                LazyValue lazySource = storeHolder.source;
                Throwable failure = (Throwable)arg;
                // A null throwable means a normal finish, so only a real failure is put into
                // results.
                if (failure != null) {
                    storeHolder.results.offer(new Failure2(failure));
                }

                // The source is closed only if it was already created, so finishing never forces
                // the lazy value into being just to close it.
                if (lazySource.isInitialized()) {
                    ((SuspendingSource)lazySource.getValue()).close();
                }

                return unit;
            case 9:
                DatadogRumMonitor monitor = (DatadogRumMonitor)receiver;
                String actionKey = (String)arg;
                // With a non-null key, the matching counter in the monitor's map is incremented if
                // one exists. A null key or an unknown key counts nothing.
                if (actionKey != null) {
                    ActionCounter actionCounter = (ActionCounter) ((ConcurrentHashMap)monitor.d.c).get(actionKey);
                    if (actionCounter != null) {
                        actionCounter.count.incrementAndGet();
                    }
                } else {
                    int ignored = DatadogRumMonitor.j;
                }

                return unit;
            case 10:
                return DatePickerKt.v((ObjectPair)receiver, (SemanticsPropertyReceiver)arg);
            case 11:
                RemoteConfigRepository repository = (RemoteConfigRepository)receiver;
                AttributeMap attributeMap = (AttributeMap)arg;
                attributeMap.getClass();
                HashMap attributes = attributeMap.attributes;
                // Every config entry is copied into the attribute map as a string, and existing
                // keys are overwritten.
                Iterator iterator = repository.configSource.values.entrySet().iterator();

                do {
                    if (!iterator.hasNext()) {
                        return unit;
                    }

                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = (String)entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        attributes.put(key, (String)value);
                    } else if (value instanceof Boolean) {
                        attributes.put(key, String.valueOf(((Boolean)value).booleanValue()));
                    } else {
                        // A value that is not a String, Boolean or Number stops the loop after
                        // logging. It returns null instead of Unit, and the entries copied so far
                        // stay in the map.
                        if (!(value instanceof Number)) {
                            Errors.logError("Unsupported value type: " + value.getClass().getName());
                            return null;
                        }

                        Number number = (Number)value;
                        String formatted;
                        // Double and Float are formatted through Double.toString, so 1.5f becomes
                        // "1.5". Any other Number goes through longValue, so an Integer 3 becomes
                        // "3" and any fraction is dropped.
                        if (!(number instanceof Double) && !(number instanceof Float)) {
                            formatted = Long.toString(number.longValue());
                        } else {
                            formatted = Double.toString(number.doubleValue());
                        }

                        attributes.put(key, formatted);
                    }
                } while (true);
            case 12:
                return DefaultSingleRowTopAppBarOverride.b((SingleRowTopAppBarOverrideScope)receiver, (Float)arg);
            case 13:
                DispatchingThunk thunk = (DispatchingThunk)receiver;
                String name = (String)arg;
                // The name is only checked for null; the result comes entirely from the thunk.
                name.getClass();
                return (Result)thunk.invoke();
            case 14:
                Session2 session = (Session2)receiver;
                Throwable error = (Throwable)arg;
                // The session is cancelled whatever the throwable is; the error itself is not
                // used.
                session.cancel();
                return unit;
            case 15:
                return DefaultTwoRowsTopAppBarOverride.a((TwoRowsTopAppBarOverrideScope)receiver, (Float)arg);
            case 16:
                return DetailRouteKt.startPollingEffect((DetailViewModel)receiver, (Route2)arg);
            case 17:
                return DiskLruCache.d((DiskLruCache)receiver, (IOException)arg);
            case 18:
                ErrorState3 errorState = (ErrorState3)receiver;
                IOException ioException = (IOException)arg;
                // Only the flag is set; the IOException is not kept.
                errorState.failed = true;
                return unit;
            case 19:
                return DragAndDropNode.c((DragAndDropEvent)receiver, (DragAndDropNode)arg);
            case 20:
                return DragGestureNode.c((DragGestureNode)receiver, (PointerType)arg);
            case 21:
                return DrawerKt.s((BottomDrawerState)receiver, (Density)arg);
            case 22:
                DzAdapter adapter = (DzAdapter)receiver;
                Event3 event = (Event3)arg;
                event.getClass();
                adapter.sendEvent(event);
                return unit;
            case 23:
                return EpgUpcomingRowsEntry.onProgressFrame((EpgUpcomingRowsEntry)receiver, (Animatable)arg);
            case 24:
                ErrorTracker errorTracker = (ErrorTracker)receiver;
                ((Player)arg).getClass();
                // The player's current error is copied into state, including null when the player
                // has no error.
                PlaybackException playbackError = errorTracker.player.getPlayerError();
                errorTracker.error.setValue(playbackError);
                return unit;
            case 25:
                return FeatureFlagsViewModel.getFlagValue((OptionBase)receiver, (Map)arg);
            case 26:
                File target = (File)receiver;
                File source = (File)arg;
                source.getClass();
                // Moves the argument file to the receiver's path and returns renameTo's boolean,
                // boxed, as the result.
                return source.renameTo(target);
            case 27:
                SessionStore sessionStore = (SessionStore)receiver;
                CorruptionException corruption = (CorruptionException)arg;
                corruption.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruption);
                // After logging the corruption, a fresh SessionData is returned in place of the
                // unreadable data; it is built from the factory with a null argument and two null
                // fields.
                return new SessionData(sessionStore.sessionFactory.create(null), null, null);
            case 28:
                return FlowLayoutKt.e((MutableVector)receiver, (Placeable.PlacementScope)arg);
            default:
                return FocusTargetNode.b((FocusTargetNode)receiver, (RelativeLayoutBounds)arg);
        }
    }
}
