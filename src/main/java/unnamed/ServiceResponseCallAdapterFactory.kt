/*
 * Wraps Retrofit calls declared as Call<ServiceResponse<X>>. HTTP errors and transport failures
 * then reach the caller as a successful Retrofit response holding an ErrorResponse, and answers
 * arrive as a ResponseSuccess. Retrofit converts the body as X. The call wrapper forwards all work
 * to the real call and maps the outcome with toServiceResponse and toApiClientError.
 */
package unnamed

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Request
import okio.Timeout
import rbak.dtv.api.android.models.error.APIClientError
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a service method return [ServiceResponse] (a [DmcResponse]): a 2xx answer becomes
 * [ResponseSuccess] with the body (Unit when it has none) and the `max-age` of its
 * Cache-Control, anything else becomes [ErrorResponse] with the matching [APIClientError].
 */
object ServiceResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapters. A raw Call is not a
        // ParameterizedType, so it is skipped.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ServiceResponse::class.java || responseType !is ParameterizedType) return null
        // For ServiceResponse<Video> this is Video, and responseType tells Retrofit's converter to
        // decode the body as Video.
        val bodyType = getParameterUpperBound(0, responseType)
        return object : CallAdapter<Any, Call<ServiceResponse<Any>>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): Call<ServiceResponse<Any>> = ServiceResponseCall(call)
        }
    }

    private class ServiceResponseCall(private val delegate: Call<Any>) : Call<ServiceResponse<Any>> {
        override fun enqueue(callback: Callback<ServiceResponse<Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Error statuses also go to onResponse with the error inside the
                    // ServiceResponse; the caller's onFailure is never invoked.
                    callback.onResponse(this@ServiceResponseCall, Response.success(response.toServiceResponse()))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ServiceResponseCall, Response.success(ErrorResponse(t.toApiClientError())))
                }
            })
        }

        override fun execute(): Response<ServiceResponse<Any>> =
            try {
                Response.success(delegate.execute().toServiceResponse())
            } catch (e: IOException) {
                // Only IOExceptions are caught here; any other exception from execute passes
                // through unchanged.
                Response.success(ErrorResponse(e.toApiClientError()))
            }

        override fun clone(): Call<ServiceResponse<Any>> = ServiceResponseCall(delegate.clone())

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }

    private fun Response<Any>.toServiceResponse(): ServiceResponse<Any> =
        if (isSuccessful) {
            // A 2xx answer without a body (e.g. 204) gives Unit as data. OkHttp reports -1 when
            // there is no max-age, which is clamped to 0; max-age=300 gives 300.
            ResponseSuccess(body() ?: Unit, raw().cacheControl.maxAgeSeconds.coerceAtLeast(0).toLong())
        } else {
            // The error text is the error body, or the status message when that body is missing or
            // blank.
            ErrorResponse(APIClientError.HttpError(code(), errorBody()?.string().orEmpty().ifBlank { message() }))
        }

    /**
     * An APIClientError passes through unchanged. Timeouts and failed host lookups get their own
     * errors, and anything else keeps its message, or its class name when it has none.
     */
    private fun Throwable.toApiClientError(): APIClientError =
        when (this) {
            is APIClientError -> this
            is SocketTimeoutException -> APIClientError.TimeoutError()
            is UnknownHostException -> APIClientError.UnknownHostError()
            else -> APIClientError.UnknownError(message ?: javaClass.simpleName)
        }
}
