/*
 * Fetches the remote configuration with an HTTP GET, wraps the outcome in a ConfigResult, and
 * applies it when the fetch succeeds. Before the request, the scheduler holds the CONFIG, GEO and
 * CLOCK steps. A successful, non-null body first records the settings id. It then decodes the
 * base64 JSON dz-extra response header into geo attributes and a server clock offset. Finally it
 * releases the steps, puts the config into shared state, posts a loaded event and flushes the
 * repository's events.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import kotlinx.serialization.json.Json
import unnamed.HttpMethod
import io.ktor.util.toMap
import kotlinx.coroutines.flow.update
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class ConfigLoader(
    val store: ConfigStore,
    val repository: ConfigRepository,
    val state: StateHolder,
    val scheduler: DelayScheduler,
    val attributes: AttributeStore
) {
    @OptIn(ExperimentalEncodingApi::class)
    suspend fun fetchConfig(configurationId: String, baseUrl: String): ConfigResult<RemoteConfig> {
        // Held until the config and the dz-extra data have been applied
        scheduler.hold(FetchStep.CONFIG)
        scheduler.hold(FetchStep.GEO)
        scheduler.hold(FetchStep.CLOCK)
        // The current value of the store's state is the client that the HttpStatement below
        // executes on.
        val value = store.state.value
        val url = StringUtils3.concat(baseUrl, "/beacon/v2/config")
        val params = hashMapOf(AttributeKey.CONFIGURATION_ID.key() to configurationId)
        val result: ConfigResult<RemoteConfig> = try {
            val response =
                HttpStatement(
                    HttpRequestBuilder().apply {
                        this.url(url)
                        url {
                            params.forEach { (key, value) -> value?.let { parameters.append(key, it.toString()) } }
                        }
                        headers.append("User-Agent", StringUtils2.userAgent.value)
                        method = HttpMethod.Get
                    },
                    value
                ).execute()
            // The response headers are kept in both success and non-2xx results, and the dz-extra
            // header is read from this copy later.
            val bytes = response.headers.toMap()
            // Any status outside 200..299 (for example 404 or 302) becomes an ERROR result with a
            // generic message, and the body is not read.
            if (response.status.value !in 200..299) {
                val throwable = Throwable("Something went wrong")
                ConfigResult(
                    status = ResultStatus.ERROR,
                    message = throwable.message ?: "Something went wrong",
                    throwable = throwable,
                    headers = bytes
                )
            } else {
                // The body may deserialize to null, and then the apply block below is skipped and
                // the SUCCESS result is returned as is.
                val remoteConfig = response.body<RemoteConfig?>()
                ConfigResult(
                    status = ResultStatus.SUCCESS,
                    remoteConfig = remoteConfig,
                    startTime = response.requestTime.timestamp,
                    endTime = response.responseTime.timestamp,
                    headers = bytes
                )
            }
        } catch (e: Throwable) {
            val msg = e.message
            // Exception messages containing "unable to resolve host", in any letter case, are
            // reported as "Unreachable Server". Other exceptions keep their own message. Both
            // cases carry empty headers.
            if (msg != null && msg.contains("unable to resolve host", ignoreCase = true)) {
                val t = Throwable("Unreachable Server")
                ConfigResult(
                    status = ResultStatus.ERROR,
                    message = t.message ?: "Something went wrong",
                    throwable = t,
                    headers = emptyMap()
                )
            } else {
                ConfigResult(
                    status = ResultStatus.ERROR,
                    message = e.message ?: "Something went wrong",
                    throwable = e,
                    headers = emptyMap()
                )
            }
        }
        if (result.status == ResultStatus.SUCCESS) {
            val remoteConfig = result.remoteConfig
            if (remoteConfig != null) {
                // A missing settings object or id is stored as an empty string.
                store.settingsId = remoteConfig.settings?.id ?: ""
                // The header name is matched case-insensitively and only the first value of the
                // first match is used. A decode failure is logged and yields null, which skips the
                // geo block.
                result.headers.entries
                    .firstOrNull { it.key.equals("dz-extra", ignoreCase = true) }
                    ?.value
                    ?.firstOrNull()
                    ?.let { encoded ->
                        runCatching {
                            Json.json.decodeFromString(
                                GeoHeader.serializer(),
                                Base64.Default.decode(encoded).decodeToString()
                            )
                        }
                            .onFailure { e -> LogHelper.logPrefixed("Failed to decode dz-extra header: ", e.message, Logger3) }
                            .getOrNull()
                    }
                    ?.let { geo ->
                        geo.clientIp?.let { attributes.put(AttributeKey.CLIENT_IP, it) }
                        geo.asn?.let { attributes.put(AttributeKey.ASN, it) }
                        geo.mobileConnection?.let { attributes.put(AttributeKey.MOBILE_CONNECTION, it) }
                        geo.continent?.let { attributes.put(AttributeKey.CONTINENT, it) }
                        geo.country?.let { attributes.put(AttributeKey.COUNTRY, it) }
                        geo.city?.let { attributes.put(AttributeKey.CITY, it) }
                        // The offset is converted from seconds to hours. For example, 19800
                        // becomes 19800 / 3600.0f = 5.5f.
                        geo.timezoneOffset?.let { attributes.put(AttributeKey.TIMEZONE_OFFSET, it.toInt() / 3600.0f) }
                        // Latitude or longitude strings that are not numeric are skipped, not
                        // stored.
                        geo.latitude?.toDoubleOrNull()?.let { attributes.put(AttributeKey.LATITUDE, it) }
                        geo.longitude?.toDoubleOrNull()?.let { attributes.put(AttributeKey.LONGITUDE, it) }
                        geo.continentCode?.let { attributes.put(AttributeKey.CONTINENT_CODE, it) }
                        geo.countryCode?.let { attributes.put(AttributeKey.COUNTRY_CODE, it) }
                        geo.timezoneName?.let { attributes.put(AttributeKey.TIMEZONE_NAME, it) }
                        geo.postalCode?.let { attributes.put(AttributeKey.POSTAL_CODE, it) }
                        geo.region?.let { attributes.put(AttributeKey.REGION, it) }
                        geo.regionCode?.let { attributes.put(AttributeKey.REGION_CODE, it) }
                        // Offset of the server clock against the local request/response timestamps
                        geo.serverTime?.toLongOrNull()?.let {
                            (it - result.endTime - (result.endTime - result.startTime) / 2).let { offset -> ServerClock.offset.value = offset }
                        }
                        // GEO and CLOCK are released only inside this block, after the clock
                        // offset is set. Example: serverTime 10000, start 9000, end 9400 gives an
                        // offset of 10000 - 9400 - 200 = 400.
                        scheduler.release(FetchStep.GEO)
                        scheduler.release(FetchStep.CLOCK)
                    }
                // CONFIG is released whether or not the dz-extra header was present or decodable.
                scheduler.release(FetchStep.CONFIG)
                // The map is copied before the config is added under "main_config", which replaces
                // any earlier entry.
                state.configs.update { it.toMutableMap().apply { put("main_config", remoteConfig) } }
                // The event is posted after the state update, and the repository's events are
                // flushed last.
                state.events.post(ConfigLoadedEvent(remoteConfig))
                repository.flushEvents()
                return result
            }
        }
        // Error results and successes with a null body are returned here, and no state is changed.
        return result
    }
}
