/*
 * Runs one deferred operation chosen by a byte code, using a receiver and an argument that the
 * caller supplies. run() switches on the code, casts both objects to the types that branch expects
 * and then works on them. The branches complete futures, update player and session state, forward
 * media metrics, register media controller callbacks, move accessibility focus and detect the
 * network type. Any state lives in the receiver objects; the runnable keeps only its three fields.
 * The casts are unchecked, so a receiver or argument of the wrong type throws ClassCastException
 * when the runnable runs, not when it is built.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.media.session.MediaController
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.FragmentManager
import androidx.media3.session.MediaSessionService
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import rbak.views.android.common.extensions.requestAccessibilityFocus
import timber.log.Timber

/**
 * The action code picks the branch in run() and fixes the types that receiver and argument must
 * have; because action is a Byte, every value outside 0 to 28, negative ones included, falls into
 * the final else branch.
 */
class ActionRunnable2(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val action: Byte,
) :
    Runnable {
    /**
     * Builds a runnable with action 2, so running it offsets rect against view; the owner
     * parameter is not stored.
     */
    constructor(owner: OffsetHelper, view: View, rect: Rect) : this(view, rect, 2)

    override fun run() {
        // Each branch reads only receiver and argument, so one instance can be posted again and
        // repeats exactly the same operation.
        when (action.toInt()) {
            0 -> {
                val handler = receiver as UriHandler
                val result = argument as Uri
                // The scheduled flag is cleared before the key check, so the handler can be
                // scheduled again even when this run skips the load.
                handler.isScheduled = false
                // Loads only when the handler's key still equals its owner's current key, or when
                // forceLoad is set.
                if (handler.key == handler.owner.currentKey || handler.forceLoad) {
                    handler.load(result)
                }
            }

            1 -> {
                val wrapper = receiver as DefaultInAppMessageViewWrapper
                val view = argument as ViewGroup
                `DefaultInAppMessageViewWrapper$open$2`.a(wrapper, view)
            }

            2 -> {
                val view = receiver as View
                val parent = argument as Rect
                OffsetHelper.offsetRect(view, parent)
            }

            3 -> {
                val transition: androidx.fragment.app.e = receiver as FragmentTransitionHolder
                val operation = argument as androidx.fragment.app.b0
                // The verbose log below is written only when FragmentManager logging is enabled at
                // level 2.
                transition.a()
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
            }

            4 -> {
                val holder = receiver as ObjectHolder
                val other = argument as FrameSize
                (holder.target as VideoRendererEvents).listener.onVideoSizeChanged(other)
            }

            5 -> {
                val callable = receiver as Callable<*>
                val future: ResultFuture =
                    (argument as CompleterHolder).future as CallableFuture
                try {
                    // The future is completed with the callable's return value, or failed with the
                    // exception it threw; only Exception is caught, so an Error propagates out of
                    // run().
                    future.complete(callable.call())
                } catch (th: Exception) {
                    future.fail(th)
                }
            }

            6 -> {
                val player = receiver as PlayerCore
                val result = argument as PositionUpdate
                // Acknowledgements are counted down on every update, but the new playback info is
                // applied only once the count reaches zero, for example 2 pending minus 2
                // acknowledged.
                player.pendingOperationAcks -= result.operationAcks
                val i = player.pendingOperationAcks
                // A discontinuity is recorded even while acknowledgements remain, so a later
                // update that brings the count to zero still reports it.
                if (result.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = result.discontinuityReason
                    player.pendingDiscontinuity = true
                }

                if (i == 0) {
                    val timeline = (result.playbackInfo as PlaybackInfoHolder).timeline
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }

                    if (!timeline.isEmpty()) {
                        val list = (timeline as TimelineWithWindows).timelines.asList()
                        // The new timeline must hold one child timeline per source holder; each
                        // holder then receives the child at its own index.
                        Preconditions2.checkState(list.size == player.sourceHolders.size)
                        for (i2 in list.indices) {
                            (player.sourceHolders[i2] as SourceEntry).timeline = list[i2] as MediaTimeline
                        }
                    }

                    var windowIndex = -1
                    // Starts at -9223372036854775807L, one above Long.MIN_VALUE, and keeps that
                    // value whenever no position change is reported.
                    var positionUs = -9223372036854775807L
                    var positionChanged = true
                    if (player.pendingDiscontinuity) {
                        val info = result.playbackInfo as PlaybackInfoHolder
                        val isEmpty =
                            info.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty()
                        val samePeriod = (result.playbackInfo as PlaybackInfoHolder).periodId.matches(player.playbackInfo.periodId)
                        val samePosition =
                            (result.playbackInfo as PlaybackInfoHolder).requestedPositionUs == player.playbackInfo.discontinuityPositionUs
                        // No position change is reported when both the old and the new timeline
                        // are empty, or when the period matches and the requested position equals
                        // the old discontinuity position.
                        if (isEmpty || samePeriod && samePosition) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            windowIndex = player.currentWindowIndex()
                            if (!timeline.isEmpty() && !(result.playbackInfo as PlaybackInfoHolder).periodId.isAd()) {
                                val info2 = result.playbackInfo as PlaybackInfoHolder
                                val mediaPeriodId = info2.periodId
                                val periodPositionUs =
                                    info2.requestedPositionUs
                                val period =
                                    player.period
                                timeline.getPeriodByUid(
                                    mediaPeriodId.periodUid,
                                    period
                                )
                                // The period position is converted to a window position, for
                                // example 1000000 requested plus 500000 positionInWindowUs gives
                                // 1500000; ad periods and empty timelines keep the requested
                                // position instead.
                                positionUs = periodPositionUs + period.positionInWindowUs
                            } else {
                                positionUs = (result.playbackInfo as PlaybackInfoHolder).requestedPositionUs
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L
                        windowIndex = -1
                        positionChanged = false
                    }
                    // The flag is cleared before updatePlaybackInfo is called, so the
                    // discontinuity is reported once for this update.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        result.playbackInfo as PlaybackInfoHolder,
                        1,
                        positionChanged,
                        player.pendingDiscontinuityReason,
                        positionUs,
                        windowIndex,
                        false
                    )
                }
            }

            7 -> {
                val handler = receiver as IntentHandler
                handler.handle(argument as Intent)
            }

            8 -> {
                val view = receiver as View
                val requester = argument as FocusRequester
                (view as? RootForTest)?.semanticsOwner
                    ?.getAllSemanticsNodes(true)
                    ?.firstOrNull {
                        // Takes the first node, from getAllSemanticsNodes(true), whose Focused
                        // property is true; if the view is not a RootForTest, there is no id.
                        it.config.getOrNull(SemanticsProperties.Focused) == true
                    }
                    ?.id
                    .let { focusedNodeId ->
                        val provider = view.accessibilityNodeProvider
                        // Accessibility focus goes straight to the node's virtual id only when
                        // both that id and the view's node provider exist; otherwise the requester
                        // focuses the whole host view.
                        if (focusedNodeId != null && provider != null) {
                            provider.performAction(
                                focusedNodeId,
                                AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                                null
                            )
                        } else {
                            Timber.w("Focused semantics node not resolved, focusing the compose host view")
                            requester.requestAccessibilityFocus(view)
                        }
                    }
            }

            9 -> {
                val continuation = receiver as ContinuationHandle
                continuation.completeWith(argument as CompletionValue)
            }

            10 -> {
                val tracker = receiver as PlayerTracker
                val result = argument as String
                // Requires the tracker to be started before the key is removed.
                Preconditions2.checkState(tracker.isStarted)
                tracker.activeKeys.remove(result)
                // Refreshes only while a session is current, passing the same
                // -9223372036854775807L value used in the position code above.
                if (tracker.currentSession != null) {
                    tracker.refresh(-9223372036854775807L)
                }
            }

            11 -> {
                val listener = receiver as CacheListener
                val result = argument as PlaylistSnapshot
                val callback = listener.callback
                val uri = result.uri
                // The bundle is looked up by the snapshot's URI; if that URI has no bundle,
                // nothing is reloaded.
                val bundle = (callback.tracker as PlaylistTracker).parent.bundles[uri] as PlaylistBundle?
                bundle?.reload(true, uri)
            }

            12 -> {
                val provider = receiver as ValueProvider
                val result = argument as ResultSink
                try {
                    // Works like action 5: the computed value, or the exception thrown while
                    // computing it, goes to the sink, and an Error is not caught.
                    result.setResult(provider.compute())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }

            13 -> {
                val service: JobService = receiver as JobInfoSchedulerService
                val result = argument as JobParameters
                // Passing false to jobFinished tells the job scheduler that this job should not be
                // rescheduled.
                service.jobFinished(result, false)
            }

            14 -> {
                val connector = receiver as ControllerConnector
                val token = argument as SessionToken
                val gw = MultiRoleHolder(connector.context, token)
                connector.controller = gw
                val callback = connector.callback
                var handler: Handler? = connector.session.handler
                // A callback already in the registered set is not registered again; only the
                // warning is logged, and nothing else in this branch runs.
                if (!(gw.registeredCallbacks as MutableSet<Any?>).add(callback)) {
                    LogUtil.w("MediaControllerCompat", "the callback has already been registered")
                } else {
                    if (handler == null) {
                        // With no session handler, a new Handler() is bound to the looper of the
                        // thread that runs this runnable.
                        handler = Handler()
                    }
                    callback.setHandler(handler)
                    val controllerImpl = gw.impl as ControllerImpl
                    val mediaController: MediaController = controllerImpl.mediaController
                    val frameworkCallback = callback.frameworkCallback
                    mediaController.registerCallback(frameworkCallback, handler)
                    // The lock is held while the extra binder is checked, so a callback is either
                    // registered on the binder at once or queued in pendingCallbacks, never both.
                    synchronized(controllerImpl.lock) {
                        val extraBinder = controllerImpl.tokenHolder.getExtraBinder()
                        if (extraBinder != null) {
                            val extraCallback = ExtraCallback(callback)
                            controllerImpl.callbackMap.put(callback, extraCallback)
                            callback.extraCallback = extraCallback
                            try {
                                extraBinder.registerCallbackListener(extraCallback)
                                // Code 13 is posted only after the binder registration succeeds; a
                                // RemoteException or SecurityException leaves the callback in
                                // callbackMap and only logs.
                                callback.postToHandler(13, null)
                            } catch (e2: RemoteException) {
                                LogUtil.e("MediaControllerCompat", "Dead object in registerCallback.", e2)
                            } catch (e3: SecurityException) {
                                LogUtil.e("MediaControllerCompat", "Dead object in registerCallback.", e3)
                            }
                        } else {
                            callback.extraCallback = null
                            // The extra callback is cleared, and the callback waits in
                            // pendingCallbacks until an extra binder is available.
                            controllerImpl.pendingCallbacks.add(callback)
                        }
                    }
                }
            }

            15 -> {
                val request = receiver as PendingRequest
                val result = argument as RequestQueue
                // Does nothing for a cancelled request, so a cancellation made before this runs
                // keeps it out of the queue.
                if (!request.isCancelled) {
                    result.submit(request)
                }
            }

            16 -> {
                val completed = receiver as CompletedResult
                val result: ActionCallback = argument as CustomActionCallback
                try {
                    val sessionResult = completed.value as CommandResult
                    Preconditions2.checkNotNull(sessionResult, "SessionResult must not be null")
                    // The callback gets the result's extras; a cancelled, failed or interrupted
                    // result instead gets sendError(), after a warning is logged.
                    result.sendResult(sessionResult.extras)
                } catch (e: CancellationException) {
                    LogUtil.w("MLSLegacyStub", "Custom action failed", e)
                    result.sendError()
                } catch (e2: ExecutionException) {
                    LogUtil.w("MLSLegacyStub", "Custom action failed", e2)
                    result.sendError()
                } catch (e3: InterruptedException) {
                    LogUtil.w("MLSLegacyStub", "Custom action failed", e3)
                    result.sendError()
                }
            }

            17 -> {
                val future: FutureBase = receiver as CombinedFuture
                val result = argument as ArrayList<*>
                // The child futures are cancelled only if the combined future is already in the
                // cancelled state; null entries in the list are skipped, and each child gets
                // cancel(false).
                if (future.state is CancelledState) {
                    for (i3 in 0 until result.size) {
                        if (result[i3] != null) {
                            (result[i3] as PendingFuture).cancel(false)
                        }
                    }
                }
            }

            18 -> {
                // Actions 18 to 22 each pass one media metrics event to the matching method on the
                // reporter.
                val reporter = receiver as MetricsReporter
                val result = argument as TrackChangeEvent
                reporter.reportTrackChange(result)
            }

            19 -> {
                val reporter = receiver as MetricsReporter
                val result = argument as NetworkEvent
                reporter.reportNetwork(result)
            }

            20 -> {
                val reporter = receiver as MetricsReporter
                val result = argument as PlaybackErrorEvent
                reporter.reportPlaybackError(result)
            }

            21 -> {
                val reporter = receiver as MetricsReporter
                val result = argument as PlaybackMetrics
                reporter.reportPlaybackMetrics(result)
            }

            22 -> {
                val reporter = receiver as MetricsReporter
                val result = argument as PlaybackStateEvent
                reporter.reportPlaybackState(result)
            }

            23 -> {
                val session = receiver as SessionCore
                val result = argument as WrappedPlayer
                val legacyStub = session.legacyStub
                // The new player is stored, and a listener for it is added and kept on the session
                // before the legacy stub is told about the change.
                session.player = result
                val playerCallback = PlayerListener(
                    session,
                    result
                )
                result.addListener(playerCallback)
                session.playerListener = playerCallback
                try {
                    // A RemoteException from the connected callback is only logged, so the session
                    // is still set active and its state is rebuilt.
                    legacyStub.connectedCallback.onPlayerChanged(0, result)
                } catch (e: RemoteException) {
                    LogUtil.e("MediaSessionImpl", "Exception in using media1 API", e)
                }
                (legacyStub.sessionCompat.impl as SessionCompatImpl).session.setActive(true)
                // Snapshots the player's current state; a field whose command is unavailable gets
                // a fixed default instead, for example volume 1.0f when command 22 is unavailable,
                // or device volume 0 when command 23 is unavailable.
                session.playerInfo = PlayerInfoSnapshot(
                    result.playerError(),
                    0,
                    result.sessionPositionInfo(),
                    result.positionInfo(),
                    result.positionInfo(),
                    0,
                    result.playbackParameters(),
                    result.repeatMode(),
                    result.shuffleModeEnabled(),
                    result.videoSize(),
                    result.timeline(),
                    0,
                    if (result.isCommandAvailable(18)) result.playlistMetadata() else MediaItem2.EMPTY,
                    if (result.isCommandAvailable(22)) result.volume else 1.0f, 1.0f,
                    if (result.isCommandAvailable(21)) result.audioAttributes() else AudioAttributesHolder.DEFAULT,
                    0,
                    if (result.isCommandAvailable(28)) result.cues() else TextCues.EMPTY,
                    result.deviceInfo(),
                    if (result.isCommandAvailable(23)) result.deviceVolume() else 0,
                    result.isDeviceMuted(), result.playWhenReady(), 1, result.playbackSuppressionReason(),
                    result.playbackState(), result.isPlaying(), result.isLoading(),
                    result.mediaMetadata(),
                    result.seekBackIncrement(),
                    result.seekForwardIncrement(), result.maxSeekToPreviousPosition(),
                    if (result.isCommandAvailable(30)) result.currentTracks() else AudioAttributes2.EMPTY,
                    result.trackSelectionParameters()
                )
                // The available commands are pushed after the snapshot is stored.
                session.onCommandsChanged(result.availableCommands())
            }

            24 -> {
                val completed = receiver as CompletedResult
                val result = argument as ResultReceiver

                // A cancelled command becomes CommandResult(1); a failed or interrupted one
                // becomes CommandResult(-1), so the receiver always gets a reply.
                val sessionResult: CommandResult = try {
                    val value = completed.value as CommandResult
                    Preconditions2.checkNotNull(value, "SessionResult must not be null")
                    value
                } catch (e: CancellationException) {
                    LogUtil.w("MediaSessionLegacyStub", "Custom command cancelled", e)
                    CommandResult(1)
                } catch (e2: ExecutionException) {
                    LogUtil.w("MediaSessionLegacyStub", "Custom command failed", e2)
                    CommandResult(-1)
                } catch (e3: InterruptedException) {
                    LogUtil.w("MediaSessionLegacyStub", "Custom command failed", e3)
                    CommandResult(-1)
                }
                // Sends the result code and extras through the ResultReceiver.
                result.send(sessionResult.resultCode, sessionResult.extras)
            }

            25 -> {
                val session = receiver as SessionCore
                val result = argument as Intent
                val mediaSessionCompat =
                    session.currentSession()
                // The current session is used when present; only otherwise is the target found
                // from the intent.
                val serviceComponentByAction =
                    mediaSessionCompat
                        ?: MediaSessionService.b(
                            result
                        )
                if (!session.handleMediaButtonIntent(
                        serviceComponentByAction,
                        result
                    )
                ) {
                    LogUtil.e("MSessionService", "Ignored unrecognized media button intent.")
                }
            }

            26 -> {
                val callback = receiver as ConsumerCallback
                callback.accept(argument as AdInfo)
            }

            27 -> {
                val tracker = receiver as NetworkStateTracker
                val result = argument as Context
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // Registers, for CONNECTIVITY_CHANGE broadcasts, a ConnectivityReceiver built with
                // the tracker and code 10; that receiver's code is what action 28 later reads back
                // as its owner.
                result.registerReceiver(
                    ConnectivityReceiver(tracker, 10),
                    intentFilter
                )
            }

            28 -> {
                val connectivityReceiver = receiver as ConnectivityReceiver
                val result = argument as Context
                val tracker =
                    connectivityReceiver.owner as NetworkStateTracker
                val connectivityManager =
                    result.getSystemService("connectivity") as ConnectivityManager?
                val c: Int = run {
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        return@run 1
                    }
                    // Types 0, 4 and 5 are refined by subtype, for example subtype 13 gives 5 and
                    // subtype 1 gives 3, while subtype 20 gives 9 only on API 29 or later; other
                    // types map directly, with 8 for anything not listed.
                    when (activeNetworkInfo.type) {
                        0, 4, 5 -> {
                            when (activeNetworkInfo.subtype) {
                                1, 2 -> 3
                                3, 4, 5, 6, 7, 8, 9, 10, 11,
                                12, 14, 15, 17 -> 4

                                13 -> 5 // LTE
                                18 -> 2 // iwlan
                                20 ->
                                    if (Build.VERSION.SDK_INT >= 29)

                                        9
                                    else 0
                                else -> 6
                            }
                        }

                        1 -> 2
                        6 -> 5 // wimax
                        9 -> 7 // ethernet
                        else -> 8 // other
                    }
                }

                // On API 31 or later, result 5 is not stored directly; a telephony callback is
                // registered for the tracker instead, and every other result goes straight to
                // updateNetworkType.
                if (Build.VERSION.SDK_INT >= 31 && c == 5) {
                    TelephonyCallbackRegistrar.register(result, tracker)
                } else {
                    tracker.updateNetworkType(c)
                }
            }

            else -> {
                // Any code outside 0 to 28 dispatches the request to the owner, with
                // EmptyValue.INSTANCE as the value.
                val owner = receiver as Owner2
                owner.dispatch(argument as EventRequest, EmptyValue.INSTANCE)
            }
        }
    }
}
