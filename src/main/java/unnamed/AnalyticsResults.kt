package unnamed

import com.dorrilix.analytics.data.NoConfigException
import com.dorrilix.analytics.data.models.Configuration
import retrofit2.HttpException
import retrofit2.Response

/**
 * A successful response becomes its body, any other a failure with
 * [HttpException].
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<T>.toResult(): Result<T> =
    if (isSuccessful) Result.success(body() as T) else Result.failure(HttpException(this))

/**
 * Fetches the consumer configuration from [url]; a failed request throws
 * [NoConfigException.CONFIG_FETCH_FAILURE].
 */
suspend fun AnalyticsRepository.fetchConfiguration(url: String): Configuration =
    api.getConfig(url).toResult().getOrElse { throw NoConfigException.CONFIG_FETCH_FAILURE }
