/*
 * Wraps the required moreOrLess object, which holds five page links or texts: how to play, prizes,
 * FAQs, rules and terms.
 */
package com.brarito.core.mol.data.model.staticpages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaticPagesUrlEntity(
    @Json(name = "moreOrLess") val moreOrLess: MoreOrLess,
) {
    /**
     * The property faq maps to the JSON key "faqs", and howToPlay maps to "how-to-play".
     */
    @JsonClass(generateAdapter = true)
    data class MoreOrLess(
        @Json(name = "how-to-play") val howToPlay: String,
        @Json(name = "prizes") val prizes: String,
        @Json(name = "faqs") val faq: String,
        @Json(name = "rules") val rules: String,
        @Json(name = "terms") val terms: String,
    )
}
