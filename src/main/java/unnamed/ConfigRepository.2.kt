/*
 * Turns raw events into outgoing payloads shaped by a remote config and sends them in batches.
 * buildEvent reads the config stored under "main_config" and refreshes the session in the session
 * tracker. It then filters the event by name and media type and copies each section through
 * config.apply. sendEvents runs buildEvent over a snapshot of a queue, hands the results to the
 * sender, and removes the snapshot from the queue only on success. flushEvents holds a mutex while
 * mergePendingEvents moves the pending queue ahead of the message queue and the message queue is
 * sent, so two flushes never interleave.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConfigRepository(private val isShowing: AppBootState, private val unitID: EventSender,
                       private val shouldShow: AttributeProvider, private val config: AdState, private val bbBadgeEnabled: ScrollerState1, private val sessionTracker: AdTracker,
                       private val isHover: JobList, private val controlsVisibility: JobList, val scope: ScopeProvider) : ScopeProvider {
    /**
     * Serializes flushEvents so that merging and sending never overlap between coroutines.
     */
    private val mergeMutex = Mutex()
    /**
     * Extra custom metadata; when custom metadata is enabled, its entries are laid over the
     * event's custom map and win on duplicate keys.
     */
    private val schuduler = MutableStateFlow(emptyMap<String, Any>())

    /**
     * Builds the outgoing event from the remote config, or returns null when the config disables it.
     */
    fun buildEvent(event: EventDto): EventDto? {
        val mediaType = event.video.getNamedValue(key = AttributeKey.MEDIA_TYPE)?.second?.toString()
        // The stored data must be a map; a missing "main_config" entry logs a warning and makes
        // buildEvent return null.
        val subConfig = ((bbBadgeEnabled.data.value as Map<String, Any>).get("main_config") as RemoteConfig?)
            ?.let { MediaResponse(it) } ?: run {
            Log.warn("Config not found, system wont work properly")
            null
        }

        // Inside this block config is the wrapped MediaResponse, which shadows the constructor
        // field of the same name; every isEnabled and apply call below goes to the wrapper.
        subConfig?.let { config ->
            val remoteConfig = config.remoteConfig
            // A copy, so the puts and config.apply below leave the caller's userDetails map
            // untouched.
            val metaMap = HashMap(event.userDetails ?: hashMapOf())
            // Null or non-positive minutes fall back to 20 minutes (1,200,000 ms); 5 minutes gives
            // 300,000 ms.
            val configSessionTimeout = remoteConfig.appSessionTimeoutMinutes?.let { if (it.toInt() <= 0) null else it }?.let { it.toInt() * 60 * 1000 } ?: (20 * 60 * 1000)
            val currentTimeMs = System.currentTimeMillis()

            // Check if session needs to be reset based on timeout
            sessionTracker.state.update { current ->
                when {
                    // If current session is null or its last event is older than timeout, create new session
                    current == null || current.lastEventTime?.let { currentTimeMs - it > configSessionTimeout } == true -> {
                        // An existing session whose lastEventTime is null never counts as expired;
                        // with the default timeout, a gap of 1,200,001 ms or more starts a new
                        // session.
                        AdState2(startTime = currentTimeMs, lastEventTime = currentTimeMs)
                    }

                    // Otherwise keep the same session and refresh its last event time
                    else -> AdState2(startTime = current.startTime, lastEventTime = currentTimeMs, sessionId = current.sessionId)
                }
            }
            val sessionInfo = sessionTracker.currentSession()
            val keys = hashMapOf<String, Any?>(
                AttributeKey.APP_SESSION_ID.key to sessionInfo.sessionId,
                AttributeKey.APP_SESSION_START_TS_MS.key to sessionInfo.startTime
            )
            shouldShow.getData(key = AttributeKey.USER_AGENT)?.let { keys[it.first] = it.second }
            shouldShow.getData(key = AttributeKey.CLIENT_IP)?.let { keys[it.first] = it.second }
            // Session id, start time, user agent and client IP overwrite any same-named keys the
            // event already carried.
            keys.forEach { (key, value) ->
                metaMap[key] = value
            }
            // When custom metadata is disabled, an empty custom map is sent instead of the event's
            // own.
            val customMap = when (config.isEnabled(key = AttributeKey.CUSTOM_METADATA_ALL.key)) {
                true -> {
                    val customMap = event.custom.clone() as HashMap<String, Any?>
                    customMap.putAll(schuduler.value)

                    customMap
                }

                else -> hashMapOf()
            }

            val eventName = event.event.name
            // A "custom_" event passes only when custom events are enabled; any other event needs
            // a config entry with the same name whose values hold "na" or the media type, ignoring
            // case. For example, "play" with media type "vod" passes on ["NA"] but not on
            // ["live"]. A null or empty event list drops every non-custom event.
            when {
                eventName.startsWith("custom_") -> {
                    if (!config.isEnabled(key = AttributeKey.CUSTOM_EVENTS_ALL.key)) return null
                }

                else -> {
                    val events = remoteConfig.events?.events ?: return null
                    if (events.isEmpty()) return null

                    val matched = events.any { model ->
                        if (model.name != eventName) return@any false
                        val values = model.values ?: return@any false
                        if (values.isEmpty()) return@any false
                        values.any {
                            // A null mediaType never equals a value, so only "na" can match it.
                            it.equals("na", ignoreCase = true) || it.equals(mediaType, ignoreCase = true)
                        }
                    }

                    if (!matched) return null
                }
            }
            // The placeholder becomes the session id plus "_00.", so "x_{event_session_id}" with
            // session 42 gives "x_42_00.".
            val eventSessionId = event.eventId?.replace("{event_session_id}", "${sessionTracker.currentSession().sessionId}_00.")
            val eventMetadata = event.event.metadata.clone() as HashMap<String, Any>
            config.apply(eventMetadata)
            val eventServiceSerializers = event.event.serializers.clone() as HashMap<String, Any>

            // Serializers are kept only when the config enables their key and their value is
            // non-null.
            eventServiceSerializers.keys.removeAll { key ->
                !config.isEnabled(key = key) || eventServiceSerializers[key] == null
            }

            val events = EventPayload(name = eventName, timestamp = event.event.timestamp,
                serializers = eventServiceSerializers, metadata = eventMetadata)

            config.apply(metaMap)
            // An empty user map is sent as null, whereas the geo and network maps below are sent
            // even when empty.
            val applyPlayerMetadata = metaMap.takeIf { it.isNotEmpty() }
            val device = (event.device ?: hashMapOf<String, Any?>()).clone() as HashMap<String, Any?>
            // Device attributes are collected from the provider only when the event has no device
            // map; a map the event carries is used as is.
            val getDevice = when (event.device) {
                null -> {
                    val initList = listOf(
                        shouldShow.getData(key = AttributeKey.DEVICE_MFG),
                        shouldShow.getData(key = AttributeKey.ORIENTATION),
                        shouldShow.getData(key = AttributeKey.DEVICE_NAME),
                        shouldShow.getData(key = AttributeKey.DEVICE_ID),
                        shouldShow.getData(key = AttributeKey.OS_VERSION),
                        shouldShow.getData(key = AttributeKey.ADVERTISING_ID),
                        shouldShow.getData(key = AttributeKey.AD_TRACKING_OPT_OUT),
                        shouldShow.getData(key = AttributeKey.OS_NAME),
                        shouldShow.getData(key = AttributeKey.DEVICE_TYPE)
                    )
                    initList.forEach { pair ->
                        pair?.let {
                            device[it.first] = it.second
                        }
                    }
                    device
                }

                else -> device
            }
            // config.apply runs on a further copy, and an empty result is sent as null.
            val getDZDevice = getDevice.clone() as HashMap<String, Any?>
            config.apply(getDZDevice)
            val applyDZDevice = getDZDevice.takeIf { it.isNotEmpty() }
            val deviceGeo = hashMapOf<String, Any>().apply {
                listOf(
                    AttributeKey.CONTINENT,
                    AttributeKey.COUNTRY,
                    AttributeKey.CITY,
                    AttributeKey.TIMEZONE_OFFSET,
                    AttributeKey.LATITUDE,
                    AttributeKey.LONGITUDE,
                    AttributeKey.CONTINENT_CODE,
                    AttributeKey.COUNTRY_CODE,
                    AttributeKey.TIMEZONE_NAME,
                    AttributeKey.POSTAL_CODE,
                    AttributeKey.REGION,
                    AttributeKey.REGION_CODE,
                    AttributeKey.DISTRICT
                ).forEach { key ->
                    shouldShow.getData(key)?.let { put(it.first, it.second) }
                }
            }
            config.apply(deviceGeo)
            val deviceNetwork = hashMapOf<String, Any>().apply {
                listOf(
                    AttributeKey.MOBILE_CONNECTION, AttributeKey.ASN, AttributeKey.ASN_ORGANIZATION,
                    AttributeKey.ISP
                ).forEach { key ->
                    shouldShow.getData(key)?.let { put(it.first, it.second) }
                }
            }
            config.apply(deviceNetwork)
            val applyVideoMetadata = (event.video.clone() as HashMap<String, Any>).also {
                config.apply(it)
            }
            val applyAdMetadata = (event.ad.clone() as HashMap<String, Any>).also {
                config.apply(it)
            }
            val sdkDetails = hashMapOf<String, Any>().apply {
                shouldShow.getData(AttributeKey.DZ_SDK_VERSION)?.let { put(it.first, it.second) }
            }
            config.apply(sdkDetails)
            val applyPlayerDetails = (event.player.clone() as HashMap<String, Any>).also {
                config.apply(it)
            }

            // A missing customerCode, configurationId or connectorList becomes an empty string;
            // opsMetadata, cdn and cmcd pass through without config.apply.
            return EventDto(customerCode = remoteConfig.customerCode
                ?: "",
                configurationId = remoteConfig.configurationId ?: "", eventId = eventSessionId,
                connectorList = remoteConfig.connectorList ?: "", event = events,
                userDetails = applyPlayerMetadata, device = applyDZDevice, geo = deviceGeo,
                network = deviceNetwork, video = applyVideoMetadata, ad = applyAdMetadata,
                dzSdk = sdkDetails, opsMetadata = event.opsMetadata, cdn = event.cdn,
                player = applyPlayerDetails, custom = customMap,
                cmcd = event.cmcd

            )
        }
        return null
    }

    /**
     * Sends the queued events that the remote config allows.
     */
    suspend fun sendEvents(sendEvents: JobList) {
        // While the boot state holds DISABLED, nothing is sent and the queue is left unchanged.
        if (isShowing.state.value.contains(element = FetchStep.DISABLED)) {
            return
        }

        // A snapshot, so events added during the send stay queued.
        val queue = sendEvents.toList()
        if (queue.isEmpty()) return
        try {
            val eventDtoList = queue.mapNotNull { event ->
                val dto = buildEvent(event = event)
                if (dto == null) {
                    val type = event.video.getNamedValue(key = AttributeKey.MEDIA_TYPE)?.second

                    Log.info("Event: Disabled ${event.event.name}, mediaType: ${type}")
                }
                dto
            }

            // If every event is filtered out, nothing is sent and the queue stays as is; after a
            // successful send, filtered events are removed too, because removal covers the whole
            // snapshot.
            if (eventDtoList.isEmpty()) return

            eventDtoList.forEach { dto ->
                val eventCount = dto.event.serializers["event_count"]?.toString() ?: ""
                val mediaType = dto.video.getNamedValue(key = AttributeKey.MEDIA_TYPE)?.second
                val item = mediaType?.let { "-$it" } ?: ""
                Log.info("Event >> [$eventCount] ${dto.event.name}$item :: ${dto.eventId}")
            }

            val response = unitID.fetch(eventDtoList)

            // On failure or on an exception, the queue keeps every event for a later send.
            when (response.status == ResultStatus.SUCCESS && response.data != null) {
                true -> {
                    // Removal goes by identity, so equal but distinct events added meanwhile are
                    // kept.
                    sendEvents.state.update { current -> current.filterNot { e -> queue.any { it === e } } }
                }

                else -> {
                    Log.info("Error while sending events: ${response.message}")
                }
            }
        } catch (ex: Exception) {
            Log.info("Error while sending events: ${ex.message}")
        }
    }

    /**
     * Merges pending events into the message queue and sends that queue while holding the lock.
     */
    suspend fun flushEvents() {
        mergeMutex.withLock {
            mergePendingEvents()
            sendEvents(sendEvents = isHover)
        }
    }

    fun mergePendingEvents() {
        // Merging happens only while the boot state set is empty.
        val empty = isShowing.state.value.isEmpty()
        if (empty) {
            val pending = controlsVisibility.toList()
            if (pending.isNotEmpty()) {
                // Pending events are placed ahead of the events already in the message queue.
                isHover.state.update { current ->
                    pending + current
                }
                // Only the merged snapshot is removed, by identity, so events that arrive during
                // the merge stay pending.
                controlsVisibility.state.update { current -> current.filterNot { e -> pending.any { it === e } } }
                Log.debug("Pending queue merged into message queue, total events")
            }
        }
    }


    /**
     * Scope, items and dispatcher all forward to the injected provider.
     */
    override fun scope(): AppScope {
        return scope.scope()
    }

    override fun items(): ItemFlow {
        return scope.items()
    }

    override fun dispatcher(): AppDispatcher {
        return scope.dispatcher()
    }
}
