/*
 * Converts a caught Throwable into a value emitted on the FlowCollector, so the flow continues
 * with a fallback instead of failing, and kind picks the recovery. Some kinds log through Timber
 * and emit null, Unit, an empty list or an error state. Others wrap the error in ErrorResponse.
 * Kinds 0 and 2 rethrow some throwables instead of emitting.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.api.android.models.error.APIClientError
import timber.log.Timber

// Error handlers used by flow catch operators; kind selects which handler runs.
suspend fun FlowCollector<Any?>.handleError(kind: Int, m: Throwable) {
    when (kind) {
        0 -> {
            when (m) {
                is CancellationException -> {
                    // Rethrowing cancellation lets coroutine cancellation keep propagating rather
                    // than being turned into an error response.
                    throw m
                }
            }
            // Every other throwable goes through ErrorMapper, so errors that are not
            // APIClientError still become one.
            val e: APIClientError = ErrorMapper.toClientError(m)
            emit(ErrorResponse<APIClientError>(e))
        }
        1 -> {
            Timber.d(m, "toViewState error $m with intent null")
            val xsc1 = ErrorViewState(null, m)
            emit(xsc1)
        }
        2 -> {
            when (m) {
                // Throwables that are not Exception, such as Error subclasses, propagate; only
                // Exceptions fall back to emitting null.
                !is Exception -> {
                    throw m
                }
            }
            Timber.e(m, "Failed to fetch or cache remote data synchronously")
            emit(null)
        }
        3 -> {
            Timber.e(m, "Failed to fetch remote data asynchronously")
            emit(Unit)
        }
        4 -> {
            Timber.e(m, "Failed to fetch entitlements")
            emit(null)
        }
        5 -> {
            Timber.e(m, "Error while fetching search suggestions")
            // A List<Nothing> fits any List element type the collector expects.
            emit(emptyList<Nothing>())
        }
        6 -> {
            Timber.e(m, "Failed to read favorites cache")
            emit(emptyList<Nothing>())
        }
        7 -> {
            Timber.d(m, "toViewState error $m with intent null")
            val xsc1 = ErrorViewState(null, m)
            emit(xsc1)
        }
        8 -> {
            // Kinds 8 to 16 require m to be an APIClientError; any other throwable makes this cast
            // throw ClassCastException instead of emitting.
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        9 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        10 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        11 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        12 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        13 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        14 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        15 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        16 -> {
            val e: APIClientError = m as APIClientError
            emit(ErrorResponse<APIClientError>(e))
        }
        else -> {
            // Any kind outside 0 to 16, negative ones included, lands here and emits ErrorState
            // rather than ErrorViewState.
            Timber.e(m, "toViewState error $m with intent null")
            val vsc1 = ErrorState(null, m)
            emit(vsc1)
        }
    }
}
