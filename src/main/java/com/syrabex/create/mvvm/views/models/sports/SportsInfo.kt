/*
 * Top-level response holding the API info and result lists, each empty until Gson fills it.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class SportsInfo {

    @SerializedName("APIinfo")
    var apiInfo: List<APIinfo> = ArrayList()

    @SerializedName("result")
    var result: List<Result> = ArrayList()

}
