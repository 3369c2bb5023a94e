// Stand-in for the base exception of the cache/topic client SDK, which no registry serves. Only
// what the project's copies of the SDK's response types call.
package software.veldatra.kotlin.sdk.exceptions

/**
 * Base of the SDK's errors. An error that wraps another one keeps its message and error code.
 */
public open class SdkException(cause: SdkException?) : Exception(cause?.message, cause) {
    public open val errorCode: String = cause?.errorCode ?: "UNKNOWN_ERROR"
}
