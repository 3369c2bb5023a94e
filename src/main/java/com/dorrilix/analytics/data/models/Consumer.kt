package com.dorrilix.analytics.data.models

import unnamed.hy5
import unnamed.iy5
import unnamed.lv5
import unnamed.ly5
import unnamed.nu5
import unnamed.pw5
import unnamed.qx5
import unnamed.rx5

/**
 * Each entry's "type" value picks its subclass: "segment" or "http".
 */
@ly5(
    use = iy5.NAME,
    include = hy5.PROPERTY,
    property = "type"
)
/**
 * A new consumer kind needs both a subclass and a name entry here.
 */
@rx5(
    qx5(value = Consumer.SegmentConsumer::class, name = "segment"),
    qx5(value = Consumer.HttpConsumer::class, name = "http")
)
/**
 * Sealed, so a when over Consumer must cover both subclasses.
 */
sealed interface Consumer {
    val id: String
    val options: Options
    val transformations: lv5

    /**
     * Options is narrowed to Options.Segment here.
     */
    @nu5(ignoreUnknown = true)
    data class SegmentConsumer(
        @pw5("id") override val id: String,
        @pw5("options") override val options: Options.Segment,
        @pw5("transformations") override val transformations: lv5,
    ) : Consumer

    @nu5(ignoreUnknown = true)
    data class HttpConsumer(
        @pw5("id") override val id: String,
        @pw5("options") override val options: Options.Http,
        @pw5("transformations") override val transformations: lv5
    ) : Consumer
}
