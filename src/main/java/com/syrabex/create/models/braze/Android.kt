/*
 * Gson model holding a nullable API key and endpoint key.
 */
package com.syrabex.create.models.braze

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("apiKey")
    var apiKey: String? = null,

    @SerializedName("endPointKey")
    var endPointKey: String? = null
)
