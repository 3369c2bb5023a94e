/*
 * Message and status code pair from the JSON result object, both starting empty.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class Result {
    @SerializedName("message")
    var message: String = ""

    @SerializedName("statuscode")
    var statuscode: String = ""

}
