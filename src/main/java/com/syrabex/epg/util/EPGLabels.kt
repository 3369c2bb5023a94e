/*
 * Label keys; PGHelper looks up the AM and PM entries by their exact uppercase names.
 */
package com.syrabex.epg.util

enum class EPGLabels{
    LABEL_EPG_TEXT_LOCALLYRALLYTIME,
    LABEL_COMPONENT_LIVE,
    LABEL_COMPONENT_UP_NEXT,
    LABEL_EPG_DURATION_HR,
    LABEL_EPG_DURATION_MIN,
    LABEL_EPG_DURATION_SEC,
    LABEL_EPG_BUTTON_LIVE_MAPPING,
    LABEL_EPG_BUTTON_PLAY,
    LABEL_EPG_TIME_PM,
    LABEL_EPG_TIME_AM
}
