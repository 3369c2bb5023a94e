/*
 * Groups the Background, Header, Placeholder, Tag and Text settings that EPGTheme holds for
 * program cells.
 */
package com.syrabex.epg.model.theme

data class ProgramCell(

    var background: Background,
    var header: Header,
    var placeholder: Placeholder,
    var tag: Tag,
    var text: Text

)
