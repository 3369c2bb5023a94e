/*
 * Wraps a YearMonth for serialization with YearMonthSerializer; ordering follows YearMonth, and
 * toString formats with YEAR_MONTH_FORMATTER.
 */
package unnamed

import java.time.YearMonth

@kotlinx.serialization.Serializable(with = YearMonthSerializer::class)
public data class SerializableYearMonth(val yearMonth: YearMonth) : Comparable<SerializableYearMonth>,
    java.io.Serializable {
    override fun compareTo(other: SerializableYearMonth): Int = yearMonth.compareTo(other.yearMonth)

    override fun toString(): String = YEAR_MONTH_FORMATTER.format(yearMonth)
}
