package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * One promoted item in a rail: the rail's position ([promotionIndex]), the item's position in it
 * ([imageIndex], both from 1), the item's id and title, and the rail's id.
 */
data class EventParams(
    val promotionIndex: Int,
    val imageIndex: Int,
    val promotionId: String,
    val creativeName: String,
    val collectionId: String,
)

/** A promoted item under the name the search rails use. */
typealias PromotionEventParams = EventParams

/**
 * Records which promoted items of the screens' rails are seen and selected (module tracking);
 * the recorded events are sent later in batches.
 */
interface ModuleTracker {
    /** [item] came into view. */
    fun track(item: EventParams)

    /** [items] came into view together (one batch). */
    fun trackAll(items: List<EventParams>)

    /** [item] was selected. */
    fun selectPromotion(item: EventParams)

    /** The user left the current screen: the next views belong to a new visit. */
    fun recordScreenLeave()

    companion object {
        /** A tracker that records nothing, for the screens that are not tracked. */
        val Default: ModuleTracker = object : ModuleTracker {
            override fun track(item: EventParams) = Unit
            override fun trackAll(items: List<EventParams>) = Unit
            override fun selectPromotion(item: EventParams) = Unit
            override fun recordScreenLeave() = Unit
        }
    }
}

/** The [ModuleTracker] of the current screen; screens that are not tracked get [ModuleTracker.Default]. */
val LocalModuleTracker: ProvidableCompositionLocal<ModuleTracker> =
    staticCompositionLocalOf { ModuleTracker.Default }

/** The same local under the names the carousel and the rails use. */
val LocalPromotionTracker: ProvidableCompositionLocal<ModuleTracker> = LocalModuleTracker

val LocalAnalyticsTracker: ProvidableCompositionLocal<ModuleTracker> = LocalModuleTracker
