/*
 * Lists the three variants an event series card can take.
 */
package rbak.dtv.foundation.android.common

enum class EventSeriesCardVariant {
    FULL_WIDTH,
    SPLIT,
    STANDARD
}
