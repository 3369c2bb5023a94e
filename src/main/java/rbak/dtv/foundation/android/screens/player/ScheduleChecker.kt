/*
 * Turns a channel's fetched schedule into a flow that emits each product when its slot starts and
 * holds until it ends. scheduleFlow delegates to processSchedule, which calls refreshSchedule to
 * load the instance-held schedule, then replays it against the wall clock. When a pass completes
 * normally, the same steps repeat with a fresh fetch. The schedule list and retry counter are
 * shared instance state, so they carry over between fetches.
 */
package rbak.dtv.foundation.android.screens.player

import java.time.Duration
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.isActive
import rbak.dtv.foundation.android.extensions.localEndTime
import rbak.dtv.foundation.android.extensions.localStartTime
import unnamed.GuideRequest
import unnamed.CollectionModel
import unnamed.ErrorResponse
import timber.log.Timber
import unnamed.PlayoutService
import unnamed.ProductModel
import unnamed.ResponseSuccess
import unnamed.ServiceResponse
import unnamed.VideoApiClient

/**
 * The third consecutive fetch error makes refreshSchedule return false.
 */
private const val MAX_RETRIES = 3
/**
 * Multiplied by the retry count, so the waits are 2000 ms after the first error and 4000 ms after
 * the second.
 */
private const val INITIAL_RETRY_DELAY_MS = 2_000L

// --- Schedule Checker Service ---
class ScheduleChecker(
    private val playoutService: PlayoutService,
    private val channelId: String
) {
    /**
     * Replaced only by a non-empty fetched list. Each schedule pass replays this list.
     */
    private var currentSchedule: List<ProductModel> = emptyList()
    /**
     * Reset to 0 on any successful non-empty fetch, so errors count only while they are
     * consecutive.
     */
    private var retryCount = 0

    /**
     * Cold flow: fetching and waiting start only when it is collected, and they start again on
     * each new collection.
     */
    fun scheduleFlow(): Flow<ProductModel> = flow {
        emitAll(processSchedule())
    }

    private suspend fun processSchedule(): Flow<ProductModel> {
        val success = refreshSchedule()
        // An empty schedule fails on its first try, because that path returns false without
        // counting a retry.
        if (!success) {
            error("Failed to fetch schedule after $MAX_RETRIES retries")
        }

        return currentSchedule.asFlow()
            .transform { product ->
                val now = ZonedDateTime.now()
                val startTime = product.localStartTime
                val endTime = product.localEndTime

                // Check 1: Video from the past (end time already passed) -> SKIP
                if (endTime != null && endTime.isBefore(now)) {
                    // Products that have already ended are never emitted.
                    return@transform
                }

                // Check 2: Video in the future -> WAIT
                if (startTime != null && now.isBefore(startTime)) {
                    // A product with no start time is emitted at once.
                    val waitTime = Duration.between(now, startTime).toMillis()
                    if (waitTime > 0) {
                        delay(waitTime.milliseconds)
                    }
                }

                // Emitted before the end-of-slot wait, so collectors receive the product as soon
                // as it starts.
                emit(product)

                // Wait for current video to end
                if (endTime != null) {
                    // The clock is read again here because the start wait and the collector's
                    // handling of the emit took time.
                    val remainingTime = Duration.between(ZonedDateTime.now(), endTime).toMillis()
                    if (remainingTime > 0) {
                        delay(remainingTime.milliseconds)
                    }
                }
            }
            // When the schedule has played out, fetch the next one and keep going
            .onCompletion { cause ->
                if (cause == null && currentCoroutineContext().isActive) {
                    // Runs only on normal completion of an active coroutine, so cancellation or an
                    // error stops the loop.
                    emitAll(processSchedule())
                }
            }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun refreshSchedule(): Boolean {
        // Throws ClassCastException if the service is any other PlayoutService.
        val service = playoutService as VideoApiClient
        val session = service.getSession()
        val config = service.config
        val scheduleRequest = GuideRequest(
            channelId = channelId,
            namespace = config.namespace,
            locale = session.locale,
            countryCode = session.countryCode,
            complete = false,
        )

        // The blocking fetch runs on Dispatchers.IO. Any exception it throws becomes an
        // ErrorResponse.
        return flow {
            emit(service.fetchSchedule(scheduleRequest))
        }.flowOn(Dispatchers.IO)
            .map<CollectionModel, ServiceResponse<CollectionModel>> { ResponseSuccess(it) }
            .catch { emit(ErrorResponse(it)) }
            .catch { emit(ErrorResponse(it)) }
            .first().let { response ->
                when (response) {
                    is ResponseSuccess -> {
                        // A null item list is treated as empty.
                        val items: List<ProductModel> = response.data.items ?: emptyList()
                        if (items.isNotEmpty()) {
                            currentSchedule = items
                            retryCount = 0
                            true
                        } else {
                            Timber.w("Received empty schedule")
                            false
                        }
                    }

                    is ErrorResponse -> {
                        // After the back-off delay this branch returns true, and the previous
                        // schedule stays in place.
                        retryCount++
                        if (retryCount < MAX_RETRIES) {
                            val delayMs = INITIAL_RETRY_DELAY_MS * retryCount
                            delay(delayMs)
                            true
                        } else {
                            Timber.e("Max retries reached for fetching schedule")
                            false
                        }
                    }
                }
            }
    }
}
