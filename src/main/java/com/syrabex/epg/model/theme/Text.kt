/*
 * Three mutable strings, primary to tertiary, that DatePicker and ProgramCell each use as their
 * text group.
 */
package com.syrabex.epg.model.theme

data class Text(

    var primary: String,
    var secondary: String,
    var tertiary: String

)
