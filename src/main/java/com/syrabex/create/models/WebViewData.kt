/*
 * Pairs a non-null Payload with a non-null source string.
 */
package com.syrabex.create.models

data class WebViewData(
    val payload: Payload,
    val source: String,
)
