/*
 * Posts a list of events as JSON to the URL held by a ConfigStore and turns every outcome except
 * cancellation into a ConfigResult. A 2xx reply becomes SUCCESS carrying the parsed EventResponse,
 * request and response timestamps, and meta built from the headers. Any other status becomes ERROR
 * with that same meta. Thrown exceptions become ERROR with EmptyMeta.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.userAgent
import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException

/**
 *
 * This class is responsible for dispatching the event to the server
 */
class ResponseLoader(val settings: ConfigStore) {
    /**
     * Every outcome except cancellation is returned as a ConfigResult: other exceptions are caught
     * below and reported with ERROR status rather than thrown.
     */
    suspend fun fetch(body: ArrayList<EventDto>?): ConfigResult {
        // The client and URL are read from settings on each call, not cached in this class.
        val client = settings.lazyClient.value
        val url = settings.url
        return try {
            client
                .post(url) {
                    header("Content-Type", ContentTypes.JSON)
                    userAgent(UserAgentHolder.value.toString())
                    // A missing body is sent as an empty list
                    setBody(body ?: emptyList())
                }
                .let {
                    val status = it.status
                    // Meta is built from the headers before branching, so error responses carry it
                    // too.
                    val networkTime = ResultUtils.toMeta(it.headers)
                    // Only 200 through 299 count as success; for example, 204 succeeds while 301
                    // or 404 gives ERROR.
                    if (status.value !in 200..299) {
                        val err = Throwable("Something went wrong")
                        ConfigResult(
                            status = ResultStatus.ERROR,
                            message = err.message ?: "Something went wrong",
                            err = err,
                            meta = networkTime
                        )
                    } else
                        ConfigResult(
                            status = ResultStatus.SUCCESS,
                            data = it.body<EventResponse?>(),
                            fetchStart = it.requestTime.timestamp,
                            fetchEnd = it.responseTime.timestamp,
                            meta = networkTime
                        )
                }

        } catch (err: CancellationException) {
            // This catch must come before the Exception catch, because CancellationException is an
            // Exception; rethrowing lets coroutine cancellation propagate.
            throw err
        } catch (err: Exception) {
            // The match ignores case, so a message such as "Unable to resolve host" is reported as
            // "Unreachable Server".
            if (err.message?.contains("unable to resolve host", true) == true) {
                val unreachable = Throwable("Unreachable Server")
                ConfigResult(
                    status = ResultStatus.ERROR,
                    message = unreachable.message ?: "Something went wrong",
                    err = unreachable,
                    meta = EmptyMeta
                )
            } else {
                // Only the message is kept; the wrapped Throwable drops the original exception's
                // type and stack trace.
                val wrapped = Throwable(err.message ?: "Something went wrong")
                ConfigResult(
                    status = ResultStatus.ERROR,
                    message = wrapped.message ?: "Something went wrong",
                    err = wrapped,
                    meta = EmptyMeta
                )
            }
        } catch (err: Throwable) {
            // Catches throwables that are not Exceptions, such as Errors, and reports them
            // unchanged.
            ConfigResult(
                status = ResultStatus.ERROR,
                message = err.message ?: "Something went wrong",
                err = err,
                meta = EmptyMeta
            )
        }
    }
}
