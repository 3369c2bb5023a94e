/*
 * Runs fifteen unrelated suspend bodies from one class, chosen by the kind byte: log filtering,
 * error logging, Cast track options, config and session caching, merging a Ktor DefaultRequest
 * into a request, catalog enrichment, state checks, SharedPreferences-to-DataStore migration and
 * an authentication error intent. A receiver built by a constructor acts as a template that holds
 * the captured value. invoke copies that value and the call arguments into a fresh instance's
 * primary and secondary fields, then runs invokeSuspend on it directly. invokeSuspend switches on
 * the same kind and casts both fields back to that branch's types, so they must be filled before
 * it runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastSession
import com.dorrilix.analytics.models.Event
import com.dorrilix.analytics.models.LogEntry
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.parseQueryString
import io.ktor.http.takeFrom
import unnamed.AttributeKey
import io.ktor.util.appendAll
import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import rbak.account.ui.auth.TvAuthenticationViewModel
import rbak.dtv.foundation.android.modules.MainModule
import timber.log.Timber

// Each kind selects one of several suspend lambdas that share this class.
class SuspendTaskLambda2 : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Values 0 through 13 each have their own branch in invoke and in invokeSuspend. Any other
     * value, such as the 14 set by the authentication constructor, falls to the else branches.
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the value captured at construction, or the second call argument for kinds 0, 3, 10, 12
     * and 13. invokeSuspend casts it for each kind, so a value of the wrong type fails with
     * ClassCastException.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Holds the call argument that each branch works on: p1 for kinds 0, 2, 3, 7, 10, 12 and 13,
     * p2 for the other numbered kinds, and the view model for the authentication kind.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Builds the authentication error task with kind 14, so both switches send it to their else
     * branch.
     */
    constructor(
        model: TvAuthenticationViewModel,
        request: AuthenticationRequest,
        completion: Continuation<Any?>,
    ) : super(3, completion) {
        this.kind = 14
        primary = model
        secondary = request
    }

    /**
     * Stores captured in secondary and leaves primary for invoke to fill; invoke uses this form
     * for kinds 5 and 9.
     */
    constructor(completion: Continuation<Any?>, captured: Any?, kind: Byte) : super(3, completion) {
        this.kind = kind
        secondary = captured
    }

    /**
     * Has the same effect as the constructor above with the first two parameters swapped; invoke
     * uses it for the other kinds that carry a captured value.
     */
    constructor(captured: Any?, completion: Continuation<Any?>, kind: Byte) : super(3, completion) {
        this.kind = kind
        secondary = captured
    }

    /**
     * Leaves both fields null, for kinds whose two values come only from the call arguments;
     * invoke always passes arity 3.
     */
    constructor(arity: Int, completion: Continuation<Any?>, kind: Byte) : super(arity, completion) {
        this.kind = kind
    }

    /**
     * p3 must be the Continuation. Each call creates a new instance, so the receiver's captured
     * state is never changed and separate calls share no fields. Kinds 1, 4, 6, 7, 8 and the else
     * kind return Unit whatever invokeSuspend returned; the rest return its value.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val completion = p3 as Continuation<Any?>
        when (kind.toInt()) {
            0 -> {
                val lambda = SuspendTaskLambda2(3, completion, 0)
                lambda.primary = p1 as List<*>
                lambda.secondary = p2 as Set<*>
                return lambda.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 1)
                lambda.primary = p2
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            2 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 2)
                lambda.primary = p1
                return lambda.invokeSuspend(Result.success(Unit))
            }
            3 -> {
                val lambda = SuspendTaskLambda2(3, completion, 3)
                lambda.primary = p1
                lambda.secondary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 4)
                lambda.primary = p2
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            5 -> {
                val lambda = SuspendTaskLambda2(completion, secondary, 5)
                lambda.primary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 6)
                lambda.primary = p2
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            7 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 7)
                lambda.primary = p1
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            8 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 8)
                lambda.primary = p2
                lambda.invokeSuspend(Result.success(Unit))
                return Unit
            }
            9 -> {
                val lambda = SuspendTaskLambda2(completion, secondary, 9)
                lambda.primary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            10 -> {
                val lambda = SuspendTaskLambda2(3, completion, 10)
                lambda.primary = p1 as List<*>
                lambda.secondary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            11 -> {
                val lambda = SuspendTaskLambda2(secondary, completion, 11)
                lambda.primary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            12 -> {
                val lambda = SuspendTaskLambda2(3, completion, 12)
                lambda.primary = p1
                lambda.secondary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            13 -> {
                val lambda = SuspendTaskLambda2(3, completion, 13)
                lambda.primary = p1
                lambda.secondary = p2
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Rebuilds through the authentication constructor, copying primary and secondary
                // from this receiver rather than taking them from the arguments.
                SuspendTaskLambda2(
                    primary as TvAuthenticationViewModel,
                    secondary as AuthenticationRequest,
                    completion,
                ).invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    /**
     * Each branch calls result.getOrThrow(), so a failed Result is rethrown before any work is
     * done; invoke always passes a success.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind.toInt()) {
            0 -> {
                val entries = primary as List<LogEntry>
                val types = secondary as Set<*>
                result.getOrThrow()
                // An empty types set gives an empty list, and the kept entries stay in their
                // original order.
                return entries.filter { types.contains(it.type) }
            }
            1 -> {
                val exception = primary as Throwable
                result.getOrThrow()
                val event = secondary as Event
                val message = exception.message
                // A null exception message is printed as the text null.
                Timber.e("Failed to log event: $event. Exception: $message")
                return Unit
            }
            2 -> {
                val mediaInfo = primary as MediaInfo?
                result.getOrThrow()
                // With no remote media client the status is null, so the set of active ids is
                // empty.
                val remoteMediaClient = ((secondary as CastTracksSource).castSession as CastSession).remoteMediaClient
                val mediaStatus = remoteMediaClient?.mediaStatus
                val tracks: List<MediaTrack> = mediaInfo?.mediaTracks ?: emptyList()
                val activeTrackIds: Set<Long> = mediaStatus?.activeTrackIds?.toSet() ?: emptySet()
                var firstOptions = tracks.asSequence()
                    .filter(TrackFilterLambda(12))
                    .map(TrackOptionLambda(activeTrackIds, 0))
                    .toList()
                // A first group that holds exactly one option is always shown as selected, even
                // when its track is not active.
                if (firstOptions.size == 1) {
                    firstOptions = listOf(CastTrackOption(firstOptions.first().track, true))
                }
                val secondOptions = tracks.asSequence()
                    .filter(TrackFilterLambda(13))
                    .map(TrackOptionLambda(activeTrackIds, 1))
                    .toList()
                // Only the first selected option of the second group counts; null means that none
                // of them is selected.
                val selectedTrackId: Long? = secondOptions.firstOrNull { it.isSelected }?.track?.id
                val options = buildList {
                    // The none entry is placed first and is selected only when no option in the
                    // second group is. For example, options for tracks 5 and 7 with 7 selected
                    // give an unselected none.
                    add(CastTrackOption(CastTrackDefaults.noneTrack, selectedTrackId == null))
                    addAll(secondOptions)
                }
                return CastTrackOptions(firstOptions, options)
            }
            3 -> {
                val config = primary as AppConfig
                val userState = secondary as UserState?
                result.getOrThrow()
                // Returns true only when isEnabled is true and a user state is present.
                return config.isEnabled == true && userState != null
            }
            4 -> {
                val config = primary as AppConfig
                result.getOrThrow()
                (secondary as ConfigRepository).configCache.update(config)
                return Unit
            }
            5 -> {
                val exception = primary as Throwable
                result.getOrThrow()
                // Clears the cache before rethrowing, so no stale config stays after a failed
                // refresh while the caller still gets the original exception.
                Timber.e(exception, "Error while refreshing config")
                (secondary as ConfigRepository).configCache.update(null)
                throw exception
            }
            6 -> {
                val exception = primary as Throwable
                result.getOrThrow()
                Timber.e(exception, "Error observing trigger: " + (secondary as TriggerObserver).triggerName)
                // Logs the error and swallows it: this branch returns Unit rather than rethrowing.
                return Unit
            }
            7 -> {
                val context = primary as PipelineContext<Any, HttpRequestBuilder>
                result.getOrThrow()
                // Captured before any change, so the trace message can show the URL as it was.
                val originalUrlString = context.context.url.toString()
                val defaultRequest = DefaultRequest.DefaultRequestBuilder()
                val plugin = secondary as DefaultRequest
                val defaultHeaders = defaultRequest.headers
                val request = context.context
                // Request headers are copied in before the configured block runs, and
                // requestHeaders takes a snapshot of just those values.
                defaultHeaders.appendAll(request.headers)
                val requestHeaders = defaultHeaders.build()
                // Runs the plugin's configured block, which adds the default headers, URL and
                // attributes to the builder.
                plugin.block(defaultRequest)
                // Puts request values first and default values after them, without duplicates. For
                // example, request X: r with default X: d gives X: r, d. Cookie is left in
                // whatever combined order it already has.
                for ((key, value) in requestHeaders.entries()) {
                    val defaultValue = defaultHeaders.getAll(key)
                    if (defaultValue == null) {
                        defaultHeaders.appendAll(key, value)
                        continue
                    }
                    if (defaultValue != value && key != "Cookie") {
                        defaultHeaders.remove(key)
                        defaultHeaders.appendAll(key, value)
                        val appended = defaultHeaders.getAll(key)?.toSet() ?: emptySet()
                        defaultHeaders.appendAll(key, defaultValue.filter { !appended.contains(it) })
                    }
                }
                val defaultUrl = defaultRequest.url.build()
                val defaultProtocol = defaultUrl.protocolOrNull
                val requestUrl = request.url
                // When the request already names a host, only its protocol is defaulted; the other
                // URL parts are merged only when the host is empty.
                if (requestUrl.protocolOrNull == null) {
                    requestUrl.protocolOrNull = defaultProtocol
                }
                if (requestUrl.host.isEmpty()) {
                    // merged starts as a copy of the default URL and is then overlaid with the
                    // request's protocol, nonzero port, path, fragment and parameters.
                    val merged = URLBuilder()
                    merged.protocolOrNull = defaultProtocol
                    merged.host = defaultUrl.host
                    // A port of 0 means unspecified, so the final protocol's default port is used,
                    // e.g. 443 for https.
                    merged.port = defaultUrl.specifiedPort
                    merged.encodedPath = defaultUrl.encodedPath
                    merged.encodedUser = defaultUrl.encodedUser
                    merged.encodedPassword = defaultUrl.encodedPassword
                    val defaultQuery = ParametersBuilder()
                    defaultQuery.appendAll(parseQueryString(defaultUrl.encodedQuery, decode = false))
                    merged.encodedParameters = defaultQuery
                    merged.encodedFragment = defaultUrl.encodedFragment
                    merged.trailingQuery = defaultUrl.trailingQuery
                    merged.protocolOrNull = requestUrl.protocolOrNull
                    // A request port of 0 means unspecified, so the default port is kept.
                    if (requestUrl.port != 0) {
                        merged.port = requestUrl.port
                    }
                    var pathSegments = merged.encodedPathSegments
                    val requestSegments = requestUrl.encodedPathSegments
                    if (requestSegments.isNotEmpty()) {
                        // Resolves the request path against the default one. With default /api/v1
                        // and request users the result is /api/users, and with default /api/v1/ it
                        // is /api/v1/users. A request that starts with /, such as /users, replaces
                        // the path.
                        pathSegments = if (pathSegments.isEmpty() || requestSegments.first().isEmpty()) {
                            requestSegments
                        } else {
                            // Drops the last default segment and appends the relative request path.
                            buildList(requestSegments.size + pathSegments.size - 1) {
                                for (i in 0 until pathSegments.size - 1) {
                                    add(pathSegments[i])
                                }
                                addAll(requestSegments)
                            }
                        }
                    }
                    merged.encodedPathSegments = pathSegments
                    // An empty request fragment keeps the default one.
                    if (requestUrl.encodedFragment.isNotEmpty()) {
                        merged.encodedFragment = requestUrl.encodedFragment
                    }
                    val defaultParameters = ParametersBuilder()
                    defaultParameters.appendAll(merged.encodedParameters)
                    // Request parameters win, and a default key is added only when the request
                    // lacks it. For example, default a=1&b=2 with request b=3 gives b=3&a=1.
                    merged.encodedParameters = requestUrl.encodedParameters
                    for ((key, values) in defaultParameters.entries()) {
                        if (!merged.encodedParameters.contains(key)) {
                            merged.encodedParameters.appendAll(key, values)
                        }
                    }
                    // Writes the merged URL back into the request's own URL builder.
                    requestUrl.takeFrom(merged)
                }
                val defaultAttributes = defaultRequest.attributes
                // Copies a default attribute only when the request has not set that key, so
                // request attributes take precedence.
                for (key in defaultAttributes.allKeys) {
                    if (!request.attributes.contains(key)) {
                        val typedKey = key as AttributeKey<Any>
                        request.attributes.put(typedKey, defaultAttributes[typedKey])
                    }
                }
                // Replaces the request's headers wholesale with the merged set built above.
                request.headers.clear()
                request.headers.appendAll(defaultHeaders.build())
                // Logs the URL before and after the merge.
                q53.a.trace("Applied DefaultRequest to " + originalUrlString + ". New url: " + request.url)
                return Unit
            }
            8 -> {
                val session = primary as Session
                result.getOrThrow()
                (secondary as SessionRepository).sessionCache.update(session)
                return Unit
            }
            9 -> {
                val exception = primary as Throwable
                result.getOrThrow()
                // As in kind 5, the session cache is cleared to null before the exception is
                // rethrown.
                Timber.e(exception, "Error while refreshing session")
                (secondary as SessionRepository).sessionCache.update(null)
                throw exception
            }
            10 -> {
                val items = primary as List<CatalogItem>
                val catalogContext = secondary as CatalogContext
                result.getOrThrow()
                val list = ArrayList<CatalogItem>()
                // The output keeps the input's size and order, and each item is rebuilt with only
                // its active entry and mapping replaced.
                for (item in items) {
                    val linkedIds = item.linkedIds
                    // Picks the first active linked entry whose id is among the item's linkedIds;
                    // a null account gives null.
                    val activeEntry = catalogContext.account?.linkedEntries
                        ?.firstOrNull { it.isActive && linkedIds.contains(it.id) }
                    val mappingKey = activeEntry?.mappingKey
                    val categoryId = item.category?.id
                    // Looks up a mapping only when both the entry's mapping key and the item's
                    // category id are present; otherwise the mapping is null.
                    val mapping = if (mappingKey != null && categoryId != null) {
                        catalogContext.mappings.firstOrNull { it.categoryId == categoryId && it.key == mappingKey }
                    } else {
                        null
                    }
                    list.add(
                        CatalogItem(
                            item.id,
                            item.linkedIds,
                            item.details,
                            item.title,
                            item.tags,
                            item.description,
                            item.type,
                            item.category,
                            activeEntry,
                            mapping,
                            item.reference,
                        ),
                    )
                }
                return list
            }
            11 -> {
                val state = primary as ScreenState
                result.getOrThrow()
                val arguments = (secondary as ModuleConfigHolder).moduleArguments as ModuleArguments
                // True only when the module arguments match in MainModule and the state is a
                // ContentScreenState.
                return MainModule.matches(arguments.first, arguments.second) && state is ContentScreenState
            }
            12 -> {
                val sourceState = primary as SourceState
                val optionsState = secondary as OptionsState
                result.getOrThrow()
                // Pairs the two latest states into one value.
                return CombinedState(sourceState, optionsState)
            }
            13 -> {
                result.getOrThrow()
                val sharedPrefs = primary as SharedPreferencesView
                val currentData = secondary as Preferences
                // Names of the keys already stored in the DataStore; those keys are never
                // overwritten.
                val currentKeys = currentData.asMap().keys.map { it.name }
                // A null keySet means that every SharedPreferences key is migrated.
                val filtered = sharedPrefs.prefs.all.filter { (key, _) ->
                    sharedPrefs.keySet?.contains(key) ?: true
                }
                // Set values are copied into new sets before they are stored.
                val copied = filtered.mapValues { (_, value) ->
                    if (value is Set<*>) value.toSet() else value
                }
                val unmigrated = copied.filter { (key, _) -> !currentKeys.contains(key) }
                val mutablePreferences = currentData.toMutablePreferences()
                // Values of any type other than the six handled here are skipped, and sets are
                // taken to hold strings. For example, prefs a=1 and b=x with a already stored
                // writes only b.
                for ((key, value) in unmigrated) {
                    when (value) {
                        is Boolean -> mutablePreferences[booleanPreferencesKey(key)] = value
                        is Float -> mutablePreferences[floatPreferencesKey(key)] = value
                        is Int -> mutablePreferences[intPreferencesKey(key)] = value
                        is Long -> mutablePreferences[longPreferencesKey(key)] = value
                        is String -> mutablePreferences[stringPreferencesKey(key)] = value
                        is Set<*> -> mutablePreferences[stringSetPreferencesKey(key)] = value as Set<String>
                    }
                }
                // Returns an immutable snapshot with the existing data plus the migrated keys.
                return mutablePreferences.toPreferences()
            }
            else -> {
                result.getOrThrow()
                val model = primary as TvAuthenticationViewModel
                val value = (secondary as AuthenticationRequest).value
                // Sends the view model an error intent that carries the request's value.
                model.emitIntent(AuthenticationErrorIntent(value))
                return Unit
            }
        }
    }
}
