/*
 * Wraps a LocalDateTime so it can be ordered, compared by value, serialized through
 * DateTimeSerializer and cut down to its DateValue; a second constructor joins a DateValue and a
 * TimeValue.
 */
package unnamed

import java.io.Serializable
import java.time.LocalDateTime

@kotlinx.serialization.Serializable(with = DateTimeSerializer::class)
class DateTimeValue(val value: LocalDateTime) : Comparable<DateTimeValue>,
    Serializable {
    val date: DateValue
        get() {
            val dateTimeReceiver = value
            return DateValue(dateTimeReceiver.toLocalDate())
        }

    override fun compareTo(other: DateTimeValue): Int =
        value.compareTo(other.value)

    override fun equals(other: Any?): Boolean {
        return ((this === other) || (other is DateTimeValue) && value == other.value)
    }

    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value.toString()
    constructor(
        date: DateValue,
        time: TimeValue
    ) : this(LocalDateTime.of(date.value, time.value))

    companion object {
        // MIN and MAX wrap the LocalDateTime extremes, so they bound every comparison made through
        // compareTo.
        val MIN = DateTimeValue(LocalDateTime.MIN)
        val MAX: DateTimeValue = DateTimeValue(LocalDateTime.MAX)
    }
}
