package rbak.dtv.foundation.android.screens.epg.common

import java.time.LocalDate
import unnamed.ProductModel

/** Events starting on one calendar [date], with the day and month labels of their date range. */
data class EpgEventStopDay(
    val date: LocalDate,
    val day: String,
    val month: String,
    val events: List<ProductModel>,
    val endDay: String? = null,
    val endMonth: String? = null,
)
