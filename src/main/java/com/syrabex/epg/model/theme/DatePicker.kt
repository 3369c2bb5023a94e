/*
 * Pairs a Text group with a Background group to form the date picker section of EPGTheme.
 */
package com.syrabex.epg.model.theme

data class DatePicker(
    var text: Text,
    var background: Background
)
