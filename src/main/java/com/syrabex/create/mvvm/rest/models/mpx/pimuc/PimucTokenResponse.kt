/*
 * Gson model for a response whose only field is the JSON "pimucToken" string.
 */
package com.syrabex.create.mvvm.rest.models.mpx.pimuc

import com.google.gson.annotations.SerializedName

data class PimucTokenResponse(@SerializedName("pimucToken") var pimucToken: String)
