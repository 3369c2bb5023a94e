/*
 * Ad placements, each paired with the hyphenated text held in type.
 */
package com.dorrilix.analytics.exoplayer.models

internal enum class AdType(val type: String) {
    PREROLL("pre-roll"),
    MIDROLL("mid-roll"),
    POSTROLL("post-roll"),
    SIDEBYSIDE("side-by-side")
}
