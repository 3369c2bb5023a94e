/*
 * Logs a response's headers, and optionally its content, around the rest of the interceptor chain.
 * Logging is skipped when disabled, when the pipeline is NONE or when the call opts out. Buffered
 * text reaches the call logger in finally, so it is written even when proceed throws.
 */
package unnamed

import java.util.ArrayList

suspend fun InterceptContext.flush(
    response: ResponseHandle,
    disabled: Boolean,
    pipeline: Pipeline,
    filters: ArrayList<String>
) {
    if (disabled || pipeline == Pipeline.NONE || response.call.attributes.contains(HttpLogging.DisableLoggingKey)) {
        return
    }
    val callLogger = response.call.attributes.get(HttpLogging.CallLoggerKey)
    val builder = StringBuilder()
    var failed = false
    try {
        LogFormatter.logHeaders(builder, response.call.responseInfo(), pipeline, filters)
        delegate.proceed()
    } catch (e: Throwable) {
        HttpLogging.logException(pipeline, builder, response.call.requestInfo(), e)
        failed = true
        throw e
    } finally {
        callLogger.output.append(builder.toString().trim()).append('\n')
        callLogger.headerLogged.complete()
        // After a failure, or for pipelines that log only headers, the logger closes here;
        // otherwise it closes after the content is logged.
        if (failed || !pipeline.logsContent()) {
            callLogger.close()
        } else if (pipeline.logsContent() && ResponseChecks.hasContent(response)) {
            LogFormatter.logContent(callLogger, response)
            callLogger.close()
        }
    }
}
