/*
 * Wraps a suspending API call and sorts its failures into results. Network failures become a
 * NetworkErrorResult with a user-facing message, an HTTP error becomes an ApiErrorResult carrying
 * the status code, and anything else becomes an ApiErrorResult with no code.
 */
package unnamed

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

/**
 * Turns any throwable from block into an ApiResult; only cancellation is rethrown.
 */
suspend fun errorHandlingCall(block: suspend () -> ApiResult): ApiResult {
    return try {
        block.invoke()
    } catch (e: CancellationException) {
        // Cancellation must be rethrown before the broad Throwable catch, or a cancelled coroutine
        // would return an error result instead of stopping.
        throw e
    } catch (e: Throwable) {
        e.printStackTrace()
        // The three specific network exceptions are subclasses of IOException, so their branches
        // must come before the IOException branch. Only ConnectException gets its own message.
        when (e) {
            is SocketTimeoutException -> {
                ErrorLogger.instance.log("SocketTimeoutException : ${e.message}")
                NetworkErrorResult("Something went wrong!")
            }

            is UnknownHostException -> {
                ErrorLogger.instance.log("UnknownHostException : ${e.message}")
                NetworkErrorResult("Something went wrong!")

            }

            is ConnectException -> {
                ErrorLogger.instance.log("ConnectException : ${e.message}")
                NetworkErrorResult("You don't have a proper internet connection")
            }

            is IOException -> {
                ErrorLogger.instance.log("IOException : ${e.message}")
                NetworkErrorResult("Something went wrong!")
            }

            is retrofit2.HttpException -> {
                ErrorLogger.instance.log("HttpException : ${e.message}")
                // Of all the branches, only this one passes a status code from the response.
                ApiErrorResult(
                    errorCode = e.code(),
                    errorMessage = try {
                        e.toString()
                    } catch (e: Exception) {
                        "Unknown"
                    }
                )
            }

            else -> {
                // This branch logs nothing through ErrorLogger; only the printed stack trace
                // records the error.
                ApiErrorResult(errorCode = null, errorMessage = "Something went wrong!")
            }
        }
    }
}
