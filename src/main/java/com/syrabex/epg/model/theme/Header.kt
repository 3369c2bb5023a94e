/*
 * Two mutable strings whose Gson SerializedName keys match their property names, so the JSON keys
 * are "primary" and "secondary".
 */
package com.syrabex.epg.model.theme

import com.google.gson.annotations.SerializedName

data class Header(

    @SerializedName("primary")
    var primary: String,

    @SerializedName("secondary")
    var secondary: String
)
