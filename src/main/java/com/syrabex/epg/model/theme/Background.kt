/*
 * Holds three mutable strings, primary to tertiary, used as the background group by DatePicker and
 * ProgramCell.
 */
package com.syrabex.epg.model.theme

data class Background(

    var primary: String,
    var secondary: String,
    var tertiary: String

)
