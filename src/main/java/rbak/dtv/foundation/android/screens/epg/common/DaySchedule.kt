package rbak.dtv.foundation.android.screens.epg.common

import unnamed.ProductModel

/** A day's programs for one channel row, split around the hero program. */
data class DaySchedule(
    val pastPrograms: List<ProductModel>,
    /** The hero program, if any. */
    val heroProgram: ProductModel?,
    val futurePrograms: List<ProductModel>,
)
