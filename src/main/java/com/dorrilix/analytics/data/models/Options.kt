/*
 * Defines the Options marker interface and two Jackson-readable implementations: one with a write
 * key and flush settings, and one with an HTTP url, headers and a retry map.
 */
package com.dorrilix.analytics.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

interface Options {

    @JsonIgnoreProperties(
        ignoreUnknown = true,
    )
    data class Segment constructor(
        @JsonProperty("writeKey") val writeKey: String,
        @JsonProperty("flushAt") val flushAt: Long,
        @JsonProperty("flushInterval") val flushInterval: Long,
    ) : Options {
        /**
         * This is a getter with no backing field, so JSON never sets it and it always returns 3.
         */
        val retryAttempts: Int
            get() = 3
    }

    @JsonIgnoreProperties(
        ignoreUnknown = true,
    )
    data class Http constructor(
        @JsonProperty("url") val url: String? = null,
        @JsonProperty("headers") val headers: Map<String, String>? = null,
        @JsonProperty("retry") val retry: Map<String, String>? = null,
    ) : Options {
        /**
         * Parses the "attempts" entry of retry. For example, {"attempts": "5"} gives 5, and a null
         * map or a missing entry gives 3. Non-numeric text makes toInt throw
         * NumberFormatException.
         */
        val retryAttempts: Int
            get() = retry?.get("attempts")?.toInt() ?: 3
    }
}
