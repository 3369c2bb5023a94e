/*
 * Declares the contract an analytics destination fulfils: a name, per-consumer transformations,
 * and screen, track, identify and flush entry points.
 */
package com.dorrilix.analytics.consumer

import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.fasterxml.jackson.databind.node.ObjectNode

interface AnalyticsConsumer {
  val name: String
  val transformations: ObjectNode

  fun screen(
    id: String,
    payload: AnalyticsPayload,
  )

  fun track(payload: AnalyticsPayload)

  fun identify(payload: AnalyticsPayload)

  fun flush()
}
