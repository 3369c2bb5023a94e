package com.dorrilix.analytics.data.models

import unnamed.JsonField
import unnamed.JsonModel

internal interface Options {

    @JsonModel(
        ignoreUnknown = true,
    )
    data class Segment constructor(
        @JsonField("writeKey") val writeKey: String,
        @JsonField("flushAt") val flushAt: Long,
        @JsonField("flushInterval") val flushInterval: Long,
    ) : Options {
        /**
         * Fixed at 3, unlike Http, which reads attempts from its retry map.
         */
        val retryAttempts: Int
            get() = 3
    }

    @JsonModel(
        ignoreUnknown = true,
    )
    data class Http constructor(
        @JsonField("url") val url: String? = null,
        @JsonField("headers") val headers: Map<String, String>? = null,
        @JsonField("retry") val retry: Map<String, String>? = null,
    ) : Options {
        /**
         * A missing retry map or "attempts" key gives 3; a non-numeric value throws
         * NumberFormatException instead.
         */
        val retryAttempts: Int
            get() = retry?.get("attempts")?.toInt() ?: 3
    }
}
