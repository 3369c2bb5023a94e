/*
 * Fetches ad topics from the Android TopicsManager. The request is converted to the platform form,
 * the callback result is awaited by suspending, and the platform response is converted back.
 * Subclasses may override either conversion.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Provides access to the [TopicsManager].
 */
abstract class TopicsRequestHandler(
    private val topicsManager: TopicsManager,
) : TopicsProvider(0) {
    override suspend fun fetch(request: TopicsRequest): TopicsResponse {
        val platformRequest = convertRequest(request)
        val response =
            suspendCancellableCoroutine<GetTopicsResponse> {
                // Runnable::run delivers the callback on the thread that completes it, and a
                // platform error resumes the coroutine with that exception.
                topicsManager.getTopics(
                    platformRequest,
                    Runnable::run,
                    it.asOutcomeReceiver(),
                )
            }
        return convertResponse(response)
    }

    open fun convertRequest(request: TopicsRequest): GetTopicsRequest = request.build()

    open fun convertResponse(response: GetTopicsResponse): TopicsResponse = response.toResponse()
}
