/*
 * Top-level theme that combines date picker settings, program cell settings and a list of Android
 * Typeface fonts.
 */
package com.syrabex.epg.model.theme

import android.graphics.Typeface

data class EPGTheme(
    var datePicker: DatePicker,
    var listOfFonts: List<Typeface>,
    var programCell: ProgramCell
)
