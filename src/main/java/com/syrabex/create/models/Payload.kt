/*
 * Immutable record whose fields, except tags and isFullscreen, are all nullable, so readers must
 * null-check them.
 */
package com.syrabex.create.models

data class Payload(
    val tags: List<Any>,
    val height: Float?,
    val url: String?,
    val title: String?,
    val elementId: String?,
    val smil: String?,
    val id: String?,
    val isFullscreen: Boolean,
    val redirectionUrl: String?,
    val scrollPosition: Float?,
)
