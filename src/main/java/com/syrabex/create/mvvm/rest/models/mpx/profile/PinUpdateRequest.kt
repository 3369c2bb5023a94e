/*
 * Gson request body carrying a new profile PIN under the key "profilePin".
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

data class PinUpdateRequest(@SerializedName("profilePin") var pin: String)
