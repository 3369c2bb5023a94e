package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import rbak.dtv.api.android.impl.SessionService
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.interfaces.CacheInterface

/**
 * Opens the viewing session with the session API (`v3/session`): the API answers where the user
 * is (country, locale) and which stream format, codec and quality the device gets. Each new
 * session is kept in the cache and announced on [sessions].
 */
class SessionRepository2(
    private val service: ConfigHolder<String, SessionService>,
    private val apiClientModel: ApiClientModel,
    private val deviceConfig: DeviceConfig,
    private val cache: CacheInterface,
) : TerritoryApi {
    private val confirmed = MutableSharedFlow<SessionResponseModel>(replay = 1, extraBufferCapacity = 1)

    /** Every session the API confirmed, the latest replayed to a new collector. */
    val sessions: SharedFlow<SessionResponseModel> = confirmed.asSharedFlow()

    override val cachedSession: Flow<SessionResponseModel?>
        get() = cache.session()

    /**
     * Asks the API for a session for this device, in the locale and namespace requests are made
     * with, keeps it and announces it. Throws when the API cannot be reached.
     */
    suspend fun fetchSession(): SessionResponseModel {
        val model = apiClientModel.snapshot()
        service.launchUpdate(model.baseUrl)
        val session = service.getOrCreate().getSession(
            locale = model.locale,
            platformId = model.platformId,
            category = deviceConfig.deviceCategory,
            osVersion = deviceConfig.osVersion,
            model = deviceConfig.model,
            format = deviceConfig.format,
            codec = deviceConfig.codec,
            quality = deviceConfig.quality,
            namespace = model.namespace,
        )
        cache.session(session)
        confirmed.emit(session)
        return session
    }

    override suspend fun refresh() {
        fetchSession()
    }
}
