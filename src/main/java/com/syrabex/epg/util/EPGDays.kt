/*
 * Day keys; PGHelper lowercases their names to look up short, full and today labels.
 */
package com.syrabex.epg.util

enum class EPGDays{
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
    TODAY,
    MONDAY_FULL,
    TUESDAY_FULL,
    WEDNESDAY_FULL,
    THURSDAY_FULL,
    FRIDAY_FULL,
    SATURDAY_FULL,
    SUNDAY_FULL
}
