/*
 * Acts as a retry predicate for a polling flow. HTTP 403 and 429 errors are retried only for
 * slow-down or pending-authorization codes, I/O errors are retried for attempts below four, and
 * anything else stops. Each retry first waits for the delay held in the shared reference, which is
 * doubled on slow-down and on every I/O retry.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Decides whether a failed polling request is retried, waiting for the delay in [delayRef] first
 * and growing it where needed.
 */
internal class RetryPollingAction(
    private val delayRef: Ref.LongRef,
    private val poller: DeviceTokenPoller,
) : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {

    override suspend fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable,
        attempt: Long,
    ): Boolean {
        when (cause) {
            is HttpException -> when (cause.code()) {
                403, 429 -> {
                    // A missing error body becomes empty text before decoding.
                    val errorBody = cause.response()!!.errorBody()?.string()
                        ?: ""
                    val failureData = Json.DEFAULT.decode(errorBody, ErrorResponse2.serializer())
                    // An unrecognised error string maps to UNKNOWN, which ends retrying.
                    val errorCode = try {
                        ErrorCode.valueOf(failureData.error.uppercase())
                    } catch (e: IllegalArgumentException) {
                        null
                    } ?: ErrorCode.UNKNOWN
                    when (errorCode) {
                        ErrorCode.SLOW_DOWN, ErrorCode.AUTHORIZATION_PENDING -> delay(delayRef.element)
                        ErrorCode.ACCESS_DENIED, ErrorCode.EXPIRED_TOKEN, ErrorCode.UNKNOWN -> return false
                    }
                    // Example: with 5000 ms stored, SLOW_DOWN waits 5000 ms and then stores 10000,
                    // while AUTHORIZATION_PENDING keeps 5000.
                    delayRef.element = when (failureData.error.uppercase()) {
                        ErrorCode.SLOW_DOWN.name -> 2 * delayRef.element
                        else -> delayRef.element
                    }
                    return true
                }

                else -> return false
            }

            is IOException -> {
                // Starting from 1000 ms, successive I/O retries wait 1000, 2000, 4000 and then
                // 8000 ms.
                if (attempt >= 4) return false
                delay(delayRef.element)
                delayRef.element *= 2
                return true
            }

            else -> return false
        }
    }
}
