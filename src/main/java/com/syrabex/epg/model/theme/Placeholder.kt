/*
 * Wraps a single string, which Gson reads from and writes to the JSON key "background".
 */
package com.syrabex.epg.model.theme

import com.google.gson.annotations.SerializedName

data class Placeholder(

    @SerializedName("background")
    var background: String

)
