/*
 * Eight event kinds as plain constants carrying no data or behaviour.
 */
package com.syrabex.epg.util

enum class EventTriggers{
    LOGGLY,
    ANALYTICS,
    DATE_SELECT,
    PROGRAM_SELECT,
    PLAY_BUTTON_CLICKED,
    LIVE_TIMING_CLICKED,
    API_SUCCESS,
    API_FAILURE
}
