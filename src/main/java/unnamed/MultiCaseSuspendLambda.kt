/*
 * Runs one of many unrelated coroutine bodies, chosen by the integer branch, and casts the two
 * untyped slots primary and secondary to whatever that body needs. The receiver passed to invoke
 * is also branch-specific: a coroutine scope for the polling loops, a producer scope for the
 * listener bridge, a parsed JSON object for the settings update, or an event or value for the
 * forwarding branches. Most branches return Unit, but branches 12, 13, 14, 16 and 22 return what
 * their last call produces. Branch 18 builds a fresh instance set to branch 17 for each collected
 * event, and skipFocusRequest is read only by branch 19.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.webkit.URLUtil
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameMillis
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.dorrilix.analytics.exoplayer.models.VideoPosRelative
import com.dorrilix.player.views.common.PlayerViewModel
import com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel
import com.brarito.core.mol.ui.common.gamedata.errorMessageFor
import io.ktor.client.engine.okhttp.StreamAdapterIOException
import java.io.IOException
import java.security.SecureRandom
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import rbak.account.ui.auth.TvAuthenticationViewModel
import rbak.platform.arch.StatefulViewModel
import rbak.platform.mvi.StateViewModel
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import timber.log.Timber

// Suspend bodies of several coroutine lambdas; [branch] selects which one runs.
internal class MultiCaseSuspendLambda(
    private val branch: Int,
    private var primary: Any?,
    private var secondary: Any?,
    private val skipFocusRequest: Boolean = false,
) {

    /**
     * Dispatches on branch, which is fixed at construction, so one instance always runs the same
     * body on every call; an unknown branch number falls through to the else case rather than
     * failing.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? {
        return when (branch) {
            // Connects the controller in secondary to the binder in primary and does nothing else.
            0 -> {
                (primary as PlayerBinder).bind(secondary as PlayerController)
                Unit
            }
            // Polls playback until the receiving scope is cancelled, calling onTick after every
            // wait, whether the player is playing or paused.
            1 -> {
                val scope = receiver as CoroutineScope
                val ticker = secondary as PlaybackTicker
                while (scope.isActive) {
                    val player = ticker.player
                    if (player.isPlaying()) {
                        // The remaining media time is divided by playback speed to get wall-clock
                        // time; for example, target 5000 ms, position 4900 ms and speed 2.0 give
                        // 50 ms. A target already passed gives a negative value.
                        val waitMs = (ticker.targetPositionMs().toLong() - currentPositionMs(player)) /
                            player.playbackParameters().speed
                        // Close to the target: wait frame by frame instead of sleeping.
                        if (waitMs < 8.0f) {
                            // A negative or small remaining time also lands here, so ticks keep
                            // pace with rendered frames near and after the target.
                            withFrameMillis { }
                        } else {
                            var delayMs = waitMs.toLong()
                            if (delayMs < 1L) {
                                delayMs = 1L
                            }
                            // Sleeps for the scaled remaining time, so the next tick comes close
                            // to when the target position is reached.
                            delay(delayMs)
                        }
                    } else {
                        // When the player is not playing, the loop still ticks, but only once per
                        // second.
                        delay(1000L)
                    }
                    ticker.onTick()
                }
                Unit
            }
            // The flag in secondary is cleared only after the refresh call returns; if the refresh
            // throws, the flag keeps its value.
            2 -> {
                (primary as InAppPurchaseViewModel).refreshPurchasesAndEntitlements()
                (secondary as MutableState<Boolean>).value = false
                Unit
            }
            // Bridges store change notifications into a producer scope, keeping the listener
            // registered for as long as the producing flow is collected.
            3 -> {
                val scope = receiver as ProducerScope<*>
                val store = secondary as ObservableStore
                val listener = StoreListener(store, scope)
                val registry = store.registry
                // Adding the listener, notifying the registry and building the removal lambda all
                // happen while holding the registry's lock, so these steps cannot interleave with
                // other code that synchronizes on the same registry.
                val unregister: () -> Unit = synchronized(registry) {
                    registry.listeners.add(listener)
                    registry.onListenersChanged()
                    { registry.removeListener(listener) }
                }
                // awaitClose suspends until the consumer cancels or the channel closes; only then
                // does the listener get removed.
                scope.awaitClose { unregister() }
                Unit
            }
            // Turns a fetched settings JSON object into a SessionConfigs entry in the settings
            // cache.
            4 -> {
                val settings = secondary as RemoteSettings
                val json = receiver as JSONObject
                Log.d("FirebaseSessions", "Fetched settings: $json")
                var sessionsEnabled: Boolean? = null
                var samplingRate: Double? = null
                var sessionTimeoutSeconds: Int? = null
                var cacheDuration: Int? = null
                // Without an app_quality object, all four values stay null and the cache duration
                // falls back to the default.
                if (json.has("app_quality")) {
                    val appQuality = json.get("app_quality") as JSONObject
                    // Each key is optional, and a missing key leaves its value null. A
                    // JSONException stops parsing but keeps whatever values were assigned before
                    // it.
                    try {
                        sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                            appQuality.get("sessions_enabled") as Boolean
                        } else {
                            null
                        }
                        samplingRate = if (appQuality.has("sampling_rate")) {
                            appQuality.get("sampling_rate") as Double
                        } else {
                            null
                        }
                        sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds")) {
                            appQuality.get("session_timeout_seconds") as Int
                        } else {
                            null
                        }
                        if (appQuality.has("cache_duration")) {
                            cacheDuration = appQuality.get("cache_duration") as Int
                        }
                    } catch (e: JSONException) {
                        Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                    }
                }
                val settingsCache = settings.settingsCache
                // A missing cache_duration falls back to DEFAULT_CACHE_DURATION, so the stored
                // entry always has a duration, unlike the other three fields.
                val cacheDurationSeconds = cacheDuration ?: RemoteSettings.DEFAULT_CACHE_DURATION
                // The update time is recorded in seconds from the settings' time provider.
                val updatedAtSeconds = settings.timeProvider.currentTime().seconds
                settingsCache.updateConfigs(
                    SessionConfigs(
                        sessionsEnabled,
                        samplingRate,
                        sessionTimeoutSeconds,
                        cacheDurationSeconds,
                        updatedAtSeconds,
                    )
                )
                Unit
            }
            // Completes the game whose identifier is in secondary and updates the score card state
            // from the result.
            5 -> {
                val viewModel = primary as ScoreCardViewModel
                // The repository result is either ApiSuccess or ApiFailure, and each case is
                // handled in the when below.
                val result = viewModel.molGameUseCase.repository.completeGame(secondary as String)
                when (result) {
                    is ApiSuccess -> {
                        val completion = result.data as GameCompletion
                        val properties = mapOf(
                            "category" to viewModel.categoryId,
                            "total_attempts" to completion.totalAttempts.toString(),
                        )
                        // The analytics event is sent only when a tracker has been registered;
                        // otherwise completion still updates state without tracking.
                        val tracker = AnalyticsRegistry.tracker
                        if (tracker != null) {
                            tracker.listener.onEvent("game_complete", properties)
                        }
                        // Stores the completion in state, where it is available for display.
                        viewModel.setState { copy(completion = completion) }
                    }
                    is ApiFailure -> {
                        // The error code is turned into a string and mapped to a user-facing
                        // message.
                        val message = errorMessageFor(result.error.code.toString())
                        viewModel.setState { copy(errorMessage = message) }
                        // The message goes both into persistent state and into a one-time effect,
                        // so it can show as an error and also stay in state.
                        viewModel.setEffect { ScoreCardEffect.ShowError(message) }
                    }
                }
                Unit
            }
            // Runs a writer block against a byte channel and always leaves the channel finished,
            // either closed normally or failed.
            6 -> {
                val channel = primary as ByteStreamChannel
                try {
                    // coroutineScope waits for every child coroutine the block launches, so the
                    // channel is closed only after all writing is done.
                    coroutineScope { (secondary as suspend (ByteStreamChannel) -> Unit).invoke(channel) }
                    // A null cause means a normal close, which readers see as end of stream.
                    channel.close(null)
                } catch (e: Throwable) {
                    // Any throwable, including cancellation, fails the channel, so readers receive
                    // the error instead of waiting forever.
                    channel.fail(e, false)
                }
                Unit
            }
            // Sends secondary into the view model's intent flow as a new intent.
            7 -> {
                ((primary as StateViewModel<*, *, *>).intentFlow as FlowCollector<Any?>).emit(secondary)
                Unit
            }
            // Same forwarding as branch 7, but for the account module's StateViewModel type.
            8 -> {
                ((primary as rbak.account.ui.mvi.StateViewModel<*, *, *>).intentFlow as FlowCollector<Any?>)
                    .emit(secondary)
                Unit
            }
            // Sends secondary into the view model's action flow.
            9 -> {
                ((primary as StatefulViewModel<*, *>).actionFlow as FlowCollector<Any?>).emit(secondary)
                Unit
            }
            // Calls the suspend function in primary with secondary and discards its result.
            10 -> {
                (primary as suspend (Any?) -> Any?).invoke(secondary)
                Unit
            }
            // Copies the request body's channel into the output sink's stream.
            11 -> {
                try {
                    val channel = (primary as ChannelRequestBody).channelProvider()
                    val output = OutputStreamSink((secondary as BufferedOutputSink).outputStream())
                    channel.copyTo(SinkWriteChannel(output))
                } catch (e: IOException) {
                    // An IOException is rethrown unchanged, so only other throwables get wrapped
                    // and callers see I/O failures as IOException.
                    throw e
                } catch (e: Throwable) {
                    // Any other failure is wrapped in StreamAdapterIOException, so the caller can
                    // handle every failure as an IOException.
                    throw StreamAdapterIOException(e)
                }
                Unit
            }
            // Downloads the thumbnail WebVTT file for the track and returns its cues sorted by
            // start time, or an empty list.
            12 -> {
                val track = secondary as ThumbnailTrack
                val url = track.url
                val dataSource = (primary as ThumbnailLoader).fetcher.dataSourceFactory.createDataSource()
                // The data source is closed in finally, so it is released even when opening or
                // reading throws.
                val bytes = try {
                    dataSource.open(ByteDataSpec(Uri.parse(url)))
                    readToEnd(dataSource)
                } finally {
                    closeQuietly(dataSource)
                }
                // Checks for cancellation after the blocking read, so a cancelled load stops
                // before any parsing work.
                coroutineContext.ensureActive()
                val webVtt = String(bytes, Charsets.UTF_8)
                // Parsing errors from the primary parser are logged and treated as no result, so
                // the lenient path below still runs.
                var cues: Collection<*>? = try {
                    ThumbnailVttParser.parseWithMedia3(webVtt, url)
                } catch (e: RuntimeException) {
                    Timber.instance.warn(e, "media3 failed on thumbnail VTT; using lenient parser: %s", url)
                    null
                }
                // Fall back to a lenient cue parser when media3 yields nothing.
                if (cues == null || cues.isEmpty()) {
                    // A leading byte order mark is removed, and CRLF or lone CR line endings are
                    // turned into LF so block splitting works the same way for all three.
                    var normalized = webVtt.removePrefix("\ufeff")
                    if (normalized.contains('\r')) {
                        normalized = normalized.replace("\r\n", "\n").replace('\r', '\n')
                    }
                    cues = if (normalized.isBlank()) {
                        emptyList<ThumbnailCue>()
                    } else {
                        val parsed = ArrayList<ThumbnailCue>()
                        // Each block separated by the separator pattern is parsed into at most one
                        // cue, and blocks that do not parse are skipped.
                        for (block in ThumbnailVttParser.blockSeparator.split(normalized, 0)) {
                            val timingRegex = ThumbnailVttParser.timingRegex
                            // Lines are trimmed and blank ones dropped, so indentation and
                            // trailing spaces do not affect matching.
                            val lines = block.split('\n').map { it.trim() }.filter { it.length > 0 }
                            var cue: ThumbnailCue? = null
                            // The header block and NOTE blocks produce no cue.
                            if (lines.isNotEmpty() && !lines[0].startsWith("WEBVTT") &&
                                !lines[0].startsWith("NOTE")
                            ) {
                                // The timing line does not have to come first, so a block with a
                                // cue identifier line before it still parses.
                                var index = lines.indexOfFirst { timingRegex.containsMatchIn(it) }
                                if (index >= 0) {
                                    val match = timingRegex.find(lines[index])
                                    if (match != null) {
                                        // Group 1 of the timing match is the start timestamp and
                                        // group 2 is the end; if either fails to parse, the block
                                        // is dropped.
                                        val startMs = ThumbnailVttParser.parseTimestamp(match.groupValues[1])
                                        if (startMs != null) {
                                            val endMs = ThumbnailVttParser.parseTimestamp(match.groupValues[2])
                                            if (endMs != null) {
                                                // The sprite reference is read from the line right
                                                // after the timing line, with &amp; unescaped first;
                                                // a block that ends at the timing line gives no cue.
                                                index++
                                                val sprite = if (index < lines.size) {
                                                    ThumbnailVttParser.parseSprite(
                                                        lines[index].replace("&amp;", "&"),
                                                        url,
                                                    )
                                                } else {
                                                    null
                                                }
                                                // A cue is built only when the sprite line parses,
                                                // and it copies the sprite's url and x, y, width and
                                                // height.
                                                if (sprite != null) {
                                                    cue = ThumbnailCue(
                                                        startMs,
                                                        endMs,
                                                        sprite.url,
                                                        sprite.x,
                                                        sprite.y,
                                                        sprite.width,
                                                        sprite.height,
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (cue != null) {
                                parsed.add(cue)
                            }
                        }
                        // Cues are sorted by start time, so blocks listed out of order in the file
                        // still come back in time order.
                        if (parsed.size > 1) {
                            parsed.sortWith(compareBy<ThumbnailCue> { it.startMs })
                        }
                        parsed
                    }
                }
                // Returns the primary parser's cues when it produced some, otherwise the lenient
                // result, which may be empty.
                cues
            }
            // Runs the request through the executor's client and returns its result directly.
            13 -> (primary as RequestExecutor).client.execute(secondary as ApiRequest)
            // Passes the incoming event to the coordinator and returns what handle returns.
            14 -> (secondary as SyncCoordinator).handle(receiver as SyncEvent)
            // The callback in secondary runs in finally, so it is invoked whether collectPending
            // completes, throws or is cancelled.
            15 -> {
                try {
                    (primary as SyncCoordinator).collectPending()
                } finally {
                    (secondary as () -> Unit).invoke()
                }
                Unit
            }
            // Calls onEvent for every value on the event flow, ignoring the value itself; this
            // suspends for as long as the flow keeps emitting.
            16 -> {
                val onEvent = secondary as () -> Unit
                (primary as TvAuthenticationViewModel).eventFlow.collect { onEvent() }
            }
            // An idle event is ignored, and a token request event is passed to the view model's
            // access token handler.
            17 -> {
                when (val event = receiver as TvAuthEvent) {
                    is TvAuthIdle -> Unit
                    is TvAuthTokenRequest ->
                        (secondary as TvAuthenticationViewModel).handleRequestAccessToken(event)
                }
                Unit
            }
            // collectLatest cancels the handling of an earlier event when a newer one arrives, so
            // only the latest token request runs to completion.
            18 -> {
                val viewModel = secondary as TvAuthenticationViewModel
                (primary as Flow<TvAuthEvent>).collectLatest { event ->
                    MultiCaseSuspendLambda(17, null, viewModel).invoke(event)
                }
                Unit
            }
            // Requests focus only when skipping is off and the controls are not visible; otherwise
            // it does nothing.
            19 -> {
                // Reads the current value of the controls state at the moment this runs.
                val controls = (secondary as State<*>).value as PlayerControlsState
                if (!skipFocusRequest && !controls.isVisible()) {
                    (primary as PlayerViewModel).requestEaseLiveFocus()
                }
                Unit
            }
            // Forwards the receiver value into the collector in secondary.
            20 -> {
                (secondary as FlowCollector<Any?>).emit(receiver)
                Unit
            }
            // Reports video progress once per second until the scope is cancelled or the tracker
            // no longer has a player.
            21 -> {
                val scope = receiver as CoroutineScope
                val tracker = secondary as VideoProgressTracker
                // The player is fetched again before each use and null-checked each time.
                while (scope.isActive && tracker.player() != null) {
                    val positionPlayer = tracker.player()
                    // A missing player counts as position 0 and duration 0.
                    val position = positionPlayer?.currentPosition ?: 0L
                    val durationPlayer = tracker.player()
                    val duration = durationPlayer?.duration ?: 0L
                    // Nothing is reported while tracking is paused or while playbackState equals
                    // 4, but the loop keeps running.
                    if (!tracker.isTrackingPaused() && tracker.playbackState != 4) {
                        val playingPlayer = tracker.player()
                        if (playingPlayer != null && playingPlayer.isPlaying) {
                            val adPlayer = tracker.player()
                            // Ad playback is excluded, so ad time never produces progress events.
                            if (adPlayer == null || !adPlayer.isPlayingAd) {
                                val lastReportedPercent = tracker.lastReportedPercent
                                // The percentage is truncated; for example, 30500 ms of 100000 ms
                                // gives 30.5, then 30. A zero duration gives 0 or Int.MAX_VALUE,
                                // and both lie outside 10..90.
                                val percent = (position.toDouble() / duration * 100.0).toInt()
                                // Report every 10 % step between 10 and 90, once per step.
                                if (percent in 10..90 && percent % 10 == 0 &&
                                    percent != lastReportedPercent.value
                                ) {
                                    // The step is recorded before sending, so the same step is not
                                    // reported again on later ticks, even when metadata is
                                    // missing.
                                    lastReportedPercent.value = percent
                                    // Without metadata no event is sent, and an error is reported
                                    // through the tracker's error reporter instead.
                                    val metadata = tracker.videoMetadata()
                                    if (metadata != null) {
                                        val properties = tracker.commonProperties(metadata)
                                        val event = toTrackEvent(
                                            VideoPosRelative(properties = properties, percentage = percent)
                                        )
                                        tracker.analyticsClient.track(event)
                                    } else {
                                        reportError(
                                            tracker.errorReporter,
                                            Exception("updateVideoPosRelative failed, video analytics metadata is null"),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The one-second delay sets how often progress is checked; a step lasting
                    // under a second of playback can be missed.
                    delay(1000.milliseconds)
                }
                Unit
            }
            // Starts the browser authorization flow and suspends until the callback resumes the
            // continuation with a result or a failure.
            22 -> {
                val builder = primary as AuthRequestConfig
                val context = secondary as Context
                // The continuation is handed to ContinuationAuthCallback, so this branch's result
                // is whatever that callback resumes with.
                suspendCancellableCoroutine<Any?> { continuation ->
                    val callback = ContinuationAuthCallback(continuation)
                    // Any earlier session is cleared first, so a missing browser leaves no session
                    // in place.
                    WebAuthManager.currentSession = null
                    val options = builder.browserOptions as BrowserOptions
                    // When no browser resolves, the callback fails at once with
                    // browser_not_available and no activity is started.
                    if (options.resolveBrowser(context.packageManager) != null) {
                        val account = builder.identity as AuthRequestConfig
                        val session = OAuthSession(
                            account,
                            callback,
                            builder.details as LinkedHashMap<String, String>,
                            options,
                            null,
                        )
                        val verifierSource = session.verifierSource
                        val headers = session.headers
                        // Headers from the builder are added on top of the session's own headers.
                        headers.putAll(builder.headers as LinkedHashMap<String, String>)
                        session.pkce = null
                        session.issuer = if (TextUtils.isEmpty(null)) {
                            ((verifierSource.account as AuthRequestConfig).details as DomainUrl).url
                        } else {
                            null
                        }
                        // The session is stored before the activity starts, so the redirect result
                        // can be matched to it.
                        WebAuthManager.currentSession = session
                        // An explicit redirect URI wins; otherwise one is derived from the domain
                        // and saved back into the builder for later calls.
                        var redirectUri = builder.redirectUri as String?
                        if (redirectUri == null) {
                            val scheme = builder.descriptor as String?
                            val packageName = context.applicationContext.packageName
                            val domain = ((builder.identity as AuthRequestConfig).details as DomainUrl).url
                            var callbackUri: String? = null
                            // An invalid domain leaves the callback URI null, and this is logged
                            // as an error.
                            if (!URLUtil.isValidUrl(domain)) {
                                Log.e(
                                    "bl2",
                                    "The Domain is invalid and the Callback URI will not be set. You used: $domain",
                                )
                            } else {
                                // The derived URI keeps the domain's host, replaces the scheme
                                // with the builder's descriptor, and appends the path segments
                                // android, the package name and callback.
                                val uri = Uri.parse(domain).buildUpon().scheme(scheme).appendPath("android")
                                    .appendPath(packageName).appendPath("callback").build()
                                Log.v("bl2", "The Callback URI is: $uri")
                                callbackUri = uri.toString()
                            }
                            builder.redirectUri = callbackUri
                            redirectUri = callbackUri
                        }
                        redirectUri!!
                        val parameters = session.parameters
                        // A caller-supplied scope is passed through withRequiredScope; otherwise
                        // the default scope string is used.
                        parameters["scope"] = if (parameters.containsKey("scope")) {
                            withRequiredScope(parameters.getValue("scope"))
                        } else {
                            "openid profile email"
                        }
                        // A PKCE verifier is created only when the session has none, tied to the
                        // redirect URI and headers.
                        var pkce = session.pkce
                        if (pkce == null) {
                            pkce = PkceVerifier(verifierSource, redirectUri, headers)
                            session.pkce = pkce
                        }
                        // The code challenge and the S256 method are sent in the authorize
                        // request.
                        val codeChallenge = pkce.codeChallenge as String
                        parameters["code_challenge"] = codeChallenge
                        parameters["code_challenge_method"] = "S256"
                        Log.v("h48", "Using PKCE authentication flow")
                        parameters["auth0Client"] = (account.descriptor as UserAgentInfo).value as String
                        parameters["client_id"] = account.identity as String
                        parameters["redirect_uri"] = redirectUri
                        // Caller-supplied state and nonce values are kept; only missing ones are
                        // generated.
                        var state = parameters["state"]
                        if (state == null) {
                            // 32 random bytes encoded as URL-safe Base64 without padding or
                            // wrapping give a 43-character value that is safe to use in a query
                            // string.
                            val random = SecureRandom()
                            val bytes = ByteArray(32)
                            random.nextBytes(bytes)
                            state = Base64.encodeToString(
                                bytes,
                                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
                            )
                        }
                        var nonce = parameters["nonce"]
                        if (nonce == null) {
                            val random = SecureRandom()
                            val bytes = ByteArray(32)
                            random.nextBytes(bytes)
                            nonce = Base64.encodeToString(
                                bytes,
                                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
                            )
                        }
                        // State and nonce are written back to the parameters, so the stored
                        // session holds the values that were sent.
                        parameters["state"] = state
                        parameters["nonce"] = nonce
                        // The authorize endpoint is built from the account's domain builder, with
                        // the authorize segment added.
                        val urlBuilder = (account.details as DomainUrl).newBuilder()
                        urlBuilder.push(0, 9, "authorize", false, true)
                        val uriBuilder = Uri.parse(urlBuilder.build().url).buildUpon()
                        // Every session parameter becomes a query parameter, in the map's
                        // iteration order.
                        for ((key, value) in parameters) {
                            uriBuilder.appendQueryParameter(key, value)
                        }
                        val uri = uriBuilder.build()
                        Log.d("h48", "Using the following Authorize URI: $uri")
                        // The request code is set on the session before the activity launches.
                        session.requestCode = 110
                        // The authorize URI, the flag to not launch as a trusted web activity, and
                        // the browser options are passed to AuthenticationActivity as extras.
                        val intent = Intent(context, AuthenticationActivity::class.java)
                        intent.putExtra("com.auth0.android.EXTRA_AUTHORIZE_URI", uri)
                        intent.putExtra("com.auth0.android.EXTRA_LAUNCH_AS_TWA", false)
                        intent.putExtra("com.auth0.android.EXTRA_CT_OPTIONS", session.browserOptions)
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an AuthenticationActivity that is already
                        // on the back stack instead of stacking another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        context.startActivity(intent)
                    } else {
                        // The failure goes through the same callback, so the suspended caller is
                        // resumed with this exception.
                        callback.onFailure(
                            AuthenticationException(
                                "a0.browser_not_available",
                                "No compatible Browser application is installed.",
                            )
                        )
                    }
                }
            }
            else -> {
                // Only when primary is true does this wait one second and then set secondary to
                // true; otherwise it returns at once.
                if ((primary as MutableState<Boolean>).value) {
                    delay(1000L)
                    (secondary as MutableState<Boolean>).value = true
                }
                Unit
            }
        }
    }
}
