/*
 * Packs many small deferred jobs into one Runnable, where the type byte fixed at construction
 * picks the branch of run() that executes. Each branch casts target and payload to the classes it
 * expects. A mismatch fails with a cast exception only when run() executes, not when the task is
 * built. Some branches create and post further TaskRunnable2 instances, so one job can chain into
 * another: type 8 posts 9, and 11 posts 12 or 13. Shared state lives only in the target and
 * payload objects, several of which are guarded by their own locks inside the branches. Any type
 * outside 0 through 28 runs the session pre-acquire branch at the end.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRouting
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import androidx.media3.common.Player
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * target is the object a branch acts on and payload is its argument; both are nullable and are
 * checked only by the casts inside run().
 */
class TaskRunnable2(val target: Any?, val payload: Any?, val type: Byte) : Runnable {

    /**
     * Builds a type-5 job with listener as target and format as payload.
     */
    constructor(listener: PlayerAudioListener?, format: TrackFormat?, reuseInfo: DecoderReuseInfo?) : this(listener, format, 5)

    /**
     * Body of type 22: sanitizes the user id (1024 is passed to KeySanitizer), stores it in the
     * metadata's marked reference with the mark set to true, and queues a UserIdPersister on the
     * disk worker.
     */
    private fun updateCachedValue() {
        val core = target as ReportingCore
        val userId = payload as String?
        val metadata = core.controller.metadata
        val sanitized = KeySanitizer.sanitize(1024, userId)
        @Suppress("UNCHECKED_CAST")
        val userIdRef = metadata.userId as AtomicMarkableReference<String?>
        // The compare and set run under the reference's own monitor, so two concurrent updates
        // cannot both see the old value and both write.
        synchronized(userIdRef) {
            val reference = userIdRef.reference
            // Nothing to store when the value did not change
            if (sanitized == reference) {
                // Returning here also skips queueing the persister, so an identical id causes no
                // disk write.
                return
            }
            userIdRef.set(sanitized, true)
        }
        ((metadata.workers as WorkerSet).diskWorker as SerialWorker).submit(UserIdPersister(metadata, 27))
    }

    /**
     * Exceptions not caught inside a branch propagate to whichever thread runs this task.
     */
    override fun run() {
        when (type) {
            0 -> {
                val param = target as ActivityTracker
                val activity = payload as Activity
                val activityFilter = param.activityFilter
                val logger = param.logger()
                // Only activities the filter accepts are tracked. A null view tracker does
                // nothing, and a tracking exception is logged to the maintainer and telemetry
                // audiences instead of escaping run().
                if (activityFilter.accept(activity)) {
                    try {
                        param.viewTracker()?.startTracking(activity)
                    } catch (e: Exception) {
                        Exceptions.logToTargets(logger, LogLevel2.ERROR, SizeUtils.asList(arrayOf(Audience.MAINTAINER, Audience.TELEMETRY)), ServiceResolver.trackingErrorMessage, e, null, 48)
                    }
                }
                return
            }
            1 -> {
                val mediaRouteCallback = target as MediaRouteCallback
                val mediaSessionController = payload as Player
                with(mediaRouteCallback) {
                    // The ad pause and position snapshot happen only when a position exists, ads
                    // are active and the player reports no error. The capture and detach steps
                    // below run in every case.
                    if(position != PlayerPosition.NONE && adsActive && mediaSessionController.playerError() == null) {
                        adsManager?.pause()
                        val playerPosition = position
                        // With trackPosition off the resume time becomes 0 whatever the player
                        // reports; with it on, the player's current position goes through
                        // toMicros.
                        val timeMillis = if(trackPosition) {
                            AudioEncodingUtil.toMicros(mediaSessionController.currentPosition)
                        } else 0L
                        // A new PlayerPosition copying every other field is built only when the
                        // resume time differs, so an unchanged time keeps the same object.
                        position = if (playerPosition.resumePosition != timeMillis) {
                            PlayerPosition(playerPosition.id, playerPosition.groups, timeMillis,
                                playerPosition.contentDuration, playerPosition.removedGroupCount)
                        } else playerPosition
                    }
                    // Progress and volume are captured on every run, even when the pause branch
                    // above was skipped, and before player is set to null.
                    lastAdProgress = adProgress()
                    lastContentProgress = contentProgress()
                    lastVolume = volume()
                    // After detaching, this callback no longer receives events from that Player.
                    mediaSessionController.removeListener(mediaRouteCallback)
                    player = null
                }
                return
            }
            2 -> {
                val mediaRouteState = target as MediaRouteState
                val newPosition = payload as PlayerPosition
                with(mediaRouteState) {
                    // Once released, the state ignores position updates entirely.
                    if(!released) {
                        val playlist = source.adState
                        // With an existing ad state, the new one is validated against it through
                        // IndexOverflowHelper.check. It must have the same placeholder flag and no
                        // fewer groups, and each earlier group must keep its time and settled
                        // entries.
                        if(playlist != null) {
                            val hasPlaceholder = playlist.hasPlaceholder()
                            val playlistStart = playlist.groupCount
                            IndexOverflowHelper.check(hasPlaceholder == newPosition.hasPlaceholder())
                            val periodDiff = newPosition.groupCount - playlistStart
                            IndexOverflowHelper.check(periodDiff >= 0)
                            // Groups before removedGroupCount are skipped, and the loop stops at a
                            // placeholder group, which must be the last old group. For example, an
                            // old groupCount of 4 with removedGroupCount 1 checks groups 1 to 3.
                            for(i in newPosition.removedGroupCount until playlistStart) {
                                val windowHolder = playlist.getGroup(i)
                                val isLast = windowHolder.isPlaceholder()
                                val periods = windowHolder.count
                                if(isLast) {
                                    IndexOverflowHelper.check(i == playlistStart - 1)
                                    break
                                }
                                val newWindow = newPosition.getGroup(i)
                                IndexOverflowHelper.check(windowHolder.time == newWindow.time)
                                if(windowHolder.hasEntries()) {
                                    IndexOverflowHelper.check(periods <= newWindow.count)
                                    for(j in 0 until periods) {
                                        val newPeriod = windowHolder.entries[j]
                                        // Only entries whose state is 1 must equal the new group's
                                        // entry at the same index; entries in other states may
                                        // differ.
                                        if(newPeriod != null && windowHolder.states[j] == 1) {
                                            IndexOverflowHelper.check(newPeriod == newWindow.entries[j])
                                        }
                                    }
                                }
                            }
                            // When groups were added, slots grows by periodDiff, keeping the old
                            // rows and giving each new row an empty array. For example, 3 slots
                            // with periodDiff 2 gives 5 rows.
                            if(periodDiff > 0) {
                                val oldArray = source.slots
                                val newSize = oldArray.size + periodDiff
                                val newArray = arrayOfNulls<Array<SlotEntry>>(newSize)
                                System.arraycopy(oldArray, 0, newArray, 0, oldArray.size)
                                for(i in oldArray.size until newSize) {
                                    newArray[i] = arrayOf()
                                }
                                source.slots = newArray
                            }
                            // Every registered period entry is re-pointed at its group's time in
                            // the new state, with its start offset reset to 0.
                            for(e in source.periodIndices.entries) {
                                val newIndex = newPosition.getGroup(e.value as Int).time
                                val n = (e.key as MediaPeriodEntry)
                                n.startOffset = 0L
                                n.groupTime = newIndex
                            }
                        } else {
                            // With no previous state, slots gets one row per group, minus one when
                            // the new state has a placeholder. For example, groupCount 4 with a
                            // placeholder gives 3 rows.
                            val newArray = arrayOfNulls<Array<SlotEntry>>(newPosition.groupCount - (if(!newPosition.hasPlaceholder()) 0 else 1))
                            source.slots = newArray
                            // Arrays.fill stores the same empty array instance in every row.
                            Arrays.fill(newArray, arrayOf<SlotEntry>())
                        }
                        // Reached on both paths, after slots has been sized for the new state and
                        // before both refresh calls run.
                        source.adState = newPosition
                        source.refreshPeriods()
                        source.refreshTimeline()
                    }
                }
                return
            }

            3 -> {
                val param1 = target as CollectionWrapperHolder
                @Suppress("UNCHECKED_CAST")
                val param2 = payload as ResultCallback<Any?, Any?>

                // The callback runs while holding the holder's lock, so other code synchronizing
                // on that lock waits until the callback returns.
                synchronized(param1.lock) {
                    param2.invoke(param1.contents)
                }
            }

            4 -> {
                val context = target as Context
                val manager = payload as FragmentComponentBuilderImpl
                // The audio manager goes into the shared provider before notifyReady is called,
                // and a null result from getSystemService is stored as is.
                AudioManagerProvider.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                manager.notifyReady()
            }

            5 -> {
                val audioRouteChanger = target as PlayerAudioListener
                val routing = payload as TrackFormat
                val component = audioRouteChanger.component
                val deviceInfo = AudioEncodingUtil.deviceInfo
                val player = component.player
                // Records the new format on the player, then sends event code 1009 stamped with
                // the reading period's event time.
                player.audioFormat = routing
                val collector = player.eventCollector
                collector.sendEvent(collector.readingEventTime(), 1009, AudioEventCallback(2))
            }

            6 -> {
                val r = target as PlayerAudioListener
                val o = payload as AudioConfig
                val component = r.component
                val deviceInfo = AudioEncodingUtil.deviceInfo
                // Applies the configuration straight to the player's audio output; unlike types 5
                // and 7, no event is sent.
                component.player.audioOutput.applyConfig(o)
            }

            7 -> {
                val param1 = target as PlayerAudioListener
                synchronized(payload as DecoderStats) {}
                val component = param1.component
                val deviceInfo = AudioEncodingUtil.deviceInfo
                val player = component.player
                val collector = player.eventCollector
                // Sends event code 1013 with the playing period's event time, then clears the
                // audio format, the reverse order of type 5.
                collector.sendEvent(collector.eventTimeFor(collector.periodQueue.playingPeriod as PeriodId), 1013, DisabledEventCallback(26))
                player.audioFormat = null
            }

            8 -> {
                val audioStateChangeHandler2 = target as RoutingChangeHandler
                val audioRouting = payload as AudioRouting
                // A non-null routed device is handed to the handler's thread as a type-9 job, so
                // the update runs there rather than on the calling thread; a null device posts
                // nothing.
                val removedDevice = audioRouting.routedDevice
                if(removedDevice != null) {
                    (audioStateChangeHandler2.handler as Handler).post(TaskRunnable2(audioStateChangeHandler2, removedDevice, 9))
                }
            }

            9 -> {
                val h2 = target as RoutingChangeHandler
                val routedDevice = payload as AudioDeviceInfo
                // Without a listener the device change is ignored.
                if(h2.listener != null) {
                    val hdmiStateMonitor = (h2.outputHolder as ValueHolder)
                    val audioController = (hdmiStateMonitor.value as AudioOutputController)
                    val stateHandler = audioController.capabilitiesTracker
                    // The capability update runs only when a tracker exists and the device differs
                    // from the one last recorded, so repeated reports of the same device do
                    // nothing.
                    if(stateHandler != null && routedDevice != stateHandler.routedDevice) {
                        stateHandler.routedDevice = routedDevice
                        val context = (stateHandler.context as Context)
                        val audioAttr = (stateHandler.attributes as AudioAttributes2?)
                        val profiles = stateHandler.profiles()
                        val defaults = AudioProfileSet.DEFAULTS
                        val filter = IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                        // Registering a null receiver returns the current sticky HDMI plug intent,
                        // possibly null, without subscribing; that intent feeds the profile set
                        // built for the new device.
                        val intent = context.registerReceiver(null, filter)
                        stateHandler.update(AudioProfileSet.from(context, intent, audioAttr, routedDevice, profiles))
                    }
                }

            }

            10 -> {
                val p = target as StateStore
                // The transform derives the new state from the current one. The state is always
                // replaced, but the notification is queued only while the dispatcher looper's
                // thread is alive.
                val newState = (payload as StateTransform).apply(p.state)
                p.state = newState
                val message = StateNotification(p, newState, 1)
                val handler = (p.dispatcher as LooperTaskQueue)
                if(handler.handler.looper.thread.isAlive) {
                    handler.enqueue(message)
                }

            }

            11 -> {
                val param1 = target as PendingAuthRequest
                val callback = payload as AuthCallback
                val auth0 = ((param1.executorHolder as ValueHolder).value as CallbackExecutor)
                // Runs the request on the current thread. On Auth0Exception a type-13 job is
                // posted and the return skips the success post; otherwise the result goes to a
                // type-12 job. Both reach the callback through postToMain, and any other exception
                // propagates.
                val resultValue: Any? = try {
                    param1.execute()
                } catch (exception: Auth0Exception) {
                    auth0.postToMain(TaskRunnable2(callback, exception, 13))
                    return
                }
                auth0.postToMain(TaskRunnable2(callback, resultValue, 12))
            }

            12 -> {
                val p = target as AuthCallback
                val value = payload
                // The result may be null and is passed on unchanged.
                p.onSuccess(value)
            }

            13 -> {
                val p = target as AuthCallback
                val value = payload as Auth0Exception
                // Pairs with type 11, which creates this job only for an exception it caught.
                p.onFailure(value)
            }

            14 -> {
                val launcher = target as SessionTarget
                // The UUID is applied as its string form, and a null payload makes the cast throw.
                val mediaKey = (payload as UUID).toString()

                SessionIdUtils.applySessionId(launcher, mediaKey)
            }

            15 -> {
                val activity = target as HostActivity
                val wrapper = payload as LifecycleBinding
                // Wraps the binding and the activity in one observer adapter and adds it to the
                // activity's lifecycle.
                activity.lifecycle.addObserver(LifecycleObserverAdapter(wrapper, activity, 1))
            }

            16 -> {
                val holder = target as DeferredProvider
                val provider = payload as ComponentProvider
                // A second provide is rejected through Errors.fail once the delegate is no longer
                // EMPTY.
                if (holder.delegate !== DeferredProvider.EMPTY) {
                    Errors.fail("provide() can be called only once.")
                } else {
                    val initializer: ProviderHandler
                    // Taking and clearing the pending handler and setting the delegate happen
                    // together under the holder's lock. handle() is called only after the lock is
                    // released, so it runs without holding it.
                    synchronized(holder) {
                        initializer = holder.pendingHandler
                        holder.pendingHandler = null
                        holder.delegate = provider
                    }
                    initializer.handle(provider)
                }
            }

            17 -> {
                val param1 = target as LazySet
                val provider = payload as ComponentProvider
                synchronized(param1) {
                    // While values is null, providers are queued in pendingProviders. Once values
                    // exists, each provider is resolved with get() immediately, still under the
                    // set's lock.
                    if (param1.values == null) {
                        param1.pendingProviders.add(provider)
                    } else {
                        param1.values.add(provider.get())
                    }
                }

            }

            18 -> {
                val callback = target as UpdateReceiver
                val comp = payload as UpdateEvent
                callback.receive(comp)
            }

            19 -> {
                val listeners = target as List<*>
                val thing = payload as StatusEvent
                @Suppress("UNCHECKED_CAST")
                val casted = listeners as List<StatusListener>
                // Each listener gets the same status in list order, and an exception from one
                // stops delivery to the rest.
                for(listener in casted) {
                    listener.onStatus(thing.status)
                }
            }

            20 -> {
                val ntpSynchronizer = target as ClockSynchronizer
                val examplePassedContext = payload as Context
                val ntpService = ntpSynchronizer.logger
                // Device-protected storage is used when available, falling back to the given
                // context, so the preferences opened below are reachable before the user unlocks
                // the device.
                val appContext: Context = examplePassedContext
                    .createDeviceProtectedStorageContext()
                    ?: examplePassedContext
                // The four configured NTP servers are reduced to their addresses for the syncer.
                val serverList = SizeUtils.asList(arrayOf<NtpServer>(NtpServer.NTP_0, NtpServer.NTP_1, NtpServer.NTP_2, NtpServer.NTP_3)).map { it.address() }
                val ntpLogger = NtpLogAdapter(ntpService)
                val requestLimiter = NtpDefaults.requestTimeout
                val sleepDurationLimit = NtpDefaults.maxResponseTime
                val logger = AndroidClock()
                val sharedPrefs = ControllerHolder(Objects.requireNonNull(
                    appContext.getSharedPreferences("com.lyft.kronos.shared_preferences", 0)))

                val offsetCalculator = com.lyft.kronos.internal.ntp.a(logger, NetworkHelper(),
                    NetworkHelper()
                )
                // Reads and writes cached sync results through the shared-preferences holder,
                // timed by the same AndroidClock as the other parts.
                val testBedTimeProvider = ResponseCacheAdapter(sharedPrefs, logger, false, 26)

                // kronos - create an NTP source
                val ntpRealtimeSource = NtpSyncer(offsetCalculator, logger, testBedTimeProvider, ntpLogger, serverList,
                    requestLimiter, 300000L, 1800000L, sleepDurationLimit)

                // kronos - create a Kronos Clock
                val realTimeClock = SyncedClock(ntpRealtimeSource, logger)
                // kronos - sync
                try {
                    // An IllegalStateException from sync is only logged, and the clock fields
                    // below are assigned whether or not the sync succeeded.
                    ntpRealtimeSource.sync()
                } catch (e: IllegalStateException) {
                    Exceptions.log(ntpSynchronizer.logger, LogLevel2.ERROR, Audience.MAINTAINER, LogMessages(4), e, false, null, 48)
                }

                // Both fields refer to the same synced clock, one of them wrapped with logging,
                // and both are set only after the sync attempt.
                ntpSynchronizer.timeProvider = LoggingClock(realTimeClock, ntpService)
                ntpSynchronizer.clock = realTimeClock
            }

            21 -> {
                val helper = target as FlagStore
                val text = payload as String?
                helper.set(text, false)
            }

            22 -> {
                updateCachedValue()
            }

            23 -> {
                val activity = target as AuthResultDispatcher
                val exception = payload as AuthenticationException
                (activity.host as AuthenticationActivity)
                    .a(exception)
            }

            24 -> {
                val process = target as PriorityThreadFactory
                val original = payload as Runnable
                // Priority and, when present, the StrictMode policy are set on the current thread
                // before the wrapped runnable runs. A null policy leaves the thread's existing
                // policy in place.
                Process.setThreadPriority(process.priority)
                val threadPolicy = process.threadPolicy
                if(threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                original.run()
            }

            25 -> {
                val coreFeature = target as CoreInstance
                // A null UUID passes null as the session id rather than failing.
                val token = payload as UUID?
                coreFeature.featureContext().sessionHolder.setSessionId(token?.toString())
            }

            26 -> {
                val sdkCore = target as CoreInstance
                val rumEvent = payload as CoreConfigSnapshot
                val rumFeature = sdkCore.getFeature("rum")
                // Without a registered rum feature nothing is sent. Otherwise batch duration,
                // upload step and maximum batches are derived from the settings and dispatched
                // with the enabled flag in one telemetry event.
                if(rumFeature != null) {
                    val enabled = rumEvent.enabled
                    val settings = rumEvent.settings
                    val batchDuration = settings.batchSize.durationMs()
                    val uploadStep = settings.uploadFrequency.stepMs()
                    val maxBatches = settings.processingLevel.maxBatches()
                    rumFeature.dispatch(ConfigTelemetryEvent(enabled, batchDuration, uploadStep, false, maxBatches))
                }
            }

            27 -> {
                val sdkEventHandler = target as NdkCrashHandler
                val coreFeature = payload as CoreInstance
                // A stored crash is dispatched only when a last view event and the rum feature are
                // both present; a missing feature logs an info message instead.
                val crashLog = sdkEventHandler.lastCrash as NdkCrashLog?
                if(crashLog != null) {
                    val lastViewEvent = sdkEventHandler.lastViewEvent as ViewEventSnapshot?
                    val signalName = crashLog.signalName
                    // Locale.US keeps the message text independent of the device locale.
                    val message = String.format(Locale.US, "NDK crash detected with signal: %s", signalName)
                    if(lastViewEvent != null) {
                        val rumFeature = coreFeature.getFeature("rum")
                        if(rumFeature != null) {
                            rumFeature.dispatch(MapHelpersKt.mapOfPairs(
                                ObjectPair("type", "ndk_crash"),
                                ObjectPair("sourceType", sdkEventHandler.sourceType as String?),
                                ObjectPair("timestamp", crashLog.timestamp),
                                ObjectPair("timeSinceAppStartMs", crashLog.timeSinceAppStartMs),
                                ObjectPair("signalName", signalName),
                                ObjectPair("stacktrace", crashLog.stacktrace),
                                ObjectPair("message", message),
                                ObjectPair("lastViewEvent", lastViewEvent)
                            ))
                        } else {
                            Exceptions.log((sdkEventHandler.logger as EventLogger), LogLevel2.INFO, Audience.USER, ErrorMessageProvider(7), null, false, null, 56)
                        }
                    }
                    // Both stored values are cleared whenever a crash was present, even if nothing
                    // was dispatched, so a later run does not handle the same crash again.
                    sdkEventHandler.lastViewEvent = null
                    sdkEventHandler.lastCrash = null
                }

            }

            28 -> {
                val rumMonitor = target as DatadogRumMonitor
                @Suppress("UNCHECKED_CAST")
                val receiver = payload as ResultCallback<String?, Any?>
                // The callback receives the session id only when a scope exists and the session
                // passes both checks below; in every other case it receives null.
                var nullablePrivacyId: String? = null
                val scope = rumMonitor.g.e()
                if(scope != null) {
                    val sessionInfo = scope.d()
                    val sessionId = sessionInfo.sessionId
                    if(sessionInfo.sessionState != SessionTrackingState.NOT_TRACKED && sessionId != "00000000-0000-0000-0000-000000000000") {
                        nullablePrivacyId = sessionId
                    }
                }
                receiver.invoke(nullablePrivacyId)
            }

            else -> {
                // Any type not matched above ends here. A session is acquired on the playback
                // looper only while the manager's reference count is nonzero and this reference is
                // not released, and the reference is then added to the manager's pre-acquired
                // list.
                val accessToken = target as SessionReference
                val headers = payload as TrackFormat
                if(accessToken.manager.referenceCount != 0 && !accessToken.released) {
                    accessToken.session = accessToken.manager.acquireSession(accessToken.manager.playbackLooper as Looper, accessToken.eventDispatcher, headers, false)
                    accessToken.manager.preacquiredSessions.add(accessToken)
                }
            }
        }
    }
}
