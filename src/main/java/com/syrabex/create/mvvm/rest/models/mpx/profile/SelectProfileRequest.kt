/*
 * Gson request body for choosing a profile, carrying auth info, consumer token and platform.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

class SelectProfileRequest {
  @SerializedName("authInfo") var authInfo: String? = ""
  /**
   * The constructor never sets platform, so every request is sent with "android".
   */
  @SerializedName("platform") var platform: String? = "android"
  @SerializedName(
      "consumerToken")
  var consumerToken: String? = ""

  /**
   * This is the only constructor; authInfo must be non-null, while consumerToken may be null.
   */
  constructor(authInfo: String, consumerToken: String?) {
    this.authInfo = authInfo
    this.consumerToken = consumerToken
  }
}
