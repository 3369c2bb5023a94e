/*
 * Sends screen, track and identify payloads as HTTP requests to a configured URL, skipping them
 * when the URL is null or empty. Each call launches a coroutine on the IO dispatcher in the given
 * scope. The coroutine stamps sentAt, builds the outgoing body with this consumer's
 * transformations, logs it pretty-printed, and sends it with the headers. Calls return before the
 * request finishes, and failures are logged instead of thrown.
 */
package com.dorrilix.analytics.consumer

import com.dorrilix.analytics.data.AnalyticsApi
import com.dorrilix.analytics.data.models.AnalyticsPayload
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import unnamed.AnalyticsContextBuilder
import unnamed.StorageProvider
import unnamed.asTimestamp
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ObjectMapper
import unnamed.toResult

class HttpConsumer(
    private val api: AnalyticsApi,
    private val logger: StorageProvider,
    private val scope: CoroutineScope,
    private val payloadManager: AnalyticsContextBuilder,
    id: String,
    private val url: String?,
    private val retryAttempts: Int,
    private val headers: Map<String, String> = mapOf(),
    override val transformations: ObjectNode,
    objectMapper: ObjectMapper,
  ) : AnalyticsConsumer {
    private val prettyPrinter = objectMapper.writerWithDefaultPrettyPrinter()
    /**
     * The id keeps names distinct between instances; the name is passed as "Consumer" when
     * building the payload and used as the verbose log tag.
     */
    override val name = "HttpConsumer - $id"

    private fun sendEvent(payload: AnalyticsPayload) {
      if (url.isNullOrEmpty()) return

      scope.launch(Dispatchers.IO) {
        // retry re-runs this whole block on any exception thrown while building or sending, so
        // sentAt is stamped again on each attempt. A failure reported through the response by
        // toResult is thrown in map, below retry, so it is not retried and only reaches catch.
        flow {
          // The copy leaves the caller's payload untouched.
          payload.copy(sentAt = Calendar.getInstance().timeInMillis.asTimestamp()).run {
            // Build the outgoing payload with the consumer's transformations applied
            val builtPayload =
              runBlocking {
                payloadManager.buildPayload(
                  mapOf("Event" to messageId.orEmpty(), "Consumer" to this@HttpConsumer.name),
                  this@run,
                  transformations,
                )
              }
            logger.verbose(prettyPrinter.writeValueAsString(builtPayload), this@HttpConsumer.name)
            // The send result is emitted downstream so that map can turn it into a result.
            emit(api.sendEvent(url, headers, builtPayload))
          }
        }
          .flowOn(Dispatchers.IO)
          .retry(retryAttempts.toLong())
          .map { response -> response.toResult().onFailure { error -> throw error } }
          .catch { logger.logError("Could not send analytics data to $url. Reason: ${it.message}") }
          .collect()
      }
    }

    override fun screen(
      id: String,
      payload: AnalyticsPayload,
    ) = sendEvent(payload)

    override fun track(payload: AnalyticsPayload) = sendEvent(payload)

    override fun identify(payload: AnalyticsPayload) = sendEvent(payload)

    override fun flush() {
      // nothing to flush
    }
  }
