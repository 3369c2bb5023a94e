package com.syrabex.epg.model.theme

/**
 * The fill colours of a programme cell's tags: primary for live, secondary for up next, tertiary
 * for any other tag.
 */
data class Tag(
    var primary: String,
    var secondary: String,
    var tertiary: String
)
